/*
 * Sets up a Koin module whose singletons are built in a chain: a lenient Gson, an OkHttpClient
 * with long timeouts, then a Retrofit built from both, and finally an ApiService created from that
 * Retrofit. It also declares an app-wide coroutine scope on the IO dispatcher, where the
 * SupervisorJob stops one failed child from cancelling its siblings.
 */
package com.fenravel.fast.net

import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit
import app.network.ApiService
import app.network.GzipInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlinx.coroutines.SupervisorJob

/**
 * 全局client
 */
val fastClient = CoroutineScope(SupervisorJob() + Dispatchers.IO)

val fastModule = module {
    single {
        Gson().newBuilder().apply {
            // Lenient mode lets Gson accept loosely formed JSON instead of throwing.
            setLenient()
        }.create()
    }
    single {
        OkHttpClient.Builder().apply {
            connectTimeout(150L, TimeUnit.SECONDS)
            callTimeout(150L, TimeUnit.SECONDS)
            readTimeout(150L, TimeUnit.SECONDS)
            writeTimeout(150L, TimeUnit.SECONDS)
            addInterceptor(HttpLoggingInterceptor().also {
                it.level = HttpLoggingInterceptor.Level.BODY
            })
            // OkHttp runs application interceptors in the order they were added, so the logger
            // sees each request before GzipInterceptor handles it.
            addInterceptor(GzipInterceptor())
        }.build()
    }
    single {
        // The base URL comes from the fast.base.url system property, with a fixed fallback.
        Retrofit.Builder()
            .client(get<OkHttpClient>())
            .baseUrl(System.getProperty("fast.base.url", "https://api.service.example/"))
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
    single {
        get<Retrofit>().create(ApiService::class.java)
    }
}

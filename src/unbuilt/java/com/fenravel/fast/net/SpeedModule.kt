package com.fenravel.fast.net

import client.AppClient
import com.google.gson.Gson
import factory.ClientFactory
import java.util.concurrent.TimeUnit
import app.network.ApiService
import app.network.GzipInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.version.UnitMarker
import app.bridge.c_2

/**
 * 全局client
 */
val fastClient = ClientFactory.create(UnitMarker.get()) as AppClient

/**
 * Koin singletons: the Retrofit entry resolves the OkHttpClient and Gson declared here, and
 * ApiService is built from that Retrofit.
 */
val fastModule = module {
    single {
        Gson().newBuilder().apply {
            // Lenient parsing accepts loosely formed JSON instead of throwing.
            setLenient()
        }.create()
    }
    single {
        OkHttpClient.Builder().apply {
            x = c_2.b(150L, TimeUnit.SECONDS)
            w = c_2.b(150L, TimeUnit.SECONDS)
            a(150L, TimeUnit.SECONDS)
            z = c_2.b(150L, TimeUnit.SECONDS)
            // Added before GzipInterceptor, so BODY logging sees full bodies before that
            // interceptor handles them.
            addInterceptor(HttpLoggingInterceptor().also {
                it.level = HttpLoggingInterceptor.Level.BODY
            })
            addInterceptor(GzipInterceptor())
        }.build()
    }
    // The base URL ends with "/", which Retrofit requires for relative endpoint paths.
    single {
        Retrofit.Builder()
            .client(get<OkHttpClient>())
            .baseUrl("https://api.service.example/")
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
    single {
        get<Retrofit>().create(ApiService::class.java)
    }
}

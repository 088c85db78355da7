/*
 * Declares the Retrofit endpoints the app calls: one absolute GET to the IP lookup service and
 * four POSTs whose relative paths resolve against the base URL. Each POST takes a Gson JsonObject
 * body and suspends until the parsed response arrives.
 */
package app.network

import com.google.gson.JsonObject

import com.fenravel.fast.net.ConfigJsonResponse
import com.fenravel.fast.net.ConnectJsonResponse
import com.fenravel.fast.net.IpJsonResponse
import com.fenravel.fast.net.ValueResponse
import com.fenravel.fast.net.VpsJsonResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    /**
     * The full URL overrides the base URL, and GzipInterceptor matches this exact string to leave
     * this call's bodies untouched.
     */
    @GET("http://ip-api.com/json")
    suspend fun fetchIpInfo(): IpJsonResponse

    @POST("configJson")
    suspend fun fetchConfig(@Body body: JsonObject): ConfigJsonResponse

    @POST("vpsJson")
    suspend fun fetchVps(@Body body: JsonObject): VpsJsonResponse

    @POST("client/advalues/report")
    suspend fun reportAdValues(@Body body: JsonObject): ValueResponse

    @POST("connectJson")
    suspend fun postConnect(@Body body: JsonObject): ConnectJsonResponse
}

/*
 * Builds the IService client that Retrofit generates, backed by OkHttp with 10-second read and
 * connect timeouts, a Gson converter and an RxJava2 call adapter. Every request goes through an
 * interceptor that adds the token and app headers, sends the request on, and posts TOKEN_INVALID
 * for 401 or 403 responses. The response is always handed back to the caller unchanged.
 */
package vn.evnoro.xuong.common

import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher

fun createServices(): IService {
    // The base URL is read from the system property on every call, with a fixed address as the
    // fallback; Retrofit requires the URL to end with a slash.
    return Retrofit.Builder().baseUrl(System.getProperty("xuong.server.url", "http://203.0.113.10:3000/")).client(getOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(IService::class.java)
}

private fun getOkHttpClient(): OkHttpClient {
    val logging = HttpLoggingInterceptor()
    val client = OkHttpClient.Builder().readTimeout(10L, TimeUnit.SECONDS).connectTimeout(10L, TimeUnit.SECONDS)
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                // BaseApplication.token is read for each request, so a new token takes effect
                // without rebuilding the client, and header() replaces any token header already
                // present.
                val request = original.newBuilder()
                    .header("token", BaseApplication.token)
                    .header("app", "YOUR_APP_ID")
                    .method(original.method(), original.body())
                    .build()
                val response = chain.proceed(request)
                // Unauthorized or forbidden responses mean the session token is no longer valid
                if (response.code() == 401 || response.code() == 403) {
                    // The event is only a notification; the 401 or 403 response still reaches the
                    // caller's error handling.
                    EventDispatcher.instance.post(Event.TOKEN_INVALID, 0)
                }
                // Logs every status code, successful ones included, at error level.
                Log.e("response", response.code().toString())
                return response
            }
        })
        .addInterceptor(logging).build()
    return client
}

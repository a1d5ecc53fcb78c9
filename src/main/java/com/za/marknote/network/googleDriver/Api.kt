/*
 * Lazily builds a single Retrofit instance and the GoogleDriveService proxy created from it, then
 * hands back that same proxy on every later call. The base URL is read from the system property
 * marknote.drive.url, falling back to the public Google APIs host. Requests go through an OkHttp
 * client with a disk cache, two connectivity interceptors and a logging interceptor.
 */
package com.za.marknote.network.googleDriver

import android.content.Context
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Api {
    private var googleRetrofit: Retrofit? = null

    private var googleDriveService: GoogleDriveService? = null
    fun getGoogleDriveService(context: Context): GoogleDriveService {
        // Only the first call's context is used to build the client; contexts passed on later
        // calls are ignored.
        if (googleDriveService == null) {
            if (googleRetrofit == null) {
                val retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("marknote.drive.url", "https://www.googleapis.com/"))
                    .client(newJsonClientWithoutDecrypt(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                googleRetrofit = retrofit

            }
            googleDriveService = googleRetrofit!!.create(GoogleDriveService::class.java)
        }
        return googleDriveService!!
    }

    private fun newJsonClientWithoutDecrypt(context: Context): OkHttpClient {
        val httpCacheDirectory = File(context.cacheDir, "HttpCache")
        // 5 × 1024 × 1024 = 5,242,880 bytes of response cache.
        val cacheSize = 5L * 1024 * 1024
        val myCache = Cache(httpCacheDirectory, cacheSize)
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // With Level.NONE the logging interceptor passes requests through without writing
        // anything.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE //此处控制日志等级
        return OkHttpClient().newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(200, TimeUnit.SECONDS)
            .readTimeout(200, TimeUnit.SECONDS)
            .addNetworkInterceptor(NetInterceptor(context))
            .addInterceptor(NoNetInterceptor(context))
            .addInterceptor(httpLoggingInterceptor)
            .cache(myCache)
            .build()
    }
}

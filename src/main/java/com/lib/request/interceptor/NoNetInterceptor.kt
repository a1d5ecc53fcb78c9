package com.lib.request.interceptor

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a network connection a request is answered from the HTTP cache only (504 when the
 * cache holds nothing for it).
 */
class NoNetInterceptor(context: Context) : Interceptor {
    /**
     * The application context, so the interceptor keeps no activity alive.
     */
    private val context: Context = context.applicationContext

    @Suppress("DEPRECATION")
    override fun intercept(chain: Interceptor.Chain): Response {
        // A missing connectivity service counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val online = manager?.activeNetworkInfo?.isConnected == true
        var request = chain.request()
        if (!online) {
            // FORCE_CACHE accepts stale entries, so answers NetInterceptor marked stale are still
            // served. OkHttp answers 504 when nothing is cached.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}

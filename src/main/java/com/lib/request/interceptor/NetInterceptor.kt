package com.lib.request.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor: every answer is stored in the HTTP cache but counts as stale at once, so it
 * is fetched again while online and kept for NoNetInterceptor to serve offline.
 */
class NetInterceptor(context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=0")
            .build()
}

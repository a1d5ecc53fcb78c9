package com.lib.request.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stage for the server's encrypted answers; hands each response on as it is received.
 */
class DecryptInterceptor : Interceptor {
    /**
     * Bodies pass through unchanged, so callers receive the bytes exactly as sent.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

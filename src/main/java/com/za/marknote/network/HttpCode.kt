/*
 * Maps numeric status codes to a small enum; any code not listed, such as 404, becomes None.
 */
package com.za.marknote.network

enum class HttpCode constructor(val value: Int) {

    Success(200),

    None(0);

    companion object {

        /**
         * 根据状态码获取HttpCode
         */
        fun getHttpCodeByCode(code: Int): HttpCode {
            values().forEach {
                if (it.value == code) return it
            }
            return None
        }
    }
}

/*
 * Holds a response's numeric status, optional message and payload.
 */
package com.za.marknote.network

data class HttpWrapper<T>(
    var code: Int,
    var msg: String? = null,
    var data: T? = null
) {
    /**
     * Computed once at construction; reassigning code afterwards does not update httpCode.
     */
    val httpCode = HttpCode.getHttpCodeByCode(code)
    override fun toString(): String {
        return "Wrapper{" +
                "code=" + code +
                ", msg='" + msg + '\''.toString() +
                ", data=" + data +
                '}'.toString()
    }
}

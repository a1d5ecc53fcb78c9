package com.lib.request

/**
 * A catalogue as the server sends it: its version (a number, possibly as text) and its nodes.
 */
data class JsonResult<T>(
    val version: String?,
    val nodes: ArrayList<NodeBean<T>>?,
)

package com.lib.request

/**
 * One node of a catalogue: its name, its preview and its resources of the caller's bean type.
 */
data class NodeBean<T>(
    val name: String?,
    val preview: String?,
    val resources: T,
)

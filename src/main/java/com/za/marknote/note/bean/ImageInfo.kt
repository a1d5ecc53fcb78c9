package com.za.marknote.note.bean

/**
 * An image of a note block: file name inside the note's media folder and its size in pixels.
 */
data class ImageInfo(val path: String, val width: Int, val height: Int)

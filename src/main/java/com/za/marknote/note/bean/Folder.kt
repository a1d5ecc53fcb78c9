package com.za.marknote.note.bean

/**
 * A note folder (CategoryEntity) with the number of notes in it.
 */
data class Folder(val id: Long, var name: String, val top: Boolean, val size: Int, val widgetId: Int?)

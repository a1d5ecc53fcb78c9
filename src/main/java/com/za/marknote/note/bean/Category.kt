package com.za.marknote.note.bean

/**
 * A row of the navigation list.
 */
data class Category(val type: NavType, val text: String, val size: Int)

package com.za.marknote.note.bean

import com.za.marknote.note.constant.FolderListItemType

/**
 * A row of the folder list: a folder, or one of the fixed rows (all, reminders, trash, locked).
 */
data class FolderListItem(
    val id: Long,
    var name: String = "",
    val isTop: Boolean = false,
    var size: Int = 0,
    val type: FolderListItemType,
    val widgetId: Int? = null,
) {
    /**
     * Read-only alias of isTop, so the two always agree.
     */
    val pin: Boolean get() = isTop
}

/*
 * Five item kinds a folder list can hold, in declaration order.
 */
package com.za.marknote.note.constant

enum class FolderListItemType{
    All,
    Folder,
    Reminders,
    Trash,
    Locked
}

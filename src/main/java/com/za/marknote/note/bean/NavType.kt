/*
 * Kinds of rows in the navigation list, held in Category.type.
 */
package com.za.marknote.note.bean

enum class NavType {
    All, Remind, GroupFolder, Folder, GroupTag, NoteTag, Trash, SafeBox, Custom
}

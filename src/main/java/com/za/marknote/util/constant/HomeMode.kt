/*
 * Three home modes, used as plain enum values with no data.
 */
package com.za.marknote.util.constant

enum class HomeMode {
    View,
    NoteEdit,
    CheckListEdit
}

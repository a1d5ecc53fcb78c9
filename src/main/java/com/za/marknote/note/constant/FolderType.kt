/*
 * Three folder kinds; their ordinals follow declaration order.
 */
package com.za.marknote.note.constant

enum class FolderType{
    Add,
    Inbox,
    Select;
}

/*
 * One folder choice row: its type, a nullable id, a name and a mutable selected flag.
 */
package com.za.marknote.note.bean

import com.za.marknote.note.constant.FolderType

data class FolderSelect(
    val type: FolderType,
    val id: Long?,
    val name: String,
    var selected: Boolean
) {
    /**
     * Casting the id to Long? sends the call to the primary constructor, so this one does not call
     * itself.
     */
    constructor(type: FolderType, categoryId: Long, categoryName: String, isSelect: Boolean) :
            this(type, categoryId as Long?, categoryName, isSelect)
}

typealias FolderSelectItem = FolderSelect

/*
 * Unlinks a tag, looked up by name, from the note being edited and then reloads that note's tags.
 */
package com.za.marknote.note.activity

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote
import com.za.marknote.note.view.NoteEditText

/**
 * 通过标签名称从笔记中移除标签
 */
suspend fun removeTagFromNote(
    database: DataBaseManager,
    name: String,
    activity: EditNoteActivity,
    editText: NoteEditText
) {
    val tags = database.tagDao().getByName(name)
    if (tags.isEmpty()) return
    val id = activity.data.id ?: return
    // When several tags share the name, only the first one is unlinked.
    database.tagCNoteDao().delete(TagCrossNote(id, tags[0].tagId!!))
    activity.data.loadTagsByNoteId(editText.context)
}

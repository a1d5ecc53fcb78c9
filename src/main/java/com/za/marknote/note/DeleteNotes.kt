/*
 * Deletes the notes' database rows and tag links first, then each note's stored content.
 */
package com.za.marknote.note

import android.content.Context

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.helper.NoteSaveManager

suspend fun deleteNotes(context: Context, list: List<NoteEntity>) {
    // 1. 先删数据库
    val db = DataBaseManager.getInstance(context)

    db.noteDao().delete(*list.toTypedArray())
    // Each note needs a non-null id, or this throws before any file is deleted.
    list.forEach { db.tagCNoteDao().deleteByParentId(it.id!!) }

    // 2. 再删文件
    list.forEach { note ->
        NoteSaveManager.deleteNoteContent(context, note.data)
    }
}

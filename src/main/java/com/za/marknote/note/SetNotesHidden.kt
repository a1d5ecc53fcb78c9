/*
 * Marks the given notes hidden or visible in the database, then reports the result on the main
 * thread.
 */
package com.za.marknote.note

import android.content.Context

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dialog.SimpleDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setNotesHidden(
    context: Context,
    it: ArrayList<NoteEntity>,
    hide: Boolean,
    fragment: NoteListFragment,
    dialog: SimpleDialog
) {
    // Throws if any note has a null id; every note gets the same hide value.
    DataBaseManager.getInstance(context).noteDao().setSomeHide(it.map { it.id!! }, hide)
    // 切换主线程更新UI
    withContext(Dispatchers.Main) {
        showLockResult(context, hide, fragment, dialog)
    }
}

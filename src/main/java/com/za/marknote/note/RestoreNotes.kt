/*
 * Restores selected notes from the trash through the note DAO, then on the main thread shows a
 * count toast and switches shared data to view mode, and finally reloads notes and folders.
 */
package com.za.marknote.note

import android.content.Context
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 方法：恢复笔记到数据库
 *
 * @param fragment Fragment
 * @param context Context
 * @param selectedNotes ArrayList<NoteEntity>
 */
internal suspend fun restoreNotes(fragment: NoteListFragment, context: Context, selectedNotes: ArrayList<NoteEntity>) {
    val noteDao = DataBaseManager.getInstance(context).noteDao()
    // Every selected note needs a non-null id; a null id throws and stops the remaining restores.
    selectedNotes.forEach { noteDao.restoreFromTrash(it.id!!) }
    withContext(Dispatchers.Main) {
        // The text is the count followed by the string resource, so three notes give "3" plus that
        // text.
        context.showToast(
            selectedNotes.size.toString() + fragment.getString(R.string.notes_restored_toast)
        )
        fragment.shareData.beViewMode()
    }
    // Runs after the main-thread block returns, so the toast and mode change come first.
    fragment.refreshNotesAndFolders(fragment.requireContext())
}

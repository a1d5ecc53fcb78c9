/*
 * Saves notes whose category the caller has already set. It then reloads the list, returns the
 * fragment to view mode on Main and closes the dialog.
 */
package com.za.marknote.note

import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.dao.NoteDao
import com.za.marknote.planList.view.dialog.SetCategoryDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun moveNotesToCategory(
    dao: NoteDao,
    notes: ArrayList<NoteEntity>,
    fragment: NoteListFragment,
    dialog: SetCategoryDialog
) {
    // The spread sends every note in a single update call.
    dao.update(*notes.toTypedArray())

    val context = dialog.requireContext()

    fragment.refreshNotesAndFolders(context)

    withContext(Dispatchers.Main) {
        fragment.shareData.beViewMode()
    }

    dialog.dismiss()
}

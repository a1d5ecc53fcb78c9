package com.za.marknote.note

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.note.bean.FolderListItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The date must be a String; the cast throws ClassCastException otherwise.
 */
suspend fun saveFolderName(fragment: NoteListFragment, newName: String, currentFolder: FolderListItem, date: Any, dialog: EditTextDialog) {
    val haveDuplicateFolderName = fragment.data.haveDuplicateFolderName(newName)
    if (!haveDuplicateFolderName) {
        // The stored category gets the current time and the passed date, while pin and widget id
        // come from the in-memory folder.
        DataBaseManager.getInstance(dialog.requireContext())
            .categoryDao()
            .update(
                CategoryEntity(
                    currentFolder.id, System.currentTimeMillis(),
                    date as String,
                    currentFolder.pin,
                    currentFolder.widgetId
                )
            )
    }
    // This always runs on the main thread, duplicate or not, because the view step shows either
    // the toast or the rename.
    withContext(Dispatchers.Main) {
        updateFolderNameView(fragment, currentFolder, haveDuplicateFolderName, newName, dialog)
    }
}

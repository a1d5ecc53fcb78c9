package com.za.marknote.note

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.note.bean.FolderListItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The date is not stored; the category is saved under the new name.
 */
suspend fun saveFolderName(fragment: NoteListFragment, newName: String, currentFolder: FolderListItem, date: Any, dialog: EditTextDialog) {
    val haveDuplicateFolderName = fragment.data.haveDuplicateFolderName(newName)
    if (!haveDuplicateFolderName) {
        // The stored category gets the current time and the new name, while pin and widget id
        // come from the in-memory folder.
        DataBaseManager.getInstance(dialog.requireContext())
            .categoryDao()
            .update(
                CategoryEntity(
                    currentFolder.id, System.currentTimeMillis(),
                    newName,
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

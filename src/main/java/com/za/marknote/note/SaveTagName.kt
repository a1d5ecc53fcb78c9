/*
 * Renames a tag. A duplicate name only shows a toast; otherwise the stored tag is rewritten with
 * the new name and the current time, and then the view is updated on the main thread.
 */
package com.za.marknote.note

import android.widget.Toast

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dialog.EditTextDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveTagName(
    fragment: NoteListFragment,
    newName: String,
    dialog: EditTextDialog,
    currentTag: Tag
) {
    // This check runs in the suspend caller's context, and the toast here switches to the
    // main thread.
    if (fragment.data.haveDuplicateTagName(newName)) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                dialog.context,
                dialog.getString(R.string.toast_repeated_name),
                Toast.LENGTH_SHORT
            ).show()
        }
    } else {
        DataBaseManager.getInstance(dialog.requireContext()).apply {
            // If the tag row is gone, the function returns before the view update, so the dialog
            // stays open.
            val oldTag =
                tagDao().getById(currentTag.tagId) ?: return
            // The widget ids are copied from the stored row, not from the in-memory tag.
            tagDao().update(
                TagEntity(
                    currentTag.tagId, System.currentTimeMillis(), newName,
                    oldTag.noteListWidgetId,
                    oldTag.planListWidgetId
                )
            )
        }
        withContext(Dispatchers.Main) {
            updateTagNameView(fragment, currentTag, newName, dialog)
        }
    }
}

/*
 * Applies a folder rename on the UI. On success it renames the folder in the fragment's data, on
 * the item and in the list, then closes the dialog. On a duplicate it only shows a toast, leaving
 * the dialog open.
 */
package com.za.marknote.note

import android.widget.Toast

import com.za.marknote.R
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.note.bean.FolderListItem

fun updateFolderNameView(
    fragment: NoteListFragment,
    currentFolder: FolderListItem,
    haveDuplicateFolderName: Boolean,
    newName: String,
    dialog: EditTextDialog
) {
    if (!haveDuplicateFolderName) {
        fragment.data.renameFolder(currentFolder.id, newName)
        currentFolder.name = newName
        dialog.dismiss()
        fragment.folderListAdapter.updateView()
    } else {
        Toast.makeText(
            dialog.context,
            dialog.getString(R.string.toast_repeated_name),
            Toast.LENGTH_SHORT
        ).show()
    }
}

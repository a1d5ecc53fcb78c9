/*
 * Toasts the lock or unlock result, reloads notes, closes the dialog and returns to view mode.
 */
package com.za.marknote.note

import android.content.Context
import android.widget.Toast

import com.za.marknote.dialog.SimpleDialog

suspend fun showLockResult(
    context: Context,
    hide: Boolean,
    fragment: NoteListFragment,
    dialog: SimpleDialog
) {
    Toast.makeText(
        context,
        if (hide) com.za.marknote.R.string.successfully_locked else com.za.marknote.R.string.successfully_unlocked,
        Toast.LENGTH_SHORT
    )
        .show()
    // The dialog must still be attached here, as requireContext throws otherwise.
    fragment.refreshNotesAndFolders(dialog.requireContext())
    dialog.dismiss()
    fragment.shareData.beViewMode()
}

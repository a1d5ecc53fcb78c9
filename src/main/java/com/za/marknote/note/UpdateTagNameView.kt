/*
 * Mirrors a saved tag rename into the fragment's data, the tag object and the list, then closes
 * the dialog.
 */
package com.za.marknote.note

import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.dialog.EditTextDialog

fun updateTagNameView(
    fragment: NoteListFragment,
    currentTag: Tag,
    newName: String,
    dialog: EditTextDialog
) {
    fragment.data.renameTag(currentTag.tagId, newName)
    currentTag.name = newName
    dialog.dismiss()
    fragment.tagListAdapter.updateView()
}

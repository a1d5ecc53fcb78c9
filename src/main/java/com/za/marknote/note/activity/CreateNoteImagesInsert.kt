/*
 * Calls gone on bind.progress4, then passes the copied files to noteAdapter.insertImageToNote.
 */
package com.za.marknote.note.activity

import com.za.marknote.util.gone

import java.io.File

class CreateNoteImagesInsert(
    private val activity: EditNoteActivity,
    private val context: EditNoteActivity,
    private val fileList: ArrayList<File>
) {
    suspend operator fun invoke() {
        activity.bind.progress4.gone()
        activity.noteAdapter.insertImageToNote(context, fileList)
    }
}

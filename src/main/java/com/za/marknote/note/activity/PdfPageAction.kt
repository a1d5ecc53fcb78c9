/*
 * Appends one rendered PDF page to the note as a single-image media entry.
 */
package com.za.marknote.note.activity

import com.za.marknote.note.bean.ImageInfo
import com.za.marknote.note.bean.NoteBean
import java.io.File

fun EditNoteActivity.addPdfPage(
    outFile: File,
    targetWidth: Int,
    imageHeight: Int
) {
    // Only the output file's name is recorded, not its directory.
    val noteBean = NoteBean(
        type = 3, textLine = "", imageList = mutableListOf(
            ImageInfo(
                path = outFile.name,
                width = targetWidth,
                height = imageHeight,
            )
        )
    )
    noteAdapter.addMedias(listOf(noteBean))

}

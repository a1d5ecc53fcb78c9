/*
 * Has the same fields as FolderSynState plus drawingFolder, a list of nested FolderSynState
 * entries.
 */
package com.za.marknote.network.googleDriver.bean

import java.util.ArrayList

data class NoteFileState(
    val folderName: String,
    var jsonMd5: String?,
    val mediaFiles: ArrayList<FileState>,

    val drawingFolder: ArrayList<FolderSynState>
) {
}

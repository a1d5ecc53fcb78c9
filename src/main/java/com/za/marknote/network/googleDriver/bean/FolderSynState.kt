/*
 * Holds a folder name, a nullable json md5 and one FileState per media file.
 */
package com.za.marknote.network.googleDriver.bean

import java.util.ArrayList

data class FolderSynState(
    val folderName: String,
    var jsonMd5: String?,
    val mediaFiles: ArrayList<FileState>

) {
}

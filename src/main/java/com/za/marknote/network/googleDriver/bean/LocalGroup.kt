/*
 * Pairs a local json file and media folder with their FileState records; jsonSynState may be null.
 */
package com.za.marknote.network.googleDriver.bean

import java.io.File
import java.util.ArrayList

data class LocalGroup(
    val jsonFile: File,
    val jsonSynState: FileState?,
    val mediaFolder: File,
    val mediaSynStates: ArrayList<FileState>
) {
}

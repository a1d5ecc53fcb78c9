/*
 * Bundles a Drive JSON file and its optional sync state with a media folder and its file states.
 */
package com.za.marknote.network.googleDriver.bean

import java.util.ArrayList

data class CloudGroup(
        val jsonDriveBean: DriveFileBean,
        val jsonSynState: FileState?,
        val mediaFolder: DriveFileBean,
        val mediaSynStates: ArrayList<FileState>
)

/*
 * Holds a reassignable last time, per-note file states and replaceable folder ids.
 */
package com.za.marknote.network.googleDriver.bean

import java.util.ArrayList

data class CloudSynState (
    var lastTime: Long,
    val noteFileStates: ArrayList<NoteFileState>,
    var folderIds: List<Long>
)

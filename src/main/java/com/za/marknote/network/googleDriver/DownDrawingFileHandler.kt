/*
 * Records the state of one downloaded drawing file into the shared sync records, then persists
 * them. Media files update a list keyed by name, and the JSON file replaces the folder's stored
 * MD5.
 */
package com.za.marknote.network.googleDriver

import com.za.marknote.network.googleDriver.bean.Action
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.FolderSynState
import com.za.marknote.network.googleDriver.bean.SynFileType

class DownDrawingFileHandler(
    private val mediaState: ArrayList<FileState>,
    private val synState: FolderSynState,
    private val cloudSyn: CloudSyn
) {
    suspend operator fun invoke(type: SynFileType, action: Action,newState: FileState) {
        when(type) {
            SynFileType.MediaFile -> {
                // Matching by name keeps at most one entry per name. An action other than Add or
                // Update only removes the old entry.
                val oldValue = mediaState.find { it.name == newState.name }
                if (oldValue != null) mediaState.remove(oldValue)
                if (action == Action.Add || action == Action.Update) mediaState.add(newState)
            }

            SynFileType.Json -> synState.jsonMd5 = newState.md5
        }
        // Runs on every call, whatever the type or action.
        cloudSyn.saveProcessJson()
    }
}

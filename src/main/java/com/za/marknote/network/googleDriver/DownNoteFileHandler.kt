/*
 * Records the state of one downloaded note file into the shared sync records, then persists them.
 * A media entry is replaced or removed by name, and the JSON case stores the note's new MD5.
 */
package com.za.marknote.network.googleDriver

import com.za.marknote.network.googleDriver.bean.Action
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.NoteFileState
import com.za.marknote.network.googleDriver.bean.SynFileType

class DownNoteFileHandler(
    private val mediaState: ArrayList<FileState>,
    private val synState: NoteFileState,
    private val cloudSyn: CloudSyn
) {
    suspend operator fun invoke(type: SynFileType, action: Action, newState: FileState) {
        when (type) {
            SynFileType.MediaFile -> {
                // Removing before re-adding means an Update replaces the entry rather than
                // duplicating it.
                val oldValue = mediaState.find { it.name == newState.name }
                if (oldValue != null) mediaState.remove(oldValue)
                if (action == Action.Add || action == Action.Update) mediaState.add(newState)
            }

            SynFileType.Json -> synState.jsonMd5 = newState.md5
        }
        // Persists after each single file, not once per batch.
        cloudSyn.saveProcessJson()
    }
}

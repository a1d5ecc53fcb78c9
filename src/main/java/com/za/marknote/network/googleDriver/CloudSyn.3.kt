package com.za.marknote.network.googleDriver

import android.content.Context
import com.za.marknote.network.googleDriver.bean.Action
import com.za.marknote.network.googleDriver.bean.CloudGroup
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.NoteFileState
import com.za.marknote.network.googleDriver.bean.SynFileType
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File

class CloudSyn(private val context: Context) {

    companion object {

        private fun getProcessFile(context: Context) =
            File(NoteSaveManager.getNoteBaseDir(context), "syn_process.json")

        /**
         * The result of the delete call is ignored, so a missing file is not an error.
         */
        fun deleteProcessFile(context: Context) {
            getProcessFile(context).let {
                it.delete()
            }
        }

    }

    private fun handleUpNoteFile(
        fileStateList: ArrayList<FileState>,
        noteFileState: NoteFileState,
        cloudSyn: CloudSyn,
        synFileType: SynFileType,
        action: Action,
        fileState: FileState
    ) {
        when (synFileType) {
            SynFileType.MediaFile -> {
                // An existing entry with the same name is dropped first, so the list keeps at most
                // one state per name; a removal action leaves it absent.
                fileStateList.find { it.name == fileState.name }?.let { fileStateList.remove(it) }
                if (action == Action.Add || action == Action.Update) {
                    fileStateList.add(fileState)
                }
            }

            SynFileType.Json -> {
                noteFileState.jsonMd5 = fileState.md5
            }
        }
        // The process file is rewritten after every single file, so an interrupted sync keeps the
        // progress made so far.
        cloudSyn.saveProcessJson()
    }

    private suspend fun downNoteFiles(context: Context, onProgressChanged: suspend (Float) -> Unit) {
        val noteFolders = getCloudNoteFolders()
        noteFolders.forEachIndexed { index, noteFolderBean ->
            val noteFolderId = noteFolderBean.id
            val noteFolderName = noteFolderBean.name
            // A folder with no recorded state gets an empty one, registered before any download so
            // the callbacks below update the stored object.
            val noteState =
                getMCloudSynState().noteFileStates.find { it.folderName == noteFolderName }
                    ?: let {
                        val noFileState = NoteFileState(noteFolderName, null, ArrayList(), ArrayList())
                        addNoteSynState(noFileState)
                        noFileState
                    }
            // The state's md5 is passed on as "data.json" while the cloud file fetched is
            // "content.json"; a null md5 means no json has been synced yet.
            val noteFileState = noteState.jsonMd5?.let { FileState("data.json", it) }
            val mediaFiles = noteState.mediaFiles
            val mediaFolderBean = createFolder("media", noteFolderId)
            val noteLocalDir = NoteSaveManager.getNoteDir(context, noteFolderName)
            val jsonFile = getFile("content.json", noteFolderId)
            jsonFile?.let {
                downCloudGroup(
                    context,
                    noteLocalDir,
                    CloudGroup(jsonFile, noteFileState, mediaFolderBean, mediaFiles)
                ) { synFileType, action, fileState ->
                    handleUpNoteFile(
                        mediaFiles,
                        noteState,
                        this,
                        synFileType,
                        action,
                        fileState
                    )
                }
            }
            downDrawingFiles(context, noteFolderBean, noteState.drawingFolder)
            // The database item is only fetched when no local json state is known yet
            noteFileState ?: kotlin.run {
                // A missing cloud file is skipped silently.
                val databaseItemFile = getFile("databaseItem.json", noteFolderId)
                databaseItemFile?.let { downDatabaseItem(context,it) }
            }
            // Progress counts finished folders, e.g. the 2nd of 4 folders reports 0.5 and the last
            // always reports 1.0; an empty folder list never reports.
            val progress = (index + 1).toFloat() / (noteFolders.size)
            onProgressChanged(progress)
        }
    }

}

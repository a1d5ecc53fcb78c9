package com.za.marknote.network.googleDriver

import android.content.Context
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.marknote.network.googleDriver.bean.CloudGroup
import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.FolderSynState
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File

class CloudSyn {

    companion object {

        fun deleteProcessFile(context: Context) {
            getProcessFile(context).delete()
        }

        private fun getProcessFile(context: Context): File {
            val noteBaseDir = NoteSaveManager.getNoteBaseDir(context)
            return File(noteBaseDir, "syn_process.json")
        }
    }

    private suspend fun downDrawingFiles(context: Context,
                                         noteBaseFolder: DriveFileBean,
                                         synStateList: ArrayList<FolderSynState>) {
        // Anything that is not a folder is skipped, and no drawing folders are created under it.
        if(!isFolder(noteBaseFolder)){
            return
        }
        // createFolder is called even when downloading, so the drawing root exists before its
        // subfolders are listed.
        val drawingRoot = createFolder("drawing", noteBaseFolder.id)
        val folders = getFolders(drawingRoot.id)
        for (folder in folders) {
            val folderId = folder.id
            val folderName = folder.name
            // A folder without a saved sync state gets a new one added to synStateList, so
            // whatever the download records is kept for later passes.
            val folderSynState = synStateList.find { it.folderName == folderName }
                ?: FolderSynState(folderName, null, ArrayList()).apply {
                    synStateList.add(this)
                }
            // A null jsonMd5 means this folder was never synced, so cloudState stays null and the
            // data.json comparison has no previous state.
            val cloudState = folderSynState.jsonMd5?.let { FileState("data.json", it) }

            val fileStates = folderSynState.mediaFiles
            val decals = createFolder("decals", folderId)
            val localFolder =
                NoteSaveManager.getDrawingFolder(context, noteBaseFolder.name, folderName)

            //sync data.json
            getFile("data.json", folderId)
                ?.let { dataFile ->
                    val cloudGroup = CloudGroup(dataFile, cloudState, decals, fileStates)
                    downCloudGroup(context,
                        localFolder,
                        cloudGroup) { fileName: String, md5: String, isJson: Boolean ->
                        // record what was downloaded so the folder's sync state stays current
                        if (isJson) {
                            folderSynState.jsonMd5 = md5
                        } else {
                            // Media files are appended to the shared list, which records what has
                            // been downloaded.
                            fileStates.add(FileState(fileName, md5))
                        }
                    }
                }

            // Only when the folder had no recorded data.json MD5 before this pass is the preview
            // downloaded, so a first sync of a folder always gets its preview image.
            if (cloudState == null) {
                //OverWrite preview.png
                getFile("preview.png", folderId)?.let {
                    downloadFile(it, DrawSaveHelper.getPreviewImageFile(localFolder.path))
                }
            }
        }
    }
}

package com.za.marknote.network.googleDriver

import android.content.Context
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.marknote.network.googleDriver.bean.Action
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.FolderSynState
import com.za.marknote.network.googleDriver.bean.LocalGroup
import com.za.marknote.network.googleDriver.bean.SynFileType
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File

class CloudSyn {

    companion object {
        /**
         * 保存同步进度的文件名
         */
        private const val noteSaveProcessFileName = "syn_process.json"

        private fun getProcessFile(context: Context): File {
            val noteBaseDir = NoteSaveManager.getNoteBaseDir(context)
            val file = File(noteBaseDir, noteSaveProcessFileName)
            return file
        }

        /**
         * Removing this file discards all saved progress, so the next sync treats every folder as
         * unsynced.
         */
        fun deleteProcessFile(context: Context) {
            getProcessFile(context).delete()
        }
    }

    private suspend fun upDrawingFiles(
        context: Context,
        noteFolderName: String,
        synStateList: ArrayList<FolderSynState>
    ) {
        val baseFolder = NoteSaveManager.getDrawingBaseFolder(context, noteFolderName)
        baseFolder.listFiles()?.forEach { file ->
            if (file.isDirectory == false) {
                return@forEach
            }
            val drawFolderName = file.name
            val drawFolderPath = file.path
            val drawFolderId = getADrawingFolder(noteFolderName, drawFolderName).id

            // Folders seen for the first time get a new state appended to synStateList, so the
            // caller's list grows and later progress saves include them.
            val state = synStateList.find {
                it.folderName == drawFolderName
            } ?: FolderSynState(drawFolderName, null, arrayListOf()).apply {
                synStateList.add(this)
            }

            val jsonState = state.jsonMd5?.let {
                FileState("data.json", it)
            }

            val localMdaFiles = state.mediaFiles

            val localGroup = LocalGroup(
                localFile = DrawSaveHelper.getDataFile(drawFolderPath),
                serverState = jsonState,
                localFolder = DrawSaveHelper.getDecalsFolder(drawFolderPath),
                serverMediaFiles = localMdaFiles
            )

            upLocalGroup(context, drawFolderId, localGroup) { type, action, result ->
                when (type) {
                    SynFileType.MediaFile -> {
                        // Any old entry with the same name is dropped first; only Add or Update
                        // puts the new result back, so a Delete leaves the name out of the list.
                        localMdaFiles.find {
                            it.name == result.name
                        }?.let {
                            localMdaFiles.remove(it)
                        }

                        if (action == Action.Add || action == Action.Update) {
                            localMdaFiles.add(result)
                        }
                    }

                    SynFileType.Json -> {
                        state.jsonMd5 = result.md5
                    }
                }
                // Progress is written after every single file result, so an interrupted sync can
                // resume from the last finished file instead of starting over.
                saveProcessJson()
            }

            val preview = DrawSaveHelper.getPreviewImageFile(drawFolderPath)
            if (preview.exists()) {
                // A preview missing on Drive is uploaded only when no JSON md5 was recorded for
                // this folder, so a folder that was synced before does not get its preview
                // recreated here.
                val drivePreviewFile = getFile("preview.png", drawFolderId)
                if (drivePreviewFile == null) {
                    if (jsonState == null) {
                        createFile(context, preview, arrayListOf(drawFolderId))
                    }
                } else {
                    val localPreModifiedTime = preview.lastModified()
                    // If Drive gives no readable modified time, the local time is used, which
                    // makes the two equal and skips both upload and download.
                    val drivePreModifiedTime =
                        getModifiedTime(drivePreviewFile.modifiedTime) ?: localPreModifiedTime
                    if (localPreModifiedTime != drivePreModifiedTime) {
                        if (localPreModifiedTime > drivePreModifiedTime) {
                            //本地比云盘新 覆盖云盘
                            updateFile(context, preview, drivePreviewFile.id)
                        } else {
                            //云盘比本地新 覆盖本地
                            downloadFile(drivePreviewFile, preview)
                        }
                    }
                }
            }
        }
    }


}

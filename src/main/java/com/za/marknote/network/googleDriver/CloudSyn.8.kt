package com.za.marknote.network.googleDriver

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.za.marknote.network.googleDriver.bean.Action
import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.LocalGroup
import com.za.marknote.network.googleDriver.bean.SynFileType
import java.io.File

object CloudSyn {
    // Pushes a local group (media folder and JSON file) to Google Drive and reports each change through the callback.
    private suspend fun upLocalGroup(
        context: Context,
        folderId: String,
        localGroup: LocalGroup,
        callback: (synFileType: SynFileType, action: Action, state: FileState) -> Unit
    ) {
        with(localGroup){
            // mediaFolder
            val mediaFolderId = createFolder(mediaFolder.name, folderId).id
            val mediaSonFiles = mediaFolder.listFiles()

            // With no recorded media states, every file in the media folder is uploaded as new and
            // nothing is compared or deleted.
            if(mediaSynStates.isEmpty()){
                mediaSonFiles?.let {
                    for (newFile in it) {
                        createFile(context, newFile, arrayListOf(mediaFolderId))
                        callback(SynFileType.MediaFile, Action.Add, FileState(newFile.name, FileUtils.getFileMD5ToString(newFile)))
                    }
                }
            }else{
                // 文件改名或者删除，删除之前已经变更的文件 TODO
                val existSynStates = mediaSynStates.map { it.name }
                // A null listFiles result counts as an empty folder, so every recorded media state
                // then falls through to the delete loop below.
                val localNames = mediaSonFiles?.map { it.name } ?: emptyList()

                val newFiles = mediaSonFiles?.filter { !existSynStates.contains(it.name) } ?: emptyList()
                val existFiles = mediaSonFiles?.filter { existSynStates.contains(it.name) } ?: emptyList()
                // 更新媒体文件
                for (newFile in newFiles) {
                    createFile(context, newFile, arrayListOf(mediaFolderId))
                    callback(SynFileType.MediaFile, Action.Add, FileState(newFile.name, FileUtils.getFileMD5ToString(newFile)))
                }
                for (localFile in existFiles) {
                    val localName = localFile.name
                    val localMd5 = FileUtils.getFileMD5ToString(localFile)
                    // Files recorded locally but not found under the remote folder are skipped,
                    // not re-uploaded.
                    val tem = getFile(localName, mediaFolderId) ?: continue
                    val lastModifiedTime = localFile.lastModified()
                    // Both the timestamp and the MD5 must differ; if the remote time can't be read
                    // it defaults to the local time, so no transfer happens.
                    if (lastModifiedTime != (getModifiedTime(tem.modifiedTime) ?: lastModifiedTime) && localMd5 != tem.md5Checksum) {
                        // The newer side wins: a later local time uploads, an earlier one
                        // downloads the remote copy over the local file.
                        if (lastModifiedTime > (getModifiedTime(tem.modifiedTime) ?: lastModifiedTime)) {
                            updateFile(context, localFile, tem.id)
                        } else {
                            downloadFile(tem, localFile)
                        }
                        // The reported MD5 is the one taken before any download, so it may not
                        // match the file after downloading.
                        callback(SynFileType.MediaFile, Action.Update, FileState(localName, localMd5))
                    }
                }
                // 删除文件 （本地删除，云端删除，表记录删除）
                for (state in mediaSynStates) {
                    if (localNames.contains(state.name)) continue
                    val tem = getFile(state.name, mediaFolderId) ?: continue
                    // A null result from deleteFile skips the callback, so the recorded state is
                    // kept and the delete is tried again on the next sync.
                    deleteFile(tem.id) ?: continue
                    // The string "0" is passed as the MD5 for a deleted entry.
                    callback(SynFileType.MediaFile, Action.Delete, FileState(state.name, "0"))
                }
            }

            // json 文件上传
            val localMd5 = FileUtils.getFileMD5ToString(jsonFile)
            if(jsonSynState == null){
                createFile(context, jsonFile, arrayListOf(folderId))
                callback(SynFileType.Json, Action.Add, FileState(jsonFile.name, localMd5))
            }else{
                // If the recorded JSON file is missing remotely, the whole function returns
                // without creating it again.
                val tem = getFile(jsonSynState.name, folderId) ?: return
                val lastModifiedTime = jsonFile.lastModified()
                // 本地文件被修改
                if(lastModifiedTime != (getModifiedTime(tem.modifiedTime) ?: lastModifiedTime)
                    && localMd5 != tem.md5Checksum && lastModifiedTime > (getModifiedTime(tem.modifiedTime) ?: lastModifiedTime)){
                    // Unlike media files, JSON is only ever uploaded; a newer remote copy is left
                    // as it is.
                    updateFile(context, jsonFile, tem.id)
                    callback(SynFileType.Json, Action.Update, FileState(jsonFile.name, localMd5))
                }
            }
        }
    }

}

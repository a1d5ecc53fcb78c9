package com.za.marknote.network.googleDriver

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.za.marknote.network.googleDriver.bean.Action
import com.za.marknote.network.googleDriver.bean.CloudGroup
import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.SynFileType
import com.za.marknote.note.dao.CategoryDao
import java.io.File

class CloudSyn {

    /**
     * Returns null when the name would resolve outside base; every caller then skips that file or
     * stops the whole step.
     */
    private fun resolveChild(base: File, name: String): File? {
        val child = File(base, name)
        val basePath = base.canonicalPath
        val childPath = child.canonicalPath
        // Appending the separator makes a sibling such as "notes2" fail against base "notes", and
        // rejects a name that resolves to the base itself, so ".." or absolute names yield null.
        if (!childPath.startsWith(basePath + File.separator)) {
            return null
        }
        return child
    }

    private suspend fun getEntitiesJson(
        dao: CategoryDao
    ): String {
        val result = dao.all()
        val gson = Gson()
        val json = gson.toJson(result)
        return json
    }

    private suspend fun downCloudGroup(
        context: Context,
        outFolder: File,
        cloudGroup: CloudGroup,
        callback: suspend (SynFileType, Action, FileState?) -> Unit
    ) {
        val folder = cloudGroup.mediaFolder
        val synStates = cloudGroup.mediaSynStates
        // A folder name that escapes outFolder aborts the whole group, including its JSON file.
        val groupFolder = resolveChild(outFolder, folder.name) ?: return
        if (!groupFolder.exists()) {
            groupFolder.mkdirs()
        }
        val mediaFiles = getFiles(folder.id)
        // Without any sync record every remote media file is downloaded; with records, only names
        // not yet recorded are added and recorded names missing remotely are deleted locally.
        if (synStates.isNotEmpty()) {
            val fileNames = synStates.map {
                it.name
            }
            //新增
            mediaFiles.groupBy {
                it.name in fileNames
            }[false]?.forEach {
                downCloudGroupStartDownMedia(groupFolder, it, callback)
            }
            //删除
            synStates.groupBy {
                mediaFiles.any { driveFile ->
                    driveFile.name == it.name
                }
            }[false]?.run {
                forEach {
                    val name = it.name
                    val localFile = resolveChild(groupFolder, name) ?: return@forEach
                    // The Delete callback fires only when the file was really removed, so an
                    // already missing local file reports nothing.
                    val successfullyDeleted = localFile.delete()
                    if (successfullyDeleted) {
                        callback(
                            SynFileType.MediaFile, Action.Delete, FileState(
                                name = name,
                                md5 = "0"
                            )
                        )
                    }
                }
            }
        } else {
            mediaFiles.forEach {
                downCloudGroupStartDownMedia(groupFolder, it, callback)
            }
        }
        val jsonFile = cloudGroup.jsonDriveBean
        val targetFile = resolveChild(outFolder, jsonFile.name) ?: return
        val jsonState = cloudGroup.jsonSynState
        if (jsonState != null
            && targetFile.exists()
        ) {
            //本地文件的时间
            val local = targetFile.lastModified()
            //远程的时间
            val remote = getModifiedTime(jsonFile.modifiedTime) ?: local
            val localMd5 = FileUtils.getFileMD5ToString(targetFile)
            // Both conditions are needed: a newer remote time alone does not redownload if the
            // local content already matches the remote checksum.
            val modifyUpdate = remote > local && localMd5 != jsonFile.md5Checksum
            if (modifyUpdate) {
                downCloudGroupDownloadJson(jsonFile, targetFile, callback, Action.Update)
            }
        }
        // An Update above still reaches here; with a sync record present this return prevents a
        // second download as Add.
        if (cloudGroup.jsonSynState != null) {
            //已有同步记录，不再新增
            return
        }
        //新增
        downCloudGroupDownloadJson(jsonFile, targetFile, callback, Action.Add)
    }

    private suspend fun downCloudGroupStartDownMedia(
        groupFolder: File,
        it: DriveFileBean,
        callback: suspend (SynFileType, Action, FileState?) -> Unit
    ) {
        val outFile = resolveChild(groupFolder, it.name) ?: return
        //下载
        downloadFile(it, outFile)
        val fileState = FileState(
            name = it.name,
            md5 = it.md5Checksum ?: ""
        )
        callback(
            SynFileType.MediaFile,
            Action.Add,
            fileState
        )
    }

    private suspend fun downCloudGroupDownloadJson(
        jsonFile: DriveFileBean,
        targetFile: File,
        callback: suspend (SynFileType, Action, FileState?) -> Unit,
        action: Action
    ) {
        downloadFile(jsonFile, targetFile)
        val fileState = FileState(
            name = jsonFile.name,
            md5 = jsonFile.md5Checksum ?: ""
        )
        callback(
            SynFileType.Json, action, fileState
        )
    }
}

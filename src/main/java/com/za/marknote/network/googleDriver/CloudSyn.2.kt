package com.za.marknote.network.googleDriver

import android.content.Context
import com.google.gson.Gson
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.network.googleDriver.bean.Action
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.FolderSynState
import com.za.marknote.network.googleDriver.bean.LocalGroup
import com.za.marknote.network.googleDriver.bean.NoteFileState
import com.za.marknote.network.googleDriver.bean.SynFileType
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class CloudSyn(private val context: Context) {

    private var deleteNoteSize = 0
    /**
     * This pattern is used to format the note time for drive uploads.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
    private val author = "CloudSyn"

    companion object {
        /** 返回 note baseDir 下的 syn_process.json 进度文件 */
        private fun getProcessFile(context: Context): File {
            val baseDir = NoteSaveManager.getNoteBaseDir(context)
            return File(baseDir, "syn_process.json")
        }
        fun deleteProcessFile(context: Context) {
            getProcessFile(context).delete()
        }

    }

    //noteDatabase上传
    private suspend fun upNoteFiles(context: Context, callback: suspend (type: Float)->Unit){
        val noteDao = DataBaseManager.getInstance(context).noteDao()
        //删除的文件
        //缓存中已没有对应的本地未进回收站笔记的：删除云文件夹并移除缓存信息(用名称过滤)
        val list = noteDao.getNoteNotTrash()
        val notes = mutableListOf<String?>()
        list.forEach {
            notes.add(it.data)
        }
        val cacheList = mCloudSynState.noteFileStates
            .filter { it.folderName !in notes }
        if (cacheList.isNotEmpty()){
            val driveService= Api.getGoogleDriveService(context)
            cacheList.forEach {
                val cacheFolderName = it.folderName
                findNoteFolder(cacheFolderName)?.let {
                    driveService.deleteFile(it.id, author)
                    removeSynStateByName(cacheFolderName)
                }
            }
            // Refreshes the cloud listing after the deletions, so the folders just removed are not
            // read back in the next step and their notes are not moved to the trash.
            refreshCloudFiles()
        }
        //缓存中有但云端已没有的：本地移入回收站并移除缓存信息
        val cloudList = getCloudNoteFolders()
        val cloudNameList = mutableListOf<String>()
        cloudList.forEach {
            cloudNameList.add(it.name)
        }
        val lastCacheList = mCloudSynState.noteFileStates
            .filter { it.folderName !in cloudNameList }
        if (lastCacheList.isNotEmpty()){
            lastCacheList.forEach {
                noteDao.moveToTrashByDataName(it.folderName)
                removeSynStateByName(it.folderName)
            }
            // Holds only the count from this run's cloud-missing pass and overwrites any earlier
            // value.
            deleteNoteSize = lastCacheList.size
        }
        // Reads the list again because the step above may have moved some notes to the trash.
        val noteList = noteDao.getNoteNotTrash()
        val size = noteList.size
        noteList.forEachIndexed { index,databaseItemBean->
            val folderName = databaseItemBean.id.toString()
            //没有缓存数据则新建
            var noteFileStateBean = mCloudSynState.noteFileStates.find { it.folderName == folderName }
            if (noteFileStateBean == null){
                // A new state with a null jsonMd5 records that this note has never been uploaded.
                noteFileStateBean = NoteFileState(folderName,null, arrayListOf(), arrayListOf())
                addNoteSynState(noteFileStateBean)
            }
            //上传jsonFile、mediaFiles
            val jsonFile = NoteSaveManager.getContentFile(context, folderName) ?: return@forEachIndexed
            val mediaDir = NoteSaveManager.getMediaDir(context, folderName)
            val contentJsonFileState = noteFileStateBean.jsonMd5?.let { jsonMd5 ->
                FileState("content.json", jsonMd5)
            }
            val localGroup = LocalGroup(
                contentJsonFileState = contentJsonFileState,
                contentFile = jsonFile,
                mediaDir = mediaDir,
                mediaFiles = noteFileStateBean.mediaFiles
            )
            val bean = createNoteFolder(folderName)
            val folderId = bean.id
            upLocalGroup(context, folderId, localGroup) { type: SynFileType, action: Action, fileState: FileState ->
                handleNoteFileUpdate(noteFileStateBean.mediaFiles, noteFileStateBean, type, action, fileState)
            }

            //上传绘图片
            val drawingFolderState: ArrayList<FolderSynState> = noteFileStateBean.drawingFolder
            upDrawingFiles(context, folderName, drawingFolderState)

            //上传实体类
            //通过修改时间判断哪一方需要更新
            //约定 jsonMd5 为空表示没有上传过
            val modifiedTimeString = dateFormat.format(Date(databaseItemBean.time))
            val databaseItemJson = Gson().toJson(databaseItemBean)
            val driveFile = getFile("databaseItem.json",folderId)
            val driveFileTime = driveFile?.let { getModifiedTime(it.modifiedTime) }
            // A databaseItem.json is created only when jsonMd5 is null, which marks a note that
            // was never uploaded; if it was uploaded before but the file is gone, nothing is
            // written.
            if (driveFileTime == null || driveFile == null){
                //上传
                if (contentJsonFileState == null){
                    createFile(context,"databaseItem.json",databaseItemJson,arrayListOf(folderId),modifiedTimeString)
                }
            }else{
                //通过修改时间来比较
                if (databaseItemBean.time > driveFileTime){
                    updateFile(context,"databaseItem.json",databaseItemJson,fileId = driveFile.id,modifiedTimeString)
                }else if (databaseItemBean.time < driveFileTime){
                    //下载
                    downDatabaseItem(context,driveFile)
                }
            }
            // Progress is the fraction of notes handled; for example, index 2 of 4 notes gives
            // 0.75.
            callback((index + 1).toFloat() / size)
        }
    }

}

package com.za.marknote.network.googleDriver

import android.content.Context
import com.za.marknote.network.googleDriver.bean.CloudSynState
import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.SyncResult
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CloudSyn(
    private val context: Context,
    private val author: String
) {

    companion object {
        const val Driver_App_Data = "appDataFolder"

        private const val Note_Category = "category.json"
        const val Database_Item = "databaseItem.json"

        private const val Note_Backup_Folder = "note_backup"
        private const val Syn_Process = "syn_process.json"

        fun deleteProcessFile(context: Context) {
            getProcessFile(context).delete()
        }

        private fun getProcessFile(context: Context): File {
            return File(NoteSaveManager.getNoteBaseDir(context), Syn_Process)
        }
    }

    private val synTime = System.currentTimeMillis()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    private var mNoteBackupFolder:DriveFileBean? = null

    var deleteNoteSize = 0

    private val mCloudAllFiles = arrayListOf<DriveFileBean>()

    /**
     * Falls back to a fresh state when no saved process file is read, so the first sync starts
     * with lastTime 1 and no note states.
     */
    private val mCloudSynState by lazy {
        getProcessJson(context)?: CloudSynState(1L, arrayListOf(), emptyList())
    }

    // Only a failure while listing the cloud files is reported as an error; later stages propagate.
    suspend fun start(context: Context,  callback: suspend (SyncResult) -> Unit){
        try {
            getCloudFiles()
        }catch (e : java.lang.Exception) {
            e.printStackTrace()
            callback(SyncResult.Error(e))
            return
        }

        // Reset only after the cloud listing succeeds, so an early error leaves the previous count
        // untouched.
        deleteNoteSize = 0

        upNoteFiles(context) { progress -> callback(SyncResult.Progress(progress)) }
        downNoteFiles(context) { progress -> callback(SyncResult.Progress(progress)) }
        updateNoteCategories { progress -> callback(SyncResult.Progress(progress)) }

        // The recorded time is when this instance was created, not when the sync ended, so changes
        // made during the sync fall after lastTime.
        mCloudSynState.lastTime = synTime
        saveProcessJson()
        callback(SyncResult.Success(deleteNoteSize))
    }



    private suspend fun getCloudFiles(): List<DriveFileBean> {

        // The listing is cached per instance; once filled it is reused and only refreshCloudFiles
        // replaces it.
        if(mCloudAllFiles.isEmpty()) {
            return refreshCloudFiles()
        }
        return mCloudAllFiles
    }

    private suspend fun refreshCloudFiles(): List<DriveFileBean> {
        val all = getFileList(context, author, null).files
        // A null file list leaves the cache as it was and returns an empty list.
        all?.let {
            mCloudAllFiles.clear()
            mCloudAllFiles.addAll(it)
        }

        return all?: listOf()
    }

    private fun removeSynStateByName(targetName: String) {
        // Only the first state with a matching folder name is removed.
        val targetNoteSynState = mCloudSynState.noteFileStates.firstOrNull { it.folderName == targetName }
        targetNoteSynState?.let {
            mCloudSynState.noteFileStates.remove(it)
        }
    }

}

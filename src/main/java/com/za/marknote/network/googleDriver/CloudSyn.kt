/*
 * Synchronises notes, their media and drawings, and the category table between the device and
 * Google Drive's appDataFolder space. It keeps a per-note record of what was last synced in a
 * local JSON process file. A run goes through start: it lists every cloud file once into
 * mCloudAllFiles, then pushes local changes (upNoteFiles with upLocalGroup and upDrawingFiles),
 * then pulls cloud changes (downNoteFiles with downCloudGroup and downDrawingFiles), and finally
 * merges category.json with the category table. Folder lookups read the cached listing, and
 * folders created during the run are appended to it. The lazily loaded mCloudSynState is changed
 * by the stages' callbacks and written back after each upload change and at the end.
 */
package com.za.marknote.network.googleDriver

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.network.googleDriver.bean.Action
import com.za.marknote.network.googleDriver.bean.CloudGroup
import com.za.marknote.network.googleDriver.bean.CloudSynState
import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.DriveFileBeanBuild
import com.za.marknote.network.googleDriver.bean.DriveFileList
import com.za.marknote.network.googleDriver.bean.FileState
import com.za.marknote.network.googleDriver.bean.FolderSynState
import com.za.marknote.network.googleDriver.bean.LocalGroup
import com.za.marknote.network.googleDriver.bean.MimeType
import com.za.marknote.network.googleDriver.bean.NoteFileState
import com.za.marknote.network.googleDriver.bean.SynFileType
import com.za.marknote.network.googleDriver.bean.SyncResult
import com.za.marknote.note.dao.CategoryDao
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *
 * 同步笔记至Google Drive的工具;
 *
 * 目录结构
 * - note_backup（备份所有笔记的文件夹）
 * - 落款：
 *  - 某某某的笔记
 */
class CloudSyn(
    private val context: Context,
    private val author: String
) {

    /**
     * Driver_App_Data holds the same literal that the network createFolder uses as its default
     * parent; the process file lives in the local note base directory, not in the cloud.
     */
    companion object {
        const val Driver_App_Data = "appDataFolder"

        private const val Note_Category = "category.json"
        const val Database_Item = "databaseItem.json"

        private const val Note_Backup_Folder = "note_backup"
        private const val Syn_Process = "syn_process.json"

        /**
         * Removing the process file makes the next CloudSyn instance start from the default state,
         * so every note looks never synced: its json and media are uploaded and downloaded as new.
         */
        fun deleteProcessFile(context: Context) {
            getProcessFile(context).delete()
        }

        private fun getProcessFile(context: Context): File {
            return File(NoteSaveManager.getNoteBaseDir(context), Syn_Process)
        }
    }

    /**
     * Fixed when the instance is built, so one run stamps a single time: it becomes lastTime and
     * the modifiedTime of category.json.
     */
    private val synTime = System.currentTimeMillis()
    /**
     * Shared by getModifiedTime and getModifiedString, so timestamps this class writes to the
     * cloud parse back with the same pattern.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    /**
     * Caches the note_backup folder after its first lookup or creation in getNoteBaseFolder.
     */
    private var mNoteBackupFolder:DriveFileBean? = null

    /**
     * Count of notes moved to the trash in upNoteFiles because their cloud folder disappeared;
     * reset at each start and reported in SyncResult.Success.
     */
    var deleteNoteSize = 0

    /**
     * In-memory copy of the whole Drive listing, filled by refreshCloudFiles, extended by the
     * network createFolder and read by every find and get helper. Files uploaded through
     * createFile are not added, so a getFile later in the same run does not see them.
     */
    private val mCloudAllFiles = arrayListOf<DriveFileBean>()

    /**
     * Read from the process file on first access; without that file a fresh state with lastTime 1,
     * no note states and no category ids is used.
     */
    private val mCloudSynState by lazy {
        getProcessJson(context)?: CloudSynState(1L, arrayListOf(), emptyList())
    }

    // Only a failure while listing the cloud files is reported as an error; later stages propagate.
    suspend fun start(context: Context,  callback: suspend (SyncResult) -> Unit){
        // Fills the cache here, so a listing failure ends the run before any local or cloud change
        // is made.
        try {
            getCloudFiles()
        }catch (e : java.lang.Exception) {
            e.printStackTrace()
            callback(SyncResult.Error(e))
            return
        }

        deleteNoteSize = 0

        // Uploading runs first: it deletes the cloud folders of removed notes, trashes notes whose
        // folders vanished and reloads the listing, so downNoteFiles then walks only the remaining
        // cloud folders. Categories are merged last.
        upNoteFiles(context) { progress -> ProgressStart(callback)(progress) }
        downNoteFiles(context) { progress -> ProgressMiddle(callback)(progress) }
        updateNoteCategories { progress -> ProgressEnd(callback)(progress) }

        // lastTime is stored only after all three stages finish, together with the note states
        // they changed.
        mCloudSynState.lastTime = synTime
        saveProcessJson()
        callback(SyncResult.Success(deleteNoteSize))
    }



    /**
     * Returns the cache and goes to the network only while the cache is empty; a listing that
     * comes back empty is therefore fetched again on the next call.
     */
    private suspend fun getCloudFiles(): List<DriveFileBean> {

        if(mCloudAllFiles.isEmpty()) {
            return refreshCloudFiles()
        }
        return mCloudAllFiles
    }

    private suspend fun refreshCloudFiles(): List<DriveFileBean> {
        val all = getFileList(context, author, null).files
        // A null files array leaves the old cache untouched and yields an empty list.
        all?.let {
            mCloudAllFiles.clear()
            mCloudAllFiles.addAll(it)
        }

        return all?: listOf()
    }

    /**
     * Removes at most one entry, the first whose folderName matches.
     */
    private fun removeSynStateByName(targetName: String) {
        val targetNoteSynState = mCloudSynState.noteFileStates.firstOrNull { it.folderName == targetName }
        targetNoteSynState?.let {
            mCloudSynState.noteFileStates.remove(it)
        }
    }

    /**
     * 获取本地笔记文件夹名
     * @param noteName 笔记名
     */
    private fun localNoteFolderName(noteName: String): String {
        return "note_${noteName.formatReplace()}/attachment"
    }

    /**
     * 获取云端笔记文件夹名
     * @param noteName 笔记名
     */
    private fun cloudNoteFolderName(noteName: String): String {
        return "note_${noteName.formatReplace()}"
    }

    private fun cloudNoteFileName(noteName: String): String {
        return "${cloudNoteFolderName(noteName)}.md"
    }

    /**
     * 获取同步备份文件夹
     */
    private suspend fun getNoteBaseFolder(): DriveFileBean {
        // The backup root is looked up with no parent id and, when missing, is created under the
        // default appDataFolder parent; the result is kept for the rest of the instance.
        val folder = mNoteBackupFolder
        if (folder != null) return folder
        return createFolder("note_backup").also { mNoteBackupFolder = it }
    }

    /**
     * 根据[parentId]创建[name]文件夹,如果已存在则返回对应的文件夹
     */
    private suspend fun createFolder(
        name: String,
        parentId: String? = null
    ): DriveFileBean {
        // Checks the cached listing before creating anything; because created folders are appended
        // to that cache, a second call with the same name and parent can find the folder made by
        // the first.
        val folderBean = findFolder(name, parentId)
        if (folderBean != null) return folderBean
        //创建文件夹
        if (parentId != null) {
            val targetFolder = createFolder(context, author, name, arrayListOf(parentId))
            if (targetFolder != null) return targetFolder
        }
        // With a null parentId the folder is created under the default appDataFolder parent.
        return createFolder(context, author, name)
    }

    /**
     * 查找[name]的文件夹,根据[parentId]查找,如果[parentId]为空,则在根目录下查找
     * 如果已存在则返回对应的文件夹
     */
    private suspend fun findFolder(
        name: String,
        parentId: String? = null
    ): DriveFileBean? {
        return getCloudFiles().getFolder(name, parentId)
    }

    /**
     * 查找[name]的文件,根据[parentId]查找,如果[parentId]为空,则在根目录下查找
     * 如果已存在则返回对应的文件
     */
    private suspend fun getFile(
        name: String,
        parentId: String? = null
    ): DriveFileBean? {
        return getCloudFiles().getFile(name, parentId)
    }

    /**
     * 获取[parentId]文件夹下的子文件
     */
    private suspend fun getFiles(parentId: String): List<DriveFileBean> {
        // Keeps direct children that are not folders, matched on the parents list of each cached
        // entry.
        val list = ArrayList<DriveFileBean>()
        getCloudFiles().forEach {
            if (it.parents?.contains(parentId) == true && !it.isFolder()) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * 获取[parentId]文件夹下的子文件夹
     */
    private suspend fun getFolders(parentId: String): List<DriveFileBean> {
        // Same filter as getFiles, but keeping only folders.
        val list = ArrayList<DriveFileBean>()
        getCloudFiles().forEach {
            if (it.parents?.contains(parentId) == true && it.isFolder()) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * 创建笔记文件夹
     * @param noteFolderName 笔记文件夹名字
     *
     * 如: 创建之后的文件类似这样: note_backup/note_{noteName}/
     */
    private suspend fun createNoteFolder(noteFolderName: String): DriveFileBean =
        createFolder(noteFolderName, getNoteBaseFolder().id)

    /**
     * 查找noteName对应的云端文件夹
     */
    private suspend fun findNoteFolder(noteFolderName: String): DriveFileBean? =
        findFolder(noteFolderName, getNoteBaseFolder().id)

    //noteDatabase上传
    private suspend fun upNoteFiles(context: Context, callback: suspend (type: Float)->Unit){
        val noteDao = DataBaseManager.getInstance(context).noteDao()
        //删除的文件
        //缓存中已没有对应的本地未进回收站笔记的：删除云文件夹并移除缓存信息(用名称过滤)
        val list = noteDao.getNoteNotTrash()
        // Collects the data field of every note outside the trash; sync states whose folderName
        // matches none of these values are treated as deleted notes.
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
                // A state is removed only when its cloud folder is found and deleted; a state
                // without a folder in the listing stays in the record.
                findNoteFolder(cacheFolderName)?.let {
                    driveService.deleteFile(it.id, author)
                    removeSynStateByName(cacheFolderName)
                }
            }
            // Reloads the listing so the deleted folders no longer show up in getCloudNoteFolders
            // below.
            refreshCloudFiles()
        }
        //缓存中有但云端已没有的：本地移入回收站并移除缓存信息
        val cloudList = getCloudNoteFolders()
        val cloudNameList = mutableListOf<String>()
        cloudList.forEach {
            cloudNameList.add(it.name)
        }
        // A recorded note whose folder is gone from the cloud was removed elsewhere, so the local
        // note with that data name is trashed. Example: states a, b and c with cloud folders a and
        // c trash b and set deleteNoteSize to 1.
        val lastCacheList = mCloudSynState.noteFileStates
            .filter { it.folderName !in cloudNameList }
        if (lastCacheList.isNotEmpty()){
            lastCacheList.forEach {
                noteDao.moveToTrashByDataName(it.folderName)
                removeSynStateByName(it.folderName)
            }
            deleteNoteSize = lastCacheList.size
        }
        // Notes are read again because the step above may have moved some to the trash.
        val noteList = noteDao.getNoteNotTrash()
        val size = noteList.size
        // Each note's folder name is its id as text; it selects the local content, media and
        // drawing locations and names the cloud folder under note_backup.
        noteList.forEachIndexed { index,databaseItemBean->
            val folderName = databaseItemBean.id.toString()
            //没有缓存数据则新建
            var noteFileStateBean = mCloudSynState.noteFileStates.find { it.folderName == folderName }
            // A note without a record gets an empty state, which makes upLocalGroup upload all of
            // its media and its json as new.
            if (noteFileStateBean == null){
                noteFileStateBean = NoteFileState(folderName,null, arrayListOf(), arrayListOf())
                addNoteSynState(noteFileStateBean)
            }
            //上传jsonFile、mediaFiles
            val jsonFile = NoteSaveManager.getContentFile(context, folderName) ?: return@forEachIndexed
            val mediaDir = NoteSaveManager.getMediaDir(context, folderName)
            // Read before uploading. A null value means the json was never synced, and it stays
            // the test for the database item below even after upLocalGroup records a new md5.
            val contentJsonFileState = noteFileStateBean.jsonMd5?.let { jsonMd5 ->
                FileState("content.json", jsonMd5)
            }
            val localGroup = LocalGroup(
                jsonSynState = contentJsonFileState,
                jsonFile = jsonFile,
                mediaFolder = mediaDir,
                mediaSynStates = noteFileStateBean.mediaFiles
            )
            // Finds or creates note_backup/<id>; its id is the parent of the json, of the media
            // folder and of databaseItem.json.
            val bean = createNoteFolder(folderName)
            val folderId = bean.id
            // Every add, update or delete that upLocalGroup reports is merged into this note's
            // state and written to the process file at once.
            upLocalGroup(context, folderId, localGroup) { type: SynFileType, action: Action, fileState: FileState ->
                handleUpNoteFile(noteFileStateBean.mediaFiles, noteFileStateBean, this, type, action, fileState)
            }

            //上传绘图片
            val drawingFolderState: ArrayList<FolderSynState> = noteFileStateBean.drawingFolder
            upDrawingFiles(context, folderName, drawingFolderState)

            //上传实体类
            //通过修改时间判断哪一方需要更新
            //约定 jsonMd5 为空表示没有上传过
            val modifiedTimeString = dateFormat.format(Date(databaseItemBean.time))
            // The entity is stamped with the note's own time, so the cloud modifiedTime equals
            // note.time and the check below sees them as equal until one side changes.
            val databaseItemJson = Gson().toJson(databaseItemBean)
            val driveFile = getFile("databaseItem.json",folderId)
            val driveFileTime = driveFile?.let { getModifiedTime(it.modifiedTime) }
            // Without a cloud copy the item is created only for a note whose json was never
            // synced; a synced note whose item is missing is not recreated here.
            if (driveFileTime == null || driveFile == null){
                //上传
                if (contentJsonFileState == null){
                    createFile(context,"databaseItem.json",databaseItemJson,arrayListOf(folderId),modifiedTimeString)
                }
            }else{
                //通过修改时间来比较
                if (databaseItemBean.time > driveFileTime){
                    // Example: note time 5000 against cloud 4000 uploads the entity; against 6000
                    // the cloud entity is downloaded over the local row; equal times do nothing.
                    updateFile(context,"databaseItem.json",databaseItemJson,cloudFileId = driveFile.id,modifiedTimeString)
                }else if (databaseItemBean.time < driveFileTime){
                    //下载
                    downDatabaseItem(context,driveFile)
                }
            }
            // Share of notes handled so far, e.g. the 2nd of 4 notes reports 0.5.
            callback((index + 1).toFloat() / size)
        }
    }

    /**
     * Applies one upload result to a note's state. A media entry is replaced by name, or only
     * dropped on Delete; a json result sets jsonMd5. The process file is saved on every call, so
     * an interrupted run keeps what was already uploaded.
     */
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
                fileStateList.find { it.name == fileState.name }?.let { fileStateList.remove(it) }
                if (action == Action.Add || action == Action.Update) {
                    fileStateList.add(fileState)
                }
            }

            SynFileType.Json -> {
                noteFileState.jsonMd5 = fileState.md5
            }
        }
        cloudSyn.saveProcessJson()
    }

    private suspend fun downNoteFiles(context: Context, onProgressChanged: suspend (Float) -> Unit) {
        // Walks every folder whose only parent is note_backup, including folders just created or
        // filled by upNoteFiles.
        val noteFolders = getCloudNoteFolders()
        noteFolders.forEachIndexed { index, noteFolderBean ->
            val noteFolderId = noteFolderBean.id
            val noteFolderName = noteFolderBean.name
            // A cloud folder without a record, such as a note made on another device, gets an
            // empty state, so all its files are downloaded as new.
            val noteState =
                mCloudSynState.noteFileStates.find { it.folderName == noteFolderName }
                    ?: let {
                        val noFileState = NoteFileState(noteFolderName, null, ArrayList(), ArrayList())
                        addNoteSynState(noFileState)
                        noFileState
                    }
            // downCloudGroup only checks whether this state is null; the name given to FileState
            // is not read there.
            val noteFileState = noteState.jsonMd5?.let { FileState("data.json", it) }
            val mediaFiles = noteState.mediaFiles
            // Creates the cloud media folder when missing; its name decides the local directory
            // that downCloudGroup writes the media into.
            val mediaFolderBean = createFolder("media", noteFolderId)
            val noteLocalDir = NoteSaveManager.getNoteDir(context, noteFolderName)
            // Only folders with a cloud content.json get their json and media pulled; drawings are
            // handled either way.
            val jsonFile = getFile("content.json", noteFolderId)
            jsonFile?.let {
                downCloudGroup(
                    context,
                    noteLocalDir,
                    CloudGroup(jsonFile, noteFileState, mediaFolderBean, mediaFiles),
                    DownNoteFileHandler(mediaFiles, noteState, this)::invoke
                )
            }
            downDrawingFiles(context, noteFolderBean, noteState.drawingFolder)
            // The database item is only fetched when no local json state is known yet
            noteFileState ?: kotlin.run {
                val databaseItemFile = getFile("databaseItem.json", noteFolderId)
                databaseItemFile?.let { downDatabaseItem(context,it) }
            }
            // index + 1 over the folder count, e.g. the 3rd of 3 folders reports 1.0.
            val progress = (index + 1).toFloat() / (noteFolders.size)
            onProgressChanged(progress)
        }
    }

    private suspend fun upDrawingFiles(
        context: Context,
        noteFolderName: String,
        synStateList: ArrayList<FolderSynState>
    ) {
        // Each subdirectory of the note's local drawing folder is one drawing; plain files there
        // are skipped.
        val baseFolder = NoteSaveManager.getDrawingBaseFolder(context, noteFolderName)
        baseFolder.listFiles()?.forEach { file ->
            if (file.isDirectory == false) {
                return@forEach
            }
            val drawFolderName = file.name
            val drawFolderPath = file.path
            // Makes sure note_backup/<note>/drawing/<drawing> exists in the cloud before uploading
            // into it.
            val drawFolderId = getADrawingFolder(noteFolderName, drawFolderName).id

            // A new drawing gets a state with no json md5 and no media, so its data and decals are
            // uploaded as new.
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
                jsonFile = DrawSaveHelper.getDataFile(drawFolderPath),
                jsonSynState = jsonState,
                mediaFolder = DrawSaveHelper.getDecalsFolder(drawFolderPath),
                mediaSynStates = localMdaFiles
            )

            // Same merge as handleUpNoteFile, applied to the drawing's state, with the process
            // file saved after each change.
            upLocalGroup(context, drawFolderId, localGroup) { type, action, result ->
                when (type) {
                    SynFileType.MediaFile -> {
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
                saveProcessJson()
            }

            val preview = DrawSaveHelper.getPreviewImageFile(drawFolderPath)
            if (preview.exists()) {
                val drivePreviewFile = getFile("preview.png", drawFolderId)
                // Without a cloud preview, the preview is created only for a drawing whose json
                // was never synced; otherwise the newer of the two copies wins.
                if (drivePreviewFile == null) {
                    if (jsonState == null) {
                        createFile(context, preview, arrayListOf(drawFolderId))
                    }
                } else {
                    val localPreModifiedTime = preview.lastModified()
                    val drivePreModifiedTime =
                        getModifiedTime(drivePreviewFile.modifiedTime) ?: localPreModifiedTime
                    // Example: local 2000 and cloud 1000 upload the local preview; local 1000 and
                    // cloud 2000 download over it; equal times transfer nothing.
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

    private suspend fun downDrawingFiles(context: Context,
                                         noteBaseFolder: DriveFileBean,
                                         synStateList: ArrayList<FolderSynState>) {
        // Entries that are not folders are ignored.
        if(!noteBaseFolder.isFolder()){
            return
        }
        // Creates the drawing folder in the cloud when missing, so every note folder walked here
        // ends up with one.
        val drawingRoot = createFolder("drawing", noteBaseFolder.id)
        val folders = getFolders(drawingRoot.id)
        for (folder in folders) {
            val folderId = folder.id
            val folderName = folder.name
            // A cloud drawing without a record gets an empty state, which makes downCloudGroup
            // fetch its data and decals as new.
            val folderSynState = synStateList.find { it.folderName == folderName }
                ?: FolderSynState(folderName, null, ArrayList()).apply {
                    synStateList.add(this)
                }
            val cloudState = folderSynState.jsonMd5?.let { FileState("data.json", it) }

            val fileStates = folderSynState.mediaFiles
            // Creates decals in the cloud when missing; its name becomes the local media
            // subfolder.
            val decals = createFolder("decals", folderId)
            val localFolder =
                NoteSaveManager.getDrawingFolder(context, noteBaseFolder.name, folderName)

            //sync data.json
            getFile("data.json", folderId)
                ?.let { dataFile ->
                    val cloudGroup = CloudGroup(dataFile, cloudState, decals, fileStates)
                    downCloudGroup(context,
                        localFolder,
                        cloudGroup, DownDrawingFileHandler(fileStates, folderSynState, this)::invoke)
                }

            // The preview is downloaded only for a drawing with no synced json; later preview
            // changes go through the time check in upDrawingFiles.
            if (cloudState == null) {
                //OverWrite preview.png
                getFile("preview.png", folderId)?.let {
                    downloadFile(it, DrawSaveHelper.getPreviewImageFile(localFolder.path))
                }
            }
        }
    }

    private suspend fun updateNoteCategories(relaseProgress: suspend (Float) -> Unit){
        val categoryFileName = "category.json"
        // category.json sits directly in note_backup.
        val rootFolderId = getNoteBaseFolder().id
        val driveFileBean = getFile(categoryFileName, rootFolderId)
        val dao = DataBaseManager.getInstance(context).categoryDao()
        var isUpdated = false
        if (driveFileBean != null) {
            val body = Api.getGoogleDriveService(context).downloadFiles(driveFileBean.id, author = author)
            // The category ids present locally at the end of the last sync.
            val recordFolderIds = mCloudSynState.folderIds
            val categoryEntitiesType = object : com.google.gson.reflect.TypeToken<MutableList<CategoryEntity>>() {}.type
            val netWorkCategories: MutableList<CategoryEntity> = Gson().fromJson<MutableList<CategoryEntity>>(body.string(), categoryEntitiesType).toMutableList()
            val daoIds = dao.getAllIds()

            //1.删除本地数据库中已经不存在的id，因为有没同步的文件夹不能删除，所以应该删除与文件夹镀锡不一致的内容
            val newIds = recordFolderIds.filter { !daoIds.contains(it) }
            // Ids recorded at the last sync but now missing locally were deleted on this device,
            // so their cloud copies are dropped rather than restored. Example: recorded 1,2,3,
            // local 1,3,4 and cloud 1,2,3,5 drop 2, leaving cloud 1,3,5.
            newIds.forEach {newId ->
                val category = netWorkCategories.find { it.id == newId }
                if (category != null) {
                    netWorkCategories.remove(category)
                }
            }
            // Any recorded id missing from the remaining cloud list is deleted locally: 2 in the
            // example, which is already gone, or 3 if another device had removed it from the
            // cloud.
            val removeIds = recordFolderIds.filter { newId -> !netWorkCategories.any { it.id == newId } }
            //要删除的文件夹id
            removeIds.forEach {
                dao.deleteById(it)
            }
            //根据更新时间将网格数据更新到本地数据库
            for (category in netWorkCategories) {
                // A cloud category replaces the local one only when its time is later; unknown
                // ids, such as 5 in the example, are inserted.
                val time = category.time
                // A cloud category without an id throws NullPointerException here.
                val id = category.id!!
                val single = dao.getById(id)
                if (single != null) {
                    if (time > single.time) {
                        dao.update(category)
                    }
                } else {
                    dao.insert(category)
                }
            }
            relaseProgress(0.5f)
            //同步完成后，更新网格数据
            val dataStr = dateFormat.format(Date(synTime))
            val jsonContent = getEntitiesJson(dao)
            // The merged local table is written over the cloud file and stamped with synTime; in
            // the example the cloud ends with 1,3,4,5.
            val updateFile = updateFile(context, categoryFileName, jsonContent, driveFileBean.id, dataStr)
            //更新成功，不需要再创建了
            isUpdated = updateFile != null
        }
        // isUpdated is set only inside the branch above, so a new category.json is created when
        // none was listed in note_backup.
        if (!isUpdated) {
            //如果不存在文件或更新失败，则创建新的文件
            //将本地数据库的内容写入到网格
            val dataStr = dateFormat.format(Date(synTime))
            val jsonContent = getEntitiesJson(dao)
            createFile(context,categoryFileName,jsonContent, arrayListOf(rootFolderId),dataStr)
        }
        // These ids become the reference for the next sync's deletion checks.
        mCloudSynState.folderIds = dao.getAllIds()
        saveProcessJson()
        relaseProgress(1f)
    }

    /**
     * Returns null unless name resolves to a path strictly inside base after both are made
     * canonical. Example: base /n with name ../x gives /x and is rejected; a.png gives /n/a.png;
     * an empty name or . resolves to base itself and is rejected too.
     */
    private fun resolveChild(base: File, name: String): File? {
        val child = File(base, name)
        val basePath = base.canonicalPath
        val childPath = child.canonicalPath
        if (!childPath.startsWith(basePath + File.separator)) {
            return null
        }
        return child
    }

    private suspend fun getEntitiesJson(
        dao: CategoryDao
    ): String {
        // Serialises every category row as one JSON array, the format that updateNoteCategories
        // parses back.
        val result = dao.all()
        val gson = Gson()
        val json = gson.toJson(result)
        return json
    }

    private suspend fun downCloudGroup(
        context: Context,
        outFolder: File,
        cloudGroup: CloudGroup,
        callback: suspend (SynFileType, Action, FileState) -> Unit
    ) {
        val folder = cloudGroup.mediaFolder
        val synStates = cloudGroup.mediaSynStates
        // The local media directory takes the cloud media folder's name; a name that would leave
        // outFolder stops the whole group, json included.
        val groupFolder = resolveChild(outFolder, folder.name) ?: return
        if (!groupFolder.exists()) {
            groupFolder.mkdirs()
        }
        val mediaFiles = getFiles(folder.id)
        // With known states, only cloud files not yet recorded are downloaded, and recorded files
        // gone from the cloud are deleted locally; recorded files are not downloaded again here.
        // Example: states a and b with cloud files b and c download c and delete a.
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
                    // Delete is reported only when the local file was removed, so a failed delete
                    // keeps its state for the next run.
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
            // With no states, every cloud media file is downloaded and reported as added.
            mediaFiles.forEach {
                downCloudGroupStartDownMedia(groupFolder, it, callback)
            }
        }
        val jsonFile = cloudGroup.jsonDriveBean
        val targetFile = resolveChild(outFolder, jsonFile.name) ?: return
        val jsonState = cloudGroup.jsonSynState
        // An already synced json is replaced only when the cloud copy is newer and its md5 differs
        // from the local file. Example: local 1000 with cloud 2000 and a different md5 is
        // downloaded as Update; the same md5, or cloud 900, leaves it.
        if (jsonState != null
            && targetFile.exists()
        ) {
            //本地文件的时间
            val local = targetFile.lastModified()
            //远程的时间
            val remote = getModifiedTime(jsonFile.modifiedTime) ?: local
            val localMd5 = FileUtils.getFileMD5ToString(targetFile)
            val modifyUpdate = remote > local && localMd5 != jsonFile.md5Checksum
            if (modifyUpdate) {
                downCloudGroupDownloadJson(jsonFile, targetFile, callback, Action.Update)
            }
        }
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
        callback: suspend (SynFileType, Action, FileState) -> Unit
    ) {
        // Names that would leave the folder are skipped; Add carries the cloud md5, or an empty
        // string when Drive sent none.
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
        callback: suspend (SynFileType, Action, FileState) -> Unit,
        action: Action
    ) {
        // downloadFile also sets the local modified time to the cloud one, so the next comparison
        // sees them as equal.
        downloadFile(jsonFile, targetFile)
        val fileState = FileState(
            name = jsonFile.name,
            md5 = jsonFile.md5Checksum ?: ""
        )
        callback(
            SynFileType.Json, action, fileState
        )
    }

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

            // With no recorded media, every local file is uploaded and reported as Add with its
            // local md5; a missing folder gives a null listing and nothing is sent.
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
                val localNames = mediaSonFiles?.map { it.name } ?: emptyList()

                // Local files are split by whether a state with the same name exists. Example:
                // states a, b and local files b, c upload c as new, compare b, and delete a from
                // the cloud.
                val newFiles = mediaSonFiles?.filter { !existSynStates.contains(it.name) } ?: emptyList()
                val existFiles = mediaSonFiles?.filter { existSynStates.contains(it.name) } ?: emptyList()
                // 更新媒体文件
                for (newFile in newFiles) {
                    createFile(context, newFile, arrayListOf(mediaFolderId))
                    callback(SynFileType.MediaFile, Action.Add, FileState(newFile.name, FileUtils.getFileMD5ToString(newFile)))
                }
                // A recorded file is compared only when the cached listing holds it.
                for (localFile in existFiles) {
                    val localName = localFile.name
                    val localMd5 = FileUtils.getFileMD5ToString(localFile)
                    val tem = getFile(localName, mediaFolderId) ?: continue
                    val lastModifiedTime = localFile.lastModified()
                    // Both the times and the md5 must differ; the newer side then wins, by upload
                    // or by download, and an Update is reported.
                    if (lastModifiedTime != (getModifiedTime(tem.modifiedTime) ?: lastModifiedTime) && localMd5 != tem.md5Checksum) {
                        if (lastModifiedTime > (getModifiedTime(tem.modifiedTime) ?: lastModifiedTime)) {
                            updateFile(context, localFile, tem.id)
                        } else {
                            downloadFile(tem, localFile)
                        }
                        callback(SynFileType.MediaFile, Action.Update, FileState(localName, localMd5))
                    }
                }
                // 删除文件 （本地删除，云端删除，表记录删除）
                for (state in mediaSynStates) {
                    if (localNames.contains(state.name)) continue
                    val tem = getFile(state.name, mediaFolderId) ?: continue
                    // A state is dropped only after the cloud delete returns a body; a null result
                    // keeps it for the next run.
                    deleteFile(tem.id) ?: continue
                    callback(SynFileType.MediaFile, Action.Delete, FileState(state.name, "0"))
                }
            }

            // json 文件上传
            val localMd5 = FileUtils.getFileMD5ToString(jsonFile)
            // A json never synced is created under folderId and reported as Add with its local
            // md5. A synced one is pushed only when the local file is newer and has a different
            // md5; a newer cloud copy is left for the download stage.
            if(jsonSynState == null){
                createFile(context, jsonFile, arrayListOf(folderId))
                callback(SynFileType.Json, Action.Add, FileState(jsonFile.name, localMd5))
            }else{
                // If the recorded name is not in the cached listing, the method ends without
                // touching the json.
                val tem = getFile(jsonSynState.name, folderId) ?: return
                val lastModifiedTime = jsonFile.lastModified()
                // 本地文件被修改
                if(lastModifiedTime != (getModifiedTime(tem.modifiedTime) ?: lastModifiedTime)
                    && localMd5 != tem.md5Checksum && lastModifiedTime > (getModifiedTime(tem.modifiedTime) ?: lastModifiedTime)){
                    updateFile(context, jsonFile, tem.id)
                    callback(SynFileType.Json, Action.Update, FileState(jsonFile.name, localMd5))
                }
            }
        }
    }

    private suspend fun getCloudNoteFolders(): List<DriveFileBean> {
        val noteBaseId = getNoteBaseFolder().id
        // A note folder must have note_backup as its only parent; folders with more parents are
        // not treated as notes.
        return getCloudFiles().filter { it.parents == arrayListOf(noteBaseId) && it.isFolder() }
    }

    // Creates the note folder, its "drawing" folder, and the named drawing folder inside it
    private suspend fun getADrawingFolder(noteFolderName: String, drawingFolderName: String): DriveFileBean {
        val notefolder = createNoteFolder(noteFolderName).id
        val drawingFolder = createFolder("drawing", notefolder)
        val folder = createFolder(drawingFolderName, drawingFolder.id)
        return folder
    }

    private suspend fun getFileList(context: Context, author: String, q: String? = null): DriveFileList {
        val service = Api.getGoogleDriveService(context)
        val fileListString = service.getFileList(q = q, author = author).string()
        val fileList = Gson().fromJson(fileListString, DriveFileList::class.java)
        // Drive hands the listing out in pages; the files of every further page are added.
        while (fileList.nextPageToken != null) {
            val page = Gson().fromJson(service.getFileList(q = q, author = author, pageToken = fileList.nextPageToken).string(), DriveFileList::class.java)
            // Files from the first response and from each later page are merged into one list,
            // with a null files array on either side counted as empty.
            fileList.files = ArrayList(fileList.files.orEmpty() + page.files.orEmpty())
            fileList.nextPageToken = page.nextPageToken
        }
        return fileList
    }

    /**
     * Without explicit parents, the folder is created under appDataFolder.
     */
    private suspend fun createFolder(context: Context, author: String, name: String, parents: ArrayList<String> = arrayListOf("appDataFolder")): DriveFileBean {
        val service = Api.getGoogleDriveService(context)
        val metadataBean = DriveFileBeanBuild(name, parents, MimeType.Folder.value)
        val folderString = service.createFile(author, metadataBean).string()
        val bean = Gson().fromJson(folderString, DriveFileBean::class.java)
        // When the response has no parents, the requested list is set on the cached bean so that
        // parent-based lookups find it; a root folder under appDataFolder gets nothing set.
        if (bean.parents == null && (parents.size != 1 || parents.first() != "appDataFolder"))
            bean.parents = parents
        // Appended to the cache so that later findFolder calls reuse it instead of creating
        // another.
        mCloudAllFiles.add(bean)
        return bean
    }

    private suspend fun createFile(context: Context, sourceFile: File, parentFileIds: ArrayList<String>): String {
        // The cloud modifiedTime is set to the file's own last-modified time, so later time
        // comparisons start out equal.
        val modifiedTime = getModifiedString(sourceFile.lastModified())
        val metadataBean = DriveFileBeanBuild(sourceFile.name, parentFileIds, modifiedTime = modifiedTime)
        // The MIME type is chosen from the file name by MimeType.getMimeType.
        val requestBody = RequestBody.create(MediaType.parse(MimeType.getMimeType(sourceFile.name)), sourceFile)
        return startCreateFile(context, metadataBean, requestBody)
    }

    private suspend fun createFile(context: Context, fileName: String, content: String, parentFileIds: ArrayList<String>, modifiedTime: String? = null): String {
        val metadataBean = DriveFileBeanBuild(fileName, parentFileIds, modifiedTime = modifiedTime)
        val requestBody = RequestBody.create(MediaType.parse(MimeType.getMimeType(fileName)), content)
        return startCreateFile(context, metadataBean, requestBody)
    }

    private suspend fun startCreateFile(context: Context, metadataBean: DriveFileBeanBuild, requestBody: RequestBody): String {
        val service = Api.getGoogleDriveService(context)
        val metadataString = Gson().toJson(metadataBean)
        val multiPart = makeBody(metadataString, requestBody)
        // The upload is multipart/related, with the metadata JSON first and the content second;
        // the header carries the builder's boundary.
        val contentType = "multipart/related; boundary=${multiPart.boundary()}"
        // Returns the raw response text; every createFile caller ignores it.
        return service.uploadFile(author, contentType, multiPart).string()
    }

    private suspend fun updateFile(context: Context, fileName: String, content: String, cloudFileId: String, modifiedTime: String? = null): String {
        val requestBody = RequestBody.create(MediaType.parse(MimeType.getMimeType(fileName)), content)
        // The metadata has no name, so only the content and modifiedTime change.
        val metadataBean = DriveFileBeanBuild(null, modifiedTime = modifiedTime)
        return startUpdateFile(context, metadataBean, requestBody, cloudFileId)
    }

    private suspend fun updateFile(context: Context, sourceFile: File, cloudFileId: String): String {
        val requestBody = RequestBody.create(MediaType.parse(MimeType.getMimeType(sourceFile.name)), sourceFile)
        // The update stamps the cloud copy with the local last-modified time.
        val lastModifiedTime = getModifiedString(sourceFile.lastModified())
        val metadataBean = DriveFileBeanBuild(null, modifiedTime = lastModifiedTime)
        return startUpdateFile(context, metadataBean, requestBody, cloudFileId)
    }

    private suspend fun startUpdateFile(context: Context, metadataBean: DriveFileBeanBuild, requestBody: RequestBody, cloudFileId: String): String {
        val service = Api.getGoogleDriveService(context)
        val metadataString = Gson().toJson(metadataBean)
        val multiPart = makeBody(metadataString, requestBody)
        val contentType = "multipart/related; boundary=${multiPart.boundary()}"
        return service.uploadUpdateFile(cloudFileId, author, contentType, multiPart).string()
    }

    // 下载文件到指定本地文件
    private suspend fun downloadFile(driveFile: DriveFileBean,outFile:File) {
        val service = Api.getGoogleDriveService(context)
        val body = service.downloadFiles(fileId = driveFile.id, author = author)
        // Any earlier content of outFile is overwritten.
        body.byteStream().use { input ->
            FileOutputStream(outFile).use { output ->
                input.copyTo(output)
            }
        }
        //获取来自服务器笔记的修改时间并更改本地状态
        getModifiedTime(driveFile.modifiedTime)?.let { time->
            outFile.setLastModified(time)
        }
    }

    // 一个特殊文件，下载下来后解析为笔记实体并保存到本地数据库
    private suspend fun downDatabaseItem(context: Context, driveFile: DriveFileBean) {
        // Any other name is ignored, so only the entity file is parsed into a note.
        if (driveFile.name != "databaseItem.json"){
            return
        }
        val service = Api.getGoogleDriveService(context)
        val body = service.downloadFiles(fileId =  driveFile.id,
            author = author)
        val result = body.string()
        val databaseItem = Gson().fromJson(result,NoteEntity::class.java)
        val dataBase =  DataBaseManager.getInstance(context)
        val noteDao = dataBase.noteDao()
        // Throws when the downloaded JSON is empty or "null", since Gson then returns null.
        // A note this device already holds is updated in place, where an insert would abort on its id.
        if (noteDao.getById(databaseItem!!.id!!) == null) noteDao.insert(databaseItem) else noteDao.update(databaseItem)
    }

    private suspend fun deleteFile(fileId: String): String? {
        val service = Api.getGoogleDriveService(context)
        // Returns null when the response has no body; upLocalGroup treats that as a failed delete.
        return service.deleteFile(fileId,author).body()?.string()
    }

    private fun makeBody(
        metadataString: String,
        requestBody: RequestBody,
    ): MultipartBody {
        // 将 JSON 包装为 RequestBody
        val metadataRequestBody = RequestBody.create(
            MediaType.parse(MimeType.Json.value),
            metadataString // 原生Json数据
        )
        // The boundary is fixed and no type is set on the builder; callers send the
        // multipart/related type with this boundary in their own header.
        return MultipartBody.Builder("foo_bar_baz")
            .addPart(MultipartBody.Part.create(metadataRequestBody))
            .addPart(MultipartBody.Part.create(requestBody))
            .build()
    }

    /**
     * Returns null when no process file exists; Gson also returns null for an empty file, which
     * likewise falls back to the default state.
     */
    private fun getProcessJson(context: Context): CloudSynState? {
        val file =getProcessFile(context)
        if (!file.exists()){
            return null
        }
        FileReader(file).use { reader ->
            return Gson().fromJson(reader, CloudSynState::class.java)
        }
    }

    // 保存同步状态
    fun saveProcessJson() {
        // Rewrites the whole state file each time; it is called after every recorded upload change
        // and at the end of start.
        val file = getProcessFile(context)
        FileWriter(file).use { writer ->
            Gson().toJson(
                mCloudSynState, writer
            )
        }
    }

    private fun addNoteSynState(noteFileState: NoteFileState) {
        mCloudSynState.noteFileStates.add(noteFileState)
    }

    // 将google driver的日期字符串转化为时间戳
    private fun getModifiedTime(dateTimeString: String): Long? {
        // Parsing uses the shared pattern; text in any other format makes parse throw
        // ParseException.
        return dateFormat.parse(dateTimeString)?.time
    }

    // 本地笔记时间戳转换为google time字符串
    private fun getModifiedString(fileTimeStamp: Long): String {
        return dateFormat.format(Date(fileTimeStamp))
    }

}

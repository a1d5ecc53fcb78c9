package com.za.marknote.network.googleDriver

import android.content.Context
import com.google.gson.Gson
import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.DriveFileBeanBuild
import com.za.marknote.network.googleDriver.bean.DriveFileList
import com.za.marknote.network.googleDriver.bean.MimeType
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

// This file shows part of the class CloudSyn. This part finds the note folders, creates the
// drawing folders on Google Drive, fetches the file list, and uploads or updates files.
// Members of the class used here but declared in other parts:
//   private suspend fun getCloudFiles(): List<DriveFileBean>
//   private suspend fun getNoteBaseFolder(): DriveFileBean
//   private suspend fun createFolder(name: String, parentId: String): DriveFileBean
//   private suspend fun createNoteFolder(noteFolderName: String): DriveFileBean
//   private fun makeBody(metadataString: String, requestBody: RequestBody): MultipartBody
//   private fun getModifiedString(time: Long): String
class CloudSyn {
    /**
     * Read once when the instance is created and sent with every request.
     */
    private val author: String = MyApplication.appContext.getAccount()

    private val mCloudAllFiles = ArrayList<DriveFileBean>()

    private suspend fun getCloudNoteFolders(): List<DriveFileBean> {
        val noteBaseId = getNoteBaseFolder().id
        // Matches only folders whose parent list is exactly the note base ID; a folder with extra
        // parents is skipped.
        return getCloudFiles().filter { it.parents == arrayListOf(noteBaseId) && it.isFolder() }
    }

    // Creates the note folder, its "drawing" folder, and the named drawing folder inside it
    private suspend fun getADrawingFolder(noteFolderName: String, drawingFolderName: String): DriveFileBean {
        // Order matters: each folder needs its parent's ID, so note folder, then "drawing", then
        // the named folder.
        val notefolder = createNoteFolder(noteFolderName).id
        val drawingFolder = createFolder("drawing", notefolder)
        val folder = createFolder(drawingFolderName, drawingFolder.id)
        return folder
    }

    private suspend fun getFileList(context: Context, author: String, q: String? = null): DriveFileList {
        val service = Api.getGoogleDriveService(context)
        val fileListString = service.getFileList(q = q, author = author).string()
        // The raw response body is parsed by Gson; q, if null, is passed as null to getFileList.
        return Gson().fromJson(fileListString, DriveFileList::class.java)
    }

    private suspend fun createFolder(context: Context, author: String, name: String, parents: ArrayList<String> = arrayListOf("appDataFolder")): DriveFileBean {
        val service = Api.getGoogleDriveService(context)
        val metadataBean = DriveFileBeanBuild(name, parents, MimeType.Folder.value)
        val folderString = service.createFile(author, metadataBean).string()
        val bean = Gson().fromJson(folderString, DriveFileBean::class.java)
        // Drive's response may omit parents; the requested parents are then kept on the cached
        // bean, except the default appDataFolder alone, so filters comparing parents by ID still
        // match created folders.
        if (bean.parents == null && (parents.size != 1 || parents.first() != "appDataFolder"))
            bean.parents = parents
        // Caches the new folder in mCloudAllFiles so later lookups see it without refetching the
        // list.
        mCloudAllFiles.add(bean)
        return bean
    }

    private suspend fun createFile(context: Context, sourceFile: File, parentFileIds: ArrayList<String>): String {
        // The cloud file takes the local file's modification time instead of the upload time.
        val modifiedTime = getModifiedString(sourceFile.lastModified())
        val metadataBean = DriveFileBeanBuild(sourceFile.name, parentFileIds, modifiedTime = modifiedTime)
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
        // The Content-Type must carry the same boundary the multipart body was built with, or the
        // server cannot split metadata from content.
        val contentType = "multipart/related; boundary=${multiPart.boundary()}"
        return service.uploadFile(author, contentType, multiPart).string()
    }

    private suspend fun updateFile(context: Context, fileName: String, content: String, cloudFileId: String, modifiedTime: String? = null): String {
        val requestBody = RequestBody.create(MediaType.parse(MimeType.getMimeType(fileName)), content)
        // The name is null so the update leaves the cloud file's name as it is and only sends
        // modifiedTime, which may also be null.
        val metadataBean = DriveFileBeanBuild(null, modifiedTime = modifiedTime)
        return startUpdateFile(context, metadataBean, requestBody, cloudFileId)
    }

    private suspend fun updateFile(context: Context, sourceFile: File, cloudFileId: String): String {
        val requestBody = RequestBody.create(MediaType.parse(MimeType.getMimeType(sourceFile.name)), sourceFile)
        // The local file's last-modified time is sent so the cloud copy's modifiedTime matches the
        // local file.
        val lastModifiedTime = getModifiedString(sourceFile.lastModified())
        val metadataBean = DriveFileBeanBuild(null, modifiedTime = lastModifiedTime)
        return startUpdateFile(context, metadataBean, requestBody, cloudFileId)
    }

    private suspend fun startUpdateFile(context: Context, metadataBean: DriveFileBeanBuild, requestBody: RequestBody, cloudFileId: String): String {
        val service = Api.getGoogleDriveService(context)
        val metadataString = Gson().toJson(metadataBean)
        val multiPart = makeBody(metadataString, requestBody)
        // Same boundary rule as for creation; the upload goes to the existing cloudFileId instead
        // of making a new file.
        val contentType = "multipart/related; boundary=${multiPart.boundary()}"
        return service.uploadUpdateFile(cloudFileId, author, contentType, multiPart).string()
    }
}

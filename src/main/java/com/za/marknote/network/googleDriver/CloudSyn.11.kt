package com.za.marknote.network.googleDriver

import android.content.Context
import com.google.gson.Gson
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.network.googleDriver.bean.CloudSynState
import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.MimeType
import com.za.marknote.network.googleDriver.bean.NoteFileState
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CloudSyn(private val context: Context) {

    private val author: String
    private val dateFormat: SimpleDateFormat

    // 下载文件到指定本地文件
    private suspend fun downloadFile(driveFile: DriveFileBean,outFile:File) {
        val service = Api.getGoogleDriveService(context)
        val body = service.downloadFiles(fileId = driveFile.id, author = author)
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
        // Only the file with this exact name is parsed as a note entity; any other file is ignored
        // without a request.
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
        noteDao.insert(databaseItem!!)
    }

    private suspend fun deleteFile(fileId: String): String? {
        val service = Api.getGoogleDriveService(context)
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
        // The builder is given a fixed boundary string, so every multipart upload uses the same
        // one.
        return MultipartBody.Builder("foo_bar_baz")
            .addPart(MultipartBody.Part.create(metadataRequestBody))
            .addPart(MultipartBody.Part.create(requestBody))
            .build()
    }

    private fun getProcessJson(context: Context): CloudSynState? {
        val file =getProcessFile(context)
        if (!file.exists()){
            return null
        }
        // Returns null when the state file is absent; a file that exists but is empty or holds
        // "null" also yields null from Gson.
        FileReader(file).use { reader ->
            return Gson().fromJson(reader, CloudSynState::class.java)
        }
    }

    // 保存同步状态
    fun saveProcessJson() {
        val file = getProcessFile(context)
        // FileWriter truncates the file, so each save replaces the whole sync state rather than
        // appending to it.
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
        // Returns null when the string parses to no date; downloadFile then keeps the local
        // modification time it got from writing.
        return dateFormat.parse(dateTimeString)?.time
    }

    // 本地笔记时间戳转换为google time字符串
    private fun getModifiedString(fileTimeStamp: Long): String {
        return dateFormat.format(Date(fileTimeStamp))
    }

    companion object{
        fun deleteProcessFile(context: Context) {
            getProcessFile(context).delete()
        }

        private fun getProcessFile(context: Context): File {
            val baseDir = NoteSaveManager.getNoteBaseDir(context)
            return File(baseDir, "syn_process.json")
        }
    }
}

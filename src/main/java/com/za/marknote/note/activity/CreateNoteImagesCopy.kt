/*
 * Copies each URI into a file from NoteSaveManager.newImageFile, then switches to the main
 * dispatcher and passes the copied files to CreateNoteImagesInsert.
 */
package com.za.marknote.note.activity

import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import com.za.marknote.note.helper.NoteSaveManager

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateNoteImagesCopy(
    private val uriList: List<Uri>,
    private val context: EditNoteActivity,
    private val noteFileName: String,
    private val activity: EditNoteActivity
) {
    suspend operator fun invoke(){
        val fileList = ArrayList<File>()
        // An empty list still reaches the insert step, with no files.
        uriList.forEach { uri ->
            // 图片 复制到应用图片目录
            val sourceUri = DocumentFile.fromSingleUri(context, uri)
            // The name may be null when fromSingleUri returns null, and it is passed on as is.
            val fileName = sourceUri?.name
            val dstFile = NoteSaveManager.newImageFile(context, noteFileName, fileName)
            val input = activity.contentResolver.openInputStream(uri)
            // If openInputStream returns null, this dstFile is skipped and never added to
            // fileList.
            input?.use { inputStream->
                dstFile.outputStream().use { outputStream->
                    inputStream.copyTo(outputStream)
                }
                fileList.add(dstFile)
            }
        }
        withContext(Dispatchers.Main){
            CreateNoteImagesInsert(activity, context, fileList)()
        }
    }
}

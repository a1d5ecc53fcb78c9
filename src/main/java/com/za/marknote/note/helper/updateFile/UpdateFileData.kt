/*
 * Migrates notes saved before version 29 and, for versions before 32, turns the first-use reminder
 * back on. Each old row's data column holds a JSON list of items. For every note, image, audio and
 * drawing files are moved to places named by a fresh tag, and the rewritten items are saved under
 * that tag. The row is then replaced by a copy whose id comes from the tag and whose data is the
 * tag. After each note, a progress percentage is posted to the callback on the main thread.
 */
package com.za.marknote.note.helper.updateFile

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.net.toFile
import com.blankj.utilcode.util.UriUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.helper.UseInfo
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.util.FileUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateFileData {
    companion object {

        /**
         * 更新数据库和本地文件
         */
        suspend fun update(context: Context, lastTimeVersionCode: Long, callback: (Int) -> Unit) {
            // The two checks are independent, so an install older than 29 runs both the migration
            // and the reminder reset.
            if (lastTimeVersionCode < 29) {
                updateToC29N3_8(context, callback)
            }
            if (lastTimeVersionCode < 32) {
                UseInfo.setFirstUseRemind(context, true)
            }
        }

        /**
         * 迁移版本号 29 之前保存的笔记数据和文件
         */
        private suspend fun updateToC29N3_8(context: Context, callback: (Int) -> Unit) {
            val dataDao = DataBaseManager.getInstance(context).noteDao()
            val oldList = dataDao.getNotes()
            val newTime = System.currentTimeMillis()
            // Notes are handled one at a time; an exception in one note is logged and the loop
            // moves on to the next.
            oldList.forEachIndexed { index: Int, noteEntity: NoteEntity ->
                try {
                    //将文字、图片，录音、画板文件名
                    val newFileTag = (newTime - index).toString()
                    var firstContent: String? = null
                    val oldArray = Gson().fromJson<List<NoteBean28>>(
                        noteEntity.data,
                        object : TypeToken<List<NoteBean28>>() {}.type
                    )
                    oldArray.forEach { noteItem: NoteBean28 ->
                        if (noteItem.type == 3 || noteItem.type == 6 || noteItem.type == 8) {
                            // Type 3 content is a URI string: those from the utilcode provider are
                            // resolved through UriUtils, others are read as file URIs. Types 6 and
                            // 8 hold plain paths.
                            val oldFile: File = if (noteItem.type == 3) {
                                //图片
                                val filePath = noteItem.content
                                val fileUri = Uri.parse(filePath)
                                if (filePath.contains("utilcode.provider")) {
                                    UriUtils.uri2File(fileUri)
                                } else {
                                    fileUri.toFile()
                                }
                            } else {
                                //画板，录音
                                File(noteItem.content)
                            }
                            if (noteItem.type == 8) {
                                //修改画板前景文件名称
                                val jsonPath = oldFile.path
                                val drawJsonList = DrawSaveHelper.getDataJson(jsonPath)
                                if (drawJsonList.isNotEmpty()) {
                                    // Only the first drawing record's photo list is rewritten to
                                    // bare file names, and the whole list is saved back to the
                                    // same JSON path before the file is moved.
                                    drawJsonList.first().photoRecordList?.let { photoRecordList ->
                                        drawJsonList.first().photoRecordList = photoRecordList.map {
                                            val oldPhotoFile = File(it.photoPath)
                                            it.copy(
                                                photoPath = oldPhotoFile.name
                                            )
                                        }
                                    }
                                    DrawSaveHelper.saveData(jsonPath, drawJsonList)
                                }
                            }
                            val newFileTemp: File? = when (noteItem.type) {
                                6 -> {
                                    val newName = NoteSaveManager.newAudioName(
                                        context, newFileTag
                                    ).first
                                    // The first element of the pair from newAudioName is used as
                                    // the parent directory, and the old file name is kept.
                                    File(newName, oldFile.name)
                                }
                                8 -> {
                                    NoteSaveManager.newDrawingFile(context, newFileTag)
                                }
                                3 -> {
                                    NoteSaveManager.newImageFile(context, newFileTag, oldFile.name)
                                }
                                else -> {
                                    null
                                }
                            }
                            val newFile = newFileTemp
                            if (newFile != null) {
                                // Provider-backed images go through FileUtil.copyAfterDelete;
                                // every other file is moved with renameTo.
                                if (noteItem.type == 3 && noteItem.content.contains("utilcode.provider")) {
                                    FileUtil.copyAfterDelete(oldFile, newFile)
                                } else {
                                    oldFile.renameTo(newFile)
                                }
                                // Content now holds only the file name, so the saved items refer
                                // to files by name in their new location.
                                noteItem.content = newFile.name
                            }
                        }
                    }
                    val newArray = oldArray.map {
                        NoteBean(it.index, it.type, it.content, it.intArg1, it.intArg2)
                    }
                    NoteSaveManager.saveContentFile(context, newFileTag, newArray)

                    // The first image or drawing item in list order supplies imagePath; if there
                    // is none, it stays null.
                    for (noteItem in oldArray) {
                        if (noteItem.type == 3 || noteItem.type == 8) {
                            firstContent = noteItem.content
                            when (noteItem.type) {
                                3 -> {
                                }
                                8 -> {

                                }
                            }
                            break
                        }
                    }

                    val newNoteEntity = noteEntity.copy(
                        id = newTime - index,
                        imagePath = firstContent,
                        data = newFileTag
                    )
                    // Inserting before deleting means a failed insert leaves the old row in place.
                    dataDao.insert(newNoteEntity)
                    dataDao.delete(noteEntity)
                    // Integer percentage of notes done, e.g. the third of four notes gives 3 * 100
                    // / 4 = 75.
                    val process = (index + 1) * 100 / oldList.size
                    withContext(Dispatchers.Main) {
                        callback.invoke(process)
                    }
                } catch (e: Exception) {
                    Log.e("updateToC29N3_8", "数据迁移异常: entity.data: " + noteEntity.data)
                    e.printStackTrace()
                }
            }
        }

    }
}

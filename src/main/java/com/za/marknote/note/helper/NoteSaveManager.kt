/*
 * Builds and manages the private on-disk layout of each note. Under the app's "notes" directory,
 * each note gets a folder named by its noteFileName. That folder holds content.json, a media
 * folder for images and audio, and a drawing folder with one subfolder per drawing. Every path
 * getter goes through getNoteDir, so calling any of them creates the note folder, and the media or
 * drawing folder where used, as a side effect. Content is written as JSON by Gson and read back as
 * a list of NoteBean.
 */
package com.za.marknote.note.helper

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.util.FileUtil
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.lang.reflect.Type

//文件结构管理
class NoteSaveManager {
    /**
     * Every member is in the companion object, so callers use NoteSaveManager without creating an
     * instance.
     */
    companion object {
        //目录命名
        private const val NOTES_FILE_NAME = "notes"
        const val NOTE_CONTENT = "content.json" //内容
        const val NOTE_MEDIA_FILE_NAME = "media"//多媒体媒介 图片音频
        const val DRAWING_BASE_FILE_NAME = "drawing"//下级文件夹
        private const val DRAWING_PREFIX = "draw"//涂鸦命名格式  draw+System.currentTimeMillis()

        //分类目录Id命名格式 notes_id
        //多媒体资源命名格式 media/name....
        //画布命名格式     drawing/draw+System.currentTimeMillis(),目录内为操作记录,预览图片,及原始背景

        //内存中,文件索引 dbFileName : noteFileName/media/name....
        //                                          /drawing/draw+System.currentTimeMillis()
        //12565945421353/media/name, 通过noteFileName 用于保存媒介到notes目录下
        //因此每次存储前需获取目录id,选择其内部 多媒体文件及画布进行操作


        //通过原始文件名,获取新文件名


        //新的图片文件
        fun newImageFile(context: Context, noteFileName: String, beforeImageName: String?): File {
            // The suffix is the text after the last "." of the old name. "photo.jpg" gives "jpg",
            // and "photo" gives "". A null old name falls back to "png".
            var suffix = beforeImageName?.substringAfterLast(".", "") ?: "png"
            var newName = "image${System.currentTimeMillis()}"
            // A blank suffix leaves the name without an extension, for example "image<millis>".
            // The File is only a path, and nothing is created here apart from the media folder.
            if (suffix.isNotBlank()) {
                newName = "$newName.$suffix"
            }
            return getMediaFile(context, noteFileName, newName)
        }

        //新的音频文件, <文件夹,文件名>
        fun newAudioName(context: Context, noteFileName: String): Pair<String, String> {
            val newName = "audio${System.currentTimeMillis()}"
            // getMediaFile is called only to create the media folder and find its path. The audio
            // file itself is not created.
            val mediaFile = getMediaFile(context, noteFileName, newName)
            // parent cannot be null here because the File was built from the media directory. The
            // caller gets the folder path and the bare name, with no extension.
            return mediaFile.parent!! to newName
        }

        //保存路径在笔记中的画布目录
        fun newDrawingFile(context: Context, noteFileName: String): File {
            // The "draw" prefix is what getCellPreviewImage later looks for to tell drawings from
            // media files.
            return getDrawingFolder(context, noteFileName, "$DRAWING_PREFIX${System.currentTimeMillis()}")
        }

        /**
         * 笔记分类目录
         */
        fun getNoteBaseDir(context: Context): File = context.getDir(NOTES_FILE_NAME, Context.MODE_PRIVATE)

        /**
         * 笔记内容目录
         */
        fun getNoteDir(context: Context, noteFileName: String) = File(getNoteBaseDir(context), noteFileName).let {
            // The folder is created on every lookup, so even read-only callers leave an empty note
            // folder behind.
            if (!it.exists()) it.mkdirs()
            it
        }

        /**
         * 媒体多媒体文件目录
         */
        fun getMediaDir(context: Context, noteFileName: String) = File(getNoteDir(context, noteFileName), NOTE_MEDIA_FILE_NAME).let {
            if (!it.exists()) it.mkdirs()
            it
        }

        /**
         * 获取媒介文件
         */
        fun getMediaFile(context: Context, noteFileName: String, fileName: String) = File(getMediaDir(context, noteFileName), fileName)

        /**
         * 涂鸦目录
         */
        fun getDrawingBaseFolder(context: Context, noteFileName: String) =
            File(getNoteDir(context, noteFileName), DRAWING_BASE_FILE_NAME).let {
                if (!it.exists()) it.mkdirs()
                it
            }

        /**
         * 获取涂鸦目录
         */
        fun getDrawingFolder(context: Context, noteFileName: String, fileName: String) = File(getDrawingBaseFolder(context, noteFileName), fileName)



        /**
         * 获取笔记内容文件
         */
        fun getContentFile(context: Context, noteFileName: String) = File(getNoteDir(context, noteFileName), NOTE_CONTENT).let {
            // Returns null rather than a File when content.json is absent, so callers can tell a
            // new note from an existing one.
            if (!it.exists()) null else it
        }


        /**
         * 获取笔记内容文件列表
         */
        fun getContentJson(context: Context, noteFileName: String): List<NoteBean> {
            // A missing file, a JSON null, an empty file or a parse error each end up as an empty
            // list.
            val noteFile = getContentFile(context, noteFileName)
            return if (noteFile != null) {
                noteFile.let { file ->
                    val listType: Type = object : TypeToken<List<NoteBean>>() {}.type
                    FileReader(file).use { fileReader ->
                        try {
                            // The TypeToken keeps the generic List<NoteBean> type that erasure
                            // would lose. Gson returns null for empty input, so the elvis operator
                            // is needed.
                            Gson().fromJson<List<NoteBean>>(fileReader, listType) ?: listOf()
                        } catch (e: Exception) {
                            listOf()
                        }
                    }
                }
            } else listOf()
        }

        /**
         * 保存内容文件
         */
        fun saveContentFile(context: Context, noteFileName: String, src: Any) {
            val noteDir = getNoteDir(context, noteFileName)
            val file = File(noteDir, NOTE_CONTENT)
            // FileWriter truncates any existing content.json, so every save replaces the whole
            // file. Whatever object is passed in is serialized, but getContentJson only reads it
            // back as a List<NoteBean>.
            FileWriter(file).use { fileWriter ->
                Gson().toJson(src, fileWriter)
            }
        }

        /**
         * 获取目录对应的预览图片
         */
        fun getCellPreviewImage(context: Context, noteFileName: String, fileName: String): File {
            // The choice is made only by whether the name contains "draw". "draw<millis>" resolves
            // to that drawing's preview image through DrawSaveHelper, while "image<millis>.png"
            // resolves to the file in media.
            return if (fileName.contains(DRAWING_PREFIX)) {//涂鸦
                val drawingFolder = getDrawingFolder(context, noteFileName, fileName)
                DrawSaveHelper.getPreviewImageFile(drawingFolder.path)
            } else {
                getMediaFile(context, noteFileName, fileName)
            }
        }

        /**
         * 删除笔记文件夹
         */
        fun deleteNoteContent(context: Context, noteFileName: String) {
            // getNoteDir creates the folder if it is missing, so the delete always receives an
            // existing directory.
            val noteDir = getNoteDir(context, noteFileName)
            FileUtil.deleteDirWithFile(noteDir)
        }


    }
}

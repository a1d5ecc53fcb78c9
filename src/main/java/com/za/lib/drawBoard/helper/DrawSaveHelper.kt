/*
 * Maps a drawing's directory to the files it keeps there: a JSON data file, a rasterized PNG, a
 * preview PNG and a decals subfolder of sticker images. It also reads and writes the JSON data
 * with Gson. Every helper takes the drawing's directory, and saveData writes what getDataJson
 * later reads back as a list of SketchHistory.
 */
package com.za.lib.drawBoard.helper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.za.lib.drawBoard.bean.SketchHistory
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class DrawSaveHelper {
    companion object {
        const val Data_Full_Name = "data.json"
        const val Decals_Dir_Name = "decals"
        const val DATA_RASTERIZATION_FILE_NAME = "data.png"
        const val Preview_Image = "preview.png"

        fun getPreviewImageFile(fileDir: String): File {
            return File(fileDir, Preview_Image)
        }

        /**
         * @param drawFilePath 绘图文件路径
         * @param beforeImageName 需要新增贴纸的文件名称
         */
        fun newImageFile(drawFilePath: String, beforeImageName: String?): File {
            // The new name keeps the extension of the replaced name, falling back to png when that
            // name is null or has no dot: "cat.jpg" gives decals_<millis>.jpg and "cat" gives
            // decals_<millis>.png.
            val imageName = "decals_${System.currentTimeMillis()}.${beforeImageName?.substringAfterLast('.', "png") ?: "png"}"
            return getImageFile(drawFilePath, imageName)
        }

        /**
         * @param drawFilePath 绘图文件路径
         *
         */
        fun getDecalsFolder(drawFilePath: String): File {
            // The folder is created on first use, so getImageFile and newImageFile also create it
            // as a side effect.
            File(drawFilePath, Decals_Dir_Name).apply {
                if (exists().not()) {
                    mkdirs()
                }
                return this
            }
        }

        /**
         * @param drawFilePath 绘图文件路径
         * @param imageName 贴纸图片名称
         */
        @JvmStatic
        fun getImageFile(drawFilePath: String, imageName: String): File {
            return File(getDecalsFolder(drawFilePath), imageName)
        }

        fun getDataFile(drawFilePath: String): File {
            return File(drawFilePath, Data_Full_Name)
        }

        fun getDataRasterizationFile(drawFilePath: String): File {
            return File(drawFilePath, DATA_RASTERIZATION_FILE_NAME)
        }

        fun getDataJson(
            drawFilePath: String
        ): List<SketchHistory> {
            val file = getDataFile(drawFilePath)
            // A drawing that was never saved yields an empty list rather than an error.
            if (file.exists().not()) {
                return emptyList()
            }
            val type = object : TypeToken<List<SketchHistory>>() {}.type
            return FileReader(file).use {
                Gson().fromJson(it, type)
            }
        }

        fun saveData(drawFilePath: String, src: Any) {
            val file = File(drawFilePath)
            if (file.exists().not()) {
                file.mkdirs()
            }

            // The directory is created first because FileWriter cannot open a file in a missing
            // folder; an existing data.json is overwritten.
            FileWriter(getDataFile(drawFilePath)).use {
                Gson().toJson(src, it)
            }
        }
    }
}

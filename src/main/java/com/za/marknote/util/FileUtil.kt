/*
 * File helpers for recursive deletion, copy-then-delete, and recursive copying out of the APK's
 * assets. Asset copying decides from AssetManager.list whether a path is a folder or a file, and
 * calls itself once for each child entry.
 */
package com.za.marknote.util

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

class FileUtil {
    companion object {
        /**
         * Empties each subfolder depth-first before deleting this folder, since File.delete fails
         * on a non-empty directory; a null listFiles result skips straight to the final delete.
         */
        fun deleteDirWithFile(dir: File) {
            if (!dir.exists() || !dir.isDirectory) return
            dir.listFiles()?.forEach { file ->
                if (file.isFile) file.delete() // 删除所有文件
                else if (file.isDirectory) deleteDirWithFile(file) // 递规的方式删除文件夹
            }
            dir.delete()// 删除目录本身
        }

        /**删除源文件*/
        @Throws(FileNotFoundException::class)
        fun copyAfterDelete(srcFile: File, targetFile: File) {
            // Source opening comes first, so a missing source throws before the target is created;
            // the source is deleted only if at least one byte was copied, so an empty source file
            // is kept.
            if (FileInputStream(srcFile).use { fis->
                    FileOutputStream(targetFile).use {fos->
                        fis.copyTo(fos)
                    }
                } != 0L) srcFile.delete()
        }

        fun deleteFile(file: File) {
            if (file.isDirectory) {
                FileUtil.deleteDirWithFile(file)
            } else {
                file.delete()
            }
        }

        fun copyAssetFiles(context: Context, sourcePath: String, outDir: File) {
            val assetManager = context.assets
            val files = assetManager.list(sourcePath) ?: return

            // An empty listing means sourcePath is a single asset file, and outDir is then the
            // destination file itself rather than a folder.
            if (files.isEmpty()) { // 单个文件复制
                assetManager.open(sourcePath).use { input ->
                    FileOutputStream(outDir).use { output ->
                        input.copyTo(output) // kotlin 提供的扩展方法 签名:InputStream.copyTo(out: OutputStream, bufferSize: Int = 8 * 1024)
                    }
                }
            } else { // 多个文件复制
                if (!outDir.exists()) {
                    outDir.mkdirs()
                }
                // Asset paths are joined with the platform separator, and each child's output
                // mirrors its name under outDir.
                for (file in files) {
                    val sourcePathFull = sourcePath + File.separator + file
                    val outFileFull = File(outDir, file)
                    copyAssetFiles(context, sourcePathFull, outFileFull)
                }
            }
        }
    }
}

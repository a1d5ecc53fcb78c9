/*
 * Packs a note folder into a single archive file and unpacks such archives back into a folder,
 * using the Ant zip classes. packagingFile opens the output stream and hands it to the recursive
 * handleDir. handleDir names each entry by its path relative to the source folder, so the source
 * folder's own name is not stored. unZipVminds walks every entry and rebuilds files and folders
 * under a target directory. It returns "" on success and null if anything throws.
 */
package com.za.marknote.note.helper

import org.apache.tools.zip.ZipEntry
import org.apache.tools.zip.ZipFile
import org.apache.tools.zip.ZipOutputStream
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ZipHelper {
    companion object {

        /**
         * Default archive suffix, and also the name filter unZipVminds applies when
         * onlyNoteExtension is set.
         */
        const val NoteExtension = ".nicenote"

        @Throws(IOException::class)
        suspend fun packagingFile(
            sourceFile: File,
            outFolder: File,
            extensionName: String = NoteExtension,
        ): String {
            var extName = extensionName
            // A leading dot is added when missing, so "nicenote" becomes ".nicenote". An empty
            // extension has no first character and stays empty.
            extName.getOrNull(0)?.let {
                if (it != '.') extName = ".${extName}"
            }
            // Example: source /x/note1 with out folder /y gives /y/note1.nicenote.
            val f = File(outFolder.path + File.separator + sourceFile.name + extName)

            if (!outFolder.exists()) {
                outFolder.mkdirs()
            }
            // Any archive already at this path is deleted first, so every export is a fresh
            // archive.
            if (f.exists()) {// 如果压缩包存在，就删除
                f.delete()
            }
            val dest = ZipOutputStream(BufferedOutputStream(FileOutputStream(f.absoluteFile)))
            // Entry names are written as UTF-8, matching the encoding unZipVminds passes to
            // ZipFile.
            dest.setEncoding("UTF-8")
            // Passing sourceFile as both arguments makes every entry name relative to the note
            // folder itself.
            handleDir(sourceFile, sourceFile, dest)
            dest.close()
            return f.path
        }


        /**
         * 压缩成ZIP
         *
         * @param zipDir          要压缩的目录
         * @param rootDir         压缩根目录, 条目名称相对于此目录
         * @param zipOutputStream zip文件输出流
         * @throws IOException 读写失败时抛出
         */
        @Throws(IOException::class)
        private fun handleDir(zipDir: File, rootDir: File, zipOutputStream: ZipOutputStream) {
            // One 1 KB buffer is reused to copy every file in this directory.
            val bs = ByteArray(1024)
            var read = 0
            val files = zipDir.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file in files) {
                    if (file.isDirectory) {
                        handleDir(file, rootDir, zipOutputStream)
                    } else {
                        val fileInputStream = FileInputStream(file)
                        // Strips the root path plus "/" to get the entry name. With root /x/note1,
                        // the file /x/note1/media/a.png becomes "media/a.png".
                        val checkFileName = file.absolutePath.replace(rootDir.absolutePath + "/", "")
                        zipOutputStream.putNextEntry(ZipEntry(checkFileName))
                        fileInputStream.use { inputStream ->
                            while (inputStream.read(bs)
                                    .also { read = it } > 0
                            ) {
                                zipOutputStream.write(bs, 0, read)
                            }
                        }
                        zipOutputStream.closeEntry()
                    }
                }
            } else {
                // Reached for an empty directory, or when listFiles returns null. A trailing "/"
                // marks the entry as a directory, so /x/note1/drawing with nothing in it becomes
                // "drawing/" and survives the round trip.
                val checkFileName = zipDir.absolutePath.replace(rootDir.absolutePath + "/", "")
                zipOutputStream.putNextEntry(ZipEntry("$checkFileName/"))
                zipOutputStream.closeEntry()
            }
        }

        @Throws(IOException::class, RuntimeException::class)
        fun unZipVminds(
            zipFilePath: String,
            folderPath: String,
            onlyNoteExtension: Boolean = false,
        ): String? {
            return try {
                // The ZipFile is closed by use, even when an entry fails part-way through.
                ZipFile(zipFilePath, "UTF-8").use { zipFile ->
                    val entries = zipFile.entries
                    while (entries.hasMoreElements()) {
                        val zipEntry = entries.nextElement() as ZipEntry
                        val unzipFileName = zipEntry.name
                        // Directory entries always pass. When onlyNoteExtension is true, file
                        // entries pass only if their name ends with ".nicenote".
                        if (zipEntry.isDirectory || (if (onlyNoteExtension) unzipFileName.endsWith(NoteExtension) else true)) {
                            // An entry named "../a" resolves to a canonical path outside
                            // folderPath, fails the prefix check below and is skipped.
                            val unzipFilePath = "$folderPath/$unzipFileName"
                            // 跳过解压到目标目录之外的条目
                            if (!File(unzipFilePath).canonicalPath.startsWith(File(folderPath).canonicalPath + File.separator)) {
                                continue
                            }
                            if (zipEntry.isDirectory) {
                                val f = File(unzipFilePath)
                                // Directories whose name starts with "." are not created. Files
                                // inside them still get their parent folder from the file branch.
                                if (!f.name.startsWith(".") && !f.exists()) {
                                    f.mkdirs()
                                }
                            } else {
                                // The parent folder is taken as everything before the last "/".
                                // This is needed because ZIP files need not list directory entries
                                // before the files inside them.
                                val fOut = File(unzipFilePath.substring(0, unzipFilePath.lastIndexOf("/")))
                                if (!fOut.exists()) {
                                    fOut.mkdirs()
                                }
                                val out =
                                    BufferedOutputStream(FileOutputStream(unzipFilePath))
                                val inputStream = zipFile.getInputStream(zipEntry)
                                val `in` = BufferedInputStream(inputStream)
                                val bs = ByteArray(1024)
                                var readCount = `in`.read(bs)
                                // read returns -1 at the end of the entry, and each chunk is
                                // written with only the bytes actually read.
                                while (readCount != -1) {
                                    out.write(bs, 0, readCount)
                                    readCount = `in`.read(bs)
                                }
                                out.close()
                                `in`.close()
                            }
                        }
                    }
                }
                ""
            } catch (e: Exception) {
                // Any failure, whether a bad archive, a missing file or a write error, is reported
                // as null instead of being thrown. Entries already extracted stay on disk.
                null
            }
        }
    }
}

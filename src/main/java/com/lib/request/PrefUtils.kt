/*
 * Stores a version number and a last-request timestamp for each request name in a private
 * SharedPreferences file. It also caches request text as files under the external files "res"
 * directory, and downloads zip archives and unpacks them next to the archive. Preference keys are
 * built by adding a suffix to the request name. downloadZip saves the response body to dest.zip
 * and then calls unZip, which extracts into a directory named after the archive. copy streams
 * bytes in 8 KB chunks and leaves closing to callers.
 */
package com.lib.request

import android.content.Context
import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class PrefUtils {
    companion object {
        val PREF_NAME = "req_pref_name"
        val VERSION = "version"
        val TIMES = "times"

        val TAG = "PrefUtils"

        val REQ_TYPE = "type"
        val REQ_RESOUCES = "r"
        val RES_PREVIEW = "preview"
        val NODES = "nodes"
        val NODE_NAME = "name"
        val NODE_PREVIEW = "preview"
        val NODE_RES = "resources"

        /**
         * Returns 0 when no version is stored. The key is the name followed directly by "version",
         * for example "homeversion" for "home".
         */
        fun getVersion(context: Context, reqName: String): Int {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return prefs.getInt(reqName + VERSION, 0)
        }

        fun setVersion(context: Context, reqName: String, version: Int) {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            // commit writes synchronously and blocks the calling thread until the value is on
            // disk.
            prefs.edit().putInt(reqName + VERSION, version).commit()
        }

        fun getLastReqTimes(context: Context, reqName: String): Long {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            // Reads the key that saveLastReqTimes writes, the name plus "_version", and returns -1
            // if nothing has been saved yet.
            return prefs.getLong(reqName + "_" + VERSION, -1)
        }

        fun saveLastReqTimes(context: Context, reqName: String) {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            // Stores wall-clock milliseconds, so the value can be compared with
            // System.currentTimeMillis later.
            prefs.edit().putLong(reqName + "_" + VERSION, System.currentTimeMillis()).commit()
        }

        const val RES_FILE_PARENT = "res"
        /**
         * Returns the cached text for reqName, or an empty string if saveCacheData has never
         * written that file.
         */
        fun getCacheDataSource(context: Context, reqName: String): String {
            val parent = File(context.getExternalFilesDir(null), RES_FILE_PARENT)
            val file = File(parent, reqName)
            if (file.exists()) {
                return readFile(file)
            }

            return ""
        }

        @Throws(IOException::class)
        fun saveCacheData(context: Context, reqName: String, data: String) {
            val parent = File(context.getExternalFilesDir(null), RES_FILE_PARENT)
            // mkdirs creates the res directory on the first save and does nothing if it already
            // exists.
            parent.mkdirs()
            val file = File(parent, reqName)
            // The old file is deleted and recreated so the write always starts from an empty file.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()

            writeFile(file, data)
        }

        fun readFile(file: File): String {
            var result = ""
            val fileReader = FileReader(file)
            val bufferReader = BufferedReader(fileReader)
            try {
                // readLines strips line terminators, so content with several lines comes back
                // joined without newlines.
                bufferReader.readLines().forEach {
                    result += it
                }
            } finally {
                bufferReader.close()
            }

            return result
        }

        @Throws(IOException::class)
        private fun writeFile(file: File, data: String) {
            var writer: BufferedWriter? = null
            try {
                val fileWriter = FileWriter(file)
                writer = BufferedWriter(fileWriter)
                writer.write(data)
                writer.flush()
            } finally {
                // The ?. skips close when the FileWriter constructor threw before writer was
                // assigned.
                writer?.close()
            }
        }

        @Throws(IOException::class)
        fun downloadZip(urlString: String, dest: String): Boolean {
            Log.i(TAG, "downloadZip: $urlString")
            val connection = URL(urlString).openConnection()
            val inputStream = connection.getInputStream()
            // For dest "/x/pack", the archive is written to "/x/pack.zip" and unZip then extracts
            // it into "/x/pack".
            val file = File("$dest.zip")
            if (file.exists()) {
                file.delete()
            }
            file.parentFile!!.mkdirs()
            file.createNewFile()
            val output = FileOutputStream(file)
            copy(inputStream, output)
            output.close()
            unZip(file)
            // Returns true whenever it finishes; failures reach the caller as thrown exceptions.
            return true
        }

        fun copy(input: InputStream, out: OutputStream) {
            val DEFAULT_BUFFER_SIZE = 1024 * 8
            var bufferSize = DEFAULT_BUFFER_SIZE
            val buffer = ByteArray(bufferSize)
            val bufin = BufferedInputStream(input, bufferSize)
            val bufout = BufferedOutputStream(out, bufferSize)
            var len = 0
            // The also block stores the byte count before the -1 check, so write uses the number
            // of bytes actually read.
            while (bufin.read(buffer, 0, bufferSize)
                    .also {
                        len = it
                    } != -1
            ) {
                bufout.write(buffer, 0, len)
            }
            // This method only flushes and closes neither stream, so callers must close both.
            bufout.flush()
        }

        @Throws(IOException::class)
        fun unZip(file: File) {
            val zip = ZipFile(file)
            val entries = zip.entries() //枚举zip里面的文件
            // ".zip" is matched as a regular expression
            val descDir = File(file.parentFile, file.name.replace(Regex(".zip"), ""))
            var fileInZip: File
            var zipEntry: ZipEntry
            var fileName: String
            try {
                while (entries.hasMoreElements()) {   //循环对文件操作
                    zipEntry = entries.nextElement()
                    // Directory entries are skipped because mkdirs creates their folders when the
                    // files inside them are written.
                    if (zipEntry.isDirectory) {
                        continue
                    }
                    fileName = zipEntry.name
                    fileInZip = File(descDir, fileName)
                    // skip entries that would land outside the target directory
                    if (!fileInZip.canonicalPath.startsWith(descDir.canonicalPath + File.separator)) {
                        continue
                    }
                    fileInZip.apply {
                        // An existing file at the target path is replaced by the extracted entry.
                        if (exists()) {
                            delete()
                        }

                        parentFile!!.mkdirs()
                        createNewFile()
                    }

                    val input = zip.getInputStream(zipEntry) //文件输入流
                    val output = FileOutputStream(fileInZip)
                    try {
                        copy(input, output)
                    } finally {
                        // Both the file stream and the entry stream are closed after each entry.
                        output.close()
                        input.close()
                    }
                }
            } finally {
                zip.close()
            }
        }

        fun deleteFile(file: File) {
            // Any exception from delete is swallowed and its boolean result is ignored.
            runCatching { file.delete() }
        }

        fun deleteFolder(file: File) {
            runCatching {
                if (file.exists()) { // 判断文件是否存在
                    if (file.isDirectory()) { // 判断是否是文件夹
                        // 文件夹则递归
                        file.listFiles()!!.forEach {
                            deleteFolder(it)
                        }
                    }
                    // 删除文件或文件夹
                    file.delete()
                }
            }
        }
    }
}

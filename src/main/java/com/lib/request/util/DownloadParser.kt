/*
 * Called with a response body and a callback. It reports one of onSuc or onError, after any
 * onProgress calls.
 */
package com.lib.request.util

import com.lib.request.PrefUtils
import com.lib.request.Request
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * Receives a resource zip: it is written to "<file>.zip" (reporting progress), unpacked into the
 * folder [file] and deleted. A failure leaves neither behind.
 */
object DownloadParser {

    fun receiveInputStream(file: File, body: ResponseBody?, callback: Request.DownloadCallback) {
        if (body == null) {
            callback.onError()
            return
        }
        val zip = File(file.path + ".zip")
        try {
            file.parentFile?.mkdirs()
            // OkHttp gives -1 when the length is unknown, so onProgress may receive a total of -1.
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                FileOutputStream(zip).use { output ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        val len = input.read(buffer)
                        if (len == -1) break
                        output.write(buffer, 0, len)
                        done += len
                        // An exception thrown by the callback here is caught below as well and
                        // ends as onError.
                        callback.onProgress(done, total)
                    }
                }
            }
            PrefUtils.unZip(zip)
        } catch (e: Exception) {
            PrefUtils.deleteFolder(file)
            callback.onError()
            return
        } finally {
            // Runs on both outcomes, even after the catch's return, so onSuc comes only once the
            // zip is gone.
            PrefUtils.deleteFile(zip)
        }
        callback.onSuc()
    }
}

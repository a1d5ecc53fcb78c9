/*
 * Intercepts OkHttp responses whose Za-Res-Type header equals "zip". It buffers the whole body,
 * writes it to a .zip under the app's external files "res" directory and extracts it with
 * PrefUtils. The body is then replaced with the text of the first archive entry, keeping the
 * original content type. Entry names are checked to resolve inside the extraction folder before
 * extraction runs. If an exception is caught during this work, the new body is an empty string.
 * The temporary zip is deleted in every case, and the extraction folder is deleted after a read.
 */
package com.lib.request.interceptor

import android.content.Context

import com.lib.request.PrefUtils

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.UUID
import java.util.zip.ZipFile

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

internal class UnzipInterceptor constructor(context: Context) : Interceptor {
    var context: Context

    companion object {
        /**
         * Only the exact value "zip" triggers unzipping; a missing header or any other value
         * returns the response unchanged.
         */
        const val ZA_RES_TYPE = "Za-Res-Type"
    }

    init {
        //防止Null，ApplicationContext？=Nullable,ApplicationContext=NotNull
        this.context = context.applicationContext

    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        val body = response.body()
        if (body == null) {
            return response
        } else {
            //查看头中中是否包含了压缩包类型的标记
            if (response.headers().get(ZA_RES_TYPE) == "zip") {
                val rBody = body.source()
                // Requesting Long.MAX_VALUE makes the source buffer the entire body, so
                // readByteArray returns every byte of the archive.
                rBody.request(java.lang.Long.MAX_VALUE)
                //读取压缩包的字节流，并直接获取解压后的字符串
                val rspTxt = unzip(this.context, rBody.readByteArray())
                if (rspTxt != null) {
                    //重新构建一个response,返回解压之后的结果
                    response = response.newBuilder()
                        .body(ResponseBody.create(body.contentType(), rspTxt)).build()
                }
            }
            return response
        }
    }

    //解析压缩包
    private fun unzip(context: Context, data: ByteArray?): String {
        // Stays empty unless the first entry is read successfully, and is returned as-is when an
        // exception is caught.
        var strResult = ""
        //目标字节数组
        val source = ByteArrayInputStream(data)
        //初始化文件数据目录
        val resDir = context.getExternalFilesDir(null)
        //使用当前时间作为文件名称
        val strTime =
            SimpleDateFormat.getTimeInstance().format(System.currentTimeMillis()) +
                "_" + UUID.randomUUID().toString()
        // A random suffix after the time of day keeps each call's path distinct. The existing
        // file is deleted first.
        val zipFile = File(File(resDir, "res"), strTime + ".zip")

        //如果判定指定目录中包含了一个这个文件，则先删除，再创建新的
        if (zipFile.exists()) {
            zipFile.delete()
        }
        val parent = zipFile.parentFile
        parent?.mkdirs()
        zipFile.createNewFile()

        try {
            //把ZIP文件写入到磁盘
            val fos = FileOutputStream(zipFile)
            PrefUtils.copy(source, fos)
            val zzFile = ZipFile(zipFile)
            //解压前确认每个条目都落在解压目录之内
            checkEntries(zzFile, File(File(resDir, "res"), strTime))
            //将压缩包在目标目录解开
            PrefUtils.unZip(zipFile)
            //解压完成之后则开始从刚刚写入的ZIP包中读取得到内容
            if (zzFile.entries().hasMoreElements()) {
                //第一个被解出来的就去读取内容
                val ze = zzFile.entries().nextElement()
                //目前的解压仅仅用来做数据解析，这里默认使用这个用于作为数据存放的路径
                val extractDir =
                    resDir!!.path + "/" + "res" + "/" + strTime
                val d = File(extractDir)
                strResult = String(PrefUtils.readFile(File(d, ze.name)).toByteArray(Charsets.UTF_8), Charsets.UTF_8)
                try {
                    PrefUtils.deleteFolder(d)
                } catch (err: Exception) {
                }

            }
        } catch (err: Exception) {
            //ignore...
        } finally {
            //使用后删除包含的压缩文件
            PrefUtils.deleteFile(zipFile)
        }

        return strResult
    }

    /**
     * Resolves each entry name against the canonical extraction folder. For base /a/res/t, the
     * entry "../../x" becomes /a/x, fails the prefix test and throws an IOException, which unzip
     * catches, so nothing is extracted and the result is empty. Appending the separator stops a
     * sibling such as /a/res/t2 from passing.
     */
    private fun checkEntries(zip: ZipFile, dir: File) {
        val base = dir.canonicalFile
        for (entry in zip.entries().toList()) {
            val target = File(base, entry.name).canonicalFile
            if (target != base && !target.path.startsWith(base.path + File.separator)) {
                throw IOException("Invalid zip entry: " + entry.name)
            }
        }
    }
}

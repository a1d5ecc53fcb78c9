/*
 * Saves a Bitmap as a PNG under the public Pictures/relativePath folder and hands the resulting
 * Uri to callback. It first picks a name that does not yet exist on disk by appending "(n)". It
 * then writes either through MediaStore on Android Q and later or directly to the file followed by
 * a media scan on earlier versions. On failure the stack trace is printed and callback is not
 * invoked.
 */
package com.za.marknote.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**保存图片*/
fun saveBitmapToPNG(context: Context, bitmap: Bitmap, bitName: String, relativePath: String, callback: Uri.() -> Unit) {
    val fileName = bitName
    val fileType=".png"
    var off = 0
    var temp = ""
    // Name search: if "a.png" exists, temp becomes "(1)" and then "(2)" until no file exists; off
    // counts up after each try, so temp holds the suffix of the first free name.
    do {
        if (off!=0) {
            temp="($off)"
        }
        val filePath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}" + File.separator + relativePath + File.separator + fileName+temp+fileType
        val file = File(filePath)
        off++
    } while (file.exists())

    val outputStream: OutputStream?
    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
        val values= ContentValues()
        //设置文件名
        values.put(MediaStore.Images.Media.DISPLAY_NAME,fileName+temp+fileType)
        //设置文件类型
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/png")
        //注意：AndroidQ中不能使用DATA标识定义保存路径
        //这里将生成的新文件路径返回给外部app，方便随时访问图片
        //android 设计了Download，DCIM等路径，方便将数据文件归类，
        //而这里照片选择Pictures,后续再从本地选择的时候，就可以在Pictures找到保存的图片,如果
        //使用自定义文件目录，用户要找到保存的图片就很麻烦了，会找不到，并且随着app删除，该目录下的数据文件也数据丢失
        values.put(MediaStore.Images.Media.RELATIVE_PATH,Environment.DIRECTORY_PICTURES+File.separator + relativePath)

        val contentResolver = context.contentResolver
        val external= MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val insertUri=contentResolver.insert(external,values)
        // When insert returns null, nothing is written and callback is never called.
        if (insertUri!=null){
            try {
                outputStream = contentResolver.openOutputStream(insertUri)
                //100表示压缩质量，表示不压缩
                //还有JPEG，WEBP等其他格式
                //这里PNG表示无损压缩
                bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream!!)
                // Closing happens before callback so the image is fully flushed when the caller
                // uses the Uri.
                outputStream.close()
                callback(insertUri)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }else{
        // Before Q, the folder is created if needed and the file is written directly to its
        // absolute path.
        val absolutePath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}"+File.separator+relativePath
        val file= File(absolutePath)
        if (!file.exists()){
            file.mkdirs()
        }
        try {
            //保存到指定文件路径
            val filePath="${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}"+File.separator+relativePath+File.separator+fileName+temp+fileType
            val tempFilePath= arrayOf(filePath)
            val tempFile: File?
            tempFile=File(filePath)
            tempFile.createNewFile()

            outputStream=FileOutputStream(tempFile)
            bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream)
            outputStream.close()

            //通知系统相册刷新
            MediaScannerConnection.scanFile(context, tempFilePath,null) { _, uri: Uri ->
                callback(uri)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }


    }
}

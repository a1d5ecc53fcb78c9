/*
 * Chooses which media permissions to request for the device and target SDK. It also gives a
 * destination URI for exported files in a NiceNote folder under Downloads. From Q the destination
 * is a new MediaStore Downloads row. Before Q it is a file URI for a path in public external
 * storage, whose folder is created if missing.
 */
package com.za.marknote.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import java.io.File

class PermissionCompat {
    companion object {
        /**
         * 目标api >= 33
         */
        fun target33(context: Context): Boolean {
            // Both the device and the target must be at 33 or higher: an app targeting 32 on an
            // API 33 device gets false and keeps the storage permissions.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        }

        /**
         * 媒体权限
         */
        fun mediaPermissions(context: Context): Array<String> {
            // Below M runtime permissions are not requested, so the array is empty. When target33
            // holds, only audio read access is asked for.
            return when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> arrayOf()
                target33(context) -> arrayOf(
                    android.Manifest.permission.READ_MEDIA_AUDIO
                )
                else -> arrayOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }

        /**
         * 检查媒体权限
         */
        fun checkMediaPermissions(context: Context): Boolean {
            return mediaPermissions(context)?.checkSelfPermissions(context) ?: true
        }

        fun getDownloadUri(context: Context, fileName: String): Uri? {
            var fileUri: Uri? = null
            val contentResolver = context.contentResolver
            // From Q the file is registered through MediaStore with a relative path, so no direct
            // path or storage permission is used here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                contentValues.put(
                    MediaStore.Downloads.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + File.separator +
                            "NiceNote"

                )
                // An exception during the insert is caught, shown as a short toast and turned into
                // a null URI; insert itself may also return null.
                fileUri = try {
                    contentResolver.insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, "export failure", Toast.LENGTH_SHORT).show()
                    null
                }
            } else {
                fileUri = getLegacyDownloadUri(context, fileName)
            }
            return fileUri
        }

        /**
         * For API < Build.VERSION_CODES.Q
         */
        private fun getLegacyDownloadUri(context: Context, fileName: String): Uri? {
            return Uri.fromFile(getLegacyDownloadFile(context, fileName))
        }

        /**
         * Get legacy download file
         */
        private fun getLegacyDownloadFile(context: Context, fileName: String): File? {
            val destDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).absolutePath + File.separator +
                    "NiceNote"

            if (!File(destDir).exists()) {
                File(destDir).mkdirs()
            }
            // Only the directory is created; the returned File for fileName is not created here.
            return File(destDir, fileName)
        }
    }
}

// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (ML Kit does not run on the JVM host):
// the image's bytes, read through the content resolver.
package com.google.mlkit.vision.common

import android.content.Context
import android.net.Uri
import java.io.IOException

class InputImage private constructor(internal val bytes: ByteArray) {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, imageUri: Uri): InputImage {
            val stream = context.contentResolver.openInputStream(imageUri)
                ?: throw IOException("Cannot open $imageUri")
            // Bytes stay undecoded, unlike ML Kit's bitmap.
            return InputImage(stream.use { it.readBytes() })
        }
    }
}

/*
 * Reads an image's pixel width and height from a file path or from a drawable resource without
 * loading its pixels, returning null when no size comes back.
 */
package com.za.marknote.util

import android.content.res.Resources
import android.graphics.BitmapFactory
import java.io.File

class ImageUtil {
    companion object {
        fun getSize(filePath: String): Pair<Int, Int>? {
            val file = File(filePath)
            val exists = file.exists()
            if (!exists) return null
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds, decode fills outWidth and outHeight from the header and
            // allocates no bitmap.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)

            val outWidth = options.outWidth
            val outHeight = options.outHeight
            // A zero in either dimension is treated as "no size" and returns null instead of a
            // Pair.
            if (outWidth == 0 || outHeight == 0) return null
            return Pair(outWidth, outHeight)
        }

        fun getSize(resources: Resources, resId: Int): Pair<Int, Int>? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeResource(resources, resId, options)

            val outWidth = options.outWidth
            val outHeight = options.outHeight
            if (outWidth == 0 || outHeight == 0) return null
            return Pair(outWidth, outHeight)
        }
    }
}

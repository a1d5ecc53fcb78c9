package com.za.marknote.widget.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

/**
 * Bitmaps for RemoteViews, which cannot take a shape drawable tinted at run time.
 */
object BitMapUtil {
    /**
     * A filled circle of the given colour, as wide and high as the dimension resource.
     */
    fun getOvalBitmap(context: Context, @DimenRes sizeRes: Int, @ColorInt color: Int): Bitmap {
        // coerceAtLeast(1) because createBitmap throws on a zero width or height, which a 0dp
        // dimension would give.
        val size = context.resources.getDimensionPixelSize(sizeRes).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // Anti-aliasing smooths the circle's edge.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        Canvas(bitmap).drawOval(0f, 0f, size.toFloat(), size.toFloat(), paint)
        return bitmap
    }
}

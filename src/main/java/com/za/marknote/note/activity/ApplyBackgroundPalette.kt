/*
 * Tints the note content area to match a file-based background. It takes the dominant color of the
 * main background image, or else the background's single color, or else white. It softens that
 * color in HSV and sets it on bind.contentBg as a drawable with rounded top corners.
 */
package com.za.marknote.note.activity

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.palette.graphics.Palette
import com.za.marknote.note.background.bean.Background
import com.za.marknote.note.background.bean.FileBackground
import com.za.marknote.util.getDpf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditNoteActivity.applyBackgroundPalette(background: Background?) {
    // Any other background type, including null, leaves the content background unchanged.
    if (background is FileBackground) {
        var dominantColor = Color.WHITE
        val mainBackground = background.mainBackground
        if (mainBackground != null) {
            val options = BitmapFactory.Options()
            // A sample size of 2 decodes at half width and height, a quarter of the pixels.
            options.inSampleSize = 2
            val bitmap = BitmapFactory.decodeFile(mainBackground.path, options)
            dominantColor = Palette.from(bitmap).generate().getDominantColor(Color.WHITE)
            bitmap.recycle()
        } else {
            val backgroundColor = background.singleColorInt
            if (backgroundColor != null) {
                dominantColor = backgroundColor
            }
        }

        val hsv = FloatArray(3)
        Color.colorToHSV(dominantColor, hsv)
        hsv[1] *= 0.5f // Reduce saturation by 50%
        hsv[2] = minOf(1.0f, hsv[2] * 1.5f) // Increase brightness by 50%, max 1.0
        // Alpha 229 of 255 is about 90% opaque; e.g. HSV (200, 0.8, 0.7) becomes (200, 0.4, 1.0)
        // once 1.05 is clamped.
        val modifiedColor = Color.HSVToColor(229, hsv)
        withContext(Dispatchers.Main) {
            bind.contentBg.background = GradientDrawable().apply {
                val radius = 16.getDpf()
                // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so only the top corners are rounded.
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
                setColor(modifiedColor)
            }
        }
    }
}

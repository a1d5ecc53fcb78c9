/*
 * Scales an image to the view's width with a slight extra zoom; if the image is taller than the
 * view, it shifts it up so the lower part shows.
 */
@file:JvmName("MyScaleKt")

package com.za.marknote.util

import android.graphics.Matrix
import android.graphics.Point
import android.widget.ImageView

fun ImageView.setMyScale(resSize: Point, viewSize: Point) {
    val resWidth = resSize.x
    val resHeight = resSize.y
    // A zero source width skips everything, which avoids dividing by zero.
    if (resWidth != 0) {
        post {
            // Image 1000x2000 in a 500x800 view: widthScale 0.5, scale 0.52, imageHeight 1000,
            // offY -200, so the image moves up 200 px.
            val widthScale = viewSize.x * 1.0f / resWidth
            val scale = widthScale + 0.02f
            val imageHeight = resHeight * widthScale
            val offY = viewSize.y - imageHeight
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            if (offY < 0) {
                matrix.postTranslate(0f, offY)
            }
            this.scaleType = ImageView.ScaleType.MATRIX
            this.imageMatrix = matrix
        }
    }
}

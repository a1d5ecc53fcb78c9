/*
 * Holds a rendered text bitmap with its live Matrix, bounds, text, size and mutable colour.
 */
package com.za.lib.drawBoard.bean

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF

data class TextParamsUi(
    val bitmap: Bitmap,
    val matrix: Matrix,
    val sizeRet: RectF,
    val text: String,
    val textSize: Float,
    var color: Int
)

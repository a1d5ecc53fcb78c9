/*
 * Holds a text item's content, transform matrix values, size, colour and bounds.
 */
package com.za.lib.drawBoard.bean

import android.graphics.RectF

data class TextParams(
    val text: String,
    val matrixValue: FloatArray,
    val textSize: Float,
    val color: Int,
    val sizeRet: RectF
)

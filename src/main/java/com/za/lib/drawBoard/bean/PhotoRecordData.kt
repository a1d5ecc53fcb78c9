/*
 * Holds a placed photo's path, transform matrix values and source rectangle.
 */
package com.za.lib.drawBoard.bean

import android.graphics.RectF

data class PhotoRecordData(val isFromUser: Boolean = false,val photoPath: String, val matrixValue: FloatArray, val photoRectSrc: RectF = RectF())

/*
 * Oval GradientDrawable whose intrinsic width and height are both set to Int.MAX_VALUE.
 */
package com.za.marknote.util

import android.graphics.drawable.GradientDrawable

class CircleDrawable: GradientDrawable() {
    init {
        //设置形状
        shape = OVAL
        //圆形较大半径
        setSize(Int.MAX_VALUE, Int.MAX_VALUE)
    }

}

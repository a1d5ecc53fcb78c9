/*
 * Converts between dp, sp and pixels with the system display metrics from Resources.getSystem(),
 * so no Context is needed and app-level density overrides do not apply. The Int-returning variants
 * truncate toward zero rather than round, and the dp and dpf extension properties on Int simply
 * delegate to getDp and getDpf.
 */
package com.rensatec.rpdf.utils

import android.content.res.Resources
import android.util.TypedValue

object ScreenUtils {
    fun getDp(dp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        // At density 2.625, 3 dp gives 7.875 and returns 7.
        return (dp * metrics.density).toInt()
    }  fun getDp(dp: Float): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (dp * metrics.density).toInt()
    }


    fun getDpf(dp: Int): Float {
        val metrics = Resources.getSystem().displayMetrics
        return dp * metrics.density
    }



    fun getDpf(dpf: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        return dpf * metrics.density
    }




    fun getSp(spf: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        // Scales through the sp unit, so the system font size setting applies too.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spf,
            metrics
        )
    }



    fun getPx2dp(px2dp: Float): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (px2dp / metrics.density).toInt()
    }
    fun getPx2dpf(px2dpf: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        return px2dpf / metrics.density
    }

    fun getPx2dp(px2dp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (px2dp / metrics.density).toInt()
    }
    fun getPxf(pxf: Int): Float{
        val metrics = Resources.getSystem().displayMetrics
        return pxf / metrics.density
    }

    val Int.dp: Int @JvmName("dp") get() = getDp(this)

    val Int.dpf: Float @JvmName("dpf") get() = getDpf(this)




}

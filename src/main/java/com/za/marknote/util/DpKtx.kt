package com.za.marknote.util

import android.content.res.Resources

/** dp to px, truncated, e.g. getDp(8) or 8.getDp(). */
@JvmName("dpToPx")
fun getDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * This shares the JVM name dpToPx with the Int overload, and the parameter types keep the two
 * apart.
 */
@JvmName("dpToPx")
fun getDp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/**
 * With a density of 2.75, 3 gives 8, because 8.25 is truncated.
 */
fun Int.getDp(): Int = getDp(this)

/** dp to px as Float, e.g. getDpf(2) or 16.getDpf(). */
@JvmName("dpToPxF")
fun getDpf(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

fun Int.getDpf(): Float = getDpf(this)

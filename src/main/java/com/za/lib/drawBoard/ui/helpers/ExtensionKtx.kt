package com.za.lib.drawBoard.ui.helpers

import android.content.res.Resources
import android.util.TypedValue
import android.view.View

/**
 * View 的扩展函数，用于根据布尔值设置 View 的可见性。
 * @param visible 如果为 true，则设置为 View.VISIBLE；否则设置为 View.INVISIBLE。
 * @param beGone 是否在不可见时设置为 View.GONE 而不是 View.INVISIBLE。默认是 false。
 */
fun View.updateVisibility(visible: Boolean, beGone: Boolean = false){
    // visible takes precedence, so beGone only matters when visible is false.
    visibility = when {
        visible -> View.VISIBLE
        beGone -> View.GONE
        else -> View.INVISIBLE
    }
}

/**
 * 将 dp 值转换为 Int 类型的 px 值。
 */
inline val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * 将 Int 类型的 dp 值转换为 Float 类型的 px 值。
 */
inline val Int.dpf: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * 将 dp 值转换为 float 类型的 px 值。
 */
inline val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * 将 sp 值转换为 float 类型的像素值。
 */
inline val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this, Resources.getSystem().displayMetrics
    )

/**
 * 获取与指定谓词匹配的最后一个字符的索引，如果不匹配任何字符则返回 null。
 * @param predicate 一个用于测试字符的谓词。
 * @return 与谓词匹配的最后一个字符的索引，如果不匹配则为 null。
 */
fun CharSequence.indexOrNullOfLastMy(predicate: (Char) -> Boolean): Int? {
    // A match at the last index returns that index; -1 marks no match and is mapped to null below,
    // so an empty sequence yields null.
    return run {
        for (index in indices.reversed()) {
            if (predicate(this[index])) return@run index
        }
        // Returns -1 here; a real index is never negative, so -1 unambiguously means no match.
        return@run -1
    }.run {
        if (this == -1) null
        else this
    }
}

/**
 * 获取与指定谓词匹配的第一个元素的索引，如果未匹配则返回 null。
 * @param predicate 用于对元素进行测试的函数。
 * @return 与谓词匹配的第一个元素的索引，如果未匹配则为 null。
 */
fun <T> Iterable<T>.getIndexOrNuLL(predicate: (T) -> Boolean): Int? {
    // Indices follow iteration order, so for an unordered Iterable the result depends on that
    // order; an empty Iterable yields null.
    return run {
        for ((index, elm) in this.withIndex()) {
            if (predicate(elm)) {
                return@run index
            }
        }
        return@run -1
    }.run {
        if (this == -1) null
        else this
    }
}

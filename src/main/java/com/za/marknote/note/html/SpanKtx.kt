package com.za.marknote.note.html

import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ParagraphStyle

fun Editable.spanWhere(span: ParagraphStyle): Pair<Int, Int> {
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    return start to end
}

/**
 * Both ends come from getSpanStart/getSpanEnd, so the span must still be attached to this
 * Editable.
 */
fun Editable.spanText(span: ParagraphStyle): CharSequence = spanWhere(span).let {
    subSequence(it.first, it.second)
}

/**
 * delete spans with type [type] between [start] and [end]. if type == null, then delete spans of
 * [CharacterStyle]
 * @param type - span类型（if is null, [CharacterStyle]）
 */
fun <T> Spannable.removeSpans(start: Int = 0, end: Int = length, type: Class<T>? = null): Spannable {
    val spans = type?.let { getSpans(start, end, it) }
        ?: (this as Spanned).getSpans(start, end, CharacterStyle::class.java)
    spans.forEach {
        removeSpan(it)
    }
    return this
}

fun Spannable.removeParagraph(start: Int, end: Int) {
    // Removes every ParagraphStyle touching the range, including spans that extend past it.
    val paragraphSpans = (this as Spanned).getSpans(start, end, ParagraphStyle::class.java)
    paragraphSpans.forEach {
        removeSpan(it)
    }
}

package com.za.marknote.note.html.util

import android.widget.EditText

/**
 * Paragraph bounds in an EditText's text: a paragraph runs from just after a '\n' to the next
 * '\n' (not included) or the end of the text.
 */
object WMUtil {
    fun getTextLead(pos: Int, editText: EditText): Int {
        val text = editText.text
        // 0 when pos has no '\n' before it, including pos 0.
        return text.lastIndexOf('\n', (pos - 1).coerceAtMost(text.length - 1)) + 1
    }

    fun getTextEnd(pos: Int, editText: EditText): Int {
        val text = editText.text
        // A negative pos is clamped to 0.
        return text.indexOf('\n', pos.coerceAtLeast(0)).let { if (it < 0) text.length else it }
    }
}

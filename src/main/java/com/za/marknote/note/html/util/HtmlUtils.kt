/*
 * Holds static helpers that convert between Spanned text and HTML through MyHtml, passing the
 * value 1 in both directions. They also split an EditText's content at a cursor position into the
 * parts before and after it.
 */
package com.za.marknote.note.html.util

import android.content.Context
import android.text.Spanned
import android.widget.EditText
import com.za.marknote.note.html.MyHtml

class HtmlUtils {
    companion object{
        fun toHtml(spanned: Spanned): String {
            return MyHtml.toHtml(spanned, 1)
        }

        fun fromHtml(context: Context, source: String): Spanned {
            return MyHtml(context).fromHtml(
                source,
                1
            )
        }

        /**
         * selectionStart must lie within 0 to the text length, or subSequence throws.
         */
        fun cutSpan(selectionStart: Int, editText: EditText): Pair<CharSequence, CharSequence> {
            val lead = editText.text.subSequence(0, selectionStart)
            val end = editText.text.subSequence(selectionStart, editText.length())
            return Pair(lead, end)
        }
    }
}

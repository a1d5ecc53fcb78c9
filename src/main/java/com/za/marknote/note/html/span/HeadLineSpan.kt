/*
 * Bold heading size span that derives its heading level from the pixel size it was built with.
 */
package com.za.marknote.note.html.span

import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ParagraphStyle
import com.za.marknote.note.html.ParagraphHead.HeadLine
import com.za.marknote.note.html.ParagraphHead.HeadLine.HeadOne
import com.za.marknote.note.html.ParagraphHead.HeadLine.HeadThree
import com.za.marknote.note.html.ParagraphHead.HeadLine.HeadTwo

class HeadLineSpan(resources: Resources, size: Int) :
    AbsoluteSizeSpan(size),
    ParagraphStyle {
    var level: HeadLine = HeadThree
    var isClose = false

    init {
        val h2 = resources.getDimensionPixelOffset(HeadTwo.spRes)
        val h3 = resources.getDimensionPixelOffset(HeadThree.spRes)
        // Compares the size against the HeadTwo and HeadThree dimensions. With h2 60 and h3 48,
        // size 56 gives HeadTwo, size 61 gives HeadOne, and size 48 or less gives HeadThree.
        level = when {
            size > h2 -> {
                HeadOne
            }
            size > h3 -> {
                HeadTwo
            }
            else -> {
                HeadThree
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Applies the absolute size first, then forces a bold default typeface.
        super.updateDrawState(ds)
        ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

}

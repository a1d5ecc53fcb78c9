package com.za.marknote.note.html.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import com.za.marknote.note.html.span.type.ListMarginSpan

/**
 * Numbered list paragraph; [number] is drawn as "n." in the leading margin of its first line.
 */
class NumberListSpan(val number: Int) : ListMarginSpan {

    /**
     * Fixed width of the number column in pixels.
     */
    override fun getLeadingMargin(first: Boolean): Int = 82

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout
    ) {
        // Drawn only on the first line where the span starts, so wrapped lines get no number.
        if (first && (text as? Spanned)?.getSpanStart(this) == start) {
            val mark = "$number."
            // Centers the mark in the margin; dir -1 mirrors it for right-to-left layouts.
            c.drawText(mark, x + dir * (getLeadingMargin(true) - p.measureText(mark)) / 2f, baseline.toFloat(), p)
        }
    }
}

package com.za.marknote.note.html.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import com.za.marknote.note.html.span.type.ListMarginSpan

class BulletListSpan() :
    ListMarginSpan {

    /**
     * First-line and continuation indents in pixels; both become 0 when the span detaches itself.
     */
    private var mFirst = 82
    private var mRest = 29

    override fun getLeadingMargin(first: Boolean): Int {
        return if (first) {
            mFirst
        } else {
            mRest
        }
    }

    override fun drawLeadingMargin(
        c: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        charSequence: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        if (first) {
            val spanned: SpannableStringBuilder? = charSequence as? SpannableStringBuilder
            if (spanned != null) {
                val spanStart = spanned.getSpanStart(this)
                val spanEnd = spanned.getSpanEnd(this)
                val lineNumber = getLineForOffset(layout, start)
                val lead = getTextLead(layout, spanned, lineNumber)
                val textEnd = getTextEnd(layout, spanned, lineNumber)
                // When the span range differs from the paragraph bounds, the span is replaced by a
                // new instance, so the text is edited during the draw call.
                if (lead != spanStart || textEnd != spanEnd) {
                    spanned.removeSpan(this)
                    if (spanned.get(start) != '\u200e') {
                        val builder = SpannableStringBuilder("\u200e")
                        builder.setSpan(
                            BulletListSpan(),
                            0,
                            1,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spanned.insert(start, builder)
                    } else {
                        spanned.setSpan(
                            BulletListSpan(),
                            lead,
                            textEnd,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // Only paragraphs that start with the marker keep a bullet; any other paragraph
                // loses the span and draws nothing.
                if (spanned.isNotEmpty()) {
                    if (spanned.get(start) != '\u200e') {
                        mFirst = 0
                        mRest = 0
                        spanned.removeSpan(this)
                        return
                    }
                }
            }

            val lineStart: Float = layout.getLineLeft(layout.getLineForOffset(start))
            // An indented line is shifted back by mFirst minus mRest. The centre then lies mRest
            // past leftX: x 0, dir 1, lineStart 0 gives a centre of 30.
            val leftX: Float =
                if (lineStart == 0f)
                    (x + dir + lineStart)
                else
                    (x + dir + lineStart) + mRest - mFirst

            val centerX: Float = (leftX + mRest)

            // Vertical middle of the glyph box: baseline 100, ascent -30, descent 8 gives (108 +
            // 70) / 2 = 89.
            val centerY: Float =
                (baseline.toFloat() + paint.fontMetrics.descent + baseline.toFloat() + paint.fontMetrics.ascent) / 2
            c.drawCircle(centerX, centerY, 6f, paint)
        }
    }

    /**
     * Walks forward from lineNumber to the first line ending in '\n' and returns that line's end.
     * With no such line it returns the last line's end, or the text length when lineNumber is past
     * the last line.
     */
    fun getTextEnd(
        layout: Layout,
        charSequence: CharSequence,
        lineNumber: Int
    ): Int {
        var textEnd: Int = charSequence.length
        for (i in lineNumber until layout.lineCount) {
            textEnd = layout.getLineEnd(i)
            if (textEnd > 0) {
                if (charSequence[textEnd - 1] == '\n') {
                    break
                }
            }
        }
        return textEnd
    }

    fun getLineForOffset(layout: Layout?, offset: Int): Int {
        return layout?.getLineForOffset(offset) ?: -1
    }

    companion object {
        fun getTextLead(
            layout: Layout,
            charSequence: CharSequence,
            lineNumber: Int
        ): Int {
            var lead: Int
            var i = lineNumber
            while (i > 0) {
                lead = layout.getLineStart(i)
                if (charSequence[lead - 1] == '\n') {
                    return lead
                }
                i--
            }
            return 0
        }

        var context: Context? = null
    }

}

/*
 * Draws a checkbox icon in the leading margin of a paragraph and records where it drew it, so that
 * a tap can be tested against the icon later. On the paragraph's first line, drawLeadingMargin
 * checks the span against the paragraph bounds found by getTextLead and getTextEnd. If they
 * differ, it re-anchors the span, inserting a left-to-right mark at the paragraph start when one
 * is missing. It then draws the checked or unchecked drawable according to isCheck. The draw pass
 * updates drawableX, drawableY and iconSize, which inIcon reads, so hit tests only match after at
 * least one draw.
 */
package com.za.marknote.note.html.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.appcompat.content.res.AppCompatResources
import com.za.marknote.R
import com.za.marknote.note.html.span.type.ClickMarginSpan
import com.za.marknote.note.html.span.type.ListMarginSpan
import com.za.marknote.util.dp

class TodoSpan(private val context: Context, var isCheck: Boolean) :
    ListMarginSpan, ClickMarginSpan {
    /**
     * Replaced on every draw by the font's ascent-to-descent height minus 2dp, and inIcon uses the
     * latest value.
     */
    private var iconSize = 18.dp
    /**
     * Pixel gap left of the icon, which also widens the horizontal hit area on both sides.
     */
    private val iconMargin = 5
    /**
     * Top-left translation of the last drawn icon in canvas coordinates, which stays zero until
     * the first draw.
     */
    private var drawableX = 0f
    private var drawableY = 0f
    /**
     * A fixed pixel width whatever the value of first, so wrapped lines indent as far as the first
     * line.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return 83
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        // Only a paragraph's first line gets the anchoring checks and the icon.
        if (first) {
            if (text is SpannableStringBuilder) {
                val spanStart = text.getSpanStart(this)
                val spanEnd = text.getSpanEnd(this)
                val currentLine = getLineForOffset(layout, start)
                val textLead = getTextLead(layout, text, currentLine)
                var textEnd = getTextEnd(layout, text, currentLine)
                // Keep the span anchored to a left-to-right mark at the start of its paragraph
                if (textLead != spanStart || textEnd != spanEnd) {
                    text.removeSpan(this)
                    // A span that no longer starts at its paragraph's start loses its checked
                    // state.
                    if (textLead != spanStart) {
                        isCheck = false
                    }
                    // With no mark at start, one is inserted carrying this span, so the span
                    // covers only that character; otherwise the span is reattached over the whole
                    // paragraph.
                    if (text[start] != '\u200E') {
                        val builder = SpannableStringBuilder("\u200E")
                        builder.setSpan(this, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        text.insert(start, builder)
                    } else {
                        text.setSpan(this, textLead, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                if (text.isNotEmpty() && text[start] != '\u200E') {
                    text.removeSpan(this)
                }

            }
            val drawable =
                AppCompatResources.getDrawable(
                    context,
                    if (isCheck) R.drawable.ic_plan_done else
                        R.drawable.ic_plan_normal
                )
            drawable?.also {
                val fontMetricsInt = paint.fontMetricsInt
                // y starts at the top of the line's font box.
                var y = baseline + fontMetricsInt.top
                val topToBottom = fontMetricsInt.bottom - fontMetricsInt.top
                val ascentToDecent: Int =
                    (paint.fontMetrics.descent - paint.fontMetrics.ascent).toInt()
                iconSize = ascentToDecent - 2.dp
                it.setBounds(0, 0, iconSize, iconSize)
                canvas.save()
                // Despite its name, this holds the spare height of the font box beyond the icon,
                // and halving it centres the icon: with top -20 and bottom 6 the box is 26, an
                // 18px icon leaves 8, and y moves down 4.
                val color: Int = topToBottom - (it.bounds.bottom - it.bounds.top)
                y += color / 2
                val checkedX = (x + iconMargin).toFloat()
                canvas.translate(checkedX, y.toFloat())
                drawableX = checkedX
                drawableY = y.toFloat()
                it.draw(canvas)
                canvas.restore()
            }

        }
    }

    /**
     * Gives -1 when no layout is supplied.
     */
    private fun getLineForOffset(layout: Layout?, offset: Int): Int {
        return if (layout != null) {
            layout.getLineForOffset(offset)
        } else -1
    }

    private fun getTextLead(
        layout: Layout,
        text: CharSequence,
        currentLine: Int
    ): Int {
        for (line in currentLine downTo 1) {
            val start = layout.getLineStart(line)
            if (text[start - 1] == '\n') {
                return start
            }
        }
        return 0
    }

    private fun getTextEnd(
        layout: Layout,
        text: CharSequence,
        currentLine: Int
    ): Int {
        // Walks forward to the first line ending in a newline, and the result includes that
        // newline; otherwise it returns the last line's end.
        var end = text.length
        for (line in currentLine until layout.lineCount) {
            end = layout.getLineEnd(line)
            if (end > 0 && text[end - 1] == '\n') {
                break
            }
        }
        return end
    }

    override fun inIcon(x: Float, y: Float): Boolean {
        // The hit box extends iconMargin to each side horizontally but only the icon's height
        // vertically, with strict bounds.
        val inX = x > drawableX - iconMargin && x < drawableX + iconSize + iconMargin
        val inY =
            y > drawableY && y < drawableY + iconSize
        return inX && inY
    }

}

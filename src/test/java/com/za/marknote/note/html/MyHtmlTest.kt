/*
 * Checks that HtmlUtils.toHtml followed by HtmlUtils.fromHtml returns the same text and the same
 * spans. One string gets character styles, colours, a size, strikethrough, three list spans and a
 * centred paragraph. It is converted to HTML and parsed back. The test then compares the plain
 * text, the ranges of each span type and a few span values.
 */
package com.za.marknote.note.html

import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import org.robolectric.RuntimeEnvironment
import com.za.marknote.note.html.span.BulletListSpan
import com.za.marknote.note.html.span.NumberListSpan
import com.za.marknote.note.html.span.TodoSpan
import com.za.marknote.note.html.util.HtmlUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyHtmlTest {

    @Test
    fun htmlWrittenAndReadBackKeepsTheSpans() {
        val context = RuntimeEnvironment.getApplication()
        val place = EditorTool.Place_String
        // The offsets below count the placeholder as one character. 17-24 is the placeholder plus
        // "bullet", 25-29 and 30-35 cover the next two lines, and 37-43 is "centre" after the
        // blank line at 35-36.
        val text = SpannableStringBuilder("bold italic <u&>\n${place}bullet\n${place}two\n${place}done\n\ncentre")
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        text.setSpan(StyleSpan(Typeface.BOLD), 0, 4, flags)
        text.setSpan(StyleSpan(Typeface.ITALIC), 5, 11, flags)
        text.setSpan(UnderlineSpan(), 12, 16, flags)
        text.setSpan(ForegroundColorSpan(Color.RED), 0, 11, flags)
        text.setSpan(BackgroundColorSpan(Color.YELLOW), 5, 16, flags)
        text.setSpan(AbsoluteSizeSpan(40), 12, 16, flags)
        text.setSpan(StrikethroughSpan(), 2, 8, flags)
        text.setSpan(BulletListSpan(), 17, 24, flags)
        text.setSpan(NumberListSpan(2), 25, 29, flags)
        text.setSpan(TodoSpan(context, true), 30, 35, flags)
        // The alignment span covers the last paragraph up to the end of the text.
        text.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 37, 43, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // The round trip also passes the "<" and "&" of "<u&>" through HTML, so they must be
        // escaped on write and unescaped on read.
        val read = HtmlUtils.fromHtml(context, HtmlUtils.toHtml(text))

        // Equal plain text shows that no characters were added or lost, including the placeholders
        // and the escaped symbols.
        assertEquals(text.toString(), read.toString())
        // Ranges become sorted "start-end" strings, so the order getSpans returns does not matter.
        // For StyleSpan, bold 0-4 and italic 5-11 are compared as one list.
        fun <T> ranges(s: Spanned, type: Class<T>) =
            s.getSpans(0, s.length, type).map { "${s.getSpanStart(it)}-${s.getSpanEnd(it)}" }.sorted()
        listOf(
            StyleSpan::class.java, UnderlineSpan::class.java, ForegroundColorSpan::class.java,
            BackgroundColorSpan::class.java, AbsoluteSizeSpan::class.java, StrikethroughSpan::class.java,
            BulletListSpan::class.java, NumberListSpan::class.java, TodoSpan::class.java, AlignmentSpan::class.java
        ).forEach { assertEquals(it.simpleName, ranges(text, it), ranges(read, it)) }
        // Only the red ForegroundColorSpan (0-11) covers offset 0, so index 0 is that span.
        assertEquals(Color.RED, read.getSpans(0, 1, ForegroundColorSpan::class.java)[0].foregroundColor)
        assertEquals(2, read.getSpans(25, 29, NumberListSpan::class.java)[0].number)
        assertEquals(true, read.getSpans(30, 35, TodoSpan::class.java)[0].isCheck)
        assertEquals(Layout.Alignment.ALIGN_CENTER, read.getSpans(37, 43, AlignmentSpan::class.java)[0].alignment)
    }
}

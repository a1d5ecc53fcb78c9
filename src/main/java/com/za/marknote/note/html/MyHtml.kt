/*
 * Turns the note's HTML into a styled Spanned and back again. fromHtml walks the source once and
 * splits it into text runs and tags. Block tags open and close paragraphs, and endParagraph lays
 * the list, heading and alignment spans on each paragraph. Inline tags push entries that become
 * character spans when their closing tag arrives. The parse state lives in the instance fields and
 * the output builder, so one instance reads one document. The static toHtml splits the text at
 * '\n', writes each paragraph as its own block, and cuts it into runs wherever a character span
 * starts or ends.
 */
package com.za.marknote.note.html

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.ParagraphStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.za.marknote.note.html.span.BulletListSpan
import com.za.marknote.note.html.span.HeadLineSpan
import com.za.marknote.note.html.span.MyUnderLineSpan
import com.za.marknote.note.html.span.NumberListSpan
import com.za.marknote.note.html.span.TodoSpan
import com.za.marknote.note.html.span.type.ListMarginSpan

/**
 * Html converter of the note text: one block per paragraph (`<p>`, `<h1>`..`<h3>`, or a one-item
 * `<ul>`/`<ol>`/todo list), character styles as `<b> <i> <u> <del>` and `<span style>` with color,
 * background-color and font-size. [fromHtml] reads back what [toHtml] writes.
 */
class MyHtml(private val context: Context) {

    /**
     * An inline tag still waiting for its closing tag: the spans it will apply and the output
     * offset where its text began. The span list may be empty, so that a closing tag still pairs
     * with the right entry.
     */
    private class Inline(val tag: String, val start: Int, val spans: List<Any>)

    /**
     * The text being built; fromHtml returns it, and each call on this instance appends to it.
     */
    private val out = SpannableStringBuilder()
    /**
     * Open inline tags in the order they opened. closeInline searches from the newest back, so
     * badly nested closing tags still find their entry.
     */
    private val inlines = ArrayList<Inline>()
    /**
     * Stack of enclosing <ul>/<ol>, innermost last. For example, <ol start="3"> gives its first
     * <li> the number 3 and its second 4.
     */
    private val lists = ArrayList<IntArray>() // [kind, next number]
    /**
     * Output offset where the open paragraph starts, or -1 while none is open.
     */
    private var paraStart = -1
    /**
     * Counts the paragraphs started; it is read only so that a '\n' goes before every paragraph
     * but the first.
     */
    private var paragraphs = 0
    /**
     * Pending paragraph state: alignment, list kind (0 for none, else a companion constant), item
     * number and heading level (0 for none, else 1 to 3). startParagraph resets it and
     * endParagraph applies it.
     */
    private var align: Layout.Alignment? = null
    private var listKind = 0
    private var number = 0
    private var heading = 0

    /**
     * Text before the next '<' is entity-decoded and added, a comment is skipped up to '-->', and
     * whatever lies between '<' and the next '>' goes to tag. A '<' with no '>' takes the rest of
     * the source as one tag.
     */
    fun fromHtml(source: String, flags: Int): Spanned {
        var i = 0
        while (i < source.length) {
            val lt = source.indexOf('<', i)
            val textEnd = if (lt < 0) source.length else lt
            if (textEnd > i) text(decode(source.substring(i, textEnd)))
            if (lt < 0) break
            // An unclosed comment swallows the rest of the source.
            if (source.startsWith("<!--", lt)) {
                val close = source.indexOf("-->", lt)
                i = if (close < 0) source.length else close + 3
                continue
            }
            val gt = source.indexOf('>', lt).let { if (it < 0) source.length else it }
            tag(source.substring(lt + 1, gt))
            i = gt + 1
        }
        // Closes the last paragraph so it still gets its list, heading and alignment spans when
        // the source lacks a closing tag.
        endParagraph()
        return out
    }

    /**
     * Line breaks inside text are not paragraph breaks, so newlines, returns and tabs become
     * spaces. Blank text opens no paragraph, so whitespace between block tags adds nothing, while
     * text outside any block opens a plain paragraph.
     */
    private fun text(s: String) {
        val t = s.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ')
        if (paraStart < 0) {
            if (t.isBlank()) return
            startParagraph()
        }
        out.append(t)
    }

    private fun tag(raw: String) {
        val closing = raw.startsWith("/")
        // The leading '/' marks a closing tag, and a trailing '/' is dropped, so <BR/> and <br>
        // read alike once the name is lowercased.
        val body = raw.removePrefix("/").trimEnd('/').trim()
        val name = body.takeWhile { !it.isWhitespace() }.lowercase()
        val attrs = HashMap<String, String>()
        ATTR.findAll(body.substring(name.length)).forEach {
            attrs[it.groupValues[1].lowercase()] = it.groupValues[3].ifEmpty { it.groupValues[4].ifEmpty { it.groupValues[2] } }
        }
        // parseStyle lowercases keys and values, so TEXT-ALIGN:Center matches center.
        val style = parseStyle(attrs["style"])
        if (closing) {
            // Closing block tags end the paragraph; any other closing tag goes to closeInline,
            // which ignores a name with no open entry.
            when (name) {
                "p", "div", "li", "h1", "h2", "h3", "h4", "h5", "h6" -> endParagraph()
                "ul", "ol" -> {
                    endParagraph()
                    // A stray </ul> with no open list leaves the stack unchanged.
                    if (lists.isNotEmpty()) lists.removeAt(lists.lastIndex)
                }
                else -> closeInline(name)
            }
            return
        }
        when (name) {
            "br" -> if (paraStart >= 0) endParagraph() else {
                startParagraph()
                endParagraph()
            }
            "p", "div" -> {
                endParagraph()
                startParagraph(style)
            }
            "ul" -> lists.add(intArrayOf(when (attrs["class"]) {
                "todo" -> TODO
                "todo-checked" -> TODO_CHECKED
                else -> BULLET
            }, 1))
            "ol" -> lists.add(intArrayOf(NUMBER, attrs["start"]?.toIntOrNull() ?: 1))
            "li" -> {
                endParagraph()
                // An <li> outside any list becomes a bullet item; the fresh array is not stored,
                // so its counter is not kept.
                val list = lists.lastOrNull() ?: intArrayOf(BULLET, 1)
                startParagraph(style)
                // listKind and number are set after startParagraph, which clears listKind. number
                // takes the list's counter and then raises it for the next item.
                listKind = list[0]
                number = list[1]++
            }
            "h1", "h2", "h3", "h4", "h5", "h6" -> {
                endParagraph()
                startParagraph(style)
                // name[1] is the digit after 'h'; levels above 3 fold to 3, so <h5> gives 3.
                heading = minOf(name[1] - '0', 3)
            }
            "b", "strong" -> openInline(name, StyleSpan(Typeface.BOLD))
            "i", "em" -> openInline(name, StyleSpan(Typeface.ITALIC))
            "u" -> openInline(name, MyUnderLineSpan())
            "del", "s", "strike" -> openInline(name, StrikethroughSpan())
            "span", "font" -> {
                val spans = ArrayList<Any>()
                (style["color"] ?: attrs["color"])?.let(::color)?.let { spans.add(ForegroundColorSpan(it)) }
                style["background-color"]?.let(::color)?.let { spans.add(BackgroundColorSpan(it)) }
                // Only a px size is read, cut to whole pixels: font-size:14.5px gives 14, and
                // other units add nothing.
                style["font-size"]?.let { PX.find(it) }?.let { spans.add(AbsoluteSizeSpan(it.groupValues[1].toFloat().toInt())) }
                // The entry opens even with no spans, so its </span> closes it and not an outer
                // one.
                openInline(name, *spans.toTypedArray())
            }
        }
    }

    private fun openInline(tag: String, vararg spans: Any) {
        // Inline markup before any block tag opens a plain paragraph.
        if (paraStart < 0) startParagraph()
        inlines.add(Inline(tag, out.length, spans.toList()))
    }

    private fun closeInline(tag: String) {
        // Searching from the newest lets <b><i>x</b></i> pair each name; </strong> may also close
        // an entry opened as <b>.
        val index = inlines.indexOfLast { it.tag == tag || (tag == "strong" && it.tag == "b") }
        if (index < 0) return
        val inline = inlines.removeAt(index)
        // An element with no text sets no span.
        if (inline.start < out.length) inline.spans.forEach { span ->
            // A run written in pieces is joined back into one span
            var start = inline.start
            // toHtml reopens tags at each run boundary, so bold over "abcd" with italic on "cd"
            // comes back as <b>ab</b><b><i>cd</i></b>. The second bold span joins the one ending
            // at its start, giving one bold span over all four chars. Paragraph spans and spans
            // with a different value are not joined.
            out.getSpans(start, start, span.javaClass).firstOrNull {
                it !is ParagraphStyle && out.getSpanEnd(it) == start && sameStyle(it, span)
            }?.let {
                start = out.getSpanStart(it)
                out.removeSpan(it)
            }
            out.setSpan(span, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * b has a's class, because the candidates were fetched by b's class. Classes with no compared
     * value, such as underline and strikethrough, always match.
     */
    private fun sameStyle(a: Any, b: Any) = when (a) {
        is StyleSpan -> a.style == (b as StyleSpan).style
        is ForegroundColorSpan -> a.foregroundColor == (b as ForegroundColorSpan).foregroundColor
        is BackgroundColorSpan -> a.backgroundColor == (b as BackgroundColorSpan).backgroundColor
        is AbsoluteSizeSpan -> a.size == (b as AbsoluteSizeSpan).size
        else -> true
    }

    private fun startParagraph(style: Map<String, String> = emptyMap()) {
        // Each paragraph after the first is preceded by '\n', matching the split in toHtml.
        if (paragraphs++ > 0) out.append('\n')
        paraStart = out.length
        // Right and end map to ALIGN_OPPOSITE, left and start to ALIGN_NORMAL; any other value
        // leaves the paragraph unaligned.
        align = when (style["text-align"]) {
            "center" -> Layout.Alignment.ALIGN_CENTER
            "right", "end" -> Layout.Alignment.ALIGN_OPPOSITE
            "left", "start" -> Layout.Alignment.ALIGN_NORMAL
            else -> null
        }
        // List and heading state is cleared here, so callers must set them after starting the
        // paragraph.
        listKind = 0
        heading = 0
    }

    private fun endParagraph() {
        // Runs at every block boundary; with no paragraph open it does nothing, so repeated
        // closing tags add nothing.
        if (paraStart < 0) return
        val start = paraStart
        paraStart = -1
        if (listKind != 0) {
            // A list paragraph begins with EditorTool.Place_Char, where its span draws the mark.
            // One is inserted when the paragraph is empty or starts with another char, so a
            // paragraph that already has it gets no second one.
            if (out.length == start || out[start] != EditorTool.Place_Char) out.insert(start, EditorTool.Place_String)
            val span = when (listKind) {
                NUMBER -> NumberListSpan(number)
                TODO, TODO_CHECKED -> TodoSpan(context, listKind == TODO_CHECKED)
                else -> BulletListSpan()
            }
            // The list span covers the whole paragraph, its first char included, and is exclusive
            // at both ends.
            out.setSpan(span, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The heading size comes from the level's dimension resource; inclusive ends keep text
        // typed at either edge inside the heading.
        ParagraphHead.HeadLine.getHeadLineById(heading)?.let {
            out.setSpan(
                HeadLineSpan(context.resources, context.resources.getDimensionPixelOffset(it.spRes)),
                start, out.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        align?.let { out.setSpan(AlignmentSpan.Standard(it), start, out.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
    }

    companion object {
        /**
         * List kinds stored in lists and listKind; a listKind of 0 means a plain paragraph.
         */
        private const val BULLET = 1
        private const val NUMBER = 2
        private const val TODO = 3
        private const val TODO_CHECKED = 4
        /**
         * Group 1 is the attribute name; groups 2, 3 and 4 are a double-quoted, single-quoted and
         * unquoted value.
         */
        private val ATTR = Regex("([a-zA-Z-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))")
        /**
         * The first number followed by px, with an optional fraction.
         */
        private val PX = Regex("(\\d+(?:\\.\\d+)?)px")
        /**
         * Hex and decimal character references plus six named entities; any other entity stays as
         * written.
         */
        private val ENTITY = Regex("&(#x[0-9a-fA-F]+|#\\d+|lt|gt|amp|quot|apos|nbsp);")

        /**
         * Splits at ';' and each part at its first ':', so a value keeps any later colons. Parts
         * with no name are dropped, a repeated key keeps its last value, and null gives an empty
         * map.
         */
        private fun parseStyle(style: String?): Map<String, String> = style.orEmpty().split(';')
            .mapNotNull { part ->
                part.indexOf(':').takeIf { it > 0 }
                    ?.let { part.substring(0, it).trim().lowercase() to part.substring(it + 1).trim().lowercase() }
            }.toMap()

        /**
         * Turns Color.parseColor's rejection of an unknown color into null.
         */
        private fun color(value: String): Int? = try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }

        /**
         * For example, &#60; and &#x3C; both give '<', and &nbsp; gives a no-break space.
         */
        private fun decode(s: String): String = ENTITY.replace(s) {
            val e = it.groupValues[1]
            when {
                e.startsWith("#x") -> String(Character.toChars(e.substring(2).toInt(16)))
                e.startsWith("#") -> String(Character.toChars(e.substring(1).toInt()))
                e == "lt" -> "<"
                e == "gt" -> ">"
                e == "amp" -> "&"
                e == "quot" -> "\""
                e == "apos" -> "'"
                else -> "\u00a0"
            }
        }

        /**
         * The loop runs once past the last '\n', so "a\n" writes a paragraph for a and then <br>
         * for the empty paragraph after it. Empty text gives an empty string.
         */
        fun toHtml(text: Spanned, option: Int): String {
            val out = StringBuilder()
            if (text.isEmpty()) return ""
            var start = 0
            while (start <= text.length) {
                val end = text.indexOf('\n', start).let { if (it < 0) text.length else it }
                paragraph(out, text, start, end)
                start = end + 1
            }
            return out.toString()
        }

        private fun paragraph(out: StringBuilder, text: Spanned, start: Int, end: Int) {
            // An empty paragraph is written as <br>, which fromHtml reads back as an empty
            // paragraph.
            if (start == end) {
                out.append("<br>\n")
                return
            }
            // The last alignment span touching the paragraph wins; ALIGN_NORMAL and any other
            // alignment are written as start.
            val style = text.getSpans(start, end, AlignmentSpan::class.java).lastOrNull()?.let {
                when (it.alignment) {
                    Layout.Alignment.ALIGN_CENTER -> " style=\"text-align:center;\""
                    Layout.Alignment.ALIGN_OPPOSITE -> " style=\"text-align:end;\""
                    else -> " style=\"text-align:start;\""
                }
            } ?: ""
            // A list span takes precedence over a heading. Each list paragraph becomes its own
            // one-item list, and a numbered item stores its number in start so fromHtml restores
            // it.
            val list = text.getSpans(start, end, ListMarginSpan::class.java).firstOrNull()
            val head = text.getSpans(start, end, HeadLineSpan::class.java).firstOrNull()
            val (open, close) = when {
                list is NumberListSpan -> "<ol start=\"${list.number}\"><li dir=\"ltr\"$style>" to "</li></ol>"
                list is TodoSpan -> "<ul class=\"${if (list.isCheck) "todo-checked" else "todo"}\"><li dir=\"ltr\"$style>" to "</li></ul>"
                list != null -> "<ul><li dir=\"ltr\"$style>" to "</li></ul>"
                head != null -> "<h${head.level.id} dir=\"ltr\"$style>" to "</h${head.level.id}>"
                else -> "<p dir=\"ltr\"$style>" to "</p>"
            }
            out.append(open)
            var i = start
            while (i < end) {
                // The next offset where a character span starts or ends, so every span covers
                // either all of the run or none of it.
                val next = text.nextSpanTransition(i, end, CharacterStyle::class.java)
                val closes = ArrayList<String>()
                text.getSpans(i, next, CharacterStyle::class.java).filter {
                    // Paragraph spans, zero-length spans and spans flagged as input-method
                    // composing text produce no tags.
                    it !is ParagraphStyle && text.getSpanStart(it) < text.getSpanEnd(it) &&
                            text.getSpanFlags(it) and Spanned.SPAN_COMPOSING == 0
                }.forEach { span ->
                    val tags: Pair<String, String>? = when (span) {
                        is StyleSpan -> when (span.style) {
                            Typeface.BOLD -> "<b>" to "</b>"
                            Typeface.ITALIC -> "<i>" to "</i>"
                            // Bold italic becomes two tags, which fromHtml reads back as two
                            // spans.
                            Typeface.BOLD_ITALIC -> "<b><i>" to "</i></b>"
                            else -> null
                        }
                        is UnderlineSpan -> "<u>" to "</u>"
                        is StrikethroughSpan -> "<del>" to "</del>"
                        is ForegroundColorSpan -> "<span style=\"color:${hex(span.foregroundColor)};\">" to "</span>"
                        is BackgroundColorSpan -> "<span style=\"background-color:${hex(span.backgroundColor)};\">" to "</span>"
                        is AbsoluteSizeSpan -> "<span style=\"font-size:${span.size}px;\">" to "</span>"
                        else -> null
                    }
                    tags?.let {
                        out.append(it.first)
                        // Closing tags are prepended, so they come out in reverse order and the
                        // tags nest properly.
                        closes.add(0, it.second)
                    }
                }
                escape(out, text, i, next)
                closes.forEach { out.append(it) }
                i = next
            }
            out.append(close).append('\n')
        }

        /**
         * Alpha is dropped: 0x80336699 gives #336699, which reads back as opaque.
         */
        private fun hex(color: Int) = String.format("#%06X", 0xFFFFFF and color)

        /**
         * Escapes the three markup chars and writes every char outside printable ASCII as a
         * decimal reference. A surrogate pair becomes one reference to its code point, so U+1F600
         * gives &#128512;. A high surrogate at the end of the range is written on its own.
         */
        private fun escape(out: StringBuilder, text: CharSequence, start: Int, end: Int) {
            var i = start
            while (i < end) {
                val c = text[i]
                when {
                    c == '<' -> out.append("&lt;")
                    c == '>' -> out.append("&gt;")
                    c == '&' -> out.append("&amp;")
                    Character.isHighSurrogate(c) && i + 1 < end -> {
                        out.append("&#").append(Character.toCodePoint(c, text[++i])).append(';')
                    }
                    c.code > 0x7E || c < ' ' -> out.append("&#").append(c.code).append(';')
                    else -> out.append(c)
                }
                i++
            }
        }
    }
}

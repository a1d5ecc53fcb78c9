/*
 * Applies and reads rich-text formatting on an EditText's editable text by adding, trimming and
 * replacing Android spans. The character setters for color, background, underline, strikethrough,
 * bold/italic and size share one pattern. Each span of that kind overlapping [start, end) is
 * removed and set again only on its parts outside the range, then a new span is set on the range
 * when one is needed. The paragraph setters (alignment, lists, heading) first widen the selection
 * to bounds from WMUtil or EditNotePresenter, and lists rely on the placeholder Place_Char at the
 * paragraph start to carry their span. Every setter changes the text in place and returns
 * HtmlUtils.toHtml of a SpannedString snapshot of the whole text, while getTextStyle goes the
 * other way and reports the styles at the selection through a callback.
 */
package com.za.marknote.note.html

import android.graphics.Typeface
import android.text.Editable
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.ParagraphStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.za.marknote.R
import com.za.marknote.note.html.span.BulletListSpan
import com.za.marknote.note.html.span.HeadLineSpan
import com.za.marknote.note.html.span.MyUnderLineSpan
import com.za.marknote.note.html.span.NumberListSpan
import com.za.marknote.note.html.span.TodoSpan
import com.za.marknote.note.html.span.type.ListMarginSpan
import com.za.marknote.note.html.util.HtmlUtils
import com.za.marknote.note.html.util.WMUtil
import com.za.marknote.note.presenter.EditNotePresenter

class EditorTool {
    companion object {
        /**
         * Color resource resolved in setTextColor; choosing this color clears color spans from the
         * range instead of adding one.
         */
        const val Default_Color_Text = android.R.color.widget_edittext_dark
        /**
         * Placeholder put at the start of a list paragraph to hold its list span; setListStyle
         * inserts it and removeListStyle deletes it, and Place_String is the same character as a
         * String for insertion.
         */
        const val Place_Char = '\u200e'
        const val Place_String = "\u200e"
        private const val TAG = "EditorTool"
        /**
         * Dimension resource id, read in getTextStyle.
         */
        val Default_Size_Text = R.dimen.note_text_size_default

        /**
         * 返回类型匹配，且覆盖选中区域的span
         */
        private inline fun <reified T : CharacterStyle> getSpanInSelect(
            editText: EditText
        ): T? {
            val start = editText.selectionStart
            val end = editText.selectionEnd
            val editable = editText.editableText
            // With no selection the style comes from the character before the cursor, so at
            // position 0 there is nothing to read and null is returned.
            if (start == end) { //没有选中内容
                if (start <= 0) {//选中起始位置了
                    return null
                }
                val spans = editable.getSpans(
                    start - 1, start, T::class.java
                )
                for (span in spans) {
                    val spanEnd = editable.getSpanEnd(span)
                    val spanStart = editable.getSpanStart(span)
                    // Empty spans are skipped; the first non-empty span decides the result, so
                    // later spans in the array are never checked.
                    if (spanStart != spanEnd) {
                        val spanFlag = editable.getSpanFlags(span)
                        // A span ending exactly at the cursor with EXCLUSIVE_EXCLUSIVE flags does
                        // not grow when text is typed there, so it counts as absent. Example: a
                        // red span over [2, 5) with the cursor at 5 reports no color, while with
                        // other flags it reports red.
                        if (spanEnd == end && spanFlag == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) { //起始先，终点未变
                            return null
                        } else {
                            return span as T
                        }
                    }
                }
            } else {
                // With a selection, a span counts only if it covers the whole selection; a span
                // over [0, 4) does not match the selection [2, 6).
                val spans = editable.getSpans(
                    start, end, T::class.java
                )
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    if (spanStart <= start && spanEnd >= end) {
                        //空span，插入空文本时会出现span起始位置等于终点位置的情况
                        if (spanStart != spanEnd) {
                            return span as T
                        }

                    }
                }
            }
            return null
        }

        /**
         * Reports whether a non-empty StyleSpan with exactly the fontType style applies at [start,
         * end). Unlike getSpanInSelect it ignores span flags, and a BOLD_ITALIC span matches
         * neither Bold nor Italic.
         */
        private fun getTypeSpan(
            fontType: FontType,
            start: Int,
            end: Int,
            editable: Editable
        ): Boolean {
            if (start == end) { //没有选中任何文本
                var start2 = start
                var end2 = start + 1
                // With a collapsed cursor the window is the character before it, [start-1, start);
                // only at position 0 of non-empty text is it the character after, [0, 1). Example:
                // cursor 4 checks [3, 4), and cursor 0 on "abc" checks [0, 1).
                if (start == editable.length || start > 0) {
                    end2 = start
                    start2--
                }
                val spans = editable.getSpans(
                    start2, end2, StyleSpan::class.java
                )
                for (span in spans) {
                    if (span.style == fontType.typeface && editable.getSpanStart(span) != editable.getSpanEnd(
                            span
                        )
                    ) {
                        return true
                    }
                }
            } else {
                val spans = editable.getSpans(
                    start, end, StyleSpan::class.java
                )
                for (span in spans) {
                    // For a real selection the span must cover all of [start, end), not just
                    // overlap it.
                    if (span.style == fontType.typeface && editable.getSpanStart(span) <= start && editable.getSpanEnd(
                            span
                        ) >= end && editable.getSpanStart(span) != editable.getSpanEnd(span)
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Collects the style at the selection and passes it to callback in one call; color and
         * background are null when no covering span is found.
         */
        fun getTextStyle(
            selStart: Int,
            selEnd: Int,
            editText: EditText,
            callback: (
                color: Int?,
                size: Int?,
                isBold: Boolean,
                isItalic: Boolean,
                isUnderLine: Boolean,
                isStrikethrough: Boolean,
                background: Int?
            ) -> Unit
        ) {
            val defaultSize = editText.context.resources.getDimensionPixelOffset(Default_Size_Text)

            /**
             * 颜色
             */
            val colorSpan = getSpanInSelect<ForegroundColorSpan>(editText)
            val color = colorSpan?.foregroundColor

            /**
             * 字体大小
             */
            val sizeSpan = getSpanInSelect<AbsoluteSizeSpan>(editText)
            // Without a covering size span the size falls back to the EditText's own text size in
            // pixels, so size is never null here.
            val size = sizeSpan?.size ?: editText.textSize.toInt()

            /**
             * 字体样式
             */
            val boldSpan = getSpanInSelect<StyleSpan>(editText)
            // Only the first non-empty StyleSpan found is read, and only a style of exactly BOLD
            // counts, so a BOLD_ITALIC span gives false.
            val isBold = boldSpan?.style == Typeface.BOLD

            val isUndoLine = getSpanInSelect<UnderlineSpan>(editText) != null

            val isStrikethrough = getSpanInSelect<StrikethroughSpan>(editText) != null

            val backGround = getSpanInSelect<BackgroundColorSpan>(editText)?.backgroundColor

            // Italic uses the selStart and selEnd arguments rather than the EditText selection
            // that the other lookups read.
            val isItalic = getTypeSpan(
                FontType.Italic, selStart, selEnd, editText.editableText
            )

            callback.invoke(
                color,
                size,
                isBold,
                isItalic,
                isUndoLine,
                isStrikethrough,
                backGround
            )
        }
    }

    /**
     * 设置字体颜色
     */
    fun setTextColor(
        start: Int, end: Int, editText: EditText, color: Int, flags: Int
    ): String{
        var mColor = color
        val editable = editText.text
        // The cast requires the EditText's text to be a SpannableStringBuilder; any other Editable
        // type throws ClassCastException here.
        val ssb = editable as SpannableStringBuilder

        //查找区域重叠进而处理
        val spans = ssb.getSpans(start, end, ForegroundColorSpan::class.java)
        var spanStart: Int
        var spanEnd: Int
        // Each overlapping color span is cut back to its parts outside [start, end). Example: a
        // blue span over [0, 10) and a range of [3, 6) leave blue on [0, 3) and [6, 10), and the
        // new span then fills [3, 6).
        for (span in spans) {
            spanStart = ssb.getSpanStart(span)
            spanEnd = ssb.getSpanEnd(span)
            ssb.removeSpan(span)
            if (spanStart < start) {
                ssb.setSpan(
                    ForegroundColorSpan(span.foregroundColor),
                    spanStart,
                    start,
                    flags
                )
            }
            if (spanEnd > end) {
                ssb.setSpan(
                    ForegroundColorSpan(span.foregroundColor),
                    end,
                    spanEnd,
                    flags
                )
            }
        }
        // Picking the default text color only clears the range, so no color span is left there and
        // the text shows in the view's own color.
        if (mColor != ContextCompat.getColor(editText.context, Default_Color_Text)){
            ssb.setSpan(ForegroundColorSpan(mColor), start, end, flags)
        }
        return HtmlUtils.toHtml(SpannedString.valueOf(ssb))
    }

    /**
     * 设置背景颜色
     */
    fun setBackgroundColor(
        start: Int, end: Int, editable: Editable, color: Int?, flags: Int
    ): String{
        val ssb = editable as SpannableStringBuilder
        var spanStart: Int
        var spanEnd: Int
        //查找区域重叠进而处理
        val spans: Array<out BackgroundColorSpan> =
            ssb.getSpans(start, end, BackgroundColorSpan::class.java)
        for (span in spans) {
            spanStart = ssb.getSpanStart(span)
            spanEnd = ssb.getSpanEnd(span)
            // Empty background spans are left in place untouched.
            if (spanStart == spanEnd) {
                continue
            }
            ssb.removeSpan(span)
            if (spanStart < start) {
                ssb.setSpan(
                    BackgroundColorSpan(span.backgroundColor),
                    spanStart,
                    start,
                    flags
                )
            }
            if (spanEnd > end) {
                ssb.setSpan(
                    BackgroundColorSpan(span.backgroundColor),
                    end,
                    spanEnd,
                    flags
                )
            }
        }
        // A null color clears the background over the range without adding a new span.
        if (color != null) {
            ssb.setSpan(
                BackgroundColorSpan(color),
                start,
                end,
                flags
            )
        }
        return HtmlUtils.toHtml(SpannedString.valueOf(ssb))
    }

    /**
     * 设置是否带下划线
     */
    fun setUnderLine(
        start: Int, end: Int, editable: Editable, flags: Int
    ): String{
        val ssb = editable as SpannableStringBuilder
        val spans = ssb.getSpans(start, end, UnderlineSpan::class.java)
        var spanStart: Int
        var spanEnd: Int
        // Underline toggles: any underline overlapping the range is removed from it and kept only
        // outside it. Example: an underline on [0, 8) with a range of [2, 5) leaves [0, 2) and [5,
        // 8).
        for (span in spans) {
            spanStart = ssb.getSpanStart(span)
            spanEnd = ssb.getSpanEnd(span)
            ssb.removeSpan(span)
            if (spanStart < start) {
                ssb.setSpan(
                    MyUnderLineSpan(),
                    spanStart,
                    start,
                    flags
                )
            }
            if (spanEnd > end) {
                ssb.setSpan(
                    MyUnderLineSpan(),
                    end,
                    spanEnd,
                    flags
                )
            }
        }
        // A new underline is added only when none overlapped, so applying this to a range that is
        // fully or partly underlined removes the underline from it instead.
        if (spans.size == 0) {
            ssb.setSpan(MyUnderLineSpan(), start, end, flags)
        }
        return HtmlUtils.toHtml(SpannedString.valueOf(ssb))
    }

    /**
     * 设置是否添加删除线
     */
    fun setStrikethroughSpan(start: Int, end: Int, editable: Editable, flags: Int): String{
        val ssb = editable as SpannableStringBuilder
        val spans = ssb.getSpans(start, end, StrikethroughSpan::class.java)
        var spanStart: Int
        var spanEnd: Int
        // Strikethrough works like setUnderLine: overlapping spans are cut out of the range, and a
        // new one is set only when none overlapped.
        for (span in spans) {
            spanStart = ssb.getSpanStart(span)
            spanEnd = ssb.getSpanEnd(span)
            ssb.removeSpan(span)
            if ((spanStart < start)) {
                ssb.setSpan(
                    StrikethroughSpan(),
                    spanStart,
                    start,
                    flags
                )
            }
            if (spanEnd > end) {
                ssb.setSpan(
                    StrikethroughSpan(),
                    end,
                    spanEnd,
                    flags
                )
            }
        }
        if (spans.size == 0) {
            ssb.setSpan(StrikethroughSpan(), start, end, flags)
        }
        return HtmlUtils.toHtml(SpannedString.valueOf(ssb))
    }

    /**
     * 设置斜体字体或则粗体
     */
    fun setTypeSpan(
        used: Boolean,
        start: Int,
        end: Int,
        etContent: EditText,
        fontType: FontType,
        flags: Int
    ): String{
        // When used is true the method adds fontType over the range; when it is false it removes
        // it.
        val type = fontType.typeface
        val editable = etContent.text
        val ssb = editable as SpannableStringBuilder

        //查找区域重叠进而处理
        val spans = ssb.getSpans(start, end, StyleSpan::class.java)
        // Adding merges spans. Same-style spans that overlap the range, or touch it within one
        // character on either side, widen [minStart, maxEnd) and are removed, then one span is set
        // over the union. Example: italic on [0, 3) and [5, 8) with a range of [3, 5) gives one
        // italic span over [0, 8).
        if (used) {
            var minStart: Int = start
            var maxEnd: Int = end
            var spanStart: Int
            var spanEnd: Int

            val editText = etContent.editableText
            val spans = editText.getSpans(start - 1, end + 1, StyleSpan::class.java)
            for (span in spans) {
                if (span.style == fontType.typeface) {
                    spanStart = editText.getSpanStart(span)
                    spanEnd = editText.getSpanEnd(span)
                    if (spanStart == spanEnd) {
                        continue
                    }
                    if (spanStart < start) {
                        minStart = spanStart
                    }
                    if (spanEnd > end) {
                        maxEnd = spanEnd
                    }
                    // A span covering the whole range is not removed but still widens the bounds,
                    // so the new span over those same bounds is set alongside it.
                    if (spanStart <= start && spanEnd >= end) { //跨区域包含
                        continue
                    }
                    //发生重叠 或则位置相邻（编辑区间前、后两格），需要设置新的Span
                    editText.removeSpan(span)
                }
            }
            if (minStart < maxEnd) {
                editText.setSpan(
                    StyleSpan(fontType.typeface),
                    minStart,
                    maxEnd,
                    flags
                )
            }
        } else {
            var spanStart: Int
            var spanEnd: Int
            // Removal affects spans whose style equals the requested one, and BOLD_ITALIC spans
            // when Bold or Italic is removed; the parts outside the range keep their old style.
            for (span in spans) {
                //当前字体，不同旧字体，出现重叠
                if (isStyleContainStyle(span.style, type)) {
                    spanStart = ssb.getSpanStart(span)
                    spanEnd = ssb.getSpanEnd(span)
                    ssb.removeSpan(span)
                    if (spanStart < start) {
                        ssb.setSpan(
                            StyleSpan(span.style),
                            spanStart,
                            start,
                            flags
                        )
                        // Clamping spanStart and spanEnd to the range gives the inside part, which
                        // the BOLD_ITALIC case below restyles.
                        spanStart = start
                    }
                    if (spanEnd > end) {
                        ssb.setSpan(
                            StyleSpan(span.style),
                            end, spanEnd,
                            flags
                        )
                        spanEnd = end
                    }
                    // A BOLD_ITALIC span keeps its other style inside the range. Example:
                    // BOLD_ITALIC over [0, 10) with Bold removed on [3, 6) leaves BOLD_ITALIC on
                    // [0, 3) and [6, 10) and ITALIC on [3, 6).
                    if (span.style == Typeface.BOLD_ITALIC) { //如果需要删除的span是BOLD_ITALIC，将字体变成另外一个Typeface
                        val newStyle = subtractStyleSpan(type)
                        Log.d("EditorTool", "setStyleSpan: newStyle:$newStyle")
                        ssb.setSpan(
                            StyleSpan(newStyle),
                            spanStart,
                            spanEnd,
                            flags
                        )
                    }
                }
            }
        }
        return HtmlUtils.toHtml(SpannedString.valueOf(ssb))
    }

    /**
     * Returns the style left after taking newStyle away from BOLD_ITALIC; NORMAL maps to
     * BOLD_ITALIC, and any value outside the four Typeface styles throws.
     */
    private fun subtractStyleSpan(newStyle: Int): Int {
        when (newStyle){
            Typeface.BOLD -> return Typeface.ITALIC
            Typeface.ITALIC -> return Typeface.BOLD
            Typeface.BOLD_ITALIC -> return Typeface.NORMAL
            Typeface.NORMAL -> return Typeface.BOLD_ITALIC
            else -> throw Exception("请传入Typeface的style")
        }
    }

    /**
     * True when a span with oldStyle holds newStyle, which means the styles are equal, or oldStyle
     * is BOLD_ITALIC and newStyle is BOLD or ITALIC.
     */
    private fun isStyleContainStyle(oldStyle: Int, newStyle: Int): Boolean{
        if (oldStyle ==Typeface.BOLD_ITALIC && (newStyle == Typeface.ITALIC || newStyle == Typeface.BOLD)) {
            return true
        }
        if (oldStyle == newStyle) {
            return true
        }
        return false
    }

    /**
     * Pairs each choice with its Typeface style constant, which is stored in StyleSpan and
     * compared by getTypeSpan and setTypeSpan.
     */
    enum class FontType(val typeface: Int) {
        Bold(Typeface.BOLD),
        Italic(Typeface.ITALIC);
    }

    /**
     * Sets an absolute pixel size on [start, end) after trimming overlapping size spans to their
     * outside parts; a collapsed range is only trimmed and gets no new span.
     */
    fun setTextSize(
        start: Int, end: Int, editText: EditText, px: Int, flags: Int
    ): String{
        val textEditorWatcher: Editable = editText.editableText
        val spans = textEditorWatcher.getSpans(
            start, end, AbsoluteSizeSpan::class.java
        )
        for (span in spans) {
            val spanStart = textEditorWatcher.getSpanStart(span)
            val spanEnd = textEditorWatcher.getSpanEnd(span)
            textEditorWatcher.removeSpan(span)
            if (spanStart < start) {
                textEditorWatcher.setSpan(
                    AbsoluteSizeSpan(span.size),
                    spanStart,
                    start,
                    flags
                )
            }
            if (spanEnd > end) {
                textEditorWatcher.setSpan(
                    AbsoluteSizeSpan(span.size),
                    end,
                    spanEnd,
                    flags
                )
            }
        }

        if (start < end) {
            textEditorWatcher.setSpan(
                AbsoluteSizeSpan(px), start, end, flags
            )
        }

        return HtmlUtils.toHtml(SpannedString.valueOf(textEditorWatcher))
    }

    /**
     * 设置某段文本为某类型：居中、居左、居右
     */
    fun setAlignment(
        editText: EditText,
        alignment: Layout.Alignment
    ): String{
        val editor = editText.editableText
        val start = editText.selectionStart
        val end = editText.selectionEnd
        // Alignment is applied between the bounds WMUtil returns for the selection start and end,
        // not the raw selection, and the new span is set even when that range is empty.
        val realStart = WMUtil.getTextLead(start, editText)
        val realEnd = WMUtil.getTextEnd(end, editText)
        var spanStart: Int
        var spanEnd: Int
        val spans: Array<AlignmentSpan.Standard> = editor.getSpans(
            realStart,
            realEnd,
            AlignmentSpan.Standard::class.java
        )
        for (span in spans) {
            spanStart = editor.getSpanStart(span)
            spanEnd = editor.getSpanEnd(span)
            editor.removeSpan(span)
            // The trimmed pieces and the new span all use SPAN_INCLUSIVE_INCLUSIVE, so text typed
            // at either edge takes the alignment.
            if (spanStart < realStart) {
                editor.setSpan(
                    AlignmentSpan.Standard(span.alignment),
                    spanStart,
                    realStart,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            if (spanEnd > realEnd) {
                editor.setSpan(
                    AlignmentSpan.Standard(span.alignment),
                    realEnd,
                    spanEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        editor.setSpan(
            AlignmentSpan.Standard(alignment),
            realStart,
            realEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        return HtmlUtils.toHtml(SpannedString.valueOf(editor))
    }

    //移除所有列表样式
    fun removeListStyle(editText: EditText): String{
        val editable = editText.text
        val start = editText.selectionStart
        val end = editText.selectionEnd
        // Every span of type ListMarginSpan or a subclass overlapping the widened selection is
        // removed, whatever kind of list it makes.
        val realStart = WMUtil.getTextLead(start, editText)
        val realEnd = WMUtil.getTextEnd(end, editText)
        val spans =
            editable.getSpans(
                realStart,
                realEnd,
                ListMarginSpan::class.java
            )
        var spanStart: Int
        for (span in spans) {
            spanStart = editable.getSpanStart(span)
            // A negative start means the span is no longer attached to the text, so it is skipped.
            if (spanStart < 0) continue
            editable.removeSpan(span)
            // The placeholder that held the list span is deleted as well; each span's start is
            // read after the earlier deletions, so positions stay current.
            if (editable.isNotEmpty() && editable[spanStart] == Place_Char) {
                editable.delete(spanStart, spanStart + 1)
            }
        }
        return HtmlUtils.toHtml(SpannedString.valueOf(editable))
    }

    /**
     * 将段落设置成列表样式
     * 如果原来就是列表的样式，需要全部转换
     */
    fun <T: ListMarginSpan> setListStyle(editText: EditText, type: Class<T>): String{
        val editable = editText.editableText
        val start = editText.selectionStart
        val realStart = WMUtil.getTextLead(start, editText)
        val end = editText.selectionEnd
        val realEnd = WMUtil.getTextEnd(end, editText)
        val spans = editable.getSpans(
            realStart,
            realEnd,
            ParagraphStyle::class.java
        )
        // Any paragraph style overlapping the lines is trimmed to outside them, so a new list type
        // replaces the old one instead of stacking on it; the span is set again with its old
        // flags.
        for (span in spans) {
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            val spanFlag = editable.getSpanFlags(span)
            editable.removeSpan(span)
            if (spanStart < realStart) {
                editable.setSpan(
                    span,
                    spanStart,
                    realStart,
                    spanFlag
                )
            }
            if (spanEnd > realEnd) {
                // A span kept above as well needs its own copy below, as setAlignment makes.
                editable.setSpan(
                    if (spanStart < realStart && span is AlignmentSpan) AlignmentSpan.Standard(span.alignment) else span,
                    realEnd,
                    spanEnd,
                    spanFlag
                )
            }
        }
        // The new span is chosen by the requested class; any class not listed falls back to a
        // bullet span.
        val listMarginSpan = when (type){
            TodoSpan::class.java -> TodoSpan(editText.context, false)
            BulletListSpan::class.java -> BulletListSpan()
            NumberListSpan::class.java -> {
                var num = 1
                // A number continues from a NumberListSpan found in the one-character window
                // [realStart-3, realStart-2). With none there, or with realStart below 3,
                // numbering restarts at 1. Example: a span numbered 2 in that window gives 3.
                if (realStart - 3 >= 0) {
                    val numberSpan =
                        (editable as Spanned).getSpans(
                            realStart - 3,
                            realStart - 2,
                            NumberListSpan::class.java
                        )
                            .lastOrNull()
                    if (numberSpan != null) {
                        num += numberSpan.number
                    }
                }
                NumberListSpan(num)
            }
            else -> BulletListSpan()
        }
        // If the paragraph already starts with the placeholder, the span goes on the existing text
        // from realStart to realEnd. Otherwise a new placeholder carrying the span is inserted,
        // the span covers only that one character, and the text after it shifts by one.
        if (realStart != editable.length && editable[realStart] == Place_Char) {
            //当前位置正好是空的段落，直接添加Span
            editable.setSpan(
                listMarginSpan, realStart, realEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            val sp = SpannableString(Place_String)
            sp.setSpan(listMarginSpan, 0, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            //在段落前方插入一个占位符，再将Span赋予
            editable.insert(realStart, sp)
        }
        return HtmlUtils.toHtml(SpannedString.valueOf(editable))
    }

    /**
     * Turns the line bounds from EditNotePresenter.getLineArg into a heading. removeParagraph is
     * called on that range, then a HeadLineSpan is set with SPAN_INCLUSIVE_INCLUSIVE, using the
     * pixel size of headLine's dimension resource.
     */
    fun makeLineHead(editText: EditText, headLine: ParagraphHead.HeadLine): String? {
        val spRes = headLine.spRes
        val fontSize = editText.context.resources.getDimensionPixelOffset(spRes)
        val editable = editText.editableText
        val argArr =
            EditNotePresenter.getLineArg(
                editText
            )
        val lineStart = argArr.first
        val lineEnd = argArr.second
        editable.removeParagraph(lineStart, lineEnd)
        editable.setSpan(
            HeadLineSpan(editText.resources, fontSize),
            lineStart,
            lineEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return HtmlUtils.toHtml(SpannedString.valueOf(editable))
    }
}

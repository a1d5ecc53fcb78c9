package com.za.marknote.note.view

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.Layout
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AlignmentSpan
import android.text.style.CharacterStyle
import android.text.style.ParagraphStyle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.za.marknote.R
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.command.ChangeText
import com.za.marknote.note.html.EditorTool
import com.za.marknote.note.html.ParagraphHead
import com.za.marknote.note.html.spanText
import com.za.marknote.note.html.span.BulletListSpan
import com.za.marknote.note.html.span.NumberListSpan
import com.za.marknote.note.html.span.TodoSpan
import com.za.marknote.note.html.span.type.ClickMarginSpan
import com.za.marknote.note.html.span.type.ListMarginSpan
import com.za.marknote.note.html.util.HtmlUtils
import com.za.marknote.note.html.util.WMUtil

/**
 * 笔记内容编辑区域
 *
 */
class NoteEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    /**
     * The note that receives the HTML. When it is null, neither saving nor the focus-loss check
     * changes anything.
     */
    var mBindData: NoteBean? = null
    // 是否需要立即处理Text的Style
    var needChangedStyle = false
    // 是否需要调过当前保存的Text
    var skipThisSaveText = false

    // 文字发生了style性改变, 用于记录更新到数据库
    var changedTextStyle = false

    /**
     * Called from onSelectionChanged through EditorTool.getTextStyle with the new selection
     * bounds.
     */
    var updateCharStyle: ((color: Int?, size: Int?, bold: Boolean, italic: Boolean, underline: Boolean, strikethrough: Boolean, background: Int?) -> Unit)? = null

    /**
     * Called every time recognizeParagraphHead runs. That happens on selection changes, on gaining
     * focus, on Enter and on backspace checks.
     */
    var updateListStyle: ((ParagraphHead) -> Unit)? = null
    /**
     * Called every time recognizeAlign runs.
     */
    var updateAlign: ((Layout.Alignment) -> Unit)? = null

    /**
     * Called from afterTextChanged with the inserted range, only when needChangedStyle was set and
     * the range is not empty. The flag is reset after each text change either way.
     */
    var addRichText: ((start: Int, after: Int) -> Unit)? = null

    /**
     * Receives the old and new HTML before the note content is overwritten.
     */
    var commitHistory: ((ChangeText) -> Unit)? = null

    var removeTag: ((id: String) -> Unit)? = null

    private val editorTool = EditorTool()
    // 当前段落的对齐方式
    private var curParagraphAlign = Layout.Alignment.ALIGN_NORMAL

    // 段落模式和标题模式下 键入回车时触发的点击事件
    var listModeEnter: ((ParagraphHead) -> Unit)? = null
    /**
     * Called on a lone Enter outside list mode when the bound note's type is 9, and the newline is
     * then swallowed.
     */
    var titleEnter: (() -> Unit)? = null

    /**
     * Kept so that the hardware Enter key sends its newline through the same commitText logic as
     * IME input.
     */
    private var myInputConnection: MyInputConnection? = null

    // 记录当前内容与数据库是否相同 减少数据库的更新操作
    private var isDelete = false
    /**
     * Set by IME commits, by paste and by differences found when focus is lost. Together with
     * isDelete and changedTextStyle it decides whether saveText records a change.
     */
    private var commitNewText = false

    // 监听文字变化
    private val textWatcher = object : TextWatcher {
        // The range of the latest insertion, recorded in onTextChanged and used in
        // afterTextChanged.
        private var input_start = 0
        private var input_end = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            input_start = start
            // Inserting 3 characters at offset 10 gives input_start 10 and input_end 13. A
            // replacement that removes more than it adds, such as before 2 and count 1, counts as
            // a deletion.
            input_end = start + count
            // before > count 情况下就是文字删除
            isDelete = before > count
        }

        override fun afterTextChanged(editable: Editable) {
            if (needChangedStyle) {
                // A pure deletion leaves input_end equal to input_start, so no styling is
                // requested.
                if (input_end > input_start) {
                    addRichText?.invoke(input_start, input_end)
                }
                needChangedStyle = false
            } else {
                mBindData?.type
            }

            // 删除文字后, 移除段落内长度为0的对齐跨度
            if (curParagraphAlign != Layout.Alignment.ALIGN_NORMAL && isDelete) {
                // When the two offsets from WMUtil are equal, only alignment spans that have
                // shrunk to zero length at that point are removed.
                val l = WMUtil.getTextLead(selectionStart, this@NoteEditText)
                val r = WMUtil.getTextEnd(selectionEnd, this@NoteEditText)
                if (l == r) {
                    editableText.getSpans(l, r, AlignmentSpan.Standard::class.java).forEach {
                        if (editableText.getSpanStart(it) == editableText.getSpanEnd(it)) {
                            editableText.removeSpan(it)
                        }
                    }
                }
            }
            // 保存转换后的html文本数据
            if (!skipThisSaveText) {
                // skipThisSaveText suppresses exactly one save and still resets the change flags,
                // so the skipped edit is not picked up by a later save.
                saveText()
            } else {
                skipThisSaveText = false
                clearHistoryTag()
            }
        }
    }

    /**
     * The backspace handler shared by the hardware key and deleteSurroundingText. It returns true,
     * which consumes the key, only when the cursor is in a list paragraph and the character before
     * it is U+200E. In that case the list style is removed instead of deleting the character, and
     * changedTextStyle is set so the change gets saved.
     */
    private fun deleteClick(): Boolean {
        val paragraphSpan = recognizeParagraphHead()
        if (paragraphSpan is ParagraphHead.ListStyle) {
            // 检查上一个字符是否为站位符
            val lastChar = editableText.getOrNull(selectionStart - 1)
            // 直接清空字体样式, 取消此段落列表模式
            if (lastChar != null && lastChar == '\u200E') {
                changedTextStyle = true
                editorTool.removeListStyle(this)
                return true
            }
        }
        return false
    }

    /**
     * Enter is always consumed. Key down does nothing, and key up commits one newline through
     * MyInputConnection. A backspace key down may be consumed by deleteClick.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val what = event.action
        when (event.keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                // 回车键抬起时以commitText提交换行
                if (what == KeyEvent.ACTION_UP) {
                    myInputConnection?.commitText("\n", 1)
                }
                return true
            }
            KeyEvent.KEYCODE_DEL -> {
                if (what == KeyEvent.ACTION_DOWN) {
                    if (deleteClick()) return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Takes the first AlignmentSpan on the cursor line, or ALIGN_NORMAL if there is none. The
     * value is cached for the deletion cleanup in afterTextChanged.
     */
    fun recognizeAlign(): Layout.Alignment {
        val align = isParagraphSpan<AlignmentSpan.Standard>()
        curParagraphAlign = align?.alignment ?: Layout.Alignment.ALIGN_NORMAL
        updateAlign?.invoke(curParagraphAlign)
        return curParagraphAlign
    }

    fun recognizeParagraphHead(): ParagraphHead {
        // 识别当前段落是否为List模式
        val bullet = isParagraphSpan<BulletListSpan>()
        val number = isParagraphSpan<NumberListSpan>()
        val todo = isParagraphSpan<TodoSpan>()
        val paragraphHead = when {
            bullet != null -> {
                ParagraphHead.ListStyle.Unordered
            }
            number != null -> {
                ParagraphHead.ListStyle.Ordered
            }
            todo != null -> {
                ParagraphHead.ListStyle.Todo
            }
            else -> {
                ParagraphHead.None
            }
        }

        // A collapsed cursor sitting directly before a U+200E character in a list is moved one
        // place forward. The length check keeps the index within the text.
        if (paragraphHead is ParagraphHead.ListStyle && selectionStart != editableText.length
                && selectionStart == selectionEnd && editableText[selectionStart] == '\u200E') {
            setSelection(selectionStart + 1)
        }

        updateListStyle?.invoke(paragraphHead)

        return paragraphHead
    }


    /**
     * 当选区发生变化 ,识别当前选区的段落样式
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        updateCharStyle?.let {
            EditorTool.getTextStyle(selStart, selEnd, this, it)
        }
        recognizeParagraphHead()
        recognizeAlign()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // A new wrapper replaces the previous one for each connection, so the Enter key always
        // uses the latest one.
        myInputConnection = MyInputConnection(super.onCreateInputConnection(outAttrs), true)
        return myInputConnection!!
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            addTextChangedListener(textWatcher)
            recognizeParagraphHead()
        } else {
            removeTextChangedListener(textWatcher)
            val res = mBindData ?: return
            // Only plain text is compared, so a change in styling alone is not detected here.
            val htmlContent = HtmlUtils.fromHtml(context, res.content).toString()
            if (htmlContent != SpannedString.valueOf(editableText).toString()) {
                commitNewText = true
                saveText()
            }
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Marks a paste so that the save that follows records it.
        if (id == android.R.id.paste) {
            commitNewText = true
        }
        return super.onTextContextMenuItem(id)
    }

    /**
     * Converts the whole text to HTML on every call. The note and history are updated only when a
     * change flag is set, and the flags are cleared either way.
     */
    private fun saveText() {
        val html = HtmlUtils.toHtml(SpannedString.valueOf(editableText))
        mBindData?. let {
            if (commitNewText || isDelete || changedTextStyle) {
                commitHistory?.invoke(ChangeText(this, it, it.content, html))
                it.content = html
            }
        }
        clearHistoryTag()
    }

    /**
     * All three flags end up false.
     */
    private fun clearHistoryTag() {
        commitNewText = false
        isDelete = commitNewText
        changedTextStyle = isDelete
    }

    /**
     * 触摸事件
     * 通过计算点击的区域与view的界限来确定点击的位置是否为列表符号区域
     * 再计算该区域的字符位置, 获取该位置的跨度, 再判断位置
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val what = event.action
        val x = event.x
        val y = event.y
        if (layout == null) {
            return false
        }

        // Subtracting padding and adding scroll turns view coordinates into layout coordinates.
        val line = layout.getLineForVertical((y - totalPaddingTop + scrollY).toInt())
        val off = layout.getOffsetForHorizontal(line, x - totalPaddingLeft + scrollX)

        // 检查该点的arg是否有toggle属性
        val spans = (editableText as Spanned).getSpans(off, off, ClickMarginSpan::class.java)
        val postSpan = spans.lastOrNull()
        var isInRect = false
        postSpan?.apply {
            isInRect = postSpan.inIcon(x - paddingLeft, y - paddingTop)
            if (isInRect) {
                when (what) {
                    MotionEvent.ACTION_DOWN -> {
                        // Remembers a press inside the icon, so a release on its own does not
                        // toggle.
                        downInTodo = true
                    }
                    MotionEvent.ACTION_UP -> {
                        // 正常操作
                        if (downInTodo && postSpan is TodoSpan) {
                            // 取反掉todoSpan, 判断style的内容置
                            postSpan.isCheck = !postSpan.isCheck
                            // 更新样式
                            val start = editableText.getSpanStart(postSpan)
                            val end = editableText.getSpanEnd(postSpan)
                            (editableText as Spanned).getSpans(start, end, CharacterStyle::class.java).forEach {
                                editableText.removeSpan(it)
                            }
                            if (postSpan.isCheck) {
                                editorTool.setTextColor(start, end, this@NoteEditText, ContextCompat.getColor(context, R.color.text_second_color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                editorTool.setStrikethroughSpan(start, end, editableText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }

                            // Marks the change so that saveText stores the toggled state.
                            changedTextStyle = true
                            saveText()
                            invalidate()
                        }
                    }
                    else -> { }
                }
            }
        }

        // Reset on every release or cancel, so each gesture starts fresh.
        if (what == MotionEvent.ACTION_UP || what == MotionEvent.ACTION_CANCEL) {
            downInTodo = false
        }

        // A touch inside an icon is consumed, so the cursor does not move there.
        return if (isInRect) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    private var downInTodo = false


    /**
     * 获取光标所在段落的T类型段落跨度
     */
    private inline fun <reified T: ParagraphStyle> isParagraphSpan(): T? {
        // Returns the first span of type T on the cursor's layout line. It returns null when there
        // is no layout or when the line range is empty.
        var arg : ParagraphStyle? = null
        if (layout != null) {
            getLineArg { l, r ->
                val args = (editableText as Spanned).getSpans(l, r, T::class.java)
                if (args.isNotEmpty()) {
                    if (l != r) {
                        arg = args.first()
                    }
                }
            }
        }
        return arg as? T
    }

    /**
     * 调用callback获取光标行的段落起始和结束位置
     */
    private fun getLineArg(callback: (l: Int, r: Int) -> Unit) {
        // Works on the visual line that holds selectionStart. For lines other than the first and
        // the last, the start is moved one character forward.
        if (layout != null) {
            val line = layout.getLineForOffset(selectionStart)
            var start = layout.getLineStart(line)
            if (line in 1 until layout.lineCount - 1) {
                start += 1
            }

            val end = layout.getLineEnd(line)
            callback.invoke(start, end)
        }
    }

    private inner class MyInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {

        /**
         * Every commit sets commitNewText. Only a lone newline with newCursorPosition 1 gets
         * special handling, and all other text is passed through unchanged.
         */
        override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
            commitNewText = true
            if (text.isNotEmpty() && text.last() == '\n' && newCursorPosition == 1) {
                // 仅处理单独的回车字符
                if (newCursorPosition == 1 && text.length == 1) {
                    // 回车时的段落状态改变检测
                    val listStyle = recognizeParagraphHead()
                    // satisfy is true when the Enter has been handled here. That is either in a
                    // list paragraph with a ListMarginSpan just before the cursor, through
                    // listModeEnter, or in a type 9 note, through titleEnter.
                    val satisfy: Boolean = when (listStyle) {
                        is ParagraphHead.ListStyle -> {
                            val paragraphSpan = editableText.getSpans(selectionStart - 1, selectionStart, ListMarginSpan::class.java)
                            if (paragraphSpan.isEmpty()) {
                                // 当前输入的回车不为段落回车
                                false
                            } else {
                                // 已经处于段落模式下
                                val p = paragraphSpan.last()
                                // Leading U+200E characters are skipped. If the rest is blank, for
                                // example U+200E followed by a space, listModeEnter receives None
                                // and the list ends; otherwise it receives the same style and the
                                // list continues.
                                val textWidth = editableText.spanText(p)

                                var content: CharSequence = ""
                                for (i in textWidth.indices) {
                                    if (textWidth[i] !=  '\u200E') {
                                        content = textWidth.subSequence(i, textWidth.length)
                                        break
                                    }
                                }

                                // 列表内容为空时取消列表模式
                                val needCancel = content.isBlank()
                                listModeEnter?.invoke(if (needCancel) ParagraphHead.None else listStyle)
                                true
                            }
                        }
                        else -> {
                            val data = mBindData
                            if (data?.type == 9) {
                                titleEnter?.invoke()
                                true
                            } else {
                                false
                            }
                        }
                    }

                    val alignStyle = recognizeAlign()
                    // With normal alignment or a ranged selection, the result is simply satisfy.
                    val needReset = if (alignStyle == Layout.Alignment.ALIGN_NORMAL || selectionStart != selectionEnd) {
                        // start与end的情况下不考虑对齐方式
                        satisfy
                    } else {
                        // With a non-normal alignment and a collapsed cursor, the newline is
                        // always swallowed. If an alignment span exists, it is removed, a newline
                        // is inserted directly, and a span with the same alignment is set from l
                        // to one before the new selection end. commitNewText is cleared on that
                        // path.
                        val l = WMUtil.getTextLead(selectionStart, this@NoteEditText)
                        // end省略不写, 因为当触发到这个判断的时候selectionEnd会小于验算后的
                        val paragraphSpan = editableText.getSpans(l, selectionEnd, AlignmentSpan.Standard::class.java)
                        if (paragraphSpan.isEmpty()) {
                            true
                        } else {
                            commitNewText = false
                            // 对齐模式
                            val alignment = paragraphSpan.last()
                            editableText.removeSpan(alignment)
                            editableText.insert(selectionStart, "\n")
                            editableText.setSpan(AlignmentSpan.Standard(alignment.alignment), l, selectionEnd - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                            // true 表示拦截本次输入
                            true
                        }
                    }

                    // A handled Enter commits an empty string, so nothing more is inserted.
                    return if (needReset) {
                        super.commitText("", newCursorPosition)
                    } else {
                        super.commitText(text, newCursorPosition)
                    }
                }
            }
            return super.commitText(text, newCursorPosition)
        }

        /**
         * A single-character backspace from the IME runs the same list check as the hardware key.
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // 退格时以deleteSurroundingText(1, 0)处理列表模式的取消
            if (beforeLength == 1 && afterLength == 0) {
                if (deleteClick()) return true
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

}

/*
 * Applies or reverts one HTML text edit on a note. It renders the stored HTML into the EditText
 * and copies the same HTML into the note's content. When the field has focus, it moves the cursor
 * by the change in visible text length. Both methods return null, so the executor gets no new note
 * list from this command.
 */
package com.za.marknote.note.command

import android.text.Spanned
import android.widget.EditText
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.command.base.other.FiringTextChangeCmd
import com.za.marknote.note.html.util.HtmlUtils

class ChangeText(editText: EditText, val noteBean: NoteBean, before: String, after: String) :
    FiringTextChangeCmd(editText, before, after) {

    override fun execute(): List<NoteBean>? {
        // Lengths are taken from the rendered text rather than the HTML, so the cursor shift
        // counts visible characters only.
        val t: Spanned = HtmlUtils.fromHtml(context, after)
        val newLength: Int = t.toString().length
        val oldLength: Int = HtmlUtils.fromHtml(context, before).toString().length
        // Selection is read before setText replaces the content, so the old cursor position is
        // still known.
        val s = editText.selectionStart
        val e = editText.selectionEnd
        editText.setText(t)
        noteBean.content = after
        if (editText.isFocused) {
            // Shift the cursor by the change in text length
            val diff = newLength - oldLength
            when {
                // Equal lengths keep the old selection or caret where it was.
                diff == 0 -> if (s != e) editText.setSelection(s, e) else editText.setSelection(e)
                (s + diff in 0..editText.editableText.length) -> editText.setSelection(s + diff)
                else -> editText.setSelection(editText.editableText.length)
            }
        }
        return null
    }

    override fun undo(): List<NoteBean>? {
        val t: Spanned = HtmlUtils.fromHtml(context, before)
        val oldLength: Int = t.toString().length
        val newLength: Int = HtmlUtils.fromHtml(context, after).toString().length
        val s = editText.selectionStart
        val e = editText.selectionEnd
        editText.setText(t)
        noteBean.content = before
        if (editText.isFocused) {
            val diff = newLength - oldLength
            when {
                diff == 0 -> when {
                    s != e -> editText.setSelection(s, e)
                    e in 0..editText.editableText.length -> editText.setSelection(e)
                }
                (s - diff in 0..editText.editableText.length) -> editText.setSelection(s - diff)
                else -> editText.setSelection(editText.editableText.length)
            }
        }
        return null
    }


}

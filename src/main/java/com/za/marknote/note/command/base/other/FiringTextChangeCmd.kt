/*
 * Abstract base for edit commands that change an EditText's text, holding the text before and
 * after the change and the view's Context.
 */
package com.za.marknote.note.command.base.other

import android.content.Context
import android.widget.EditText

import com.za.marknote.note.command.base.EditCommand

/**
 * 触发text改变类型的命令
 */
abstract class FiringTextChangeCmd(val editText: EditText, val before: String, val after: String):EditCommand {

    protected val context:Context

    init {
        this.context = editText.context
    }
}

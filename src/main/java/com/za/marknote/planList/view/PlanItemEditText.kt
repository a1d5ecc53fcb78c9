/*
 * An EditText that always swallows hardware Enter and fires enterClick only when the text is not
 * blank. A soft-keyboard "\n" commit is caught by wrapping the input connection when a callback is
 * set. There it is swapped for an empty commit, and the callback fires without any blank check.
 */
package com.za.marknote.planList.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class PlanItemEditText :AppCompatEditText{

    var enterClick: (() -> Unit)? = null

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attributeSet: AttributeSet?):super(context, attributeSet)

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if(event?.keyCode == KeyEvent.KEYCODE_ENTER){
            // Blank text, for example only spaces, makes Enter do nothing, neither calling the
            // callback nor adding a line.
            if (event.action == KeyEvent.ACTION_UP && !this.editableText.isBlank()) {
                enterClick?.invoke()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }


    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return if(enterClick == null){
            super.onCreateInputConnection(outAttrs)
        } else {
            // The wrapper keeps the callback that is current when the keyboard connects. Later
            // reassignments of enterClick are not seen until a new connection is made.
            OutlineInputConnection(enterClick!!,super.onCreateInputConnection(outAttrs),true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.isEnabled = false
        this.isEnabled = true
    }

    private class OutlineInputConnection(val enterClick: () -> Unit, target: InputConnection?, mutable: Boolean):
        InputConnectionWrapper(target,mutable){

        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            if (text.toString() == "\n" && newCursorPosition == 1) {
                enterClick.invoke()
                // The empty commit still goes to the wrapped connection, so nothing is inserted
                // but the keyboard gets that connection's result.
                return super.commitText("",newCursorPosition)
            }
            return super.commitText(text,newCursorPosition)
        }
    }

}

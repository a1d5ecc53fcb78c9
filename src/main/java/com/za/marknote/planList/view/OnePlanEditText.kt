/*
 * An EditText that turns Enter into a callback instead of a newline, but only once enterClick is
 * set. Hardware keys are caught in dispatchKeyEvent. Soft keyboards that commit "\n" as text are
 * caught by wrapping the input connection. With enterClick null, both paths fall back to the
 * default editing behavior.
 */
package com.za.marknote.planList.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class OnePlanEditText: AppCompatEditText {

    var enterClick: (()-> Unit)? = null

    constructor(context: Context):this(context,null)
    constructor(context: Context, attributeSet: AttributeSet?):super(context,attributeSet)

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (enterClick != null) {
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    enterClick?.invoke()
                }
                // Both the down and up events are consumed so no newline is inserted, but the
                // callback fires only once, on key up.
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }


    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // enterClick is read when the connection is created. Setting it after the keyboard has
        // connected has no effect until a new connection is made.
        return if (enterClick != null) {
            MyInputConnection(enterClick!!, super.onCreateInputConnection(outAttrs), true)
        } else {
            super.onCreateInputConnection(outAttrs)
        }
    }

    private class MyInputConnection(val enterClick: ()-> Unit ,target: InputConnection?, mutable: Boolean) :
        InputConnectionWrapper(target, mutable) {

        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            if (text.toString() == "\n" && newCursorPosition == 1) {
                enterClick.invoke()
                return super.commitText("",newCursorPosition)
            }
            return super.commitText(text,newCursorPosition)
        }
    }

}

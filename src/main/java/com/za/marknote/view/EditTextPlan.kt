/*
 * Edit text that consumes every Enter key event before the normal handling and calls enterClick on
 * each key release.
 */
package com.za.marknote.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EditTextPlan @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    var enterClick:(()->Unit)? = null
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if(event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP){
                enterClick?.invoke()
            }
            // Returning true for both down and up keeps the default Enter handling from ever
            // seeing the key.
            if(event.keyCode == KeyEvent.KEYCODE_ENTER){
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}

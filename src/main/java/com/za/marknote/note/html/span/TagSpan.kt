/*
 * Clickable span drawn in a fixed colour without the default link underline, since super is not
 * called; clicks do nothing.
 */
package com.za.marknote.note.html.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class TagSpan : ClickableSpan() {
    val textColor: String = "#3370FF"
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = Color.parseColor(textColor)
    }

    override fun onClick(widget: View) {}
}

/*
 * Holds the data for one note row in the widget. span and imageBitmap are var, so they can be set
 * after construction.
 */
package com.za.marknote.widget.noteListWidget.bean

import android.graphics.Bitmap
import android.text.Spanned

data class NoteWidgetItem(
    val id: Long,
    val noteFileName: String,
    val time: Long,
    val title: String?,
    val htmlString: String?,
    var span: Spanned?,
    val imageFileName: String?,
    var imageBitmap: Bitmap?,
    val haveAudio: Boolean,
    val top: Boolean,
)

/*
 * Holds the editor's current text style as separate LiveData fields, so each control can observe
 * only its own field. Each field is created lazily on first access with its default: all toggles
 * off, no text color, the default text size in pixels, no list or heading, and normal alignment.
 */
package com.za.marknote.note.viewModel

import android.app.Application
import android.text.Layout
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.za.marknote.note.html.EditorTool
import com.za.marknote.note.html.ParagraphHead

/**
 * holder one edit text style
 * */
class TextStyleVM(application: Application) : AndroidViewModel(application) {

    val boldState by lazy { MutableLiveData(false) }
    val italicState by lazy { MutableLiveData(false) }
    val underLineState by lazy { MutableLiveData(false) }
    val strikeState by lazy { MutableLiveData (false) }

    // 指定选择了背景颜色 (default is Null)
    val selectedBackground by lazy { MutableLiveData<Int>() }

    // 指定的文字大小 (Px)
    val selectedSizePx by lazy {
        MutableLiveData<Int>().also {
            // getDimensionPixelOffset turns the default size dimension into a whole number of
            // pixels for the current display density.
            it.value = application.resources.getDimensionPixelOffset(EditorTool.Default_Size_Text)
        }
    }

    // 指定的文字颜色
    val selectedTextColor by lazy { MutableLiveData<Int?>(null) }

    /**
     * The list style and the heading level share the ParagraphHead type but are kept as separate
     * fields, and both start at None.
     */
    val listStyle by lazy { MutableLiveData<ParagraphHead>(ParagraphHead.None) }
    val headLineLevel by lazy { MutableLiveData<ParagraphHead>(ParagraphHead.None) }
    val alignSelected by lazy { MutableLiveData(Layout.Alignment.ALIGN_NORMAL) }
}

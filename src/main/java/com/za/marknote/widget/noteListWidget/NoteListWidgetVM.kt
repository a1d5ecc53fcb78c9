/*
 * Holds the widget settings screen's editable state as observable values: theme, whether it
 * follows dark mode, text size and opacity. Each value has a starting default.
 */
package com.za.marknote.widget.noteListWidget

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.za.marknote.widget.util.constant.WidgetStyle
import com.za.marknote.widget.util.constant.WidgetTextSize

class NoteListWidgetVM(application: Application) : AndroidViewModel(application) {

    val themeColor: MutableLiveData<WidgetStyle> = MutableLiveData(WidgetStyle.Default)

    val darkFollow: MutableLiveData<Boolean> = MutableLiveData(true)

    val textSize: MutableLiveData<WidgetTextSize> = MutableLiveData(WidgetTextSize.Normal)

    /**
     * Starts at 100; no range is enforced here.
     */
    val opacity: MutableLiveData<Int> = MutableLiveData(100)
}

/*
 * Gets the content text color from Background.getTextColorInDark using mainColor and
 * note_icon_color_white3, and posts it to data.contentColor.
 */
package com.za.marknote.note.activity

import com.za.marknote.note.background.bean.Background
import com.za.marknote.R

class SetContentColor(private val context: EditNoteActivity,private val mainColor: Int,
                      private val activity: EditNoteActivity
) {
    suspend operator fun invoke(){
        val contentTextColor = Background.getTextColorInDark(context,mainColor,R.color.note_icon_color_white3)
        // postValue works from any thread, and observers receive the value later on the main
        // thread.
        activity.data.contentColor.postValue(contentTextColor)
    }
}

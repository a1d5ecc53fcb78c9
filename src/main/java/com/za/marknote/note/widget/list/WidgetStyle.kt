/*
 * Ties each widget color scheme to the Android resource ids it uses: drawables for the top
 * background, the bottom background and the divider, and colors for the title and the body text.
 */
package com.za.marknote.note.widget.list

import com.za.marknote.R

enum class WidgetStyle(
    val styleId: Int,
    val topResBG: Int,
    val bottomResBG: Int,
    val titleColor: Int,
    val textColor: Int,
    val dividerRes: Int
) {
    Default(
        0,
        R.drawable.widget_note_list_head_bg,
        R.drawable.widget_note_list_bottom_bg,
        R.color.widget_title,
        R.color.black333,
        R.drawable.divider_widget_list_default
    ),

    Black(
        1,
        R.drawable.widget_note_list_head_bg_night,
        R.drawable.widget_note_list_bottom_bg_black,
        R.color.widget_title_black,
        R.color.widget_second_text_black,
        R.drawable.divider_widget_list_black
    );
}

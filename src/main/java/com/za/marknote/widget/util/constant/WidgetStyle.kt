/*
 * Groups, for each widget look, the drawable and color resource IDs a widget needs, so callers
 * pass one enum value instead of eight separate resources. The weekly date grid reads
 * secondThemeColor for the selected-day oval and the task dot, themeColor for today's date text
 * and textColor for the other dates. Dark is the only constant using night drawables and text
 * colors, and the only one whose secondThemeColor differs from its themeColor. The other nine
 * share the light resources and differ only in header drawable and theme color.
 */
package com.za.marknote.widget.util.constant

import com.za.marknote.R

/**
 * styleId runs from 0 to 9 in declaration order, so it equals each constant's ordinal and is
 * distinct per constant.
 */
enum class WidgetStyle(
    val styleId: Int,
    val topResBG: Int,
    val bottomResBG: Int,
    val titleColor: Int,
    val textColor: Int,
    val dividerRes: Int,
    val themeColor: Int,
    val secondThemeColor: Int,
) {
    /**
     * Default, like the other light styles, uses one color resource for both theme fields, so
     * today's text and the selection oval come out the same color.
     */
    Default(
        styleId = 0,
        topResBG = R.drawable.widget_note_list_head_bg_default,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_default,
        secondThemeColor = R.color.widget_theme_default
    ),

    /**
     * Dark pairs night resources with two separate background colors; the grid uses
     * secondThemeColor for its selection oval but does not give today's text themeColor in this
     * style, using textColor instead.
     */
    Dark(
        styleId = 1,
        topResBG = R.drawable.widget_note_list_head_bg_dark,
        bottomResBG = R.drawable.widget_list_bottom_bg_night,
        titleColor = R.color.widget_title_night,
        textColor = R.color.widget_text_night,
        dividerRes = R.drawable.divider_widget_list_night,
        themeColor = R.color.widget_bg_night,
        secondThemeColor = R.color.widget_bg_night_second
    ),

    Pink(
        styleId = 2,
        topResBG = R.drawable.widget_note_list_head_bg_pink,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_pink,
        secondThemeColor = R.color.widget_theme_pink
    ),

    Orange(
        styleId = 3,
        topResBG = R.drawable.widget_note_list_head_bg_orange,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_orange,
        secondThemeColor = R.color.widget_theme_orange
    ),

    Blue(
        styleId = 4,
        topResBG = R.drawable.widget_note_list_head_bg_blue,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_blue,
        secondThemeColor = R.color.widget_theme_blue
    ),

    Yellow(
        styleId = 5,
        topResBG = R.drawable.widget_note_list_head_bg_yellow,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_yellow,
        secondThemeColor = R.color.widget_theme_yellow
    ),

    Red(
        styleId = 6,
        topResBG = R.drawable.widget_note_list_head_bg_red,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_red,
        secondThemeColor = R.color.widget_theme_red
    ),

    Green(
        styleId = 7,
        topResBG = R.drawable.widget_note_list_head_bg_green,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_green,
        secondThemeColor = R.color.widget_theme_green
    ),

    Black(
        styleId = 8,
        topResBG = R.drawable.widget_note_list_head_bg_black,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_black,
        secondThemeColor = R.color.widget_theme_black
    ),

    /**
     * A new light style after Gray needs its own header drawable and theme color; the light
     * bottom, divider, title and text resources can be reused as the other light styles do.
     */
    Gray(
        styleId = 9,
        topResBG = R.drawable.widget_note_list_head_bg_gray,
        bottomResBG = R.drawable.widget_list_bottom_bg_light,
        titleColor = R.color.widget_title_light,
        textColor = R.color.widget_text_light,
        dividerRes = R.drawable.divider_widget_list_light,
        themeColor = R.color.widget_theme_gray,
        secondThemeColor = R.color.widget_theme_gray
    )
}

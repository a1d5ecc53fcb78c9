/*
 * Lists the fixed set of built-in note backgrounds, each tied to Android resources by a stable
 * integer id. Every entry names a main background resource, and its ResType says what kind of
 * resource that is: a color resource for Color entries and a drawable for GradientColor entries.
 * The widgetRes field gives a separate widget drawable, or null when the entry has none. The
 * companion maps a stored id back to its entry and reports whether an id is flagged as new.
 */
package com.za.marknote.note.background.bean

import com.za.marknote.R

/**
 * getById matches on id, not on ordinal, so entries can be reordered freely. Changing an id,
 * though, makes any value saved under the old id resolve to a different entry or to null.
 */
enum class ResBackground(
    val id: Int,
    val mainBackgroundType: ResType,
    val mainBackgroundResInt: Int,
    val widgetRes: Int?
): Background {

    /**
     * Id 0 pairs the app's default background color with the default widget drawable.
     */
    None(
        id = 0,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.background,
        widgetRes = R.drawable.bg_widget_default
    ),

    /**
     * Solid colors use ids 1 to 11. Color1 through Color9 carry a widget drawable, while Color10
     * and Color11 set widgetRes to null.
     */
    Color1(
        id = 1,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_yellow,
        widgetRes = R.drawable.bg_widget_yellow
    ),

    Color2(
        id = 2,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_brown,
        widgetRes = R.drawable.bg_widget_brown
    ),

    Color3(
        id = 3,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_green,
        widgetRes = R.drawable.bg_widget_green
    ),

    Color4(
        id = 4,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_pink,
        widgetRes = R.drawable.bg_widget_pink
    ),

    Color5(
        id = 5,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_orange,
        widgetRes = R.drawable.bg_widget_orange
    ),

    Color6(
        id = 6,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_blue,
        widgetRes = R.drawable.bg_widget_blue
    ),

    Color7(
        id = 7,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_purple,
        widgetRes = R.drawable.bg_widget_purple
    ),

    Color8(
        id = 8,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_cyan,
        widgetRes = R.drawable.bg_widget_gray
    ),

    Color9(
        id = 9,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_red,
        widgetRes = R.drawable.bg_widget_9,
    ),

    Color10(
        id = 10,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_magenta,
        widgetRes = null
    ),

    Color11(
        id = 11,
        mainBackgroundType = ResType.Color,
        mainBackgroundResInt = R.color.note_color_gray,
        widgetRes = null
    ),

    /**
     * Gradients start at id 101, so their ids never overlap the solid-color range of 0 to 11. Here
     * mainBackgroundResInt points to a drawable rather than a color, and every gradient entry has
     * a null widgetRes.
     */
    GradientColor1(
        id = 101,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_1,
        widgetRes = null
    ),

    GradientColor2(
        id = 102,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_2,
        widgetRes = null
    ),

    GradientColor3(
        id = 103,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_3,
        widgetRes = null
    ),

    GradientColor4(
        id = 104,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_4,
        widgetRes = null
    ),

    GradientColor5(
        id = 105,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_5,
        widgetRes = null
    ),

    GradientColor6(
        id = 106,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_6,
        widgetRes = null
    ),

    GradientColor7(
        id = 107,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_7,
        widgetRes = null
    ),

    GradientColor8(
        id = 108,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_8,
        widgetRes = null
    ),

    GradientColor9(
        id = 109,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_9,
        widgetRes = null
    ),

    GradientColor10(
        id = 110,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_10_vertical,
        widgetRes = null
    ),

    GradientColor11(
        id = 111,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_11_vertical,
        widgetRes = null
    ),

    GradientColor12(
        id = 112,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_12_vertical,
        widgetRes = null
    ),

    GradientColor13(
        id = 113,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_13_vertical,
        widgetRes = null
    ),

    GradientColor14(
        id = 114,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_14,
        widgetRes = null
    ),

    /**
     * The id jumps from 114 to 121 here, so getById returns null for any id from 115 through 120.
     */
    GradientColor21(
        id = 121,
        mainBackgroundType = ResType.GradientColor,
        mainBackgroundResInt = R.drawable.bg_widget_gradient_21,
        widgetRes = null
    );

    /**
     * isNew checks whether an id is in New_Background_Ids. Because that list is empty, isNew
     * returns false for every id until ids are added to it.
     */
    companion object {

        /**
         *  用 id 查找 Background
         */
        fun getById(id: Int): ResBackground? {
            // Scans all entries in declaration order and returns the first one whose id matches.
            // An id with no matching entry, such as 12 or 100, yields null rather than an error.
            return entries.firstOrNull { it.id == id }
        }

        /**
         * 需要显示 New 图标的背景
         */
        private val New_Background_Ids = listOf<Int>()

        /**
         * 判断一个背景是否是 New 的背景
         */
        fun isNew(id: Int) = New_Background_Ids.contains(id)
    }

}

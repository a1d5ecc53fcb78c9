/*
 * Defines three text-size presets, each giving sp sizes for a widget header and for an item's
 * title, body text and time.
 */
package com.za.marknote.widget.util.constant

enum class WidgetTextSize(
    val sizeId: Int,
    val headerSP: Int,
    val contentTitleSp: Int,
    val contentTextSp: Int,
    val contentTimeSp: Int,
) {
    Small(
        sizeId = 0,
        headerSP = 12,
        contentTitleSp = 14,
        contentTextSp = 9,
        contentTimeSp = 7
    ),

    /**
     * Each step up from Small to Big adds 4 sp to the header and 2 sp to each of the other three
     * sizes.
     */
    Normal(
        sizeId = 1,
        headerSP = 16,
        contentTitleSp = 16,
        contentTextSp = 11,
        contentTimeSp = 9
    ),


    Big(
        sizeId = 2,
        headerSP = 20,
        contentTitleSp = 18,
        contentTextSp = 13,
        contentTimeSp = 11
    ),
}

/*
 * Integer codes for the kinds of note content, plus predicates that group them. Text covers body
 * text and titles, image covers pictures and drawings, and media covers images, drawings, audio
 * and video. The checks compare exact values, so a new code belongs to no group until it is added
 * to these predicates.
 */
package com.za.marknote.note.constant

object NoteCons {
    const val TextContent = 2
    const val ImageContent = 3
    const val VideoContent = 4
    const val AudioContent = 6

    const val Tags = 7

    const val DrawingContent = 8

    const val Title = 9


    const val Image_Full_Width = -1

    const val Default_Arg = 0

    fun isTextType(type: Int): Boolean {
        return type == TextContent || type == Title
    }
    fun isImageContent(type: Int): Boolean {
        return type == ImageContent || type == DrawingContent
    }
    fun isMediaContent(type: Int): Boolean {
        return type == ImageContent || type == DrawingContent || type == AudioContent || type == VideoContent
    }
}

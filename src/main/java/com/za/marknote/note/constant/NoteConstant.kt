/*
 * Holds integer codes for note content types, the 0 that DAO queries treat as unset for trash,
 * hide and reminder fields, and predicates grouping type codes.
 */
package com.za.marknote.note.constant

object NoteConstant {

    const val Default_Arg = 0
    const val TextContent = 2
    const val ImageContent = 3
    const val VideoContent = 4
    const val AudioContent = 6
    const val DrawingContent = 8
    const val Tags = 7
    const val Title = 9
    const val Image_Full_Width:Int = -1
    fun isTextType(type: Int): Boolean {
        return type == TextContent || type == Title
    }

    fun isImageContent(type: Int): Boolean {
        return type == ImageContent || type == DrawingContent
    }

    /**
     * True for image, drawing, audio and video codes; text codes 2 and 9 give false.
     */
    fun isMediaContent(type: Int):Boolean{
        return type == ImageContent || type == DrawingContent || type == AudioContent || type== VideoContent;
    }
}

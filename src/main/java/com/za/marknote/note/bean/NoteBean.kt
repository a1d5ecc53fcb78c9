package com.za.marknote.note.bean

/**
 * One block of a note's content (text, title, image, audio, tags ...), saved as JSON in the note's
 * content file. Titles (type 9) hold the blocks under them in childNodes.
 */
data class NoteBean(
    var index: Int = 0,
    var type: Int,
    var content: String = "",
    var intArg1: Int = 0,
    var intArg2: Int? = null,
    var imgId: Int = 0,
    var remoteImgUrl: String? = null,
    var titleLevel: Int = 0,
    var childNodes: MutableList<NoteBean>? = null,
    var imageList: MutableList<ImageInfo>? = null,
    var textLine: String = "",
    var isHidden: Boolean = false,
) {
    /**
     * Shorthand for a block that has only a type and content. Every other field keeps its default,
     * with index 0.
     */
    constructor(type: Int, content: String) : this(0, type, content)
}

/*
 * Data record for one note entry; the secondary constructors set index to 0, intArg2 to null, and
 * intArg1 to 0 unless given.
 */
package com.za.marknote.note.helper.updateFile

data class NoteBean28(
    var index: Int, var type: Int, var content: String,
    var intArg1: Int,
    var intArg2: Int?
) {

    constructor(type: Int, content: String) : this(0, type, content, 0, null)
    constructor(type: Int, content: String, intArg1: Int) : this(0, type, content, intArg1, null)
}

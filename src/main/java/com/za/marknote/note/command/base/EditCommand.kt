/*
 * A reversible edit; each direction may return a new note list, or null.
 */
package com.za.marknote.note.command.base

import com.za.marknote.note.bean.NoteBean

interface EditCommand {
    fun execute(): List<NoteBean>?
    fun undo(): List<NoteBean>?
}

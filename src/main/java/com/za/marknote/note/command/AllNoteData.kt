/*
 * Records the whole note list before and after an edit; execute returns the after list and undo
 * returns the before list, each unchanged.
 */
package com.za.marknote.note.command

import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.command.base.EditCommand

class AllNoteData(
    val beforeNote: List<NoteBean>,
    val afterNote: List<NoteBean>
) : EditCommand {
    override fun execute(): List<NoteBean> {
        return afterNote
    }

    override fun undo(): List<NoteBean> {
        return beforeNote
    }

}

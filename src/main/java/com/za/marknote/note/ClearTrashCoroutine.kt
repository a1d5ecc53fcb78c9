/*
 * Empties the trash by deleting the given notes, reloading notes and folders, and clearing the
 * list data, then closes the dialog.
 */
package com.za.marknote.note

import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dialog.SimpleDialog

/**
 * 清空回收站协程操作
 *
 * @param fragment Fragment
 * @param simpleDialog SimpleDialog
 * @param noteList List<NoteEntity>
 */
internal suspend fun clearTrashCoroutine(fragment: NoteListFragment, simpleDialog: SimpleDialog, noteList: List<NoteEntity>):Unit {
    // Both steps read the dialog's context, so the dialog must stay attached until it is
    // dismissed.
    deleteNotes(simpleDialog.requireContext(), noteList)
    fragment.refreshNotesAndFolders(simpleDialog.requireContext())
    fragment.data.setDataEmpty()
    // Dismissed last so the context above stays valid.
    simpleDialog.dismiss()
}

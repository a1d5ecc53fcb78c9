/*
 * Saves changed pin flags for notes, and reloads the note list only when beTop is false.
 */
package com.za.marknote.note

import com.za.marknote.dataBase.entity.NoteEntity

/**
 * 更新置顶数据
 */
suspend fun NoteListFragment.noteListFragmentSelectorTopRefresh(array: Array<NoteEntity>, beTop: Boolean) {
    data.noteDao.update(*array)
    if (!beTop) {
        // 刷新笔记列表数据
        refreshNotes(requireContext())
    }
}

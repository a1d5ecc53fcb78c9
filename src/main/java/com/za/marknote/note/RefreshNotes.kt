package com.za.marknote.note

/**
 * 重新加载笔记
 *
 * @param fragment Fragment
 */
internal suspend fun refreshNotes(fragment: NoteListFragment) {
    // 重新加载数据
    fragment.refreshNotesAndFolders(fragment.requireContext())
}

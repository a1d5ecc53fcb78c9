/*
 * Saves changed folder entities, then reloads folder data so memory matches the database.
 */
package com.za.marknote.note

import com.za.marknote.dataBase.entity.CategoryEntity

/**
 * 更新置顶文件夹数据
 */
suspend fun NoteListFragment.noteListFragmentSelectorTopUpdate(newList: Array<CategoryEntity>) {
    data.categoryDao.update(*newList)
    // 读取文件夹数据
    data.loadFolderData(requireContext())
}

/*
 * Deletes a folder's category row, finding its id from the folder's name.
 */
package com.za.marknote.note

import com.za.marknote.note.bean.FolderListItem

/**
 * 删除文件夹协程操作
 *
 * @param fragment Fragment
 * @param it FolderListItem
 */
internal suspend fun deleteFolderCoroutine(fragment: NoteListFragment, it: FolderListItem):Unit {
    // If no category has that name, the lookup gives null and nothing is deleted.
    fragment.data.categoryDao.getIdByName(
        it.name
    )?.let { id ->
        fragment.data.categoryDao.deleteById(
            id
        )
    }
}

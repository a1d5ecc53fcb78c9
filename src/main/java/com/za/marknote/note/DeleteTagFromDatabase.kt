/*
 * Looks up the tag by id and deletes it, doing nothing if it is missing.
 */
package com.za.marknote.note

import com.za.marknote.dataBase.bean.Tag

internal suspend fun deleteTagFromDatabase(fragment: NoteListFragment, currentTag: Tag) {
    fragment.data.tagDao.delete(
        fragment.data.tagDao.getById(
            currentTag.tagId
        ) ?: return
    )
}

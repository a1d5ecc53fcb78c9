/*
 * Blocking Room queries over TagsAndNotes for one tag_id. The first runs in a transaction and maps
 * each link row to its note, with pinned notes first and then the newest time. The second only
 * counts the matching rows.
 */
package com.za.marknote.dataBase.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote

@Dao
interface TagCNoteMTDao {

    /**
     * @return Map<TagCrossNote, NoteEntity>
     */
    @Transaction
    @Query("select * from TagsAndNotes where tag_id = :dataId order by pinTop desc, time desc")
    fun getNotesByTagId(dataId: Int): Map<TagCrossNote, NoteEntity>?

    /**
     * @return number of notes linked to the tag
     */
    @Query("select count(*) from TagsAndNotes where tag_id = :dataId")
    fun getSizeByTagId(dataId: Int): Int

}

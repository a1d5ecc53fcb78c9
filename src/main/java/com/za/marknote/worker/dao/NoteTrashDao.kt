/*
 * Room queries for trash cleanup: select notes whose recent_delete_time is below a cutoff (rows
 * where it is null never match), delete given rows, and delete notes by parent id.
 */
package com.za.marknote.worker.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.za.marknote.dataBase.entity.NoteEntity

@Dao
interface NoteTrashDao {

    // By default, notes deleted more than 30 days ago
    @Query("SElECT* from note where recent_delete_time<:lastTime")
    fun getNeedDelete(lastTime: Long = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L): List<NoteEntity>

    @Delete
    fun delete(vararg noteEntity: NoteEntity)

    @Query("DELETE from note where parent_id=:parentId")
    fun deleteByParentId(parentId: Long)
}

/*
 * Room queries for purging trashed notes.
 */
package com.za.marknote.work.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.za.marknote.dataBase.entity.NoteEntity

/**
 * Describe:超过30天的笔记(注意是废纸篓的笔记)
 */
@Dao
interface NoteTrashDao {
    @Delete
    fun delete(vararg noteEntity: NoteEntity)

    @Query("delete from note where parent_id=:parentId ")
    fun deleteByParentId(parentId:Long)

    /**
     * The default cutoff is 30 days before now, 2,592,000,000 ms. The 30L keeps this product in
     * Long, since it exceeds Int's maximum.
     */
    @Query("select * from note where is_old=0 and is_trash=1 and trash_time < :lastTime")
    fun getNeedDelete(lastTime: Long = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000):List<NoteEntity>
}

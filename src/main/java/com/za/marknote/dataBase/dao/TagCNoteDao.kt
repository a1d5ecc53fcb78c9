/*
 * Room DAO that adds and removes TagCrossNote link rows, either by the given rows or in bulk by
 * parent id or tag id.
 */
package com.za.marknote.dataBase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote

@Dao
interface TagCNoteDao {

    /**
     * Rows that conflict with existing links are skipped, so adding an existing link again does
     * not throw.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(vararg tagCrossNote: TagCrossNote)

    @Delete
    suspend fun delete(vararg tagCrossNote: TagCrossNote)

    @Query("delete from TagCrossNote where parentId = :parentId")
    suspend fun deleteByParentId(parentId: Long)

    @Query("delete from TagCrossNote where tag_id = :id")
    suspend fun deleteByTagId(id: Int)

}

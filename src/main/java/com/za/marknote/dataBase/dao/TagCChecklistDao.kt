/*
 * Room DAO that adds and removes TagCrossR link rows, either by the given rows or in bulk by
 * parent id or tag id.
 */
package com.za.marknote.dataBase.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.za.marknote.dataBase.entity.crossRef.TagCrossR

@Dao
interface TagCChecklistDao {

    /**
     * Rows that conflict with existing ones are skipped instead of failing the call.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(vararg tagCrossR: TagCrossR)

    @Delete
    suspend fun  delete(vararg tagCrossR: TagCrossR)

    @Query("delete from TagCrossR where parentId = :parentId")
    suspend fun deleteByParentId(parentId: Int)

    /**
     * Removes every link row pointing at this tag_id.
     */
    @Query("delete from TagCrossR where tag_id = :id")
    suspend fun deleteByTagId(id: Int)

}

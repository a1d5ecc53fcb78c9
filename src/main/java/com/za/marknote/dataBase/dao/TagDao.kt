/*
 * Suspend-based Room access to the tags table: insert, update and delete, lookups by id, rowid or
 * name, link counts per tag, and reads of a tag's notes or checklists. insert returns a SQLite
 * rowid, which getIdByRowId turns into the tag's id. getAll alone returns LiveData, which Room
 * refreshes when the tags table changes.
 */
package com.za.marknote.dataBase.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.za.marknote.dataBase.bean.ChecklistByTagName
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote

@Dao
interface TagDao {

    /**
     * Turns the rowid returned by insert into the tag's id column.
     */
    @Query("select id from tags where rowid = :dataRowId")
    suspend fun getIdByRowId(dataRowId: Long): Int

    /**
     * Returns the new rowid, or -1 when the IGNORE strategy drops a conflicting row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(tagEntity: TagEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSome(vararg tagEntity: TagEntity)

    @Update
    suspend fun update(vararg tagEntity: TagEntity)

    @Delete
    suspend fun delete(vararg tagEntity: TagEntity)

    /**
     * Substring match, because the name is wrapped in % wildcards: for example, 'ok' matches both
     * 'book' and 'okay'.
     */
    @Query("select id, name from tags where name like '%'||:tagName||'%'")
    suspend fun getByName(tagName: String): List<TagEntity>

    /**
     * The left join keeps tags that have no links. Such a tag counts 0, because count(parentId)
     * skips the null parentId.
     */
    @Query("select count(parentId) as count, name as tagName from tags" +
            " left join TagCrossAll on tag_id = id group by id, name")
    /**
     * Keyed by tag name, one count per tag row, holding the tag's total link count.
     */
    suspend fun getTagsSize(): Map<String, List<Int>>

    /**
     * @return Map<TagEntity, NoteEntity>
     */
    @Transaction
    @Query("select * from TagsAndNotes where name = :tagName")
    suspend fun getNotesByTagName(tagName: String): Map<TagCrossNote, NoteEntity>

    @Query("select * from tags where id = :dataId limit 1")
    suspend fun getById(dataId: Int): TagEntity

    /**
     * Ids that have no tag are left out, and the rows are not ordered to match the list.
     */
    @Query("select * from tags where id in (:ids)")
    suspend fun getSomeById(ids: List<Int>): List<TagEntity>

    @Query("select * from tags")
    suspend fun all(): List<TagEntity>

    @Query("select * from tags")
    fun getAll(): LiveData<List<TagEntity>>

    /**
     * Matches the tag by name in planListTags. The transaction keeps this read consistent with the
     * relation query that loads the checklists.
     */
    @Transaction
    @Query("select * from planListTags where name = :tagName")
    suspend fun getChecklistByTagName(tagName: String): ChecklistByTagName

}

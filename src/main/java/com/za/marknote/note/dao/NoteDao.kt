/*
 * Suspend Room queries over the note table. A note's state is read from columns compared with
 * NoteConstant.Default_Arg (0): trashTime above 0 means trashed, isHide above 0 means hidden, and
 * a nonzero remindTime means a reminder is set. Normal notes have both trashTime and isHide equal
 * to 0. Moving to and restoring from trash rewrite only trashTime, so the hide flag and reminder
 * survive a round trip. Widget ids and custom backgrounds are unbound by rewriting or nulling
 * their columns.
 */
package com.za.marknote.note.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Update
import com.za.marknote.dataBase.bean.TagsByNoteId
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.constant.NoteConstant

@Dao
interface NoteDao {

    @RewriteQueriesToDropUnusedColumns
    @Insert
    suspend fun insert(noteEntity: NoteEntity):Long

    @Query("select * from note order by rowId asc")
    suspend fun getNotes():List<NoteEntity>

    /**
     * Matches notes in a category with id above 0, bound to a widget, or trashed; a note with
     * categoryId 0, no widget and trashTime 0 is left out.
     */
    @Query("select * from note where (categoryId > 0 or widgetId is not null or trashTime > " + NoteConstant.Default_Arg + ")")
    suspend fun getNotFolderNotes():List<NoteEntity>

    /**
     * Only visible, untrashed notes of the category, highest rowId first.
     */
    @Query("select * from note where categoryId = :categoryId and isHide == " + NoteConstant.Default_Arg + " and trashTime == " + NoteConstant.Default_Arg + " order by rowId desc")
    suspend fun getBYCategoryId(categoryId:Long):List<NoteEntity>

    /**
     * Not suspend, so it blocks its caller; it counts the same rows getBYCategoryId returns.
     */
    @Query("select count(*) from note where categoryId = :folderId and isHide == " + NoteConstant.Default_Arg + " and trashTime == " + NoteConstant.Default_Arg)
    fun getSizeByCategory(folderId:Long):Int

    /**
     * Uses != 0, so a negative remindTime also matches, whereas getRemindSize needs a value above
     * 0 and may count fewer rows.
     */
    @Query("select * from note where remindTime != " + NoteConstant.Default_Arg)
    suspend fun getByHadRemind():List<NoteEntity>

    @Query("select * from note where id = :dataId")
    suspend fun getById(dataId:Long):NoteEntity

    @Query("select * from note where widgetId = :widgetId")
    suspend fun getByWidgetId(widgetId:Int):NoteEntity?

    @Query("select title from note where id = :noteId")
    suspend fun getDataNameBYId(noteId:Long):String

    @Query("select tags from note where id = :dataId")
    suspend fun getTagsById(dataId:Long):TagsByNoteId

    /**
     * Counts exactly the rows getNormalNotes lists.
     */
    @Query("select count(*) from note where trashTime == " + NoteConstant.Default_Arg + " and isHide == " + NoteConstant.Default_Arg )
    suspend fun getNormalNotesSize():Int

    @Query("select count(*) from note where trashTime > " + NoteConstant.Default_Arg )
    suspend fun getTrashSize():Int

    @Query("select count(*) from note where isHide > " + NoteConstant.Default_Arg )
    suspend fun getHideNotesSize():Int

    @Query("select count(*) from note where remindTime > " + NoteConstant.Default_Arg )
    suspend fun getRemindSize():Int

    @Query("select * from note where trashTime == " + NoteConstant.Default_Arg
            + " and isHide == " + NoteConstant.Default_Arg
            + " order by rowId asc")
    suspend fun getNormalNotes():List<NoteEntity>

    @Query("select count(*) from note where trashTime == " + NoteConstant.Default_Arg)
    suspend fun getNoteNotTrashSize():Int

    @Query("select * from note where trashTime == " + NoteConstant.Default_Arg)
    suspend fun getNoteNotTrash():List<NoteEntity>

    /**
     * Room stores a Boolean as 1 or 0, so true makes these notes match the isHide > 0 queries and
     * false makes them normal again.
     */
    @Query("update note set isHide =:isHide where id in (:ids)")
    suspend fun setSomeHide(ids:List<Long>,isHide:Boolean)

    @Query("select count(*) from note")
    suspend fun getSize():Int

    @Query("select * from note where trashTime > " + NoteConstant.Default_Arg + " order by rowId asc")
    suspend fun getTrashNotes():List<NoteEntity>

    @Query("select * from note where isHide > "+ NoteConstant.Default_Arg + " order by rowId asc")
    suspend fun getHideNotes():List<NoteEntity>

    @Query("select * from note where rowId = :dataRowId")
    suspend fun getIdByRowId(dataRowId: Long):Long

    @Delete
    suspend fun delete(vararg noteEntity:NoteEntity)

    @Update
    suspend fun update(vararg noteEntity: NoteEntity)

    /**
     * The default stamp is the current time in milliseconds, which is above 0, so the note then
     * counts as trashed.
     */
    @Query("update note set trashTime = :trashTime where id = :dataId")
    suspend fun moveToTrash(dataId:Long, trashTime:Long = System.currentTimeMillis())

    /**
     * Trashes every note whose title equals dataName, so all notes sharing a title go together.
     */
    @Query("update note set trashTime = :trashTime where title = :dataName")
    suspend fun moveToTrashByDataName(dataName: String, trashTime: Long = System.currentTimeMillis())

    /**
     * Sets trashTime back to 0, so the note is normal again if isHide is also 0.
     */
    @Query("update note set trashTime = " + NoteConstant.Default_Arg + " where id = :dataId")
    suspend fun restoreFromTrash(dataId: Long)

    @Query("update note set content = :newName where id = :dataId")
    suspend fun updateContentFileName(dataId: Long, newName: String)

    /**
     * Passing null clears the note's widget binding.
     */
    @Query("update note set widgetId =:appWidgetId where id = :dataId")
    suspend fun setWidgetId(dataId:Long, appWidgetId:Int?)

    @Query("update note set widgetId = :newWidgetId where widgetId = :oldWidgetId")
    suspend fun updateWidgetId(oldWidgetId:Int, newWidgetId: Int)

    /**
     * Both bounds are exclusive: a note whose startTime equals start or end is left out.
     */
    @Query("select * from note where startTime > :start AND startTime < :end")
    suspend fun getByRangeTime(start:Long, end:Long):List<NoteEntity>

    /**
     * Clears the background path on every note that uses it, not just one.
     */
    @Query("UPDATE NOTE SET customBackgroundPath = NULL WHERE customBackgroundPath = :path")
    suspend fun unBindCustomBg(path: String)
}

/*
 * Blocking counterparts of some NoteDao queries, for callers outside coroutines. getNormalNotes
 * uses the same trash and hide filter as NoteDao but has no ORDER BY, so row order is not fixed.
 * getHadReminder and setNoRemind let a caller find notes with reminders and clear each one by
 * resetting remindTime to 0.
 */
package com.za.marknote.note.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Update
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.constant.NoteConstant

@Dao
interface NoteMainThreadDao {
    @RewriteQueriesToDropUnusedColumns
    @Insert
    fun insert(noteEntity: NoteEntity):Long

    @Query("SELECT * FROM NOTE WHERE trashTime == " + NoteConstant.Default_Arg + " AND isHide == " + NoteConstant.Default_Arg)
    fun getNormalNotes():List<NoteEntity>

    @Query("SELECT * FROM NOTE WHERE id = :dataId")
    fun getById(dataId: Long):NoteEntity

    @Query("SELECT * FROM NOTE WHERE remindTime != " + NoteConstant.Default_Arg)
    fun getHadReminder():List<NoteEntity>

    @RewriteQueriesToDropUnusedColumns
    @Update
    fun update(vararg noteEntity: NoteEntity)

    @Query("Update note SET remindTime = " + NoteConstant.Default_Arg + " where id = :dataId")
    fun setNoRemind(dataId: Long)

    @Query("select * from note where rowId = :dataRowId")
    fun getIdByRowId(dataRowId: Long):Long

    /**
     * Returns null when no note is bound to the widget.
     */
    @Query("SELECT * FROM NOTE WHERE widgetId = :widgetId")
    fun getByWidgetId(widgetId: Int):NoteEntity?
}

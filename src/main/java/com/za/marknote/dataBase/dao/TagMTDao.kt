/*
 * Blocking Room queries that tie tags to widget ids in the noteWidgetId and planWidgetId columns.
 * They find a tag by widget id, move every tag from an old widget id to a new one, set a tag's id
 * directly, or clear it.
 */
package com.za.marknote.dataBase.dao

import androidx.room.Dao
import androidx.room.Query
import com.za.marknote.dataBase.entity.TagEntity

@Dao
interface TagMTDao {

    /**
     * limit 1 picks one tag when several share the widget id, and the result is null when none
     * does.
     */
    @Query("select id, name from tags where noteWidgetId = :widgetId limit 1")
    fun getByNoteWidgetId(widgetId: Int): TagEntity?

    @Query("select id, name from tags where planWidgetId = :widgetId limit 1")
    fun getByPlanWidgetId(widgetId: Int): TagEntity?

    @Query("select * from tags")
    fun all(): List<TagEntity>

    /**
     * Rewrites every tag holding the old id, so all of them move to the new widget id together.
     */
    @Query("update tags set noteWidgetId = :newWidgetId where noteWidgetId = :oldWidgetId")
    fun updateNoteWidgetId(oldWidgetId: Int, newWidgetId: Int)

    @Query("update tags set planWidgetId = :newWidgetId where planWidgetId = :oldWidgetId")
    fun updatePlanWidgetId(oldWidgetId: Int, newWidgetId: Int)

    /**
     * Passing null clears this tag's note widget id.
     */
    @Query("update tags set noteWidgetId = :widgetId where id = :dataId")
    fun updateNoteWidgetIdById(dataId:Int, widgetId: Int?)

    @Query("update tags set planWidgetId = :widgetId where id = :dataId")
    fun updatePlanWidgetIdById(dataId:Int, widgetId: Int?)

    /**
     * Unlinks every tag bound to this widget id and leaves all other tags untouched.
     */
    @Query("update tags set noteWidgetId = null where noteWidgetId = :widgetId")
    fun setNoteWidgetIdNull(widgetId: Int)

    @Query("update tags set planWidgetId = null where planWidgetId = :widgetId")
    fun setPlanWidgetIdNull(widgetId: Int)
}

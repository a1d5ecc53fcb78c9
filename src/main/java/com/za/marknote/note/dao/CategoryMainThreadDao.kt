/*
 * Blocking category queries for callers that cannot suspend, centred on widget binding: rows are
 * found by widgetId, and widget ids are moved between rows or assigned by name.
 */
package com.za.marknote.note.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.za.marknote.dataBase.entity.CategoryEntity

@Dao
interface CategoryMainThreadDao {

    @Query("select * from category where id = :dataId")
    fun getById(dataId:Long):CategoryEntity

    /**
     * Returns null when no category is bound to this widget.
     */
    @Query("select * from category where widgetId = :widgetId")
    fun getByWidgetId(widgetId:Int):CategoryEntity?

    @Update
    fun update(vararg categoryEntity: CategoryEntity)

    /**
     * Rebinds every category holding oldWidgetId to newWidgetId.
     */
    @Query("update category set widgetId = :newWidgetId where widgetId = :oldWidgetId")
    fun updateWidgetId(oldWidgetId:Int, newWidgetId:Int)

    /**
     * Passing null clears the binding on every category with that name.
     */
    @Query("update category set widgetId = :appWidgetId where name = :myName")
    fun updateWidgetIdByName(myName : String, appWidgetId: Int?)

}

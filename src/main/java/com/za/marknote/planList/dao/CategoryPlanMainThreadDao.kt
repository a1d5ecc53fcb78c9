/*
 * Blocking, non-suspend queries on the category table that link a category to an app widget id.
 * They set, clear, move and look up that link, list all categories, and join a category to its
 * plans.
 */
package com.za.marknote.planList.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dataBase.entity.PlanListEntity

@Dao
interface CategoryPlanMainThreadDao {
    @Query("select * from category_plan_list_table")
    fun all(): List<ChecklistCategoryEntity>

    /**
     * Passing null unlinks the category from any widget.
     */
    @Query("update category_plan_list_table set appWidgetId=:widgetId where dataId=:dataId")
    fun setWidgetId(dataId: Long, widgetId: Int?)

    @Query("select * from category_plan_list_table where appWidgetId=:widgetId")
    fun getByWidgetId(widgetId: Int): ChecklistCategoryEntity?

    @Query("update category_plan_list_table set appWidgetId=null where appWidgetId=:widgetId")
    fun setWidgetIdNull(widgetId: Int)

    /**
     * Joins the category to every plan whose categoryId equals it, and returns the result keyed by
     * the category entity.
     */
    @Transaction
    @Query("select * from category_plan_list_table inner join plan_table on plan_table.categoryId=category_plan_list_table.dataId where category_plan_list_table.dataId=:categoryId")
    fun getParentByCategory(categoryId: Long): Map<ChecklistCategoryEntity, PlanListEntity>

    /**
     * Moves the link from the old widget id to the new one for every category that holds the old
     * id.
     */
    @Query("update category_plan_list_table set appWidgetId=:newWidgetId where appWidgetId=:oldWidgetId")
    fun updateWidgetId(oldWidgetId: Int, newWidgetId: Int)
}

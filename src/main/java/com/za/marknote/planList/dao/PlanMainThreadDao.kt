/*
 * Blocking, non-suspend counterparts of the plan queries. They read plans by id, widget id,
 * pending reminder or time range, list parents and children, and update done state, widget link
 * and reminder.
 */
package com.za.marknote.planList.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.za.marknote.dataBase.entity.PlanListEntity

@Dao
interface PlanMainThreadDao {
    @Query("select * from plan_table where id=:dataId")
    fun getById(dataId: Int): PlanListEntity?

    @Query("select * from plan_table where appWidgetId=:widgetId")
    fun getByWidgetId(widgetId: Int): PlanListEntity?

    @Query("select * from plan_table where parent is null and reminder>0 and done=0 ")
    fun getHaveRemindPlan(): List<PlanListEntity>

    /**
     * The parentheses keep the range test grouped, and between includes both ends.
     */
    @Query("select * from plan_table where parent is null and (executionTime between :timeStart and :timeEnd)")
    fun getParentEntitiesBetween(timeStart: Long, timeEnd: Long): List<PlanListEntity>

    @Query("select * from plan_table where parent is null")
    fun getParentEntities(): List<PlanListEntity>

    @Query("select * from plan_table where parent=:parentId")
    fun getSonEntities(parentId: Int): List<PlanListEntity>

    @Update
    fun update(vararg planListEntity: PlanListEntity)

    /**
     * newTime defaults to the current time at each call.
     */
    @Query("update plan_table set done=:isDone, doneChangedTime=:newTime where id=:dataId")
    fun updateDone(dataId: Int, isDone: Boolean, newTime: Long = System.currentTimeMillis())

    /**
     * A null appWidgetId unlinks the plan from its widget.
     */
    @Query("update plan_table set appWidgetId=:appWidgetId where id=:dataId")
    fun updateWidgetId(dataId: Int, appWidgetId: Int?)

    @Query("update plan_table set reminder=0 where id=:planId")
    fun setNoRemind(planId: Int)
}

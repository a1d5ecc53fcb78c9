/*
 * Records which occurrences of a repeating plan were completed, with one row per plan and calendar
 * date. The DAO inserts, finds and deletes those rows.
 */
package com.za.marknote.planList.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.za.marknote.dataBase.entity.RepeatDoneEntity

@Dao
interface RepeatDoneDao {
    @Insert
    suspend fun insert(vararg repeatDoneEntity: RepeatDoneEntity)

    /**
     * Returns null when that plan's occurrence on this year, month and day has not been marked
     * done.
     */
    @Query("select * from repeat_done_table where planId=:planId and doneYear=:doneYear and doneMonth=:doneMonth and dayOfMonth=:day")
    suspend fun getById(
        planId: Int,
        doneYear: Int,
        doneMonth: Int,
        day: Int
    ): RepeatDoneEntity?

    @Delete
    suspend fun delete(vararg repeatDoneEntity: RepeatDoneEntity)

    /**
     * Clears every done record for the plan.
     */
    @Query("delete from repeat_done_table where planId = :id")
    suspend fun deleteByPlanId(id: Int)
}

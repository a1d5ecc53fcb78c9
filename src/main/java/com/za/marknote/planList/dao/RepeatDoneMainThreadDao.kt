/*
 * Blocking insert and delete of the same repeat-done records.
 */
package com.za.marknote.planList.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import com.za.marknote.dataBase.entity.RepeatDoneEntity

@Dao
interface RepeatDoneMainThreadDao {
    @Insert
    fun insert(vararg repeatDoneEntity: RepeatDoneEntity)

    @Delete
    fun delete(vararg repeatDoneEntity: RepeatDoneEntity)
}

/*
 * Room entity for one planListTable row holding a plan item: its timestamps, done flag, sort
 * position and pin flag, optional reminder, calendar and repeat data, and a parent id with a
 * nesting level.
 */
package com.za.marknote.dataBase.entity

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.za.marknote.planList.bean.PlanItem

@Entity(tableName = "planListTable")
data class PlanListEntity (
    @PrimaryKey(autoGenerate = true) val id:Int?,
    var modifyTime: Long,
    var createTime: Long,
    var isDone: Boolean,
    var position: Int,
    var top: Boolean,
    val text: String?,
    var beanString: String = "",
    var widgetId: Int? = null,
    var calendarEventId: Long? = null,
    var executionTime: Long? = null,
    val repeatRule: String? = null,
    val categoryId:Long? = null,
    val parentId: Int? = null,
    val level:Int = 1,
    val haveReminder:Boolean = false,//only have setting reminder
    val haveHourTime:Boolean = false //have setting date(hour) or just a date?
){
    companion object{const val No_Id = -2}
    /**
     * Builds an id-only instance with zero timestamps, position -1, false flags, null or empty
     * columns, and the default level 1.
     */
    constructor(id:Int) : this(id, 0L,0L,false,-1,
        false,null, "",null,null,
        null, null,null, null
    )
    /**
     * Converts a PlanItem into a row under parentId: both timestamps take time, top is false, and
     * level is fixed at 9.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    constructor(planItem: PlanItem, time:Long, position: Int, parentId:Int) : this(
        id = planItem.id, time, time, planItem.isDone, position, false, planItem.text, "", null,
        null, null, null, null, parentId, 9
    )
}

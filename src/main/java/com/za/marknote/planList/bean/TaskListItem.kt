/*
 * One plan-list entry with its title, category, times, PlanItem sub-list, level and nullable
 * widget, calendar, execution-time and repeat links; every field is mutable.
 */
package com.za.marknote.planList.bean

data class TaskListItem(
    var id: Int,
    var isAllDone: Boolean,
    var title: String,
    var categoryName: String,
    var modifyTime: Long,
    var createTime: Long,
    var subList: List<PlanItem>,
    var widgetId: Int?,
    var calendarEventId: Long?,
    var executionTime: Long?,
    var haveHourTime: Boolean,
    var haveReminder: Boolean,
    var repeatRule: String?,
    var level: Int,
)

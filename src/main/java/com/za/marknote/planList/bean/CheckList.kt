package com.za.marknote.planList.bean

/**
 * A row of the grouped checklist list: a divider (type > 0) or a checklist (type 0) with its
 * sub-tasks.
 */
data class CheckList(
    var type: Int,
    var id: Int,
    var isDone: Boolean,
    var hasTop: Boolean,
    var title: String?,
    var sonList: MutableList<PlanItem>,
    var progressText: String,
    var widgetId: Int?,
    var calendarEventId: Long?,
    var executionTime: Long?,
    var haveHourTime: Boolean,
    var repeatRule: String?,
    var level: Int,
    var haveReminder: Boolean,
)

package com.za.marknote.planList.bean

/**
 * Date settings of a checklist while it is edited.
 */
data class PlanDateInfo(
    val executionTime: Long?,
    val haveHour: Boolean,
    val haveReminder: Boolean,
    val repeatRule: String?,
)

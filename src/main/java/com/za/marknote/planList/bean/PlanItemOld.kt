package com.za.marknote.planList.bean

/**
 * A sub-task as it was stored in PlanListEntity.bean_string (JSON) before version 13.
 */
data class PlanItemOld(val isDone: Boolean, val text: String)

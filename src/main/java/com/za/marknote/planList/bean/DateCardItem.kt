package com.za.marknote.planList.bean

/**
 * A card of the task list: a date heading and the tasks under it.
 */
data class DateCardItem(val dateString: String, val list: List<TaskListItem>)

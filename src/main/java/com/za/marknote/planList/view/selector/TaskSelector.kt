/*
 * Keeps a toggled set of selected tasks: each update adds an absent item or removes a present one,
 * then fires the optional change callback.
 */
package com.za.marknote.planList.view.selector

import com.za.marknote.planList.bean.TaskListItem

class TaskSelector {

    val tasks = arrayListOf<TaskListItem>()

    var updateSelectedCallback: (() -> Unit)? = null

    val taskIdList get() = tasks.map { it.id }.toIntArray()

    fun updateSelectedTask(item: TaskListItem) {
        if (tasks.contains(item)) {
            tasks.remove(item)
        } else {
            tasks.add(item)
        }
        updateSelectedCallback?.invoke()
    }

}

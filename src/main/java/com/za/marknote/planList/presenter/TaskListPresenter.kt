/*
 * Static helpers that order plan entities by modify time, create time, level or execution time,
 * and put one entity into a done, overdue or normal group. Each sort returns a new list and leaves
 * the input list as it is.
 */
package com.za.marknote.planList.presenter

import com.za.marknote.dataBase.entity.PlanListEntity

class TaskListPresenter {
    companion object {
        const val NORMAL_SORT = 0
        const val DONE_SORT = 1
        const val OVERDUE_SORT = 2
        fun sortByModifyTime(taskList: List<PlanListEntity>): List<PlanListEntity> {
            // Newest modification comes first, and because the sort is stable, ties keep their
            // input order.
            return taskList.sortedByDescending { it.modifyTime }
        }

        fun sortByCreateTime(taskList: List<PlanListEntity>): List<PlanListEntity> {
            return taskList.sortedByDescending { it.createTime }
        }

        fun sortByLevel(taskList: List<PlanListEntity>): List<PlanListEntity> {
            return taskList.sortedBy { it.level }
        }

        fun sortByExecutionTime(taskList: ArrayList<PlanListEntity>): ArrayList<PlanListEntity> {
            // Sorts by ascending execution time. Entries with a null executionTime come first,
            // because compareValues treats null as smallest.
            return taskList.sortedBy { it.executionTime }.toCollection(ArrayList())
        }

        fun getSort(entity: PlanListEntity): Int {
            return when {
                entity.isDone -> DONE_SORT
                // Done is checked first, so a finished task with a past time still gets DONE_SORT.
                // A time exactly equal to now counts as overdue.
                entity.executionTime != null && entity.executionTime!! <= System.currentTimeMillis() -> OVERDUE_SORT
                else -> NORMAL_SORT
            }
        }
    }
}

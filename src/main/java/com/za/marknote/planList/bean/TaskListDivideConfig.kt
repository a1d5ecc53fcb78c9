package com.za.marknote.planList.bean

class TaskListDivideConfig {
    companion object {
        /**
         * 计划列表的分组方式
         * NONE: 不分组
         * MONTH: 按月
         * WEEK: 按周
         */
        const val NONE = 0
        /**
         * NONE, MONTH and WEEK are compared as raw Ints, so renumbering changes the meaning of
         * existing values.
         */
        const val MONTH = 1
        const val WEEK = 2
    }
}

/*
 * Completed-plan display modes are plain Int compile-time constants, so callers compare integers
 * and nothing restricts values to these three.
 */
package com.za.marknote.planList.bean

class TaskListCompletedConfig {
    companion object {
        /**
         * 完成的计划的展示设置
         * DEFAULT：默认
         * AT_BOTTOM：沉底
         * IN_SORT：与其它计划排序
         */
        const val DEFAULT = 0
        const val AT_BOTTOM = 1
        const val IN_SORT = 2
    }
}

/*
 * Int codes choosing whether plan lists sort by creation or modification time.
 */
package com.za.marknote.planList.bean

class TaskListSortState {
    companion object {
        const val BY_CREATED = 0
        const val BY_MODIFIED = 1
    }
}

/*
 * Writes the new date, hour flag, remind flag and recurrence rule to every selected task id. On
 * the main dispatcher it then toasts the count and sets the shared state to view mode. Afterward
 * it refreshes the current view and schedules the nearest reminder only when isSetRemind is true.
 */
package com.za.marknote.planList

import android.content.Context
import android.widget.Toast
import com.za.marknote.R
import com.za.marknote.planList.dao.PlanListDao
import com.za.marknote.planList.helper.RemindHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PreviewPlanFragment.updateDatesAndRemind(
    isSetRemind: Boolean,
    dao: PlanListDao,
    newTime: Long?,
    haveHour: Boolean,
    rRule: String?,
    context: Context
) {
    //更新数据。
    for (id in data.selector.taskIdList) {
        // Each id gets its own update call, and a null newTime or rRule is passed through as it
        // is.
        dao.updateDateInfo(id, newTime, haveHour, isSetRemind, rRule)
    }
    //根据更新情况提示用户。
    withContext(Dispatchers.Main) {
        // The toast counts selector.tasks, not the taskIdList used for the updates above.
        val s = data.selector.tasks.size
        Toast.makeText(
            context,
            "$s${getString(R.string.set_date_toast_part2)}",
            Toast.LENGTH_SHORT
        ).show()
        shareData.beViewMode()
    }
    refreshCurrentViewData()
    if (isSetRemind) RemindHelper.setPlanNearRemind(requireContext())
}

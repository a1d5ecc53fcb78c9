/*
 * Returns the shared state to view mode, then toasts the id count followed by the string resource,
 * for example 3 ids give "3".
 */
package com.za.marknote.planList

import android.widget.Toast
import com.za.marknote.R

internal suspend fun PreviewPlanFragment.showSetLevelToast(taskIds: IntArray) {
    shareData.beViewMode()
    Toast.makeText(
        context,
        "${taskIds.size}${getString(R.string.set_level_toast_part2)}",
        Toast.LENGTH_SHORT
    ).show()
}

/*
 * Shows count as a badge on the viewSwitch tab at index 1, or removes that badge when count is
 * zero.
 */
package com.za.marknote.planList

import android.content.Context
import androidx.core.content.ContextCompat
import com.za.marknote.R

internal suspend fun PreviewPlanFragment.refreshTabBadge(count: Int, context: Context) {
    // If getTabAt returns null, the safe call skips the badge change.
    if (count == 0) bind.viewSwitch.getTabAt(1)?.removeBadge()
    else {
        bind.viewSwitch.getTabAt(1)?.apply {
            this.orCreateBadge.apply {
                backgroundColor = ContextCompat.getColor(context, R.color.red_200)
                badgeTextColor = ContextCompat.getColor(context, R.color.mWhite)
                // With three characters allowed, larger counts such as 150 show as 99+.
                maxCharacterCount = 3
                number = count
            }
        }
    }
}

package com.za.marknote.planList

import com.za.marknote.R

/**
 * Only when isExisting is false, switches the shared data to all plans, retitles the header and
 * refreshes the view.
 */
internal fun PreviewPlanFragment.resetToAllPlans(isExisting: Boolean) {
    if (!isExisting) {
        shareData.beAllPlanCategory()
        bind.headBarTitle.text = getString(R.string.all_todo)
        refreshCurrentViewData()
    }
}

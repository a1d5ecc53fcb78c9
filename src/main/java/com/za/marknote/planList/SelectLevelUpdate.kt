/*
 * Sets one level on each plan id, then toasts on the main thread and refreshes the fragment's
 * current data.
 */
package com.za.marknote.planList

import com.za.marknote.dataBase.DataBaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectLevelUpdate(
    private val fragment: PreviewPlanFragment,
    private val idList: IntArray,
    private val level: Int,
) {
    suspend fun run(){
        val dao = DataBaseManager.getInstance(fragment.requireContext())
            .planListDao()
        // An empty idList writes nothing but still toasts and refreshes.
        idList.forEach { dao.setLevel(it, level) }
        withContext(Dispatchers.Main) { fragment.showSetLevelToast(idList) }
        // Runs after the toast, back on the caller's dispatcher.
        fragment.refreshCurrentViewData()
    }
}

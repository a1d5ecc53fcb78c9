/*
 * Reads the category name for currentId through the category DAO, then sets it as the head bar
 * title on the main dispatcher.
 */
package com.za.marknote.planList

import android.content.Context
import com.za.marknote.dataBase.DataBaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PreviewPlanFragment.loadCategoryName(context: Context, currentId: Long) {
    val categoryPlanDao = DataBaseManager.getInstance(context).categoryPlanDao()
    val name = categoryPlanDao.getNameById(currentId)
    withContext(Dispatchers.Main) { bind.headBarTitle.text = name }
}

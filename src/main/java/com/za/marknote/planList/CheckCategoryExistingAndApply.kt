/*
 * Queries the category DAO on the calling coroutine's dispatcher and switches to the main
 * dispatcher only to pass the boolean to resetToAllPlans, so the database read stays outside the
 * UI block.
 */
package com.za.marknote.planList

import android.content.Context
import com.za.marknote.dataBase.DataBaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//检查指定id的分类是否存在，并在主线程应用结果
internal suspend fun PreviewPlanFragment.checkCategoryExistingAndApply(context: Context, currentId: Long) {
    val categoryPlanDao = DataBaseManager.getInstance(context).categoryPlanDao()
    val categoryExisting = categoryPlanDao.checkCategoryExisting(currentId)
    withContext(Dispatchers.Main) {
        resetToAllPlans(categoryExisting)
    }
}

/*
 * Deletes checklists together with their dependent rows: for each given id, the children's
 * repeat-done records, the children themselves, and the parent's repeat-done and tag rows are
 * removed, and any linked calendar event is deleted. The parents are then removed in one batch,
 * widgets bound to them are refreshed, and the callback runs on the main thread.
 */
package com.za.marknote.planList

import android.content.Context
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.widget.onePlanWidget.ACheckListWidgetConfigureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 删除一个或多个清单或子清单
 * 注意：子清单不要通过该方法删除，父清单会一并删除
 * @param ids 要删除的id
 * @param callback 删除后的回调
 */
suspend fun deleteSomeChecklist(
    context: Context,
    ids: IntArray,
    callback: () -> Unit
) {
    val db = DataBaseManager.getInstance(context)
    val planListDao = db.planListDao()
    val repeatDoneDao = db.repeatDoneDao()
    val deletedParents = mutableListOf<PlanListEntity>()
    ids.forEach { parentId: Int ->
        val childIdArray = planListDao.getSonIdsByParentId(parentId)
        childIdArray.forEach { childId ->
            repeatDoneDao.deleteByPlanId(childId)
        }
        planListDao.deleteByParentId(parentId)
        repeatDoneDao.deleteByPlanId(parentId)
        db.CRTagDao().deleteByParentId(parentId)
        // The parent is fetched before the batch delete below so its calendar and widget ids are
        // still readable; an id with no row is skipped here yet still included in the delete.
        planListDao.getById(parentId)?.let { parentEntity ->
            //如果有日历id，删除日历
            parentEntity.calendarEventId?.let {
                PreviewPlanFragment.deleteCalendarEvent(context, it)
            }
            deletedParents.add(parentEntity)
        }
    }
    val deleteArray = Array(ids.size) { index ->
        PlanListEntity(ids[index])
    }
    planListDao.delete(*deleteArray)
    deletedParents.forEach { parentEntity ->
        //如果有小部件id，更新小部件
        parentEntity.widgetId?.let { widgetId ->
            ACheckListWidgetConfigureActivity.updateACheckListWidget(context, widgetId)
        }
    }
    //完成回调
    withContext(Dispatchers.Main) {
        callback.invoke()
    }

}

/*
 * Builds the data behind the plan preview list: it groups parent plans into sections and turns
 * each parent plan into a TaskListItem that carries its subtasks and category name. The companion
 * functions read the database through DataBaseManager DAOs and need no ViewModel instance. For
 * repeating plans, the done state comes from per-day records rather than the stored flag.
 * beTaskListItem loads category names once, then fetches and resolves each parent's subtasks.
 */
package com.za.marknote.planList.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.za.marknote.calendar.viewModel.CalendarVM
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.bean.CategoryState
import com.za.marknote.planList.bean.CheckList
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.view.selector.TaskSelector
import java.util.Calendar

/**
 * The only per-instance state is the selector; the rest is static helpers in the companion object.
 */
class PreviewPlanVM(application: Application) : AndroidViewModel(application) {
    val selector = TaskSelector()

    companion object {
        // Hands every state flag to PreviewPresenter.beGroup, then passes the grouped result to
        // CalendarVM.addSon with a null third argument, and returns whatever addSon produces.
        suspend fun makeGroup(
            context: Context,
            parentData: List<PlanListEntity>,
            onePartIsOpen: Boolean,
            todayState: CategoryState,
            overdueState: Boolean,
            futureState: Boolean,
            noDateState: CategoryState,
            doneState: Boolean
        ): List<CheckList> {

            val previewPresenter = PreviewPresenter()

            val checkList = previewPresenter.beGroup(
                context, parentData, onePartIsOpen, todayState, overdueState,
                futureState, noDateState, doneState
            )

            return CalendarVM.addSon(context, checkList, null)
        }

        // Returns one item per parent plan, in input order; every parent needs a non-null id or
        // the !! below throws.
        suspend fun beTaskListItem(
            context: Context,
            parentPlanEntityList: List<PlanListEntity>,
            date: Long? = null,
        ): List<TaskListItem> {
            val categoryMap = getCategoryMap(context, parentPlanEntityList)

            return parentPlanEntityList.map { parentPlan ->
                var isDone = parentPlan.isDone

                // date is passed on as the day to check; when it is null, getSubTaskList uses the
                // current time.
                val (sonIsDone, sonPlanList) =
                    getSubTaskList(
                        context,
                        parentPlan.id!!,
                        date,
                        repeatRule = parentPlan.repeatRule
                    )

                // A non-null value only comes back for repeating plans, where the day's record
                // replaces the stored isDone; for other plans the stored flag stays.
                if (sonIsDone != null) {
                    isDone = sonIsDone
                }

                val checkList = bePlanItem(sonPlanList)

                TaskListItem(
                    id = parentPlan.id,
                    isAllDone = isDone,
                    title = parentPlan.text ?: "",
                    categoryName = parentPlan.categoryId?.let { categoryMap[it] } ?: "",
                    modifyTime = parentPlan.modifyTime,
                    createTime = parentPlan.createTime,
                    subList = checkList.toMutableList(),
                    widgetId = parentPlan.widgetId,
                    calendarEventId = parentPlan.calendarEventId,
                    executionTime = parentPlan.executionTime,
                    haveHourTime = parentPlan.haveHourTime,
                    haveReminder = parentPlan.haveReminder,
                    repeatRule = parentPlan.repeatRule,
                    level = parentPlan.level
                )
            }
        }

        // Loads the children of one parent and, for a repeating parent, also works out the day's
        // done state; the first value of the pair is null when there is no repeat rule.
        private suspend fun getSubTaskList(
            context: Context,
            parentPlanId: Int,
            today: Long? = null,
            repeatRule: String? = null
        ): Pair<Boolean?, List<PlanListEntity>> {
            val dataBaseManager = DataBaseManager.getInstance(context)
            val planListDao = dataBaseManager.planListDao()

            // 获取子计划列表
            var sonPlanEntityList = planListDao.getSonEntities(parentPlanId)

            // A non-null repeatRule, even an empty one, switches to per-day completion records.
            if (repeatRule != null) {
                var parentIsDone: Boolean
                // The year, month and day from Calendar are the lookup key for completion records;
                // Calendar.MONTH is zero-based, so a March date gives month 2.
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = today ?: System.currentTimeMillis()
                }
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                // 获取父计划的完成状态
                val repeatDoneDao = dataBaseManager.repeatDoneDao()
                //获得一个父计划是否已经完成
                val parentRepeatDone = repeatDoneDao.getById(parentPlanId, year, month, day)
                parentIsDone = parentRepeatDone != null

                // 父计划已完成则子计划全部视为完成，否则逐个查询当天的完成记录
                sonPlanEntityList.forEach { plan ->
                    if (parentIsDone) {
                        plan.isDone = true
                    } else {
                        val repeatDone = repeatDoneDao.getById(plan.id!!, year, month, day)

                        plan.isDone = repeatDone != null
                    }
                }

                return Pair(parentIsDone, sonPlanEntityList)
            }

            // Non-repeating children keep the isDone value read from the database.
            return Pair(null, sonPlanEntityList)
        }


        /**
         * 获得子计划
         * @return List<PlanItem> 子计划列表
         *
         */
        private fun bePlanItem(
            subPlanEntityList: List<PlanListEntity>
        ): List<PlanItem> {
            // A null subtask text becomes an empty string; id and isDone are copied as they are.
            return subPlanEntityList.map { subPlan ->
                PlanItem(subPlan.id, subPlan.isDone, subPlan.text ?: "")
            }
        }

        /**
         * 获得所有父计划的分类名映射
         * @param context Context 上下文
         * @param parentPlanEntityList List<PlanListEntity> 父计划列表
         * @return Map<Long, String> 分类ID到分类名的映射
         */
        private suspend fun getCategoryMap(
            context: Context,
            parentPlanEntityList: List<PlanListEntity>
        ): Map<Long, String> {
            val dataBaseManager = DataBaseManager.getInstance(context)
            val planListDao = dataBaseManager.categoryPlanDao()
            // Plans with no category are skipped, and distinct makes sure each category is queried
            // only once.
            val categoryIds = parentPlanEntityList.mapNotNull { it.categoryId }.distinct()
            return categoryIds.associateWith { categoryId ->
                val categoryPlan = planListDao.getNameById(categoryId)
                // A blank name such as "  " is stored as "", so callers only ever see a real name
                // or an empty string.
                categoryPlan.takeIf { it.isNotBlank() } ?: ""
            }
        }
    }
}

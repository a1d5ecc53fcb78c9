/*
 * Builds the plan list for one day and sets a plan's done state, reading and writing through the
 * DataBaseManager DAOs. Repeating plans are not stored once per day. getParentPlanByDay expands
 * each RRULE to decide whether the plan falls on the date, then takes its done state from a
 * RepeatDoneEntity keyed by plan id and the date numbers from PreviewPresenter.getDateNumber.
 * donePlan inserts or deletes those records and may move a repeating plan's executionTime to its
 * next occurrence. Non-repeating plans just have isDone changed. Each donePlan call then refreshes
 * the widget list and runs the callback on the main thread.
 */
package com.za.marknote.planList.repository

import android.content.Context
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.dataBase.entity.RepeatDoneEntity
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.RFC.RRULE
import org.dmfs.rfc5545.recur.RecurrenceRule
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.TimeUtils
import com.za.marknote.util.dayStartMill
import com.za.marknote.widget.planListWidget.PlanListWidget
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlanRepository {
    companion object {

        /**
         * 获取指定日期的计划列表
         * 1. 根据分类拉取计划
         * 2. 加入当天有实例的重复计划（跳过已存在的）
         * 3. 填充重复计划的完成状态
         */
        suspend fun getParentPlanByDay(
            context: Context, date: Long, categoryId: Long?
        ): List<PlanListEntity> {
            if (categoryId == null) return emptyList()  // 无分类不加载
            val (start, end) = TimeUtils.getDayStartAndEnd(date)  // 当天起止时间

            val dataBase = DataBaseManager.getInstance(context)
            val normalPlans: MutableList<PlanListEntity> =
                if (categoryId == -1L) {  // -1 表示按时间范围查全部
                    dataBase.planListDao().getByRangeTime(start, end)
                } else {  // 普通分类：查父级计划
                    dataBase.planListDao().getParentByCategoryId(categoryId)
                        .filter { item ->
                            // 父计划的执行时间在指定日期范围内
                            item.executionTime in start..end
                        }
                }.toMutableList()

            // 加入当天有实例的重复计划
            val repeatPlans = dataBase.planListDao().getRepeatEntities()
            // Repeating plans are added even when their stored executionTime lies outside the day,
            // because their presence comes only from the rule.
            for (item in repeatPlans) {
                // Only the chosen category's repeating plans join; -1 stands for every category.
                if (categoryId != -1L && item.categoryId != categoryId) continue
                // Plans without a rule string are skipped.
                val repeatRule = item.repeatRule ?: continue
                // 当天是否需要展示第一条 RRULE 实例
                val nextTime = RecurrenceRule(repeatRule)
                    .iterator(start, TimeZone.getDefault())
                    .run { if (hasNext()) nextMillis() else null } ?: continue
                // The rule is expanded starting from the day's start. The plan joins only when the
                // first instance it yields falls on that same day, and a rule that yields no
                // instance is skipped.
                if (TimeUtils.isSameDay(nextTime, start)) {
                    // 列表中没有相同 ID 时才加入
                    if (normalPlans.none { it.id == item.id }) {
                        normalPlans.add(item)
                    }
                }
            }

            // 给重复计划项填充完成状态
            normalPlans.forEach { parent ->
                if (parent.repeatRule != null) {
                    // For repeating plans, the stored isDone is overridden by whether a completion
                    // record exists for the requested date. This assumes every loaded entity has a
                    // non-null id.
                    val dateNumber = PreviewPresenter.getDateNumber(date)  // 日期数值（年月日）
                    val repeatDone = dataBase
                        .repeatDoneDao().getById(parent.id!!, dateNumber[0], dateNumber[1], dateNumber.last())
                    parent.isDone = repeatDone != null  // repeatDone 有记录 = 当天已完成
                }
            }
            return normalPlans
        }

        /**
         * 标记/取消标记计划完成状态
         * isDone = null: 取反
         * isDone = true/false: 强制设置状态
         * callback: 主线程回调，参数为重复计划更新后的执行时间（未更新时为 null）
         */
        suspend fun donePlan(
            context: Context,
            planId: Int,
            isDone: Boolean? = null,
            planTime: Long? = null,
            callback: (duration: Long?) -> Unit
        ) {
            val db = DataBaseManager.getInstance(context)
            val dao = db.planListDao()
            val planItem = dao.getById(planId)
            var duration: Long? = null
            if (planItem != null) {
                // A null isDone toggles the stored state. An explicit value is applied as given.
                val done = isDone ?: !planItem.isDone
                // 有父计划时使用父计划的重复规则
                var rruleValue = planItem.repeatRule
                // A sub-plan of a repeating parent follows the parent's rule, so it takes the
                // repeating path below even without its own rule.
                planItem.parentId?.let { parentId ->
                    dao.getById(parentId)?.let { rruleValue = it.repeatRule }
                }
                var handled = false
                val rrule = rruleValue
                if (rrule != null) {
                    val numbers =
                        PreviewPresenter.getDateNumber(planTime ?: planItem.executionTime)  // 取标记时间或执行时间的日期
                    val doneTime =
                        RepeatDoneEntity(planId, numbers[0], numbers[1], numbers.last())  // 完成记录
                    val repeatDao = db.repeatDoneDao()

                    // Undoing removes the record for this plan and for each child id on the same
                    // date. The plan's own isDone field is left as it was.
                    if (!done) {
                        val sonIds = dao.getSonIdsByParentId(planId)
                        repeatDao.delete(
                            doneTime, *sonIds.map {
                                RepeatDoneEntity(it, numbers[0], numbers[1], numbers.last())
                            }.toTypedArray()
                        )
                        handled = true
                    } else {
                        // Completing clears the children's done flags, so each occurrence starts
                        // with unfinished children, then records this date as done.
                        dao.updateSonDone(planId, false)   // 重置子计划完成状态
                        repeatDao.insert(doneTime)        // 记录当日完成
                        // If executionTime is null, handled stays false. The plan is then also
                        // marked done through the plain path below, after the record was inserted.
                        planItem.executionTime?.let { executionTime ->
                            handled = true
                            // Completing an occurrence on a day other than the current execution
                            // day only records it and does not move executionTime.
                            if (planTime != null && !TimeUtils.isSameDay(planTime, executionTime)) return@let
                            val nextTime = RRULE.getNextTime(
                                rrule,
                                executionTime,
                                planItem.haveHourTime,
                                executionTime > dayStartMill()
                            )
                            // The plan is updated only when a different next time is found. That
                            // new time is passed to the callback as duration.
                            if (nextTime != null && nextTime != planItem.executionTime) {
                                duration = nextTime
                                planItem.executionTime = nextTime
                                dao.update(planItem)
                            }
                        }
                    }
                }
                // Reached for plans without any rule, and for repeating plans that have no
                // executionTime.
                if (!handled) {
                    planItem.modifyTime = System.currentTimeMillis()
                    planItem.isDone = done
                    // A finished plan loses its calendar event, and the id is cleared before
                    // saving.
                    if (done && planItem.calendarEventId != null) {
                        PreviewPlanFragment.deleteCalendarEvent(context, planItem.calendarEventId!!)
                        planItem.calendarEventId = null
                    }
                    dao.update(planItem)
                    // Children inherit the parent's new done state.
                    dao.updateSonDone(planId, done)
                }
            }
            // Runs even when planId matched no plan. In that case the callback receives null.
            PlanListWidget.updateAllList(context)  // 刷新小组件计划列表
            withContext(Dispatchers.Main) {
                callback(duration)  // 主线程回调
            }
        }

    }
}

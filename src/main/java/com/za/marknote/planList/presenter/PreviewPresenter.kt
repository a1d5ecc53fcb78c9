/*
 * Sorts plan entities into collapsible sections for a preview list and formats their dates.
 * beGroup puts each entity into one of five buckets: done, overdue, today, future or no date. It
 * then emits an overdue section, a combined today-and-no-date section, a future section and a done
 * section. Each section starts with a divider, and its rows follow only when that section is open.
 * The companion's sort helpers chain stable sorts, so the last key applied is the primary one.
 */
package com.za.marknote.planList.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils

import com.za.marknote.R
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.bean.CategoryState
import com.za.marknote.planList.bean.CheckList
import com.za.marknote.util.isToday
import com.za.marknote.util.isTomorrow
import com.za.marknote.util.isYesterday
import com.za.marknote.util.overdue

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PreviewPresenter {

    fun beGroup(
        context: Context,
        entityList: List<PlanListEntity>,
        onePartIsOpen: Boolean,
        todayState: CategoryState,
        overdueIsOpen: Boolean,
        futureIsOpen: Boolean,
        noDateState: CategoryState,
        doneIsOpen: Boolean
    ): MutableList<CheckList> {
        val doneList = arrayListOf<PlanListEntity>()
        val overdueList = arrayListOf<PlanListEntity>()
        val todayList = arrayListOf<PlanListEntity>()
        val furtherList = arrayListOf<PlanListEntity>()
        val someDayList = arrayListOf<PlanListEntity>()
        // Done wins over any date. Among undone entities, overdue() is tested before isToday(). A
        // null executionTime means no date.
        entityList.forEach {
            if (it.isDone) doneList.add(it)
            else {
                val time = it.executionTime
                if (time != null) {
                    if (time.overdue()) overdueList.add(it)
                    else if (time.isToday()) todayList.add(it)
                    else furtherList.add(it)
                } else {
                    someDayList.add(it)
                }
            }
        }
        val checklist = arrayListOf<CheckList>()
        // for overdue
        if (overdueList.isNotEmpty()) {
            // The divider stores the open flag in haveHourTime and the item count in level, so a
            // collapsed section still shows how many items it hides.
            checklist.add(makeDivider(Overdue, context.getString(R.string.overdue), overdueIsOpen, overdueList.size))
            if (overdueIsOpen) checklist.addAll(sortInDay2(overdueList))
        }

        // for one part
        val checklistOne = arrayListOf<CheckList>()
        // Today entries are ordered by time, and undated ones by level. The divider count covers
        // both.
        checklistOne.addAll(sortInDay2(todayList))
        checklistOne.addAll(beChecklist(sortByLevel(someDayList)))
        if (checklistOne.isNotEmpty()) {
            checklist.add(
                makeDivider(
                    One_Part,
                    context.getString(R.string.today) + ", " + context.getString(R.string.nodate),
                    onePartIsOpen,
                    checklistOne.size
                )
            )
            if (onePartIsOpen) checklist.addAll(checklistOne)
        }

        // for future
        if (furtherList.isNotEmpty()) {
            checklist.add(makeDivider(Future, context.getString(R.string.later), futureIsOpen, furtherList.size))
            if (futureIsOpen) checklist.addAll(sortInDay2(furtherList))
        }

        // for done
        if (doneList.isNotEmpty()) {
            checklist.add(makeDivider(Done_Part, context.getString(R.string.done), doneIsOpen, doneList.size))
            // makeChecklist re-sorts these rows by position, with the newer modifyTime first among
            // equal positions.
            if (doneIsOpen) checklist.addAll(makeChecklist(doneList.sortedByDescending { it.modifyTime }))
        }

        return checklist
    }


    companion object {
        // area value
        const val Default_Type = 0
        const val Today_Part = 1
        const val Overdue = 2
        const val Future = 3
        const val SomeDay = 4
        const val Done_Part = 5
        const val Notes_Part = 20
        const val One_Part = 21

        /**
         * A null time yields today's date. The month is Calendar's zero-based value.
         */
        fun getDateNumber(time: Long?): IntArray {
            val calendar = Calendar.getInstance()
            time?.let { calendar.timeInMillis = it }
            return intArrayOf(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }

        fun makeDivider(type: Int, name: String, haveHour: Boolean = false, level: Int = 0): CheckList {
            return CheckList(
                type = type,
                id = 0,
                isDone = false,
                hasTop = false,
                title = name,
                sonList = mutableListOf(),
                "",
                widgetId = null,
                calendarEventId = null,
                executionTime = null,
                haveHourTime = haveHour,
                repeatRule = null,
                level = level,
                haveReminder = false
            )
        }

        /**
         * Rows get type 0, which isChangedTimeType uses to tell rows from dividers.
         */
        fun beChecklist(addEntities: List<PlanListEntity>): List<CheckList> {
            return addEntities.map {
                CheckList(
                    type = 0,
                    id = it.id!!,
                    isDone = it.isDone,
                    hasTop = it.top,
                    title = it.text,
                    sonList = mutableListOf(),
                    "",
                    widgetId = it.widgetId,
                    calendarEventId = it.calendarEventId,
                    executionTime = it.executionTime,
                    haveHourTime = it.haveHourTime,
                    repeatRule = it.repeatRule,
                    level = it.level,
                    haveReminder = it.haveReminder
                )
            }
        }

        fun firstSort(beforeList: List<PlanListEntity>): List<PlanListEntity> {
            // Because sortedBy is stable, position is the primary key, and among equal positions
            // the later modifyTime comes first.
            return beforeList.sortedByDescending { it.modifyTime }.sortedBy { it.position }
        }

        fun sortByLevel(beforeList: List<PlanListEntity>): List<PlanListEntity> {
            return firstSort(beforeList).sortedBy { it.level }
        }

        fun makeChecklist(beforeList: List<PlanListEntity>): List<CheckList> {
            return beChecklist(firstSort(beforeList))
        }

        fun sortInDay(beforeList: List<PlanListEntity>): List<PlanListEntity> {
            // The resulting order is executionTime, then level, then position, then newest
            // modifyTime. For example, two 9:00 tasks with levels 2 and 1 come out level 1 first,
            // and both come after an 8:00 task.
            return firstSort(beforeList).sortedBy { it.level }.sortedBy { it.executionTime }
        }

        fun sortInDay2(beforeList: List<PlanListEntity>): List<CheckList> {
            return beChecklist(sortInDay(beforeList))
        }

        @SuppressLint("SimpleDateFormat")
        fun makeTimeString(context: Context, time: Long, haveHour: Boolean): String {
            // date
            var date = DateUtils.getRelativeTimeSpanString(context, time).toString()
            var today = false
            if (time.isToday()) {
                date = context.getString(R.string.today)
                today = true
            } else {
                if (time.isTomorrow()) date = context.getString(R.string.tomorrow)
                else if (time.isYesterday()) date = context.getString(R.string.yesterday)
            }
            // hour
            if (haveHour)
                SimpleDateFormat("HH:mm").format(Date(time)).let {
                    // Today's entries show only the clock time, such as 09:30. Other days get the
                    // time appended after the day label.
                    date = if (today) it else "$date $it"
                }
            return date
        }

        fun getTimeType(time: Long?): Int {
            return if (time == null) {
                SomeDay
            } else {
                // Any time today is Today_Part even if its hour has passed. Only other days are
                // compared with the current time.
                if (time.isToday()) {
                    Today_Part
                } else {
                    if (time > System.currentTimeMillis()) {
                        Future
                    } else {
                        Overdue
                    }
                }
            }
        }

        fun isChangedTimeType(data: List<CheckList>, selectedId: Int): Int? {
            // Returns null when no item has selectedId, or when the item's section type equals
            // getTimeType of its time.
            return data.find { it.id == selectedId }?.let { thisItem ->
                val indexOfThisItem = data.indexOf(thisItem)

                // each section runs from one divider to the next; the divider at its head gives the type
                var head = 0
                var end = 0
                var timeType: Int? = null
                // Each divider, and the last element, closes the range that began at the previous
                // divider. The range holding the item sets timeType from the element at that
                // range's head.
                data.forEachIndexed { index, checkList ->
                    if (checkList.type != Default_Type || index == data.lastIndex) {
                        end = index
                        if (head <= indexOfThisItem && indexOfThisItem <= end) {
                            timeType = data[head].type
                        }
                        head = index
                    }
                }

                val thisItemType = getTimeType(thisItem.executionTime)
                // Returns the section the item sits under, not its new type. For example, an item
                // under the Future divider whose time is now yesterday makes getTimeType give
                // Overdue, so Future is returned.
                if (timeType != thisItemType) timeType else null
            }
        }
    }
}

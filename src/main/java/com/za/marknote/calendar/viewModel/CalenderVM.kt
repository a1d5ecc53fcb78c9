/*
 * Loads what a calendar screen shows: the plans and notes for one chosen day, and per-day markers
 * for a whole month or year. A day load gets the parent plans, attaches their child items with
 * completion state through addSon, then posts plans and notes as separate LiveData. A month load
 * combines dated non-repeating plans with every occurrence of each repeat rule, then turns each
 * day's entries into a completion percentage stored in the marker's scheme. A year load marks each
 * busy day with "0" and can merge the markers already posted. All database work runs on
 * Dispatchers.IO, so results reach observers through postValue.
 */
package com.za.marknote.calendar.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.haibin.calendarview.CalendarMy
import com.haibin.calendarview.CalendarUtil
import com.za.marknote.R
import com.za.marknote.calendar.util.MyCalendarUtil
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.RFC.recur.RecurrenceRule
import com.za.marknote.planList.bean.CheckList
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.planList.presenter.EditPresenter
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.repository.PlanRepository
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalenderVM : ViewModel() {
    /**
     * Private backing store that planList() exposes read-only; only getByDay writes it.
     */
    private val _planList: MutableLiveData<List<CheckList>> by lazy {
        MutableLiveData<List<CheckList>>()
    }

    val noteList: MutableLiveData<List<NoteEntity>> by lazy {
        MutableLiveData<List<NoteEntity>>()
    }
    val dateScheme: MutableLiveData<Map<String, CalendarMy>> by lazy {
        MutableLiveData<Map<String, CalendarMy>>()
    }

    /**
     * The list is built in order: parents for the day, then children attached, then repeating
     * times cleared, then the notes divider appended.
     */
    fun getByDay(context: Context, date: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            /**
             * 查询计划
             */
            var list = PlanRepository.getParentPlanByDay(context, date).toMutableList()
            // Passing the selected day means repeating parents are checked for completion on that
            // day rather than today.
            list = addSon(context, list, date).toMutableList()
            list.forEach {
                // This runs after addSon, because addSon falls back to executionTime when no date
                // is given.
                if (it.repeatRule != null)
                    it.executionTime = null
            }
            val notes = PlanRepository.getNotesByDay(context, date)
            if (notes.isNotEmpty()) {
                // The divider goes at the end of the plan list, and only when the day has at least
                // one note.
                list.add(PreviewPresenter.makeDivider(20, context.getString(R.string.note_navigation), true))
            }
            // The two values are posted separately, so an observer may receive the plans before
            // the notes.
            _planList.postValue(list)
            noteList.postValue(notes)
        }
    }

    fun planList(): LiveData<List<CheckList>> {
        return _planList
    }

    /**
     * The day count is worked out on the calling thread; CalendarUtil takes a 1-based month, hence
     * the +1.
     */
    fun getEventByMonth(context: Context, time: Long) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val count = CalendarUtil.getMonthDaysCount(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
        viewModelScope.launch(Dispatchers.IO) {
            // Records one (date key, done) pair and keeps one marker per date key, so several
            // plans on one day share a marker.
            fun addEvent(dayList: ArrayList<Pair<String, Boolean>>, map: HashMap<String, CalendarMy>, it: PlanListEntity, execution: Long) {
                val schemeCalendar = MyCalendarUtil.getSchemeCalendar(execution)
                dayList.add(Pair(schemeCalendar.toString(), it.isDone))
                map[schemeCalendar.toString()] = schemeCalendar
            }

            // Seconds and milliseconds are left as they were in time. For a February 2024 time,
            // count is 29, so the range runs from Feb 1 00:00 to Feb 29 23:59.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            val start = calendar.timeInMillis
            calendar.set(Calendar.DAY_OF_MONTH, count)
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            val end = calendar.timeInMillis
            val dataBaseManager = DataBaseManager.getInstance(context)

            val event = dataBaseManager.planListDao().getByRangeTime(start, end)
            val map = HashMap<String, CalendarMy>()
            /**
             * 非重复的日程
             */
            val dayList = ArrayList<Pair<String, Boolean>>() //需要在页面显示的匹配的
            // Only non-repeating plans with a time are counted here; repeating plans are expanded
            // from their rules below.
            event.forEach {
                val execution = it.executionTime
                if (execution != null && it.repeatRule == null) {
                    addEvent(dayList, map, it, execution)
                }
            }
            /**
             * 重复日程，用迭代器逐个展开本月内的实例
             */
            val plans = dataBaseManager.planListDao().getRepeatEntities()
            plans.forEach { plan ->
                val rule = plan.repeatRule ?: return@forEach
                val recurrence = RecurrenceRule(rule)
                val tz = TimeZone.getDefault()
                // Each rule is expanded starting at the month's start, in the device's default
                // time zone.
                val iterator = recurrence.iterator(start, tz)
                var next = start
                // next begins at start, so the loop reads at least one occurrence whenever the
                // iterator has one.
                while (next < end && iterator.hasNext()) {
                    next = iterator.nextMillis()
                    val schemeCalendar = MyCalendarUtil.getSchemeCalendar(next)
                    map[schemeCalendar.toString()] = schemeCalendar
                    // month - 1 matches the zero-based Calendar.MONTH that getSonPlan uses for the
                    // same table.
                    val repeat = dataBaseManager.repeatDoneDao().getById(plan.id!!, schemeCalendar.year, schemeCalendar.month - 1, schemeCalendar.day)
                    // An occurrence counts as done when a repeat-done record exists for that plan
                    // on that day.
                    dayList.add(Pair(schemeCalendar.toString(), repeat != null))

                }
            }
            /**
             * 计算一日内的事件完成度
             */
            val eventDate = LinkedHashMap<String, ArrayList<Pair<String, Boolean>>>()
            dayList.forEach {
                var list = eventDate[it.first]
                if (list == null) {
                    list = ArrayList<Pair<String, Boolean>>()
                    eventDate[it.first] = list
                }
                list.add(it)
            }
            eventDate.forEach { (k, v) ->
                val done = v.filter { it.second }
                // This uses integer division, so 1 done out of 3 gives 33. v is never empty,
                // because each list is created alongside an add.
                val percent = (done.size * 100) / v.size
                map[k]?.scheme = percent.toString()
            }
            dateScheme.postValue(map)

        }
    }

    /**
     * The range runs from Jan 1 00:00 of year to the same moment in year + 1. Every marked day
     * gets scheme "0", with no completion figure.
     */
    fun getEventByYear(context: Context, year: Int, addBefore: Boolean = false) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, 0)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        val start = calendar.timeInMillis
        calendar.set(Calendar.YEAR, year + 1)
        val end = calendar.timeInMillis

        viewModelScope.launch(Dispatchers.IO) {

            val dataBaseManager = DataBaseManager.getInstance(context)
            val event = dataBaseManager.planListDao().getByRangeTime(start, end)
            val map = HashMap<String, CalendarMy>()
            // Unlike the month view, this loop does not skip entries that have a repeat rule, as
            // long as they have an execution time.
            event.forEach {
                it.executionTime?.apply {
                    val schemeCalendar = MyCalendarUtil.getSchemeCalendar(this)
                    schemeCalendar.scheme = "0"
                    map[schemeCalendar.toString()] = schemeCalendar
                }
            }
            val plans = dataBaseManager.planListDao().getRepeatEntities()
            plans.forEach { plan ->
                val rule = plan.repeatRule ?: return@forEach
                val recurrence = RecurrenceRule(rule)
                val tz = TimeZone.getDefault()
                val iterator = recurrence.iterator(start, tz)
                var next = start

                while (next < end && iterator.hasNext()) {
                    next = iterator.nextMillis()
                    val schemeCalendar = MyCalendarUtil.getSchemeCalendar(next)
                    schemeCalendar.scheme = "0"
                    map[schemeCalendar.toString()] = schemeCalendar
                }
            }
            // When addBefore is true, the current value is read from the IO thread, and its
            // entries replace new entries that have the same key.
            if (addBefore)
                dateScheme.value?.forEach {
                    map[it.key] = it.value
                }
            dateScheme.postValue(map)
        }

    }

    companion object {

        /**
         * Returns (null, children) for a non-repeating parent. Otherwise the day comes from
         * selectTime, or from now when it is null. The first value tells whether the parent has a
         * done record for that day.
         */
        suspend fun getSonPlan(context: Context, parentId: Int, selectTime: Long?, repeatRule: String?): Pair<Boolean?, List<PlanListEntity>> {
            val database = DataBaseManager.getInstance(context)
            val sonEntities = database.planListDao().getSonEntities(parentId)
            if (repeatRule == null) {
                return Pair(null, sonEntities)
            }
            val calendar = Calendar.getInstance()
            if (selectTime != null) {
                calendar.timeInMillis = selectTime
            }
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val repeatDoneDao = database.repeatDoneDao()
            val done = repeatDoneDao.getById(parentId, year, month, day) != null
            sonEntities.forEach {
                // A parent that is done forces every child to done; otherwise each child uses its
                // own record for the day.
                it.isDone = if (done) true
                else repeatDoneDao.getById(it.id!!, year, month, day) != null
            }
            return Pair(done, sonEntities)
        }

        /**
         * Fills in type-0 parents in place and returns the same list.
         */
        suspend fun addSon(context: Context, parentChecklist: List<CheckList>, date: Long?): List<CheckList> {
            parentChecklist.forEach { parent ->
                if (parent.type == 0) {
                    /**
                     * 子项的依赖为日历查询日期或者父日程执行时间（非重复日程）
                     */
                    val time: Long? = date
                            ?: parent.executionTime
                    // The calendar date takes priority over the parent's own execution time.
                    val sonViewData: Pair<Boolean?, List<PlanItem>> = getSonPlan(context,
                            parent.id, time, parent.repeatRule
                    ).run {
                        Pair(first, EditPresenter.sonViewData(second, false))
                    }
                    // allDone is only updated for repeating parents; non-repeating ones keep their
                    // current value.
                    if (sonViewData.first != null) {
                        parent.allDone = sonViewData.first!!
                    }
                    parent.planList = sonViewData.second.toMutableList()
                    // Shows done children over all children, for example "2 / 5".
                    parent.progressText = "${sonViewData.second.filter { it.isDone }.size} / ${sonViewData.second.size}"
                }
            }
            return parentChecklist
        }

    }
}

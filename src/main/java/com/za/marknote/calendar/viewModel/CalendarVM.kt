/*
 * Loads plan data for a calendar screen on the IO dispatcher and publishes it through LiveData:
 * one task card for a chosen day, and a map of marked dates for a month or a year. Month loading
 * merges single-date plans with occurrences expanded from RFC 5545 recurrence rules, and writes
 * each day's completion percentage into that day's marker. Year loading only marks dates.
 * refreshCalendar starts the month load and the day load as two separate coroutines, so their
 * results can arrive in either order. The companion functions attach child plans and per-date
 * completion to parent checklist items.
 */
package com.za.marknote.calendar.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.haibin.calendarview.CalendarMy
import com.haibin.calendarview.CalendarUtil
import com.za.marknote.calendar.util.MyCalendarUtil
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import org.dmfs.rfc5545.recur.RecurrenceRule
import com.za.marknote.planList.bean.CheckList
import com.za.marknote.planList.bean.DateCardItem
import com.za.marknote.planList.presenter.EditPresenter
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.planList.viewModel.PreviewPlanVM
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalendarVM : ViewModel() {

    /**
     * Both LiveData holders are updated with postValue, because every loader writes from an IO
     * coroutine rather than the main thread.
     */
    private val _planList by lazy { MutableLiveData<List<DateCardItem>>() }
    val planList: LiveData<List<DateCardItem>> = _planList

    /**
     * Keyed by each marker's toString(). The month and year loaders both post here, so the screen
     * shows whichever load finished last.
     */
    val dateScheme by lazy { MutableLiveData<Map<String, CalendarMy>>() }

    /**
     * Starts at the creation time. refreshCalendar uses it only for the day list, not for the
     * month markers.
     */
    var selectedDate = System.currentTimeMillis()

    fun refreshCalendar(context: Context, categoryId: Long?) {
        // Always marks the current month, even if selectedDate lies in another month.
        getEventByMonth(context, System.currentTimeMillis(), categoryId)
        getByDay(context, selectedDate, categoryId)
    }

    /**
     * Posts a list holding exactly one card, titled with the formatted date and containing that
     * day's parent tasks.
     */
    fun getByDay(context: Context, date: Long, categoryId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            val taskList =
                PreviewPlanVM.beTaskListItem(
                    context,
                    PlanRepository.getParentPlanByDay(
                        context, date, categoryId
                    ).toMutableList(), date
                )

            val timeString = PreviewPresenter.makeTimeString(context, date, false)
            val listItem = DateCardItem(timeString, taskList)
            _planList.postValue(listOf(listItem))
        }

    }

    /**
     * A null categoryId yields an empty map. -1 means all categories. Any other value limits
     * parent and recurring plans to that category.
     */
    fun getEventByMonth(context: Context, time: Long, categoryId: Long?) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // Calendar.MONTH is zero-based, so one is added before asking for the number of days. The
        // day count is taken before the coroutine changes cal.
        val maxDay = CalendarUtil.getMonthDaysCount(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
        
        viewModelScope.launch(Dispatchers.IO) {
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            val startTime = cal.timeInMillis
            
            cal.set(Calendar.DAY_OF_MONTH, maxDay)
            cal.set(Calendar.HOUR_OF_DAY, 23)
            cal.set(Calendar.MINUTE, 59)
            val endTime = cal.timeInMillis
            
            val manager = DataBaseManager.getInstance(context)
            // A null category skips the query entirely. Non-recurring entries without an execution
            // time are filtered out below.
            val entities = categoryId?.let {
                if (categoryId == -1L) manager.planListDao().getByRangeTime(startTime, endTime)
                else manager.planListDao().getParentByCategoryIdInRangeTime(categoryId, startTime, endTime)
            } ?: emptyList()
            
            val schemeMap = HashMap<String, CalendarMy>()
            val completionList = mutableListOf<Pair<String, Boolean>>()
            
            // 1. Process non-recurring tasks
            entities.filter { it.executionTime != null && it.repeatRule == null }.forEach {
                val scheme = MyCalendarUtil.getSchemeCalendar(it.executionTime!!)
                // Several tasks on the same day share one marker entry, but each task still adds
                // its own completion pair, so all of them count in the percentage.
                schemeMap[scheme.toString()] = scheme
                completionList.add(Pair(scheme.toString(), it.isDone))
            }
            
            // 2. Process recurring tasks
            (if (categoryId == null) emptyList() else manager.planListDao().getRepeatEntities()
                .filter { categoryId == -1L || it.categoryId == categoryId }).forEach { entity ->
                val rule = RecurrenceRule(entity.repeatRule!!)
                // Expansion begins at the first moment of the month in the device time zone. A
                // rule that ended earlier yields nothing, because hasNext is false.
                val iterator = rule.iterator(startTime, TimeZone.getDefault())
                var nextTime = startTime
                while (nextTime < endTime && iterator.hasNext()) {
                    nextTime = iterator.nextMillis()
                    val scheme = MyCalendarUtil.getSchemeCalendar(nextTime)
                    schemeMap[scheme.toString()] = scheme
                    // A repeating plan has no single done flag. An occurrence counts as done only
                    // if a record exists for its id and date. The month is shifted back by one to
                    // the zero-based form that getSonPlan also uses.
                    val isDone = manager.repeatDoneDao().getById(entity.id!!, scheme.year, scheme.month - 1, scheme.day) != null
                    completionList.add(Pair(scheme.toString(), isDone))
                }
            }
            
            // 3. Calculate completion percentage per day
            val groupedByDay = completionList.groupBy { it.first }
            groupedByDay.forEach { (day, items) ->
                val total = items.size
                val completed = items.count { it.second }
                // Integer division rounds down: 1 of 3 done gives 33, and 3 of 3 gives 100. total
                // cannot be zero, because every group holds at least one pair.
                val percentage = (completed * 100) / total
                // The percentage is stored as text in the marker's scheme field for the calendar
                // view to display.
                schemeMap[day]?.scheme = percentage.toString()
            }
            
            dateScheme.postValue(schemeMap)
        }
    }

    /**
     * The range runs from January 1 at 00:00 of the given year to the same moment of the following
     * year. Null, -1 and other categories behave as in getEventByMonth.
     */
    fun getEventByYear(context: Context, year: Int, categoryId: Long?) {
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, 0)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        val startTime = cal.timeInMillis
        
        cal.set(Calendar.YEAR, year + 1)
        val endTime = cal.timeInMillis
        
        viewModelScope.launch(Dispatchers.IO) {
            val manager = DataBaseManager.getInstance(context)
            val entities = categoryId?.let {
                if (categoryId == -1L) manager.planListDao().getByRangeTime(startTime, endTime)
                else manager.planListDao().getParentByCategoryIdInRangeTime(categoryId, startTime, endTime)
            } ?: emptyList()
            
            val schemeMap = HashMap<String, CalendarMy>()
            
            // Mark every dated task, without completion checks
            entities.forEach { entity ->
                if (entity.executionTime != null) {
                    val scheme = MyCalendarUtil.getSchemeCalendar(entity.executionTime!!)
                    // "0" marks the date without computing completion. Entries that carry both an
                    // execution time and a repeat rule are also marked on their execution date
                    // here.
                    scheme.scheme = "0"
                    schemeMap[scheme.toString()] = scheme
                }
            }
            
            (if (categoryId == null) emptyList() else manager.planListDao().getRepeatEntities()
                .filter { categoryId == -1L || it.categoryId == categoryId }).forEach { entity ->
                val rule = RecurrenceRule(entity.repeatRule!!)
                val iterator = rule.iterator(startTime, TimeZone.getDefault())
                var nextTime = startTime
                while (nextTime < endTime && iterator.hasNext()) {
                    nextTime = iterator.nextMillis()
                    val scheme = MyCalendarUtil.getSchemeCalendar(nextTime)
                    scheme.scheme = "0"
                    schemeMap[scheme.toString()] = scheme
                }
            }
            
            dateScheme.postValue(schemeMap)
        }
    }

    /**
     * Must be called from a coroutine. A null category is treated as -1, which means all
     * categories, and the result counts today's items that are not fully done.
     */
    suspend fun getTaskCountToday(context: Context, categoryId: Long?): Int {
        val taskList = PreviewPlanVM.beTaskListItem(
            context, PlanRepository.getParentPlanByDay(
                context, System.currentTimeMillis(), categoryId ?: -1L
            ).toMutableList()
        )
        return taskList.filter { !it.isAllDone }.size
    }

    companion object {
        /**
         * For a non-recurring parent the flag stays null and the children keep their stored done
         * state. For a recurring parent, done state is read from per-date records for selectTime,
         * or for now if that is null.
         */
        suspend fun getSonPlan(
            context: Context,
            parentId: Int,
            selectTime: Long?,
            repeatRule: String?
        ): Pair<Boolean?, List<PlanListEntity>> {
            val manager = DataBaseManager.getInstance(context)
            val sonList = manager.planListDao().getSonEntities(parentId)
            var allDone: Boolean? = null
            if (repeatRule != null) {
                val calendar = Calendar.getInstance()
                selectTime?.let { calendar.timeInMillis = it }
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                
                val repeatDoneDao = manager.repeatDoneDao()
                allDone = repeatDoneDao
                    .getById(parentId, year, month, day) != null
                    
                sonList.forEach {
                    // Once the parent occurrence is recorded as done, every child is shown done
                    // without further lookups.
                    if (allDone) {
                        it.isDone = true
                    } else {
                        it.isDone = repeatDoneDao
                            .getById(it.id!!, year, month, day) != null
                    }
                }
            }
            return Pair(allDone, sonList)
        }

        /**
         * Mutates the given items in place and returns the same list. Only items of type 0 get
         * children. A null date falls back to each item's own execution time.
         */
        suspend fun addSon(
            context: Context,
            parentChecklist: List<CheckList>,
            date: Long?
        ): List<CheckList> {
            parentChecklist.forEach { item ->
                if (item.type == 0) {
                    val checkAndSon =
                        getSonPlan(context, item.id, date ?: item.executionTime, item.repeatRule)
                    // Only recurring parents return a flag, so stored done states of one-off items
                    // are left untouched.
                    checkAndSon.first?.let {
                        item.isDone = checkAndSon.first!!
                    }
                    val sonList = EditPresenter.sonViewData(checkAndSon.second, false)
                    val doneCount = sonList.filter { it.isDone }.size
                    val total = sonList.size

                    item.sonList = sonList.toMutableList()
                    // Shows done children over all children, for example "2 / 5".
                    item.progressText = "$doneCount / $total"
                }
            }
            return parentChecklist
        }
    }
}

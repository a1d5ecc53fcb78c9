/*
 * Sorts plans into completed, overdue and normal groups, turns each group into card items and
 * publishes them through three LiveData lists. refreshData loads parent plans for a category on
 * the IO dispatcher, passes them to getList, then runs an optional callback on the main thread.
 * getList reads sortState, completedConfig and cardDivideConfig at call time, so changing a
 * setting has no effect until the next refresh. Normal plans become cards grouped by creation
 * month, by creation week, or into one card. completedConfig then reorders or filters the plans
 * inside each card.
 */
package com.za.marknote.planList.viewModel

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.bean.DateCardItem
import com.za.marknote.planList.presenter.TaskListPresenter
import com.za.marknote.planList.viewModel.PreviewPlanVM.Companion.beTaskListItem
import com.za.marknote.util.MonthAndYearUtil
import com.za.marknote.util.TimeUtils
import com.za.marknote.util.constant.MonthEnum
import java.time.LocalDate
import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskListVM(application: Application) : AndroidViewModel(application) {
    private val _doneList = MutableLiveData<List<DateCardItem>>()
    /**
     * The public property is the same MutableLiveData object as the private one, so it is typed as
     * mutable.
     */
    val doneList = _doneList
    private val _overdueList = MutableLiveData<List<DateCardItem>>()
    val overdueList = _overdueList
    private val _dateCardList = MutableLiveData<List<DateCardItem>>()
    val dateCardList = _dateCardList

    var firstLoadOver = false// 总的首次加载标记，下面是各列表分别的标记
    var doneListFirstLoadOver = false
    var overdueListFirstLoadOver = false
    var normalListFirstLoadOver = false

    /**
     * 0 orders normal plans by create time and 1 by modify time; any other value, or no value yet,
     * keeps the input order.
     */
    var sortState = MutableLiveData<Int>()
    var completedConfig = MutableLiveData<Int>() // 已完成日程的处理方式
    /**
     * 1 groups by month, 2 by week; anything else, including null, gives a single ungrouped card.
     */
    var cardDivideConfig = MutableLiveData<Int>() // 按哪种规则分块

    // 分出已完成、超期和普通的日程列表并发布
    suspend fun getList(context: Context, list: List<PlanListEntity>) {
        val completedList = mutableListOf<PlanListEntity>()
        val overdueList = arrayListOf<PlanListEntity>()
        val normalList = mutableListOf<PlanListEntity>()

        list.forEach {
            // Each plan takes exactly one branch, so a plan never lands in both the completed and
            // the overdue list.
            when (TaskListPresenter.getSort(it)) {
                1 -> {
                    // 已完成
                    completedList.add(it)
                    // With completedConfig 2, completed plans appear only in the done list;
                    // otherwise they also appear among the normal cards.
                    if (!isHideDoneInAll()) {
                        // 如果不隐藏已完成，就要加入已完成的日程
                        normalList.add(it)
                    }
                }
                2 -> overdueList.add(it)   // 超期
                else -> normalList.add(it) // 其余
            }
        }

        // These two lists use fixed orders and ignore sortState and cardDivideConfig.
        val completedItemList = beTaskListItem(context, TaskListPresenter.sortByModifyTime(completedList))
        val overdueItemList = beTaskListItem(context, TaskListPresenter.sortByExecutionTime(overdueList))

        val sortedList = when (sortState.value) {
            0 -> TaskListPresenter.sortByCreateTime(normalList)
            1 -> TaskListPresenter.sortByModifyTime(normalList)
            else -> normalList
        }

        val cardList = when (cardDivideConfig.value) {
            1 -> getCardDividedByMonth(context, sortedList)
            2 -> getCardDividedByWeek(context, sortedList)
            else -> getCardDivideByNone(context, sortedList)
        }

        // postValue is used because this runs on a background dispatcher. Done and overdue lists
        // are always wrapped in one card with an empty label, even when empty, whereas empty
        // normal cards are dropped.
        _doneList.postValue(listOf(DateCardItem("", completedItemList)))
        _overdueList.postValue(listOf(DateCardItem("", overdueItemList)))
        _dateCardList.postValue(cardList)
    }

    // 按照月来分块
    private suspend fun getCardDividedByMonth(context: Context, planList: List<PlanListEntity>): MutableList<DateCardItem> {
        // mutableMapOf keeps insertion order, so cards follow the order of the sorted input. For
        // example, plans created in March, January and March give a March card with two plans,
        // then a January card with one.
        val planListMap = mutableMapOf<Pair<Int, Int>, MutableList<PlanListEntity>>()
        planList.forEach {
            val yearMonth = TimeUtils.getYearAndMonth(it.createTime)
            val planListInMonth = planListMap.getOrPut(yearMonth) { mutableListOf() }
            planListInMonth.add(it)
        }

        return planListMap.map { (yearMonth, planListInMonth) ->
            val year = if(MonthAndYearUtil.isCurrentYear(yearMonth.first)) "" else "${yearMonth.first}"
            val monthText = "${MonthEnum.getMonthText(yearMonth.second, context)}"
            // Under completedConfig 2, a month holding only completed plans ends up empty, and the
            // filter below drops its card.
            val itemList = getCompletedSortedList(planListInMonth)
            val month = beTaskListItem(context, itemList)
            DateCardItem(
                dateString = "$monthText $year",
                list = month,
            )
        }.filter { it.list.isNotEmpty() }.toMutableList()
    }

    // 按照周来分块
    private suspend fun getCardDividedByWeek(
        context: Context,
        planList: List<PlanListEntity>
    ): MutableList<DateCardItem> {
        // The key holds two (year, month, day) triples, which the label prints as the start and
        // end of the range.
        val weekMap = mutableMapOf<Pair<Triple<Int, Int, Int>, Triple<Int, Int, Int>>, MutableList<PlanListEntity>>()
        planList.forEach {
            val dateRange = TimeUtils.getDateRangeInWeek(it.createTime)
            val planListInWeek = weekMap.getOrPut(dateRange) { mutableListOf() }
            planListInWeek.add(it)
        }

        return weekMap.map { (weekRanges, planListInWeek) ->
            val itemList = getCompletedSortedList(planListInWeek)
            // LocalDate requires API level 26 (O). Below that level the label is only the range,
            // for example "3/18 - 3/24"; otherwise it reads like "Week 12 (3/18 - 3/24)".
            val localDate = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) null
            else LocalDate.of(weekRanges.first.first, weekRanges.first.second, weekRanges.first.third)
            // The week number depends on the device locale's week rules.
            val weekOfYear = localDate?.get(WeekFields.of(Locale.getDefault()).weekOfYear())?.toString() ?: ""
            val week = beTaskListItem(context, itemList)
            DateCardItem(
                dateString = "${if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) "" else "Week $weekOfYear ("}" +
                        "${weekRanges.first.second}/${weekRanges.first.third} - ${weekRanges.second.second}/${weekRanges.second.third}" +
                        "${if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) "" else ")"}",
                list = week,
            )
        }.filter { it.list.isNotEmpty() }.toMutableList()
    }

    // 不分块
    private suspend fun getCardDivideByNone(
        context: Context,
        planList: List<PlanListEntity>
    ): MutableList<DateCardItem> {

        val itemList = getCompletedSortedList(planList)
        val month = beTaskListItem(context, itemList)
        // An empty result yields no card at all rather than an empty card.
        return if (month.isNotEmpty()) mutableListOf(
            DateCardItem(
                dateString = "",
                list = month,
            )
        ) else mutableListOf()
    }

    // 根据条件获取已完成的日程列表
    private fun getCompletedSortedList(planList: List<PlanListEntity>): List<PlanListEntity> {
        return when (completedConfig.value) {
            1 -> planList.sortedBy { it.isDone }    // 已完成置后
            2 -> planList.filter { !it.isDone }     // 隐藏已完成
            else -> planList                        // 不处理
        }
    }

    // 刷新日程列表
    fun refreshData(context: Context, categoryId: Long?, callback: (() -> Unit)?= null) {
        viewModelScope.launch(Dispatchers.IO) {
            val dbManager = DataBaseManager.getInstance(context)
            // A null category yields an empty list, so all three outputs are cleared. -1L loads
            // every parent plan, and a null DAO result is treated as empty.
            val dbList = when (categoryId) {
                null -> emptyList()
                -1L -> dbManager.planListDao().getParentEntities() ?: emptyList()
                else -> dbManager.planListDao().getParentByCategoryId(categoryId) ?: emptyList()
            }
            getList(context, dbList)
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    // 是否在全部界面隐藏已完成的
    private fun isHideDoneInAll(): Boolean {
        return completedConfig.value == 2
    }

    /**
     * All four flags are cleared together so that every list is treated as loading for the first
     * time again.
     */
    fun resetFirstLoad() {
        firstLoadOver = false
        doneListFirstLoadOver = false
        overdueListFirstLoadOver = false
        normalListFirstLoadOver = false
    }

}

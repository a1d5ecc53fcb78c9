/*
 * Shows a month calendar with the schedule cards of the selected day, hosted inside a
 * PreviewPlanFragment. Picking a day stores its millis in CalendarVM.selectedDate and asks the VM
 * to load that day; the VM's planList LiveData feeds CalendarTaskCardAdapter, and every card hosts
 * the one shared TaskListV2Adapter. Month, year-view and year changes ask the VM for event
 * markers, which come back through dateScheme as scheme dates, while setDateTitle keeps the header
 * text in step. A back-press callback, enabled only after the year picker is opened, closes that
 * picker before normal back handling. Ticking a task goes through PlanRepository on the IO
 * dispatcher, then reloads both the parent list and the calendar data.
 */
package com.za.marknote.calendar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.CalendarMy
import com.haibin.calendarview.CalendarView
import com.za.marknote.R
import com.za.marknote.calendar.util.DateUtil
import com.za.marknote.calendar.viewModel.CalendarVM
import com.za.marknote.databinding.FragmentCalendarBinding
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.adapter.DateCardListAdapter
import com.za.marknote.planList.adapter.TaskListV2Adapter
import com.za.marknote.planList.bean.DateCardItem
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.planList.view.selector.TaskSelector
import com.za.marknote.planList.viewModel.PreviewPlanVM
import com.za.marknote.util.TimeUtils
import com.za.marknote.util.dayLastSec
import com.za.marknote.util.updateVisibility
import com.za.marknote.util.animation.SimplyAnimation
import com.za.marknote.viewModel.MainAVM
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CalendarFragment : Fragment() {

    private var _binding: FragmentCalendarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    val bind get() = _binding!!

    /**
     * Activity-scoped; its currentPlanCategoryId is passed to every load, so the calendar only
     * shows plans of the current category.
     */
    private val shareData by activityViewModels<MainAVM>()

    /**
     * Both view models come from the activity scope in onCreateView, so they stay lateinit until
     * then and keep state such as selectedDate across view recreation.
     */
    private lateinit var parentData: PreviewPlanVM
    private lateinit var data: CalendarVM

    /**
     * Throws ClassCastException if this fragment is not a child of PreviewPlanFragment.
     */
    private val previewPlanFragment
        get() = parentFragment as PreviewPlanFragment

    /**
     * Built with the fragment so onCreateView can hand it the selector before onViewCreated runs.
     */
    val calendarCardAdapter = CalendarTaskCardAdapter()
    /**
     * One instance is created in onViewCreated and is attached to every calendar card.
     */
    lateinit var calendarTaskListAdapter: TaskListV2Adapter
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private var popMy: PopupWindow? = null

    // 用于拦截返回键，用于自动关闭选择年份的布局
    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
     * itself lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 拦截返回键
        backPressedCallback=requireActivity().onBackPressedDispatcher.addCallback(this,false) {
            // Disabling itself first means the fallback requireActivity().onBackPressed() goes to
            // the next handler instead of re-entering this callback.
            this.isEnabled = false
            // After closing the year picker, refreshBySelect scrolls back to the selected day and
            // restores the month title and markers.
            if (bind.calendar.isYearSelectLayoutVisible) {
                bind.calendar.closeYearSelectLayout()
                refreshBySelect()
            } else if (popMy?.isShowing == true) {
                popMy?.dismiss()
            } else requireActivity().onBackPressed()
        }.apply { isEnabled = false }


        // 创建日程编辑/创建页面结果监听
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val resCode = result.resultCode

                // 无论创建还是编辑，都刷新布局
                refreshBySelect()

                //创建或编辑成功
                if (resCode == 2 ||
                    resCode == 101
                ) {
                    // Waits 300 ms after the refresh request before scrolling list12 to the first
                    // card.
                    lifecycleScope.launch {
                        delay(300)
                        bind.list12.smoothScrollToPosition(0)
                    }
                }
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarBinding.inflate(inflater, container, false)

        data = ViewModelProvider(requireActivity())[CalendarVM::class.java]
        parentData = ViewModelProvider(requireActivity())[PreviewPlanVM::class.java]

        // The card adapter and the task list adapter share parentData.selector, so selections made
        // in edit state land in one place.
        calendarCardAdapter.taskListSelector = parentData.selector

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        calendarTaskListAdapter = TaskListV2Adapter().apply {
            mainData = shareData
            selector = parentData.selector
            // Completion ticks are routed to doneParentTask or doneTask, which differ in which
            // time is recorded.
            doneParentTaskCallback = { taskId, isDone, taskItem ->
                doneParentTask(taskId, isDone, taskItem)
            }
            doneTaskCallback = { taskId, isDone, taskItem ->
                doneTask(taskId, isDone, taskItem)
            }
            openTaskEdit = {
                // 打开日程详情
                previewPlanFragment.openTaskEdit(it)
            }
        }

        bind.list12.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = calendarCardAdapter

            // Default item animations are off; fades are done by hand with SimplyAnimation
            // instead.
            itemAnimator = null
        }


        // 日程列表数据
        data.planList.observe(viewLifecycleOwner) { list ->
            calendarCardAdapter.submitList(list) {
                // Runs only after the diff is committed, bringing back list12, which
                // onCalendarSelect set to GONE while the new day loaded.
                SimplyAnimation.fadeIn(bind.list12, 200)
            }
        }

        data.dateScheme.observe(viewLifecycleOwner) { list ->
            bind.calendar.setSchemeDate(list)
        }


        // 点击某一天后加载该天的日程
        bind.calendar.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            // Taps outside the calendar's range are ignored.
            override fun onCalendarOutOfRange(calendar: CalendarMy?) {
            }

            override fun onCalendarSelect(calendar: CalendarMy, isClick: Boolean) {
                val timeMillis = calendar.timeInMillis
                // Stored before loading, because doneParentTask later compares this value with the
                // end of today.
                data.selectedDate = timeMillis

                bind.list12.visibility = View.GONE

                data.getByDay(
                    requireContext(),
                    timeMillis,
                    shareData.currentPlanCategoryId.value
                )
            }
        })

        // 日历月份切换监听
        bind.calendar.setOnMonthChangeListener { year, month ->
            val calendar = Calendar.getInstance()
            // Day 1 is set before the month so a later day cannot roll over; on the 31st, moving
            // to a 30-day month would otherwise spill into the next month. The listener's month is
            // 1-based, so month 3 becomes Calendar.MONTH 2.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            val time = calendar.timeInMillis

            data.getEventByMonth(
                requireContext(), time,
                shareData.currentPlanCategoryId.value
            )

            // 设置日期标题
            setDateTitle(month, year)
        }

        // 切换至年份选择布局的监听
        bind.calendar.setOnYearViewChangeListener {
            // When the flag is false, the state in which the year arrows are shown, markers for
            // the whole curYear are loaded.
            if (!it) {
                data.getEventByYear(
                    requireContext(), bind.calendar.curYear,
                    shareData.currentPlanCategoryId.value
                )
            }

            // 控制切换年份
            bind.arrowMonth.updateVisibility(it, true)
            bind.preYear.updateVisibility(!it, true)
            bind.nextYear.updateVisibility(!it, true)

        }

        // 年份切换监听
        bind.calendar.setYearLayoutSateListener(object :
            CalendarView.OnYearLayoutSateListener {
            // Fires when the year view pages to another year; the title then shows only that year.
            override fun onYearChanged(year: Int) {
                data.getEventByYear(
                    requireContext(), year,
                    shareData.currentPlanCategoryId.value
                )

                // 设置标题文本
                setDateTitle(null, year)
            }

            // A month picked in the year view loads that month's markers, using the same day-1 and
            // month - 1 conversion as the month listener.
            override fun Selected(year: Int, month: Int) {
                // 设置日期文本
                setDateTitle(month, year)

                // 加载该月的日程
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month - 1)
                val time = calendar.timeInMillis

                data.getEventByMonth(
                    requireContext(), time,
                    shareData.currentPlanCategoryId.value
                )

            }

        })

        // 滑动至当前日期
        bind.calendar.scrollToCurrent()

        // 回到今天
        bind.toToday.setOnClickListener {
            backToToday()
        }

        // 切换至年份选择
        bind.monthButton.setOnClickListener {
            // Closing goes through the back dispatcher, so the enabled backPressedCallback closes
            // the picker and refreshes the title and markers.
            if (bind.calendar.isYearSelectLayoutVisible) {
                bind.arrowMonth.visibility = View.VISIBLE
                bind.preYear.visibility = View.GONE
                bind.nextYear.visibility = View.GONE
                requireActivity().onBackPressed()
            } else {
                bind.calendar.showYearSelectLayout(bind.calendar.curYear)

                val year = bind.calendar.curYear
                // 设置日期文本
                setDateTitle(null, year)

                // Arrows for paging years replace the month arrow while the picker is open.
                bind.arrowMonth.visibility = View.GONE
                bind.preYear.visibility = View.VISIBLE
                bind.nextYear.visibility = View.VISIBLE

                // 拦截返回键，用于关闭年份选择
                backPressedCallback.isEnabled=true
            }
        }

        // 切换至上一页
        bind.preYear.setOnClickListener {
            // These arrows are visible only in the year view, so they page the calendar by year
            // there.
            bind.calendar.scrollToPre(true)
        }

        // 切换至下一页
        bind.nextYear.setOnClickListener {
            bind.calendar.scrollToNext(true)
        }

        // Initial load of the markers and title for whichever day the calendar has selected.
        refreshBySelect()
    }


    /**
     * Uses the selected day's millis, not the first of its month, as the time passed to
     * getEventByMonth.
     */
    private fun refreshBySelect() {
        bind.calendar.scrollToSelectCalendar()
        val calendar = bind.calendar.selectedCalendar
        val time = bind.calendar.selectedCalendar.timeInMillis
        data.getEventByMonth(
            requireContext(), time,
            shareData.currentPlanCategoryId.value
        )

        setDateTitle(calendar.month, calendar.year)
    }

    private fun setDateTitle(month: Int?, year: Int) {
        // Year alone when the year picker is open or no month is given; otherwise the localized
        // month name, with the year appended only when it is not the current year, as in a month
        // name followed by a past or future year.
        val dateString = if (bind.calendar.isYearSelectLayoutVisible || month == null) {
            year.toString()
        } else {
            var monthName = DateUtil.getMonth(requireContext(), month)
            if (!TimeUtils.isThisYear(year)) monthName += " $year"
            monthName
        }

        bind.monthText.text = dateString
    }

    // 返回今天
    fun backToToday() {
        // Public and callable from outside, so it returns quietly once the view has been
        // destroyed.
        if (_binding == null) return
        // 关闭年份选择界面
        if (bind.calendar.isYearSelectLayoutVisible) {
            // Goes through the back dispatcher so the year picker is closed the same way a back
            // press would close it.
            requireActivity().onBackPressed()
        } else {
            // 清除选择的日期
            bind.calendar.clearSingleSelect()
            // 移动到当前日期
            bind.calendar.scrollToCurrent(true)
        }
    }

    /**
     * 父任务的完成操作
     */
    private fun doneParentTask(taskId: Int, isDone: Boolean, taskItem: TaskListItem) {
        // 未到执行时间的重复任务不能完成
        if (taskItem.repeatRule != null &&
            taskItem.executionTime != null &&
            data.selectedDate > dayLastSec()
        ) {
            // A repeating task with an execution time is refused when the selected day lies after
            // the last second of today; picking tomorrow and ticking it lands here.
            Toast.makeText(requireContext(), getString(R.string.not_time_tip), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // requireContext is called on the IO thread, so a fragment detached meanwhile throws
        // IllegalStateException.
        lifecycleScope.launch(Dispatchers.IO) {
            // The shown day is passed, so a repeating task is marked on that day.
            PlanRepository.donePlan(requireContext(), taskId, isDone, data.selectedDate, {
                // 刷新预览页面的数据
                previewPlanFragment.refreshListViewData()

                //更新日历的数据
                data.refreshCalendar(requireContext(),shareData.currentPlanCategoryId.value)
            })
        }
    }

    /**
     * Unlike doneParentTask, it records the task's own executionTime rather than the shown day and
     * has no future-day check.
     */
    private fun doneTask(taskId: Int, isDone: Boolean, taskItem: TaskListItem) {
        lifecycleScope.launch(Dispatchers.IO) {
            PlanRepository.donePlan(
                requireContext(),
                taskId,
                isDone, taskItem.executionTime, {
                    previewPlanFragment.refreshListViewData()

                    //更新日历的数据
                    data.refreshCalendar(requireContext(),shareData.currentPlanCategoryId.value)
                }
            )
        }
    }

    /**
     * Inner class so cards can reach calendarTaskListAdapter, data and shareData of the fragment.
     */
    inner class CalendarTaskCardAdapter :
        ListAdapter<DateCardItem, CalendarTaskCardAdapter.CalendarCardHolder>(DateCardListAdapter.DateCardListDiff) {

        /**
         * Assigned in onCreateView from parentData.selector.
         */
        lateinit var taskListSelector: TaskSelector

        inner class CalendarCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val dateText: TextView = itemView.findViewById(R.id.calendarTaskCardDate)
            val refreshBtn: ImageView = itemView.findViewById(R.id.calendarRefreshBtn)
            val tipText: TextView = itemView.findViewById(R.id.calendarTaskCardTip)
            val taskList: RecyclerView = itemView.findViewById(R.id.calendarTaskCardList)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CalendarCardHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.task_calendar_card, parent, false)

            return CalendarCardHolder(view)
        }

        override fun onBindViewHolder(holder: CalendarCardHolder, position: Int) {
            val item = getItem(position)
            val context = holder.itemView.context

            // A blank or whitespace-only dateString hides the date header entirely.
            if (item.dateString.trim().isNotEmpty()) {
                holder.dateText.text = item.dateString
                holder.dateText.visibility = View.VISIBLE
            } else {
                holder.dateText.visibility = View.GONE
            }

            holder.taskList.apply {
                // Each bound card attaches the shared calendarTaskListAdapter and gets a fresh
                // LinearLayoutManager.
                adapter = calendarTaskListAdapter
                layoutManager = LinearLayoutManager(context)
                itemAnimator = null
            }


            // Reloads calendar data for the current category through CalendarVM.refreshCalendar.
            holder.refreshBtn.setOnClickListener {
                data.refreshCalendar(
                    context,
                    shareData.currentPlanCategoryId.value,
                )
            }


            // After the diff commits, an empty list fades in the tip text and fades out the task
            // list, and a non-empty list does the reverse.
            calendarTaskListAdapter.submitList(item.list) {
                if (item.list.isEmpty()) {
                    SimplyAnimation.fadeOut(holder.taskList,400)
                    SimplyAnimation.fadeIn(holder.tipText,400)
                }else{
                    SimplyAnimation.fadeIn(holder.taskList,400)
                    SimplyAnimation.fadeOut(holder.tipText,400)
                }
            }

        }

        fun exitEditState() {
            // Rebinds every card so the task lists leave edit state, then empties the shared
            // selector's chosen tasks.
            notifyDataSetChanged()
            taskListSelector.tasks.clear()
        }

        fun enterEditState() {
            // Edit state lives in the shared task list adapter, so entering it needs no rebind of
            // the cards.
            calendarTaskListAdapter.enterEditState()
        }
    }
}

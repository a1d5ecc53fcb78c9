/*
 * Lets the user set when a plan runs: a day on the calendar, a time of day through a picker
 * dialog, a repeat rule and a reminder switch. All state lives in an activity-scoped
 * ExecutionSelectVM, so the repeat screen reached through navigation sees the same values. Picking
 * a day calls setNewDate, which writes executionTime. The executionTime observer then scrolls the
 * calendar and rebuilds rRule with the same frequency, and the rRule observer refreshes the repeat
 * text. The time dialog writes the hour into executionTime and sets haveHour, which shows the time
 * text; the reminder switch stays on only while haveHour is true.
 */
package com.za.marknote.planList.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.haibin.calendarview.CalendarMy
import com.haibin.calendarview.CalendarView
import com.za.marknote.R
import com.za.marknote.calendar.util.DateUtil
import com.za.marknote.databinding.FragmentExecutionSelectBinding
import com.za.marknote.dialog.DateTimePickerDialog
import com.za.marknote.note.viewModel.ExecutionSelectVM
import com.za.marknote.planList.RFC.RRULE
import com.za.marknote.planList.presenter.EditPresenter
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.TimeUtils
import com.za.marknote.util.isToday
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ExecutionSelectFragment : Fragment() {
    private var _binding: FragmentExecutionSelectBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null binding.
     */
    private val bind: FragmentExecutionSelectBinding get() = _binding!!
    /**
     * Scoped to the activity, so values survive the trip to the repeat screen and back.
     */
    private val data: ExecutionSelectVM by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentExecutionSelectBinding.inflate(inflater, container, false)

        // 不显示过去的日期时，从今天开始限定可选范围
        if (!data.isShowPast) {
            // Selectable days run from today up to 2080-12-01. Taps outside this range go to
            // onCalendarOutOfRange, which does nothing.
            bind.calendar2.setRange(
                bind.calendar2.curYear,
                bind.calendar2.curMonth,
                bind.calendar2.curDay,
                2080,
                12,
                1
            )
        }
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        data.isHomeFragment.value = true

        bind.calendar2.setOnMonthChangeListener { year, month ->
            setCalendarMonthTitle(month, year)
        }
        bind.calendar2.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendarMy: CalendarMy?) {}
            override fun onCalendarSelect(calendarMy: CalendarMy, isClick: Boolean) {
                // setNewDate runs first; setDateTitle then reads the calendar's selected day for
                // the title.
                setNewDate(calendarMy.timeInMillis)
                setDateTitle(calendarMy.month, calendarMy.year)
            }
        })
        data.executionTime.observe(viewLifecycleOwner) {
            // Setting rRule inside this observer also fires the rRule observer, so the repeat text
            // follows each date change.
            bind.calendar2.scrollToCalendar(it)

            // 修改重复规则
            data.rRule.value?.let { old ->
                val freq = RRULE(old).freq
                // A rule with no frequency is left as it was.
                if (freq != null) {
                    data.rRule.value = DateRepeatFragment.makeRepeatRule(freq, it)
                }
            }
        }
        data.rRule.observe(viewLifecycleOwner) {
            if (it != null) {
                val content = EditPresenter().makeRepeatText(requireContext(), it)
                bind.repeatContentText.text = content
            }
        }
        bind.timeClickable.setOnClickListener { showTimePickerDialog() }
        bind.repeatClickable.setOnClickListener {
            findNavController().navigate(R.id.action_executionSelectFragment_to_dateDurationFragment3)
        }
        // Restored before the change listener is attached, so this does not run the toast check
        // below.
        if (data.haveRemind) bind.remindSwitch.isChecked = true
        data.haveHour.observe(viewLifecycleOwner) {
            // Only true is handled here; clearing the time empties the text in the dialog's clear
            // button instead.
            if (it) setRemindTime()
        }
        // Turning the switch on with no time set shows a toast and unchecks it. That uncheck runs
        // this listener again with isOpen false, which sets haveRemind to false.
        bind.remindSwitch.setOnCheckedChangeListener { compoundButton, isOpen ->
            if (isOpen) if (data.haveHour.value == true) data.haveRemind = true
            else {
                Toast.makeText(context, getString(R.string.set_empty_time), Toast.LENGTH_SHORT)
                    .show()
                bind.remindSwitch.isChecked = false
            }
            else data.haveRemind = false
        }
    }

    /**
     * If the selected day lies in the shown month, the full time string of that day is the title.
     * Otherwise the month name is used, with the year added outside the current year, e.g. month
     * name plus " 2031".
     */
    private fun setDateTitle(month: Int, year: Int) {
        val monthCalendar = CalendarMy()
        monthCalendar.year = year
        monthCalendar.month = month
        val c = bind.calendar2.selectedCalendar
        var title: String
        if (c.isSameMonth(monthCalendar)) {
            title = PreviewPresenter.makeTimeString(requireContext(), c.timeInMillis, false)
        } else {
            title = DateUtil.getMonth(requireContext(), month)
            if (!TimeUtils.isThisYear(year)) {
                title = "$title $year"
            }
        }
        bind.curDay.text = title
        setCalendarMonthTitle(month, year)
    }

    private fun setCalendarMonthTitle(month: Int, year: Int) {
        val monthName = if (TimeUtils.isThisYear(year)) DateUtil.getMonth(requireContext(), month)
        else DateUtil.getMonth(requireContext(), month) + " " + year
        bind.calendarMonth.text = monthName
    }

    /**
     * Replaces only year, month and day of the stored execution calendar, so a chosen time of day
     * is kept across date changes.
     */
    private fun setNewDate(time: Long) {
        // Picking the day that is already set does nothing, so a re-select does not fire the
        // executionTime observers again. With no time set yet, the picked day is always stored.
        data.executionTime.value?.let { if (TimeUtils.isSameDay(time, it)) return }
        val c = Calendar.getInstance()
        c.timeInMillis = time
        val y = c.get(Calendar.YEAR)
        val m = c.get(Calendar.MONTH)
        val d = c.get(Calendar.DAY_OF_MONTH)

        val raw = data.getExecutionCalendar()
        raw[Calendar.YEAR] = y
        raw[Calendar.MONTH] = m
        raw[Calendar.DATE] = d
        val newCalendar = raw.timeInMillis
        data.executionTime.value = newCalendar
    }

    /**
     * Shows HH:mm of the execution time, or of now if none is set. Future times are drawn blue,
     * others in the grey text colour.
     */
    private fun setRemindTime() {
        val oldTime = data.executionTime.value ?: System.currentTimeMillis()
        val sdf = SimpleDateFormat("HH:mm")
        val d = Date(oldTime)
        val timeText = sdf.format(d)
        // 显示正常文本色
        var color = R.color.black999
        // 如果是将来的时间，显示蓝色
        if (oldTime > System.currentTimeMillis()) color = R.color.blue_400
        bind.timeContentText.setTextColor(ContextCompat.getColor(requireContext(), color))
        bind.timeContentText.text = timeText
    }

    /**
     * Chooses the dialog's starting time. With a time already set, that time is used. With no time
     * on today, it is now plus one minute, e.g. 14:30 gives 14:31. With no time on another day, it
     * is 9:00 on that day.
     */
    private fun showTimePickerDialog() {
        val oldTime = data.executionTime.value ?: System.currentTimeMillis()
        val c = Calendar.getInstance()
        if (data.haveHour.value == true) {
            c.timeInMillis = oldTime
        } else {
            if (isToday(oldTime)) {
                val now = Calendar.getInstance()
                now.timeInMillis = System.currentTimeMillis()
                val h = now.get(Calendar.HOUR_OF_DAY)
                val m = now.get(Calendar.MINUTE)
                c.set(Calendar.HOUR_OF_DAY, h)
                c.set(Calendar.MINUTE, m)
                c.timeInMillis = c.timeInMillis + 1000 * 60
            } else {
                c.timeInMillis = oldTime
                c.set(Calendar.HOUR_OF_DAY, 9)
                c.set(Calendar.MINUTE, 0)
            }
        }
        val dialog = DateTimePickerDialog.newInstance(c.timeInMillis, false)
        dialog.setCancelButton()
        dialog.setTitle(R.string.choose_time)
        // Copies only hour and minute into the execution calendar and zeroes seconds, so the
        // chosen day stays. Setting haveHour to true then redraws the time text through its
        // observer.
        dialog.setOkButton { time: Any ->
            if (time is Calendar) {
                val h = time[Calendar.HOUR_OF_DAY]
                val m = time[Calendar.MINUTE]
                val executionCalendar = data.getExecutionCalendar()
                executionCalendar[Calendar.HOUR_OF_DAY] = h
                executionCalendar[Calendar.MINUTE] = m
                executionCalendar[Calendar.SECOND] = 0
                data.executionTime.value = executionCalendar.timeInMillis
                data.haveHour.value = true
            }
            dialog.dismiss()
        }
        // Clearing is offered only when a time exists. It moves the time to 23:59:59 of the same
        // day and marks it as having no hour. Unchecking the switch runs its listener, which
        // stores haveRemind as false.
        if (data.haveHour.value == true) dialog.setLeftButton(R.string.clear) {
            data.haveHour.value = false
            val executionCalendar = data.getExecutionCalendar()
            executionCalendar[Calendar.HOUR_OF_DAY] = 23
            executionCalendar[Calendar.MINUTE] = 59
            executionCalendar[Calendar.SECOND] = 59
            data.executionTime.value = executionCalendar.timeInMillis
            bind.timeContentText.text = ""
            if (data.haveRemind) {
                data.haveRemind = true
                bind.remindSwitch.isChecked = false
            }
            return@setLeftButton true
        }
        // However the dialog closes, the switch is brought back in line with haveRemind.
        dialog.onDismiss = {
            bind.remindSwitch.isChecked = data.haveRemind
        }
        dialog.show(parentFragmentManager, null)
    }
}

/*
 * Lets the user choose a plan item's execution day, time of day, reminder and repeat rule, keeping
 * all of it in an activity-scoped ExecutionSelectVM that other fragments share. A calendar
 * selection goes through setNewDate into executionTime. The executionTime observer then scrolls
 * the calendar and re-anchors any repeat rule to the new time, and the rRule observer redraws the
 * repeat text. The time picker writes the hour and minute into executionCalendar and sets haveHour
 * and haveRemind. When the picker closes, the reminder switch is reset to match haveRemind.
 */
package com.za.marknote.planList.ui.edit

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.za.marknote.helper.MySetting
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

    private val data by activityViewModels<ExecutionSelectVM>()
    private var _binding: FragmentExecutionSelectBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws a
     * NullPointerException.
     */
    private val bind get() = _binding!!
    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started.
     */
    private lateinit var multiPermissionsResult: ActivityResultLauncher<Array<String>>

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        multiPermissionsResult = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // True only when at least one requested permission was denied; an empty result map
            // counts as no denial.
            val haveNoPermission = it.isNotEmpty() && it.any { p ->
                !p.value
            }
            // Time selection runs even if the permission was refused, but the calendar reminder
            // setting is saved only when every requested permission was granted.
            if (it.contains(Manifest.permission.READ_CALENDAR)) {
                selectTimeForRemind()
                if (!haveNoPermission) {
                    MySetting(requireContext()).setCalendarRemind(true)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _binding = FragmentExecutionSelectBinding.inflate(inflater, c, false)
        // When past days are hidden, the calendar's range starts at today.
        if (!data.isShowPast()) {
            bind.calendar2.setRange(
                bind.calendar2.getCurYear(), bind.calendar2.getCurMonth(), bind.calendar2.getCurDay(),
                2080, 12, 1
            )
        }

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        data.isHomeFragment.value = true
        bind.calendar2.setOnMonthChangeListener { year, month ->
            setDateTitle(year, month)
        }
        bind.calendar2.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: CalendarMy) {

            }
            override fun onCalendarSelect(calendar: CalendarMy, isClick: Boolean) {
                // Programmatic selections store a date only once an execution time exists. Because
                // setNewDate ignores a day equal to the stored one, re-selecting the current day
                // does not write executionTime again.
                if (isClick || data.executionTime.value != null) {
                    setNewDate(calendar.timeInMillis)
                }
                setDateTitle(calendar.year, calendar.month)
            }
        })

        data.executionTime.observe(viewLifecycleOwner) {
            bind.calendar2.scrollToCalendar(it)

            // An existing rule keeps its frequency but is rebuilt from the new execution time; a
            // rule with no frequency is left as it is.
            val repeatRule = data.rRule.value
            if (repeatRule != null) {
                val rRule = RRULE(repeatRule)
                val freq = rRule.freq
                if (freq != null) {
                    val repeatCode = DateRepeatFragment.makeRepeatRule(freq, it)
                    data.rRule.value = repeatCode
                }
            }
        }

        data.rRule.observe(viewLifecycleOwner) {
            // A null rule leaves the previous repeat text in place.
            it?:return@observe
            bind.repeatText.text = EditPresenter().makeRepeatText(requireContext(), it)
        }

        bind.setTimeAndReimnd.setOnClickListener {
            showTimePickerDialog()
        }
        bind.setRepeat.setOnClickListener {
            findNavController().navigate(R.id.action_executionSelectFragment_to_dateDurationFragment3)
        }

        // This runs before the switch listener is attached below, so restoring the checked state
        // does not open the time selection.
        if (data.haveRemind) {
            bind.remindSwitch.isChecked = true
        }

        // Only a true value refreshes the time label; false leaves the old text showing.
        data.haveHour.observe(viewLifecycleOwner) {
            if (it) {
                setRemindTime()
            }
        }

        bind.remindSwitch.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                selectTimeForRemind()
            } else {
                data.haveRemind = false
            }
        }
    }

    private fun setDateTitle(year: Int, month: Int) {
        var txt: String
        val monthIn = CalendarMy().apply {
            this.year = year
            this.month = month
        }
        val executionCal = bind.calendar2.selectedCalendar
        // If the shown month holds the selected day, the title is that full date. Otherwise it is
        // the month name, with the year added when it is not the current year, e.g. month text
        // followed by " 2023".
        if (executionCal.isSameMonth(monthIn)) {
             txt = PreviewPresenter.makeTimeString(requireContext(),executionCal.timeInMillis, false)
        } else {
            txt = DateUtil.getMonth(requireContext(), month)
            if (!TimeUtils.isThisYear(year)) {
                txt += " $year"
            }
        }
        bind.curDay.text = txt
    }

    private fun selectTimeForRemind() {
        val executionTime = data.executionTime.value ?: System.currentTimeMillis()
        // With no reminder yet, a future time whose hour is already set just turns the reminder on
        // without a dialog; any other case asks for a time. With a reminder already on, the dialog
        // opens only if the execution time has passed. For example, haveHour true and tomorrow
        // 10:00 gives haveRemind = true and no dialog.
        var needSelectTime = if (!data.haveRemind) {
            if (data.haveHour.value == true && executionTime > System.currentTimeMillis()) {
                data.haveRemind = true
                false
            } else true
        } else {
            executionTime < System.currentTimeMillis()
        }
        if (needSelectTime) {

            // If the dialog is cancelled, its dismiss handler turns the switch back off because
            // haveRemind stays false.
            showTimePickerDialog()
        }
    }

    private fun setNewDate(newDateMillis: Long) {
        // With no execution time yet, the selected day is always stored. Otherwise a selection is
        // only stored when the day really differs.
        val oldDay = data.executionTime.value
        if (oldDay == null || !TimeUtils.isSameDay(newDateMillis, oldDay)) {
            val c = Calendar.getInstance()
            c.timeInMillis = newDateMillis
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            // Only year, month and day are replaced, so the time of day already held in
            // executionCalendar carries over to the new date.
            data.executionCalendar.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, day)
            }
            data.executionTime.value = data.executionCalendar.timeInMillis
        }
    }

    private fun setRemindTime() {
        val date = data.executionTime.value ?: System.currentTimeMillis()
        val timeString = SimpleDateFormat("HH:mm").format(Date(date))
        // Future times show in blue; a time now or in the past uses the black999 colour.
        val colorId = if (date > System.currentTimeMillis()) {
            R.color.blue_400
        } else {
            R.color.black999
        }
        val color =
            ContextCompat.getColor(requireContext(), colorId)
        bind.timeOfDay.apply {
            setTextColor(color)
            text = timeString
        }
    }

    private fun showTimePickerDialog() {
        val executionTime = data.executionTime.value ?: System.currentTimeMillis()
        // With an hour set, the default is the exact execution time. For today without an hour, it
        // is the current time plus one minute, with seconds kept, e.g. 14:30:20 becomes 14:31:20.
        // For another day it is 9:00 on that day.
        val defaultTime = Calendar.getInstance().apply {
            if (data.haveHour.value == true) {
                timeInMillis = executionTime
            } else {
                if (isToday(executionTime)) {
                    val nowCal = Calendar.getInstance()
                    nowCal.timeInMillis = System.currentTimeMillis()
                    val currHour = nowCal.get(Calendar.HOUR_OF_DAY)
                    val currMinute = nowCal.get(Calendar.MINUTE)
                    set(Calendar.HOUR_OF_DAY, currHour)
                    set(Calendar.MINUTE, currMinute)
                    // one minute ahead of now
                    timeInMillis += 60000
                } else {
                    timeInMillis = executionTime
                    set(Calendar.HOUR_OF_DAY, 9)
                    set(Calendar.MINUTE, 0)
                }
            }
        }
        val timePickerDialog = DateTimePickerDialog.newInstance(defaultTime.timeInMillis, false)
        timePickerDialog.setCancelButton()
        timePickerDialog.setOkButton {
            // Only a Calendar result is applied. The hour and minute go into executionCalendar and
            // seconds are zeroed, while the date part is left untouched.
            if (it is Calendar) {
                val hour = it.get(Calendar.HOUR_OF_DAY)
                val minute = it.get(Calendar.MINUTE)
                data.executionCalendar.apply {
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                }
                data.executionTime.value = data.executionCalendar.timeInMillis
                data.haveHour.value = true
                data.haveRemind = true
            }

            // Dismissing runs the dismiss handler below, which resyncs the switch on both OK and
            // cancel.
            timePickerDialog.dismiss()
        }
        timePickerDialog.setOnDismiss {
            // After a cancel, haveRemind is unchanged, so a switch the user just turned on flips
            // back off.
            bind.remindSwitch.isChecked = data.haveRemind
        }
        timePickerDialog.show(parentFragmentManager, null)
    }

}

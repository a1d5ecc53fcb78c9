/*
 * Lets the user pick how a plan repeats and stores the choice as an RRULE string in the
 * activity-scoped ExecutionSelectVM. onViewCreated builds five options from the VM's execution
 * time, or from the current time when none is set. It marks the option parsed from the existing
 * rule as selected. On a tap it turns the chosen frequency into a rule with makeRepeatRule and
 * navigates back. The companion helpers read day of week, day of month and month from a
 * default-zone Calendar, and both the list labels and the rule builder use them.
 */
package com.za.marknote.planList.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.R
import com.za.marknote.calendar.util.DateUtil
import com.za.marknote.databinding.FragmentDateDurationBinding
import com.za.marknote.note.viewModel.ExecutionSelectVM
import com.za.marknote.planList.RFC.FREQ
import com.za.marknote.planList.RFC.RRULE
import com.za.marknote.planList.RFC.isLastDayOfMonth
import com.za.marknote.planList.bean.DurationItem
import com.za.marknote.planList.ui.adapter.SelectedRepeatAdapter
import com.za.marknote.util.constant.DayOfWeek
import java.util.Calendar

class DateRepeatFragment : Fragment() {
    private var _binding: FragmentDateDurationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val bind get() = _binding!!
    private val data: ExecutionSelectVM by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view references after its view is destroyed.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDateDurationBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tells the hosting dialog that a nested page is showing, which the dialog uses to route
        // the back key to navigateUp.
        data.isHomeFragment.value = false
        val adapter = SelectedRepeatAdapter {
            // An option with a null FREQ (the nothing entry) stores null, which clears any repeat
            // rule; any other option builds a rule anchored to the execution time.
            data.RRule.value = it.FREQ?.let {
                val time = data.executionTime.value ?: System.currentTimeMillis()
                makeRepeatRule(it, time)
            }
            findNavController().navigateUp()
        }
        bind.list12.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Pre-selects the frequency already stored in the VM by parsing the current rule string,
        // before the list data is set.
        data.RRule.value?.let { s ->
            RRULE(s).freq?.let { f ->
                adapter.setSelectedFreq(f)
            }
        }
        adapter.setData(makeData())
        bind.imageView27.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun makeData(): List<DurationItem> {
        val result = ArrayList<DurationItem>()
        result.add(DurationItem(getString(R.string.nothing), null))
        result.add(DurationItem(getString(R.string.Daily), FREQ.DAILY))
        val time = data.executionTime.value ?: System.currentTimeMillis()
        val dayName = getString(getDayOfWeek(time).textRes)
        result.add(DurationItem(getString(R.string.weekly) + "($dayName)", FREQ.WEEKLY))
        // Falls back to false when no execution time is set, so the label then shows the day
        // number.
        val isLastDay = data.executionTime.value
            ?.let { isLastDayOfMonth(it) } ?: false
        val dayText = if (isLastDay) {
            getString(R.string.the_last_day)
        } else {
            data.executionCalendar[Calendar.DAY_OF_MONTH].toString()
        }
        result.add(DurationItem(getString(R.string.Monthly) + "($dayText)", FREQ.MONTHLY))
        val (month, day) = getMouthAndDay(time)
        val monthShortName = DateUtil.getMonthShort(requireContext(), month)
        result.add(
            DurationItem(
                getString(R.string.Yearly) + "($monthShortName $day)",
                FREQ.YEARLY
            )
        )
        return result
    }

    companion object {
        /**
         * Returns -1 when isLastDayOfMonth reports true, so a monthly rule gets BYMONTHDAY=-1
         * rather than a fixed date.
         */
        private fun getMonthDay(time: Long): Int {
            val isLast = isLastDayOfMonth(time)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return if (isLast) -1 else calendar[Calendar.DAY_OF_MONTH]
        }

        private fun getDayOfWeek(time: Long): DayOfWeek {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            val day = calendar[Calendar.DAY_OF_WEEK]
            return DayOfWeek.findByCalendarInt(day)
        }

        private fun getMouthAndDay(time: Long): Pair<Int, Int> {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            // Calendar.MONTH is zero-based, hence the +1: a time on 5 March gives the pair (3, 5).
            return calendar[Calendar.MONTH] + 1 to calendar[Calendar.DAY_OF_MONTH]
        }

        /**
         * DAILY keeps only freq; WEEKLY adds BYDAY with the DayOfWeek constant name, MONTHLY adds
         * BYMONTHDAY, and YEARLY adds BYMONTH and BYMONTHDAY, e.g. 5 March yields BYMONTH=3 and
         * BYMONTHDAY=5.
         */
        fun makeRepeatRule(freq: FREQ, startTime: Long): String {
            val rrule = RRULE()
            rrule.freq = freq
            when (freq) {
                FREQ.WEEKLY -> {
                    rrule.BYDAY = getDayOfWeek(startTime).name
                }

                FREQ.MONTHLY -> rrule.BYMONTHDAY = getMonthDay(startTime).toString()
                FREQ.YEARLY -> {
                    val (m, d) = getMouthAndDay(startTime)
                    rrule.BYMONTH = m.toString()
                    rrule.BYMONTHDAY = d.toString()
                }

                else -> {
                }
            }
            return rrule.buildRule()
        }
    }
}

/*
 * Shows a repeat choice list: none, daily, weekly, monthly and yearly. Each label is built from
 * the execution time held in an activity-scoped ExecutionSelectVM. When an item is picked, the
 * chosen rule is stored in the view model's rRule as a string from makeRepeatRule, and the
 * fragment navigates back. The view setup marks the rule's current frequency as selected before
 * filling the list. The companion's helpers turn a timestamp into a weekday, a day of month and a
 * month, which both the labels and the rule use.
 */
package com.za.marknote.planList.fragment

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
import com.za.marknote.planList.adapter.SelectedRepeatAdapter
import com.za.marknote.planList.bean.DurationItem
import com.za.marknote.util.constant.DayOfWeek
import java.util.Calendar

class DateRepeatFragment : Fragment() {
    private var _binding: FragmentDateDurationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val bind get() = _binding!!
    /**
     * Activity scope lets the chosen rule outlive this fragment after navigateUp.
     */
    private val data by activityViewModels<ExecutionSelectVM>()

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped to release the view.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDateDurationBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data.isHomeFragment.value = false

        val adapter = SelectedRepeatAdapter{
            // The "nothing" item has a null FREQ, which sets rRule to null and clears the repeat.
            // Without an execution time, the rule is based on now.
            data.rRule.value = it.FREQ?.let { freq ->
                makeRepeatRule(freq, data.executionTime.value ?: System.currentTimeMillis())
            }
            findNavController().navigateUp()
        }


        bind.list12.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        // Preselects the frequency of the rule already stored, if there is one.
        data.rRule.value?.let {
            RRULE(it).freq?.let { it1 -> adapter.selectedFreq = it1 }
        }

        adapter.setData(makeData())

        bind.imageView27.setOnClickListener {
            findNavController().navigateUp()
        }

    }

    private fun makeData(): List<DurationItem> {
        val d = arrayListOf<DurationItem>()
        // The entry with a null FREQ stands for no repetition.
        d.add(DurationItem(getString(R.string.nothing), null))
        d.add(DurationItem(getString(R.string.Daily), FREQ.DAILY))

        val start = data.executionTime.value ?: System.currentTimeMillis()
        val dayOfWeekRes = getDayOfWeek(start)
        val s1 = getString(R.string.weekly) +
                "(${getString(dayOfWeekRes.textRes)})"
        d.add(DurationItem(s1, FREQ.WEEKLY))

        // On the last day of a month, such as 30 April, the label shows the last-day text; on 15
        // April it shows "15".
        val dOfM = if (data.executionTime.value?.isLastDayOfMonth() == true) {
            getString(R.string.the_last_day)
        } else data.getExecutionCalendar().get(Calendar.DAY_OF_MONTH).toString()

        d.add(DurationItem(getString(R.string.Monthly) + "(${dOfM})", FREQ.MONTHLY))

        val mouthAndDay = getMouthAndDay(start)
        // Builds a short month name plus the day; for 14 March, month 3 and day 14 are passed in.
        val s2 = DateUtil.getMonthShort(requireContext(), mouthAndDay.first)+" ${mouthAndDay.second}"
        d.add(DurationItem(getString(R.string.Yearly) + "(${s2})", FREQ.YEARLY))
        return d
    }

    companion object {
        /**
         * Builds the rule from the start time. Weekly on a Wednesday sets BYDAY to that
         * DayOfWeek's name. Monthly on 30 April sets BYMONTHDAY "-1", while on 29 April it sets
         * "29". Yearly on 14 March sets BYMONTH "3" and BYMONTHDAY "14", using the actual day even
         * on a month's last day. Daily adds no BY part.
         */
        fun makeRepeatRule(freq: FREQ, startTime: Long): String {
            val rule = RRULE()
            rule.freq = freq
            when (freq) {
                FREQ.WEEKLY -> {
                    rule.BYDAY = getDayOfWeek(startTime).name
                }
                FREQ.MONTHLY -> {
                    rule.BYMONTHDAY = getMonthDay(startTime).toString()
                }
                FREQ.YEARLY -> {
                    val pair = getMouthAndDay(startTime)
                    rule.BYMONTH = pair.first.toString()
                    rule.BYMONTHDAY = pair.second.toString()
                }
                else -> {}
            }
            return rule.buildRule()
        }

        private fun getDayOfWeek(time: Long): DayOfWeek {
            // Calendar.getInstance uses the device's default time zone, so the weekday follows
            // local time.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            val day = calendar.get(Calendar.DAY_OF_WEEK)
            return DayOfWeek.findByCalendarInt(day)
        }

        // -1 stands for the last day of the month
        private fun getMonthDay(time: Long): Int {
            // Checked first, so the last day takes priority over the numeric day.
            val isLastDay = time.isLastDayOfMonth()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return if (isLastDay) -1 else calendar.get(Calendar.DAY_OF_MONTH)
        }

        /**
         * Calendar.MONTH is zero-based, so the +1 gives 1 to 12, with January becoming 1.
         */
        private fun getMouthAndDay(time: Long): Pair<Int, Int> {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return Pair(
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }

    }

}

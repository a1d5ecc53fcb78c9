/*
 * Keeps one Calendar as the chosen moment and rebuilds every wheel and the summary text from it
 * after each change. Each wheel's listener edits a single Calendar field, then changed() redraws
 * through showValues and passes that same Calendar to the one registered listener. The day wheel
 * never stores a date: its seven positions are relabelled around its current position, so turning
 * it only shifts the Calendar by whole days. Seconds and milliseconds stay at zero.
 */
package com.za.marknote.dialog.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.NumberPicker
import com.za.marknote.databinding.DatetimePickerBinding
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Wheels for day, hour, minute and AM/PM (12-hour clocks only), with the chosen date and time
 * written above them. The day wheel shows the week around the chosen day and moves on as it turns.
 */
class DateTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val bind = DatetimePickerBinding.inflate(LayoutInflater.from(context), this, true)
    private val date: Calendar = Calendar.getInstance()
    private val is24Hour = DateFormat.is24HourFormat(context)
    private var listener: ((DateTimePicker, Calendar) -> Unit)? = null
    private var showDate = true

    init {
        bind.date.apply {
            minValue = 0
            maxValue = DAYS - 1
            wrapSelectorWheel = true
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener { _, old, new ->
                // Turning past the end of the week wheel moves one day on, not back six.
                val step = when (new - old) {
                    // Example: going from 0 to 6 is a backward wrap, so the step is -1; going from
                    // 6 to 0 gives -6, so the step is 1.
                    DAYS - 1 -> -1
                    1 - DAYS -> 1
                    else -> new - old
                }
                date.add(Calendar.DAY_OF_MONTH, step)
                changed()
            }
        }
        bind.hour.apply {
            minValue = if (is24Hour) 0 else 1
            maxValue = if (is24Hour) 23 else 12
            setFormatter { "%02d".format(it) }
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener { _, _, new ->
                val hour = if (is24Hour) new else new % 12 + 12 * bind.amPm.value
                date.set(Calendar.HOUR_OF_DAY, hour)
                changed()
            }
        }
        bind.minute.apply {
            minValue = 0
            maxValue = 59
            setFormatter { "%02d".format(it) }
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener { _, _, new ->
                date.set(Calendar.MINUTE, new)
                changed()
            }
        }
        bind.amPm.apply {
            minValue = 0
            maxValue = 1
            displayedValues = DateFormatSymbols.getInstance().amPmStrings
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            visibility = if (is24Hour) GONE else VISIBLE
            setOnValueChangedListener { _, _, new ->
                date.set(Calendar.AM_PM, new)
                changed()
            }
        }
        // Zeroed so the values passed to the listener are whole minutes.
        date.set(Calendar.SECOND, 0)
        date.set(Calendar.MILLISECOND, 0)
        showValues()
    }

    /**
     * With false only the time wheels show; the day stays the one set.
     */
    fun isShowDate(show: Boolean) {
        showDate = show
        bind.date.visibility = if (show) VISIBLE else GONE
        showValues()
    }

    fun setOnDateTimeChangedListener(listener: (view: DateTimePicker, calendar: Calendar) -> Unit) {
        this.listener = listener
    }

    fun setCurrentDate(timeInMillis: Long) {
        date.timeInMillis = timeInMillis
        date.set(Calendar.SECOND, 0)
        date.set(Calendar.MILLISECOND, 0)
        showValues()
        // Unlike the init block, a date set from code also reaches the listener, which receives
        // the picker's own Calendar, not a copy.
        listener?.invoke(this, date)
    }

    private fun changed() {
        showValues()
        listener?.invoke(this, date)
    }

    private fun showValues() {
        // The wheel keeps its position; the day names around it follow the chosen day.
        val current = bind.date.value
        bind.date.displayedValues = Array(DAYS) { i ->
            var offset = (i - current + DAYS) % DAYS
            if (offset > DAYS / 2) offset -= DAYS
            val day = date.clone() as Calendar
            day.add(Calendar.DAY_OF_MONTH, offset)
            DateFormat.format("MMM d EEE", day).toString()
        }
        bind.hour.value = if (is24Hour) date.get(Calendar.HOUR_OF_DAY)
        else date.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        bind.minute.value = date.get(Calendar.MINUTE)
        bind.amPm.value = date.get(Calendar.AM_PM)
        val timeText = DateFormat.getTimeFormat(context).format(date.time)
        bind.textView14.text = if (showDate) {
            DateFormat.getMediumDateFormat(context).format(date.time) + " " + timeText
        } else timeText
    }

    companion object {
        private const val DAYS = 7
    }
}

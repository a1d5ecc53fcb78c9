/*
 * Dialog that picks a date and time. newInstance stores the start time and a date-visibility flag
 * in the arguments. onCreateMy loads the start time into selectedTime. onContentCreated configures
 * the picker and copies every change back into selectedTime, which the ok callback receives as a
 * Calendar. The dialog stays open only when an ok handler is set.
 */
package com.za.marknote.dialog

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.za.marknote.databinding.DialogDateTimePiackerBinding
import java.util.Calendar

class DateTimePickerDialog:BaseDialog<DialogDateTimePiackerBinding>() {

    /**
     * 是否使用自定义的标题
     */
    var isSetTitle = false
    companion object{
        private const val Start_Time = "start_time"
        private const val Is_Show_Date = "is_show_date"
        /**
         * [startTime]：要显示的时间，以毫秒计
         * [isShowDate]是否需要要显示选择日期，如果为false，则只显示选择时间
         * @return [DateTimePickerDialog]
         */
        fun newInstance(startTime:Long? = System.currentTimeMillis().plus(60 * 1000),
                        isShowDate:Boolean = true):DateTimePickerDialog{
            val pickerDialog = DateTimePickerDialog()
            val arg = Bundle()
            arg.putLong(Start_Time,startTime ?: System.currentTimeMillis().plus(60 * 1000))
            arg.putBoolean(Is_Show_Date,isShowDate)
            pickerDialog.arguments = arg
            return pickerDialog
        }

    }

    override fun onCreateMy(savedInstanceState: Bundle?) {
        arguments?.let {
            // newInstance always stores this value. Without it, getLong would give 0.
            val time = it.getLong(Start_Time)
            this.selectedTime.timeInMillis = time
        }
    }
    override fun onContentCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            val isShowDate = it.getBoolean(Is_Show_Date,true)
            bind.dateTimePicker.isShowDate(isShowDate)
        }
        // Each change in the picker overwrites selectedTime, so ok returns the latest choice.
        bind.dateTimePicker.setOnDateTimeChangedListener { _, calendar ->
            selectedTime.timeInMillis = calendar.timeInMillis
        }
        bind.dateTimePicker.setCurrentDate(selectedTime.timeInMillis)
    }

    override fun okResult(): Any? {
        // The result is never null, so ok always invokes the callback.
        return selectedTime
    }

    /**
     * This is initialized at construction, which is before onCreateMy uses it, even though it is
     * declared below.
     */
    private val selectedTime:Calendar = Calendar.getInstance()

    override fun needShow(): Boolean {
        return mOkClick != null
    }

    override fun setTitle(@StringRes stringRes: Int) {
        // Records that a title resource was supplied before delegating to the base class.
        isSetTitle = true
        super.setTitle(stringRes)
    }
}

/*
 * Draws a year overview calendar. Each day number is centred in its cell, using the scheme paint
 * when the day has a scheme. Each month title comes from a string array and takes the current-day
 * colour for the month that was current when the view was built. The scheme, selection and week
 * passes draw nothing.
 */
package com.za.marknote.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.haibin.calendarview.CalendarMy
import com.haibin.calendarview.YearView
import com.za.marknote.R
import java.util.Calendar

class MyYearView(context: Context) : YearView(context) {

    /**
     * 3dp converted to pixels once; it shifts month titles left of their cell centre.
     */
    private val mTextPadding = dipToPx(context, 3f) //px

    /**
     * Both are set once in init, and nowMonth keeps Calendar's 0-based value.
     */
    var nowYear: Int
    var nowMonth: Int

    override fun onDrawText(
        canvas: Canvas, calendar: CalendarMy, x: Int, y: Int, hasScheme: Boolean, isSelect: Boolean
    ) {
        val cY = y + mTextBaseLine
        val startX: Int = x + mItemWidth / 2
        canvas.drawText(
            calendar.day.toString(), startX.toFloat(), cY.toFloat(),
            if (hasScheme) mSchemeTextPaint
            else mCurMonthTextPaint
        )
    }

    override fun onDrawScheme(canvas: Canvas, calendar: CalendarMy, x: Int, y: Int) {
    }

    override fun onDrawSelected(canvas: Canvas, calendar: CalendarMy, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return false
    }

    override fun onDrawMonth(canvas: Canvas, year: Int, month: Int, x: Int, y: Int, width: Int, height: Int) {
        val your = context.resources.getStringArray(R.array.month_string_array)
        val string = your[month - 1]

        // month arrives 1-based while nowMonth is 0-based, hence month - 1: for March, month 3
        // matches nowMonth 2.
        if (year == nowYear && month - 1 == nowMonth) {
            mMonthTextPaint.color = mCurDayTextPaint.color
        } else {
            mMonthTextPaint.color = ContextCompat.getColor(
                context, R.color.text_color_my
            )
        }
        canvas.drawText(
            string, (x + mItemWidth / 2 - mTextPadding).toFloat(),
            y + mMonthTextBaseLine, mMonthTextPaint
        )
    }

    override fun onDrawWeek(canvas: Canvas, week: Int, x: Int, y: Int, width: Int, height: Int) {}

    private fun getTextWidth(paint: Paint, text: String?): Float {
        return paint.measureText(text)
    }
    companion object {
        private fun dipToPx(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 rounds to the nearest pixel: 3dp at density 2.75 gives 8.25 + 0.5 = 8.75,
            // truncated to 8.
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    init {
        val calendar: Calendar = Calendar.getInstance()
        nowYear = calendar.get(Calendar.YEAR)
        nowMonth = calendar.get(Calendar.MONTH)
    }
}

/*
 * Draws month-grid day cells where a day's scheme is a 0–100 progress shown as a ring: a green arc
 * for the progress and a gray arc for the rest, or a small dot when the angle is zero.
 * onPreviewHook sizes the radius and the top offset. onFirstDraw stores each cell's circle centre
 * in shared fields, and the selected, scheme and text passes reuse that centre, so onFirstDraw
 * must run first for the same cell. Gregorian festival names are drawn under the day number.
 */
package com.za.marknote.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.haibin.calendarview.CalendarMy
import com.haibin.calendarview.MonthView
import com.haibin.util.dayStartMill
import com.za.marknote.R
import com.za.marknote.calendar.util.FestivalUtil
import com.za.marknote.util.getDp
import com.za.marknote.util.getDpf

class ProgressMonthView(context: Context) : MonthView(context) {
    var festivalUtil: FestivalUtil = FestivalUtil(context) //农历 公历节假日

    companion object {
        // Maps progress to degrees, truncating: 50 gives 180, 100 gives 360, and anything under 1
        // gives 0, which onDrawScheme draws as a dot.
        fun getAngle(progress: Int): Int {
            return (3.6 * progress).toInt()
        }
    }

    private var mRadius = 0

    private val progressThicknessDefault = getDp(1.5f)

    private val mProgressPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.parseColor("#2BBD99")
        strokeWidth = progressThicknessDefault
    }
    private val mNoneProgressPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.gray_900)
        strokeWidth = progressThicknessDefault
    }
    private val mPointPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        color = Color.WHITE
    }
    private val mTodayBGPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.calendar_today_bg)
    }
    private var topSpaceHeight = mItemHeight / 2 - mRadius // 顶部预留空间高度
    private var centerY = 0 // 绘制的圆心
    private var centerX = 0

    override fun onPreviewHook() {
        // The radius is 4/11 of the smaller cell side, with the integer division done first: a
        // 110x88 cell gives 88 / 11 * 4 = 32.
        mRadius = minOf(mItemWidth, mItemHeight) / 11 * 4
        val cellHeight = getDp(20)
        // Raises the radius to 20dp when 20dp is under half the cell width and the computed radius
        // is smaller than 20dp.
        if ((cellHeight < mItemWidth / 2) && (mRadius) + 1 <= cellHeight) {
            mRadius = cellHeight
        }
        // Amount to move the circle up so that its top, stroke included, sits about one pixel
        // below the cell top: a 120px cell with radius 40 and stroke 4 gives 60 - 40 - 4 - 1 = 15.
        topSpaceHeight = (mItemHeight / 2 - mRadius - progressThicknessDefault.toInt() - 1)
    }

    override fun onFirstDraw(canvas: Canvas, calendar: CalendarMy, x: Int, y: Int, isSelected: Boolean) {
        val drawCenterX = x + mItemWidth / 2
        var drawCenterY = y + mItemHeight / 2
        if (topSpaceHeight > 0) drawCenterY -= topSpaceHeight
        centerX = drawCenterX
        centerY = drawCenterY

        if (!isSelected && calendar.isCurrentDay) {
            canvas.drawCircle(
                drawCenterX.toFloat(), drawCenterY.toFloat(), mRadius.toFloat(), mTodayBGPaint
            )
        }
    }

    override fun onDrawSelected(canvas: Canvas,calendar: CalendarMy,x: Int,y: Int,hasScheme: Boolean): Boolean {
        // Days that start before today's start get mSelectedInPastPaint, so a selected past day
        // looks different from today or later.
        val paint = if (calendar.timeInMillis < dayStartMill(System.currentTimeMillis())) {
            mSelectedInPastPaint
        } else {
            mSelectedPaint
        }
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), mRadius.toFloat(), paint)
        return true // 不绘制背景
    }

    override fun onDrawScheme(
        canvas: Canvas, calendar: CalendarMy, x: Int, y: Int, isSelected: Boolean
    ) {
        val scheme = calendar.scheme.toInt()
        val angle = getAngle(scheme)

        if (angle == 0) {
            var cY = mTextBaseLine + y
            if (topSpaceHeight > 0) cY -= topSpaceHeight
            // A selected cell already has a filled circle in mSelectedPaint, so the dot switches
            // to white to stay visible.
            val point = if (isSelected) mPointPaint else mSelectedPaint
            canvas.drawCircle(
                (x + mItemWidth / 2).toFloat(), cY + getDp(8), getDpf(2), point
            )
        } else {
            // The arcs start at -90 degrees, the top of the circle, and run clockwise; the gray
            // arc begins where the green one ends, so together they close the ring.
            canvas.drawArc(RectF(
                (centerX - mRadius).toFloat(), (centerY - mRadius).toFloat(),
                (centerX + mRadius).toFloat(), (centerY + mRadius).toFloat()
            ), -90f, angle.toFloat(), false, mProgressPaint)
            canvas.drawArc(RectF(
                (centerX - mRadius).toFloat(), (centerY - mRadius).toFloat(),
                (centerX + mRadius).toFloat(), (centerY + mRadius).toFloat()
            ), (angle - 90).toFloat(), (360 - angle).toFloat(), false, mNoneProgressPaint)
        }
    }

    override fun onDrawText(canvas: Canvas,calendar: CalendarMy,x: Int ,y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val isIntercept: Boolean = onCalendarIntercept(calendar)
        val inRange = isInRange(calendar)
        var cY = mTextBaseLine + y
        if (topSpaceHeight > 0) cY -= topSpaceHeight
        val paint: Paint
        paint = if (isSelected) {
            mSelectTextPaint
        } else {
            if (!isIntercept && inRange) {
                if (calendar.isCurrentDay) {
                    mCurDayTextPaint
                } else if (calendar.isCurrentMonth) {
                    mCurMonthTextPaint
                } else {
                    mOtherMonthTextPaint
                }
            } else {
                mOtherMonthTextPaint
            }
        }

        canvas.drawText(
            calendar.day.toString(), centerX.toFloat(), cY.toFloat(), paint)
        val festival = festivalUtil.gregorianFestival(calendar.year,calendar.month,calendar.day)
        // When gregorianFestival returns a name, it is drawn a third of a cell height plus 12px
        // below the day number.
        if (festival != "") {
            canvas.drawText(festival, centerX.toFloat(),  cY + mItemHeight / 3 + 12, mSelectedLunarTextPaint)
        }

    }

}

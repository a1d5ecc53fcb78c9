/*
 * Draws week-row day cells with the same progress ring as the month grid: the angle comes from
 * ProgressMonthView.getAngle, a green arc shows the progress and a gray arc the rest, or a dot
 * appears when the angle is zero. onPreviewHook sets the radius and the top offset. onFirstDraw
 * stores the cell's circle centre, and the selected, scheme and text passes draw around that
 * stored centre. Compared with the month view, it has no 20dp minimum radius, no past-day selected
 * paint and no festival text.
 */
package com.za.marknote.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.haibin.calendarview.CalendarMy
import com.haibin.calendarview.WeekView
import com.za.marknote.R
import com.za.marknote.util.getDp
import com.za.marknote.util.getDpf

class ProgressWeekView(context: Context) : WeekView(context) {

    private var mRadius = 0

    private val progressThicknessDefault = getDp(1.5f)
    private val mPointPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        color = Color.WHITE
    }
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
    private val mTodayBGPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.calendar_today_bg)
    }
    private var topSpaceHeight = mItemHeight / 2 - mRadius // 顶部预留空间高度
    private var centerY = 0f // 绘制的圆心
    private var centerX = 0

    override fun onPreviewHook() {
        // With a 100x80 cell, the radius is 80 / 11 * 4 = 7 * 4 = 28, because the integer division
        // runs before the multiply.
        mRadius = minOf(mItemWidth, mItemHeight) / 11 * 4
        // This is positive when the cell is taller than the ring needs; the later passes then
        // shift the centre, the dots and the text up by this amount.
        topSpaceHeight = (mItemHeight / 2 - mRadius - progressThicknessDefault.toInt() - 1)
    }

    override fun onFirstDraw(
        canvas: Canvas, calendar: CalendarMy, x: Int, isSelected: Boolean
    ) {
        val drawCenterX = x + mItemWidth / 2
        // y is read from the WeekView superclass rather than passed in.
        var drawCenterY = y + mItemHeight / 2
        if (topSpaceHeight > 0) drawCenterY -= topSpaceHeight
        centerX = drawCenterX
        centerY = drawCenterY

        // Today's background circle is skipped when the day is selected, leaving only the
        // selection circle.
        if (!isSelected && calendar.isCurrentDay) {
            canvas.drawCircle(
                drawCenterX.toFloat(), drawCenterY, mRadius.toFloat(), mTodayBGPaint
            )
        }
    }

    override fun onDrawSelected(canvas: Canvas, calendar: CalendarMy, x: Int, hasScheme: Boolean): Boolean {
        canvas.drawCircle(centerX.toFloat(), centerY, mRadius.toFloat(), mSelectedPaint)
        return true // 不绘制背景
    }

    override fun onDrawScheme(canvas: Canvas, calendar: CalendarMy, x: Int, isSelected: Boolean) {
        val scheme = calendar.scheme.toInt()
        val angle = ProgressMonthView.getAngle(scheme)

        if (angle == 0) {
            var cY = mTextBaseLine + y
            if (topSpaceHeight > 0) cY -= topSpaceHeight
            // The dot is white on a selected cell, which already has a filled mSelectedPaint
            // circle; otherwise the dot uses mSelectedPaint.
            val point = if (isSelected) mPointPaint else mSelectedPaint
            canvas.drawCircle(
                (x + mItemWidth / 2).toFloat(), cY + getDp(8), getDpf(2), point
            )
        } else {
            // The green arc runs clockwise from the top for angle degrees, then the gray arc
            // covers the remaining 360 - angle: at 75 that is 270 and 90.
            canvas.drawArc(
                RectF(
                    (centerX - mRadius).toFloat(), centerY - mRadius,
                    (centerX + mRadius).toFloat(), centerY + mRadius
                ), -90f, angle.toFloat(), false, mProgressPaint
            )
            canvas.drawArc(
                RectF(
                    (centerX - mRadius).toFloat(), centerY - mRadius,
                    (centerX + mRadius).toFloat(), centerY + mRadius
                ), (angle - 90).toFloat(), (360 - angle).toFloat(), false, mNoneProgressPaint
            )
        }
    }

    override fun onDrawText(canvas: Canvas, calendar: CalendarMy, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        var cY = mTextBaseLine + y
        if (topSpaceHeight > 0) cY -= topSpaceHeight

        if (isSelected) {
            canvas.drawText(
                calendar.day.toString(), centerX.toFloat(), cY.toFloat(), mSelectTextPaint)
        } else {

            canvas.drawText(
                calendar.day.toString(), centerX.toFloat(), cY.toFloat(),
                if (calendar.isCurrentDay) {
                    mCurDayTextPaint
                } else if (calendar.isCurrentMonth) {
                    mCurMonthTextPaint
                } else {
                    mOtherMonthTextPaint
                }
            )
        }

    }

}

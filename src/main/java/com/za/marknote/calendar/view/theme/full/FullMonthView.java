/*
 * Draws a month calendar in which each day cell gets a thin outline. The selected day gets a
 * blurred full-cell highlight, and no scheme marker is drawn. The base MonthView supplies the cell
 * size, the text baseline and most paints; this subclass only chooses which paint each cell state
 * uses. The constructor sets up the outline paint and moves the view to a software layer so the
 * blur filter on the selected paint is rendered.
 */
package com.za.marknote.calendar.view.theme.full;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.CalendarMy;
import com.haibin.calendarview.MonthView;

/**
 * 月视图，每个日期格带边框
 */

public class FullMonthView extends MonthView 
{

    /**
     * This outline paint strokes every cell in onDrawText at 0.5dp.
     */
    private Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSchemeBasicPaint = new Paint();

    public FullMonthView(Context context)
    {
        super(context);
        //日期格边框
        mRectPaint.setStyle(Paint.Style.STROKE);//空心矩形
        mRectPaint.setStrokeWidth(dipToPx(context, 0.5f));
        mRectPaint.setColor(0x88efefef);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);//黑体
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);
        // SOLID keeps the rectangle opaque and adds a 50px blur outside its edges.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * 绘制选中的矩形背景
     *
     * @param canvas    canvas
     * @param calendarMy Calendar
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     * @param hasScheme hasScheme 非标记的日期
     * @return true 绘制标记和文字，反之亦然
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, CalendarMy calendarMy, int x, int y, boolean hasScheme) {
        // The highlight fills the whole cell, and returning true lets the base class go on to draw
        // the text over it.
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
        return true;
    }

    /**
     * 不绘制标记点
     *
     * @param canvas    canvas
     * @param calendarMy Calendar
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     * @param isSelect  是否选中
     */
    @Override
    protected void onDrawScheme(Canvas canvas, CalendarMy calendarMy, int x, int y, boolean isSelect) {
    }

    /**
     * 绘制 日历文本
     *
     * @param canvas     canvas
     * @param calendarMy  日历CalendarBean
     * @param x          日历Card x起始坐标
     * @param y          日历Card y起始坐标
     * @param hasScheme  是否是标记的日期
     */
    @Override
    protected void onDrawText(Canvas canvas, CalendarMy calendarMy, int x, int y, boolean hasScheme, boolean isSelected) {
        // The outline is drawn first, so it sits under the text on every cell whatever its state.
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mRectPaint);
        int cx = x + mItemWidth / 2;
        // The day number is raised by a sixth of the cell height and the lunar text is lowered by
        // a tenth; with a height of 60, they sit at baseline+y-10 and baseline+y+6.
        int top = y - mItemHeight / 6;
        final boolean isInRange = isInRange(calendarMy);
        // Selection takes precedence over scheme and today, so selected cells ignore month and
        // range.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendarMy.getDay()),
                    cx,
                    mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendarMy.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // A scheme day outside the month or the range uses the other-month paint, while its
            // lunar text always uses the current-month lunar paint.
            canvas.drawText(String.valueOf(calendarMy.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendarMy.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendarMy.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    mCurMonthLunarTextPaint);

        } else {
            // Today takes the current-day paint even outside the range. Other days use the
            // current-month paint only when they are both in the month and in the range.
            canvas.drawText(String.valueOf(calendarMy.getDay()),
                    cx,
                    mTextBaseLine + top,
                    calendarMy.isCurrentDay() ? mCurDayTextPaint :
                            calendarMy.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);

            // Unlike the day number, the lunar text uses the current-day paint only when today is
            // in range, and otherwise month membership alone decides.
            canvas.drawText(calendarMy.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10,
                    calendarMy.isCurrentDay() && isInRange ? mCurDayLunarTextPaint :
                            calendarMy.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    /**
     * dp转px
     *
     * @param context  context
     * @param dpValue  dpValue
     * @return px
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 0.5dp becomes 2px at density 3
        // and 1px at density 2.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 首次绘制时不做额外处理
     */
    @Override
    protected void onFirstDraw(Canvas canvas, CalendarMy calendarMy, int x, int y, boolean hasScheme) {

    }
}

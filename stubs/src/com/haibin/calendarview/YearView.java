// Stand-in for the unserved calendar-view fork (com.haibin.calendarview): one small month of the year
// layout (its title, week row and days); the app's subclass draws each part through the hooks below.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class YearView extends BaseView {
    protected Paint mMonthTextPaint = paint(true);
    protected float mMonthTextBaseLine;
    int mYear, mMonth, mMonthHeight;

    public YearView(Context context) {
        super(context);
        mMonthTextPaint.setTextAlign(Paint.Align.LEFT);
        mMonthTextPaint.setFakeBoldText(true);
    }

    @Override
    void setup(CalendarView v, float textSize, float lunarSize) {
        super.setup(v, textSize, lunarSize);
        mItemHeight = Math.round(textSize * 1.8f);
        mMonthTextPaint.setTextSize(textSize * 1.4f);
        mMonthTextPaint.setColor(v.mCurMonthTextColor);
        mCurDayTextPaint.setColor(v.mSelectedColor);
        mMonthHeight = Math.round(textSize * 3);
        Paint.FontMetrics fm = mMonthTextPaint.getFontMetrics();
        mMonthTextBaseLine = mMonthHeight / 2f - (fm.ascent + fm.descent) / 2;
    }

    void setMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = CalendarUtil.monthDays(year, month, MonthView.ROWS * 7);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                mMonthHeight + (MonthView.ROWS + 1) * mItemHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems();
        onPreviewHook();
        int left = getPaddingLeft(), top = getPaddingTop();
        onDrawMonth(canvas, mYear, mMonth, left, top, mItemWidth * 7, mMonthHeight);
        int first = CalendarUtil.firstDayOfWeek() - 1;
        for (int i = 0; i < 7; i++) {
            onDrawWeek(canvas, (first + i) % 7, left + i * mItemWidth, top + mMonthHeight, mItemWidth, mItemHeight);
        }
        top += mMonthHeight + mItemHeight;
        for (int i = 0; i < mItems.size(); i++) {
            CalendarMy day = mItems.get(i);
            if (!day.isCurrentMonth()) continue;
            int x = left + i % 7 * mItemWidth, y = top + i / 7 * mItemHeight;
            boolean selected = isSelected(day), hasScheme = applyScheme(day);
            boolean drawScheme = !selected || onDrawSelected(canvas, day, x, y, hasScheme);
            if (hasScheme && drawScheme) onDrawScheme(canvas, day, x, y);
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    @Override
    void onTap(float x, float y) {
        mDelegate.onYearMonthClick(mYear, mMonth);
    }

    /** The month's title area; month is 1-based. */
    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height);

    /** One cell of the week row; week is 0 for Sunday to 6 for Saturday. */
    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height);

    protected abstract boolean onDrawSelected(Canvas canvas, CalendarMy calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, CalendarMy calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, CalendarMy calendar, int x, int y, boolean hasScheme, boolean isSelect);
}

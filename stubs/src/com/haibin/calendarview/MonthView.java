// Stand-in for the unserved calendar-view fork (com.haibin.calendarview): one month as a grid of six week
// rows; the app's subclass draws each day through the hooks below.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    static final int ROWS = 6;
    int mYear, mMonth;

    public MonthView(Context context) {
        super(context);
    }

    void setMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = CalendarUtil.monthDays(year, month, ROWS * 7);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                ROWS * mItemHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            CalendarMy day = mItems.get(i);
            int x = getPaddingLeft() + i % 7 * mItemWidth, y = getPaddingTop() + i / 7 * mItemHeight;
            boolean selected = isSelected(day), hasScheme = applyScheme(day);
            onFirstDraw(canvas, day, x, y, selected);
            boolean drawScheme = !selected || onDrawSelected(canvas, day, x, y, hasScheme);
            if (hasScheme && drawScheme) onDrawScheme(canvas, day, x, y, selected);
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    /** First call for each day, before selection, scheme and text. */
    protected void onFirstDraw(Canvas canvas, CalendarMy calendar, int x, int y, boolean isSelected) {
    }

    /** Draws the selected day's background; true lets its scheme be drawn over it. */
    protected abstract boolean onDrawSelected(Canvas canvas, CalendarMy calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, CalendarMy calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, CalendarMy calendar, int x, int y, boolean hasScheme, boolean isSelected);
}

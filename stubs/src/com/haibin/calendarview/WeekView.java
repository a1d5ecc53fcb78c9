// Stand-in for the unserved calendar-view fork (com.haibin.calendarview): one week row; the app's subclass
// draws each day through the hooks below (they get no y: the row is drawn at the view's own y, which is 0
// inside the CalendarView's frame).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    void setWeek(CalendarMy day) {
        mItems = CalendarUtil.weekDays(day);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            CalendarMy day = mItems.get(i);
            int x = getPaddingLeft() + i * mItemWidth;
            boolean selected = isSelected(day), hasScheme = applyScheme(day);
            onFirstDraw(canvas, day, x, selected);
            boolean drawScheme = !selected || onDrawSelected(canvas, day, x, hasScheme);
            if (hasScheme && drawScheme) onDrawScheme(canvas, day, x, selected);
            onDrawText(canvas, day, x, hasScheme, selected);
        }
    }

    @Override
    CalendarMy dayAt(float x, float y, float top) {
        return super.dayAt(x, 0, 0);
    }

    protected void onFirstDraw(Canvas canvas, CalendarMy calendar, int x, boolean isSelected) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, CalendarMy calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, CalendarMy calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, CalendarMy calendar, int x, boolean hasScheme, boolean isSelected);
}

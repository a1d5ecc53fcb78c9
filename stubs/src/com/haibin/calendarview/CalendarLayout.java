// Stand-in for the unserved calendar-view fork (com.haibin.calendarview): a vertical layout holding the
// CalendarView and the content under it; dragging up collapses the month grid to its week row, dragging
// down (with the content scrolled to its top) opens the month again.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private final int mSlop;
    private float mDownX, mDownY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        CalendarView calendar = null;
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) calendar = (CalendarView) child;
            else if (content == null) content = child;
        }
        if (calendar == null || calendar.isYearSelectLayoutVisible()) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - mDownY;
            if (Math.abs(dy) <= mSlop || Math.abs(dy) <= Math.abs(e.getX() - mDownX)) return false;
            boolean week = dy < 0;
            if (!week && content != null && content.canScrollVertically(-1)) return false;
            return calendar.setWeekMode(week);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The rest of a drag taken by onInterceptTouchEvent.
        return true;
    }
}

// Stand-in for the unserved calendar-view fork (com.haibin.calendarview): what the month, week and year
// views share (the paints and sizes their app subclasses draw with, taps and horizontal flings).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    CalendarView mDelegate;
    List<CalendarMy> mItems = new ArrayList<>();

    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    protected Paint mSelectedPaint = paint(false), mSelectedInPastPaint = paint(false),
            mSelectTextPaint = paint(true), mSelectedLunarTextPaint = paint(true),
            mCurDayTextPaint = paint(true), mCurMonthTextPaint = paint(true),
            mOtherMonthTextPaint = paint(true), mSchemeTextPaint = paint(true),
            mCurDayLunarTextPaint = paint(true), mCurMonthLunarTextPaint = paint(true),
            mOtherMonthLunarTextPaint = paint(true);

    private final GestureDetector mGesture;

    public BaseView(Context context) {
        super(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mDelegate != null) onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (mDelegate != null && Math.abs(vx) > Math.abs(vy)) mDelegate.page(vx < 0 ? 1 : -1);
                return true;
            }
        });
    }

    static Paint paint(boolean text) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        if (text) p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    /** Takes the colours and sizes the CalendarView read from its layout attributes. */
    void setup(CalendarView v, float textSize, float lunarSize) {
        mDelegate = v;
        mItemHeight = v.mItemHeight;
        mSelectedPaint.setColor(v.mSelectedColor);
        mSelectedInPastPaint.setColor(v.mSelectedInPastColor);
        text(mSelectTextPaint, v.mSelectedTextColor, textSize);
        text(mCurDayTextPaint, v.mCurDayTextColor, textSize);
        text(mCurMonthTextPaint, v.mCurMonthTextColor, textSize);
        text(mOtherMonthTextPaint, v.mOtherMonthTextColor, textSize);
        text(mSchemeTextPaint, v.mSchemeTextColor, textSize);
        text(mSelectedLunarTextPaint, v.mOtherMonthTextColor, lunarSize);
        text(mCurDayLunarTextPaint, v.mCurDayTextColor, lunarSize);
        text(mCurMonthLunarTextPaint, v.mOtherMonthTextColor, lunarSize);
        text(mOtherMonthLunarTextPaint, v.mOtherMonthTextColor, lunarSize);
    }

    private static void text(Paint p, int color, float size) {
        p.setColor(color);
        p.setTextSize(size);
    }

    /** Cell width for the view's width, and the text base line within a cell. */
    void measureItems() {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** The day of the cell at (x, y) in a grid starting at (paddingLeft, top), or null. */
    CalendarMy dayAt(float x, float y, float top) {
        if (mItemWidth <= 0 || mItemHeight <= 0 || x < getPaddingLeft() || y < top) return null;
        int col = (int) ((x - getPaddingLeft()) / mItemWidth), row = (int) ((y - top) / mItemHeight);
        int i = row * 7 + col;
        return col < 7 && i < mItems.size() ? mItems.get(i) : null;
    }

    void onTap(float x, float y) {
        CalendarMy day = dayAt(x, y, getPaddingTop());
        if (day != null) mDelegate.onDayClick(day);
    }

    /** Copies the scheme the app set for this day onto it; true when there is one. */
    boolean applyScheme(CalendarMy day) {
        CalendarMy s = mDelegate.mSchemes.get(day.toString());
        boolean has = s != null && s.getScheme() != null && !s.getScheme().isEmpty();
        day.setScheme(has ? s.getScheme() : null);
        if (has) day.setSchemeColor(s.getSchemeColor());
        return has;
    }

    boolean isSelected(CalendarMy day) {
        return mDelegate.mSelected != null && day.isSameDay(mDelegate.mSelected);
    }

    protected boolean isInRange(CalendarMy calendar) {
        return mDelegate == null || mDelegate.isInRange(calendar);
    }

    /** No interceptor is ever installed by the app, so no day is intercepted. */
    protected boolean onCalendarIntercept(CalendarMy calendar) {
        return false;
    }

    protected void onPreviewHook() {
    }
}

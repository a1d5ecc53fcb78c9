// Stand-in for the unserved calendar-view fork (com.haibin.calendarview): a week-day bar, a month grid
// (or, collapsed by CalendarLayout, a week row) and a year layout of twelve small months. The layout names
// the app's MonthView / WeekView / YearView subclasses (month_view, week_view, year_view attributes).
// Paging has no animation: the smooth-scroll arguments are taken and ignored.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(CalendarMy calendar);

        void onCalendarSelect(CalendarMy calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** month is 1-based. */
        void onMonthChange(int year, int month);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isShow);
    }

    /** Events of the year layout: its year paged, or a month in it picked. */
    public interface OnYearLayoutSateListener {
        void onYearChanged(int year);

        void Selected(int year, int month);
    }

    int mItemHeight, mSelectedColor, mSelectedInPastColor, mSelectedTextColor, mCurDayTextColor,
            mCurMonthTextColor, mOtherMonthTextColor, mSchemeTextColor, mWeekTextColor;
    Map<String, CalendarMy> mSchemes = Collections.emptyMap();
    CalendarMy mSelected;

    private final float mTextSize;
    private final String mYearViewClass;
    private final View mWeekBar;
    private final FrameLayout mFrame;
    private final MonthView mMonthView;
    private final WeekView mWeekView;
    private LinearLayout mYearPage;
    private final List<YearView> mYearViews = new ArrayList<>();
    private CalendarMy mMin = CalendarUtil.day(1900, 1, 1), mMax = CalendarUtil.day(2099, 12, 31), mAnchor;
    private int mYear, mMonth, mPageYear;
    private boolean mWeekMode;

    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;
    private OnYearViewChangeListener mYearViewListener;
    private OnYearLayoutSateListener mYearLayoutListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mItemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, (int) px(TypedValue.COMPLEX_UNIT_DIP, 56));
        mTextSize = a.getDimension(R.styleable.CalendarView_day_text_size, px(TypedValue.COMPLEX_UNIT_SP, 15));
        mSelectedColor = a.getColor(R.styleable.CalendarView_selected_theme_color, 0xFF2196F3);
        mSelectedInPastColor = a.getColor(R.styleable.CalendarView_selected_in_past_color, 0xFF9E9E9E);
        mSelectedTextColor = a.getColor(R.styleable.CalendarView_selected_text_color, 0xFFFFFFFF);
        mCurDayTextColor = a.getColor(R.styleable.CalendarView_current_day_text_color, mSelectedColor);
        mCurMonthTextColor = a.getColor(R.styleable.CalendarView_current_month_text_color, 0xFF333333);
        mOtherMonthTextColor = a.getColor(R.styleable.CalendarView_other_month_text_color, 0xFFBDBDBD);
        mSchemeTextColor = a.getColor(R.styleable.CalendarView_scheme_text_color, mSelectedColor);
        mWeekTextColor = a.getColor(R.styleable.CalendarView_week_text_color, 0xFF757575);
        String monthClass = a.getString(R.styleable.CalendarView_month_view);
        String weekClass = a.getString(R.styleable.CalendarView_week_view);
        mYearViewClass = a.getString(R.styleable.CalendarView_year_view);
        a.recycle();

        mWeekBar = new WeekBar(context);
        addView(mWeekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mFrame = new FrameLayout(context);
        addView(mFrame, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMonthView = create(monthClass, mTextSize);
        mFrame.addView(mMonthView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWeekView = create(weekClass, mTextSize);
        if (mWeekView != null) {
            mFrame.addView(mWeekView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mWeekView.setVisibility(GONE);
        }
        mSelected = today();
        moveTo(mSelected);
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseView> T create(String className, float textSize) {
        if (className == null) return null;
        try {
            T v = (T) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
            v.setup(this, textSize, textSize * 2 / 3);
            return v;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private static CalendarMy today() {
        return CalendarUtil.of(System.currentTimeMillis());
    }

    // ---- today, selection, range, scheme

    public int getCurYear() { return today().getYear(); }

    public int getCurMonth() { return today().getMonth(); }

    public int getCurDay() { return today().getDay(); }

    /**
     * Null here after clearSingleSelect, whereas the library clears the selection by storing an
     * empty day object, so its getter does not give null.
     */
    public CalendarMy getSelectedCalendar() { return mSelected; }

    public void clearSingleSelect() {
        mSelected = null;
        invalidateDays();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = CalendarUtil.day(minYear, minMonth, minDay);
        mMax = CalendarUtil.day(maxYear, maxMonth, maxDay);
        invalidateDays();
    }

    boolean isInRange(CalendarMy day) {
        return CalendarUtil.compare(day, mMin) >= 0 && CalendarUtil.compare(day, mMax) <= 0;
    }

    private boolean overlapsRange(CalendarMy first, CalendarMy last) {
        return CalendarUtil.compare(last, mMin) >= 0 && CalendarUtil.compare(first, mMax) <= 0;
    }

    private boolean monthInRange(int year, int month) {
        return overlapsRange(CalendarUtil.day(year, month, 1),
                CalendarUtil.day(year, month, CalendarUtil.getMonthDaysCount(year, month)));
    }

    /** The days to mark, keyed by CalendarMy.toString(); each one's scheme is drawn on its day. */
    public void setSchemeDate(Map<String, CalendarMy> schemes) {
        mSchemes = schemes == null ? Collections.<String, CalendarMy>emptyMap() : schemes;
        invalidateDays();
    }

    private void invalidateDays() {
        mMonthView.invalidate();
        if (mWeekView != null) mWeekView.invalidate();
        for (YearView v : mYearViews) v.invalidate();
    }

    private void select(CalendarMy day, boolean isClick) {
        if (!isInRange(day)) {
            if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(day);
            return;
        }
        mSelected = day;
        moveTo(day);
        invalidateDays();
        if (mSelectListener != null) mSelectListener.onCalendarSelect(day, isClick);
    }

    void onDayClick(CalendarMy day) {
        select(CalendarUtil.day(day.getYear(), day.getMonth(), day.getDay()), true);
    }

    // ---- paging

    /** Shows the month and the week holding the day; tells the month listener when the month changes. */
    private void moveTo(CalendarMy day) {
        mAnchor = day;
        if (mWeekView != null) mWeekView.setWeek(day);
        boolean changed = day.getYear() != mYear || day.getMonth() != mMonth;
        mYear = day.getYear();
        mMonth = day.getMonth();
        mMonthView.setMonth(mYear, mMonth);
        if (changed && mMonthListener != null) {
            mMonthListener.onMonthChange(mYear, mMonth);
        }
    }

    private void moveToMonth(int year, int month) {
        moveTo(mSelected != null && mSelected.getYear() == year && mSelected.getMonth() == month
                ? mSelected : CalendarUtil.day(year, month, 1));
    }

    /** One page on: a year in the year layout, else a week or a month. */
    void page(int dir) {
        if (isYearSelectLayoutVisible()) {
            int year = mPageYear + dir;
            if (year < mMin.getYear() || year > mMax.getYear()) return;
            showYearPage(year);
            if (mYearLayoutListener != null) mYearLayoutListener.onYearChanged(year);
        } else if (mWeekMode) {
            List<CalendarMy> week = CalendarUtil.weekDays(CalendarUtil.addDays(mAnchor, 7 * dir));
            if (overlapsRange(week.get(0), week.get(6))) moveTo(CalendarUtil.addDays(mAnchor, 7 * dir));
        } else {
            int m = mYear * 12 + mMonth - 1 + dir;
            if (monthInRange(m / 12, m % 12 + 1)) moveToMonth(m / 12, m % 12 + 1);
        }
    }

    public void scrollToPre(boolean smoothScroll) { page(-1); }

    public void scrollToNext(boolean smoothScroll) { page(1); }

    /** Selects today. */
    public void scrollToCurrent() { select(today(), false); }

    public void scrollToCurrent(boolean smoothScroll) { scrollToCurrent(); }

    /** Selects the day holding the time. */
    public void scrollToCalendar(Long millis) { select(CalendarUtil.of(millis), false); }

    public void scrollToSelectCalendar() {
        if (mSelected != null) moveTo(mSelected);
    }

    /** Month grid or week row (CalendarLayout switches them when the user drags up or down). */
    boolean setWeekMode(boolean week) {
        if (mWeekView == null || week == mWeekMode) return false;
        mWeekMode = week;
        mWeekView.setVisibility(week ? VISIBLE : GONE);
        mMonthView.setVisibility(week ? GONE : VISIBLE);
        return true;
    }

    // ---- year layout

    public boolean isYearSelectLayoutVisible() {
        return mYearPage != null && mYearPage.getVisibility() == VISIBLE;
    }

    public void showYearSelectLayout(int year) {
        if (mYearPage == null) {
            mYearPage = new LinearLayout(getContext());
            mYearPage.setOrientation(VERTICAL);
            int pad = (int) px(TypedValue.COMPLEX_UNIT_DIP, 6);
            for (int r = 0; r < 4; r++) {
                LinearLayout row = new LinearLayout(getContext());
                for (int c = 0; c < 3; c++) {
                    YearView v = create(mYearViewClass, px(TypedValue.COMPLEX_UNIT_SP, 9));
                    v.setPadding(pad, 0, pad, 0);
                    row.addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                    mYearViews.add(v);
                }
                mYearPage.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(mYearPage, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        showYearPage(Math.max(mMin.getYear(), Math.min(mMax.getYear(), year)));
        mWeekBar.setVisibility(GONE);
        mFrame.setVisibility(GONE);
        mYearPage.setVisibility(VISIBLE);
        if (mYearViewListener != null) mYearViewListener.onYearViewChange(true);
    }

    private void showYearPage(int year) {
        mPageYear = year;
        for (int i = 0; i < mYearViews.size(); i++) mYearViews.get(i).setMonth(year, i + 1);
    }

    public void closeYearSelectLayout() {
        if (!isYearSelectLayoutVisible()) return;
        mYearPage.setVisibility(GONE);
        mWeekBar.setVisibility(VISIBLE);
        mFrame.setVisibility(VISIBLE);
        if (mYearViewListener != null) mYearViewListener.onYearViewChange(false);
    }

    void onYearMonthClick(int year, int month) {
        if (!monthInRange(year, month)) return;
        closeYearSelectLayout();
        setWeekMode(false);
        moveToMonth(year, month);
        if (mYearLayoutListener != null) mYearLayoutListener.Selected(year, month);
    }

    // ---- listeners

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { mSelectListener = listener; }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { mMonthListener = listener; }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) { mYearViewListener = listener; }

    public void setYearLayoutSateListener(OnYearLayoutSateListener listener) { mYearLayoutListener = listener; }

    /** The short week-day names over the grid, starting on the locale's first day of the week. */
    private final class WeekBar extends View {
        private final Paint mPaint = BaseView.paint(true);

        WeekBar(Context context) {
            super(context);
            mPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 12));
            mPaint.setColor(mWeekTextColor);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(mPaint.getTextSize() * 2.5f));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
            float w = getWidth() / 7f;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float base = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
            // Columns start on the locale's first day of the week, where the library starts on
            // Sunday unless its week_start attribute names another day.
            int first = CalendarUtil.firstDayOfWeek() - 1;
            for (int i = 0; i < 7; i++) canvas.drawText(names[(first + i) % 7 + 1], w * (i + 0.5f), base, mPaint);
        }
    }
}

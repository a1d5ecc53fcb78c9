// Stand-in for the unserved calendar-view fork (com.haibin.calendarview): one day of the calendar,
// written from the app's callers (month is 1-based; scheme holds the text the app puts on a day).
package com.haibin.calendarview;

import java.util.Calendar;

public class CalendarMy {
    private int year, month, day;
    private String scheme, lunar = "";
    private int schemeColor;
    private boolean currentMonth;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getLunar() { return lunar; }
    public void setLunar(String lunar) { this.lunar = lunar; }

    /** Whether the day belongs to the month the grid shows. */
    public boolean isCurrentMonth() { return currentMonth; }
    public void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }

    public boolean isCurrentDay() { return isSameDay(CalendarUtil.of(System.currentTimeMillis())); }

    /** Local midnight at the start of the day. */
    public long getTimeInMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    public boolean isSameMonth(CalendarMy o) { return o != null && year == o.year && month == o.month; }

    boolean isSameDay(CalendarMy o) { return isSameMonth(o) && day == o.day; }

    /** yyyyMMdd: the key of a day in the scheme map given to CalendarView.setSchemeDate. */
    @Override
    public String toString() { return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day); }
}

// Stand-in for the unserved calendar-view fork (com.haibin.calendarview): date arithmetic for the grids.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CalendarUtil {
    private CalendarUtil() {}

    /** Days in the month; month is 1-based. */
    public static int getMonthDaysCount(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static CalendarMy of(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return of(c);
    }

    static CalendarMy of(Calendar c) {
        return day(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    static CalendarMy day(int year, int month, int day) {
        CalendarMy d = new CalendarMy();
        d.setYear(year);
        d.setMonth(month);
        d.setDay(day);
        d.setCurrentMonth(true);
        return d;
    }

    static CalendarMy addDays(CalendarMy day, int days) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay() + days);
        return of(c);
    }

    static int firstDayOfWeek() { return Calendar.getInstance().getFirstDayOfWeek(); }

    /** Column (0..6) of the month's first day in a week row that starts on firstDayOfWeek(). */
    static int leadingDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek() + 7) % 7;
    }

    /** count days from the start of the week row holding the first day of (year, month). */
    static List<CalendarMy> monthDays(int year, int month, int count) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, -leadingDays(year, month));
        return days(c, count, year, month);
    }

    /** The seven days of the week row holding the given day. */
    static List<CalendarMy> weekDays(CalendarMy day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek() + 7) % 7));
        return days(c, 7, day.getYear(), day.getMonth());
    }

    private static List<CalendarMy> days(Calendar c, int count, int year, int month) {
        List<CalendarMy> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            CalendarMy d = of(c);
            d.setCurrentMonth(d.getYear() == year && d.getMonth() == month);
            list.add(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** Compares two days in time order. */
    static int compare(CalendarMy a, CalendarMy b) {
        return Integer.compare(a.getYear() * 10000 + a.getMonth() * 100 + a.getDay(),
                b.getYear() * 10000 + b.getMonth() * 100 + b.getDay());
    }
}

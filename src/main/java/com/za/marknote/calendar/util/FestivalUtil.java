/*
 * Looks up a festival name for a Gregorian date from two string-array resources. Fixed-date
 * festivals are found by a month-day key inside the entries of one array. If none matches, three
 * weekday-based festivals are computed for that year, cached in a static map and matched by a
 * year-month-day key. The constructor must run before any lookup, because the static methods read
 * the arrays it stores.
 */
package com.za.marknote.calendar.util;

import android.content.Context;

import com.za.marknote.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FestivalUtil {
    private static String[] SPECIAL_FESTIVAL_STR;
    /**
     * Keyed by year and shared by all instances, it is never cleared, so each year's entries keep
     * the names from the array loaded when that year was first computed.
     */
    private static final Map<Integer, String[]> SPECIAL_FESTIVAL = new HashMap<>();
    private static String[] SOLAR_CALENDAR = null;

    public FestivalUtil(Context context) {
        SPECIAL_FESTIVAL_STR = context.getResources().getStringArray(R.array.special_festivals_west);
        SOLAR_CALENDAR = context.getResources().getStringArray(R.array.international_festival);
    }

    /**
     * 公历节日
     *
     * @param year  year
     * @param month month
     * @param day   day
     * @return 节日名称，没有则为空串
     */
    public String gregorianFestival(int year, int month, int day) {
        String festivalStr = "";
        // For example, month 5 and day 1 give "0501".
        String dateStr = getString(month, day);
        for (String str : SOLAR_CALENDAR) {
            // Only the first entry containing the key is used, and removing the key leaves the
            // name.
            if (str.contains(dateStr)) {
                festivalStr = str.replace(dateStr, "");
                break;
            }
        }
        // An empty result means no fixed-date match, so the weekday-based festivals are tried
        // next.
        if (festivalStr.equals("")) {
            festivalStr = getSpecialFestival(year, month, day);
        }
        return festivalStr;
    }

    private static String getString(int month, int day) {
        String dateStr;
        if (month >= 10) {
            dateStr = month + "";
        } else {
            dateStr = "0" + month;
        }
        if (day >= 10) {
            dateStr += day;
        } else {
            dateStr += ("0" + day);
        }
        return dateStr;
    }

    private static String getSpecialFestival(int year, int month, int day) {
        // Each year's three dates are computed once, on its first lookup.
        if (!SPECIAL_FESTIVAL.containsKey(year)) {
            String[] dateStr = getSpecialFestivals(year);
            SPECIAL_FESTIVAL.put(year, dateStr);
        }

        String[] festivals = SPECIAL_FESTIVAL.get(year);
        // For example, 2024-05-12 gives "20240512".
        String dateStr = year + getString(month, day);
        String festivalStr = "";
        for (String festival : festivals) {
            if (festival.contains(dateStr)) {
                festivalStr = festival.replace(dateStr, "");
                break;
            }
        }
        return festivalStr;
    }

    private static String[] getSpecialFestivals(int year) {
        String[] dateStr = new String[3];
        Calendar cal = Calendar.getInstance();
        //母亲节 美国 五月第二个星期日
        cal.set(year, 4, 1);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // If May 1 is a Sunday, the second Sunday is the 8th. Otherwise the first Sunday is 8 -
        // dow and the second is 16 - dow; for a Monday (2), that is the 14th.
        if (8 - dayOfWeek == 7) {
            dateStr[0] = dateToString(year, 5, (9 - dayOfWeek)) + SPECIAL_FESTIVAL_STR[0];
        } else {
            dateStr[0] = dateToString(year, 5, (16 - dayOfWeek)) + SPECIAL_FESTIVAL_STR[0];
        }
        //父亲节 美国 6月第3个星期日
        cal.set(year, 5, 1);
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // If June 1 is a Sunday, the third Sunday is the 15th. Otherwise it is 23 - dow; for a
        // Monday, that is the 21st.
        if (8 - dayOfWeek == 7) {
            dateStr[1] = dateToString(year, 6, (16 - dayOfWeek)) + SPECIAL_FESTIVAL_STR[1];
        } else {
            dateStr[1] = dateToString(year, 6, (23 - dayOfWeek)) + SPECIAL_FESTIVAL_STR[1];
        }
        //感恩节 美国11月第四个星期四
        cal.set(year, 10, 1);
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Thursday is 5. When Nov 1 is a Friday or Saturday, the fourth Thursday is 34 - dow; for
        // a Friday (6), that is the 28th. Otherwise it is 27 - dow, giving the 22nd for a Thursday
        // and the 26th for a Sunday.
        if (8 - dayOfWeek <= 2) {
            dateStr[2] = dateToString(year, 11, (34 - dayOfWeek)) + SPECIAL_FESTIVAL_STR[2];
        } else {
            dateStr[2] = dateToString(year, 11, (27 - dayOfWeek)) + SPECIAL_FESTIVAL_STR[2];
        }
        return dateStr;
    }

    private static String dateToString(int year, int month, int day) {
        return year + getString(month, day);
    }
}

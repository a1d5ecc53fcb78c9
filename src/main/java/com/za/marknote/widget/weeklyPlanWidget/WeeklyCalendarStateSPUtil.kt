/*
 * Stores, per widget instance, the selected calendar cell and how many weeks the view is shifted
 * from the current week, in a private SharedPreferences file. Each key is a fixed prefix followed
 * by the appWidgetId, so different widget instances get different entries. The grid factory reads
 * both values on every refresh and writes the selected index back when none is stored yet.
 */
package com.za.marknote.widget.weeklyPlanWidget

import android.content.Context
import android.content.SharedPreferences

object WeeklyCalendarStateSPUtil {
    /**
     * Name of the private preferences file that holds both kinds of entries.
     */
    private const val WEEKLY_CALENDAR_STATE = "widget_calendar_state"

    private const val WIDGET_SELECTED_INDEX_KEY = "selected_index_key_"
    private const val WIDGET_WEEK_OFFSET_KEY = "week_offset_key_"

    private fun getSetting(context: Context): SharedPreferences {
        return context.getSharedPreferences(WEEKLY_CALENDAR_STATE, Context.MODE_PRIVATE)
    }

    // 存储SelectedIndex
    internal fun saveWidgetSelectedIndex(
        context: Context, index: Int, appWidgetId: Int, oldWidgetId: Int? = null
    ) {
        if (oldWidgetId != null) {
            deleteWidgetSelectedIndex(context, appWidgetId)
        }

        val setting = getSetting(context)
        val editor = setting.edit()
        editor.putInt(WIDGET_SELECTED_INDEX_KEY + appWidgetId, index)
        editor.commit()
        editor.apply()
    }

    /**
     * Returns -1 when nothing is stored for the widget; the grid factory treats any negative value
     * as no selection yet and picks a default.
     */
    internal fun loadWidgetSelectedIndex(context: Context, appWidgetId: Int): Int {
        val setting = getSetting(context)
        return setting.getInt(WIDGET_SELECTED_INDEX_KEY + appWidgetId, -1)
    }

    internal fun deleteWidgetSelectedIndex(context: Context, appWidgetId: Int) {
        val setting = getSetting(context)
        val editor = setting.edit()
        editor.remove(WIDGET_SELECTED_INDEX_KEY + appWidgetId)
        editor.commit()
        editor.apply()
    }

    // 存储WeekOffset
    internal fun saveWidgetWeekOffset(
        context: Context, offset: Int, appWidgetId: Int, oldWidgetId: Int? = null
    ) {
        if (oldWidgetId != null) {
            deleteWidgetWeekOffset(context, appWidgetId)
        }

        val setting = getSetting(context)
        val editor = setting.edit()
        editor.putInt(WIDGET_WEEK_OFFSET_KEY + appWidgetId, offset)
        editor.commit()
        editor.apply()
    }

    /**
     * Defaults to 0, meaning the current week; for example -1 shows the previous week, because the
     * factory adds this value to WEEK_OF_YEAR.
     */
    internal fun loadWidgetWeekOffset(context: Context, appWidgetId: Int): Int {
        val setting = getSetting(context)
        return setting.getInt(WIDGET_WEEK_OFFSET_KEY + appWidgetId, 0)
    }

    internal fun deleteWidgetWeekOffset(context: Context, appWidgetId: Int) {
        val setting = getSetting(context)
        val editor = setting.edit()
        editor.remove(WIDGET_WEEK_OFFSET_KEY + appWidgetId)
        editor.commit()
        editor.apply()
    }
}

package com.za.marknote.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * App settings, kept in the preferences file [PreferencesName.settingSpName].
 */
class MySetting(context: Context) {
    private val sp: SharedPreferences =
        context.getSharedPreferences(PreferencesName.settingSpName, Context.MODE_PRIVATE)

    /** Position in the dark mode spinner: 0 follow system, 1 dark, 2 light. */
    var darkModeKey: Int
        get() = sp.getInt(Dark_Mode, 0)
        set(value) = sp.edit().putInt(Dark_Mode, value).apply()

    /** Note list shown as a grid (true) or as a list (false). */
    var isGridStyle: Boolean
        get() = sp.getBoolean(Grid_Style, true)
        set(value) = sp.edit().putBoolean(Grid_Style, value).apply()

    /** Quick-add toolbar in the notification bar. */
    var notificationToolbar: Boolean
        get() = sp.getBoolean(Notification_Toolbar, false)
        set(value) = sp.edit().putBoolean(Notification_Toolbar, value).apply()

    /** Checklist reminders also written to the system calendar. */
    var calendarRemind: Boolean
        get() = sp.getBoolean(Calendar_Remind, false)
        /**
         * The setter gets its own JVM name because setCalendarRemind(Boolean) below would
         * otherwise have the same JVM signature and not compile.
         */
        @JvmName("putCalendarRemind") set(value) = sp.edit().putBoolean(Calendar_Remind, value).apply()

    /**
     * Keeps the setCalendarRemind name for callers; it only writes the property.
     */
    fun setCalendarRemind(open: Boolean) {
        calendarRemind = open
    }

    companion object {
        /**
         * These strings are the stored keys; renaming one loses what was saved under it.
         */
        private const val Dark_Mode = "dark_mode"
        private const val Grid_Style = "grid_style"
        private const val Notification_Toolbar = "notification_toolbar"
        private const val Calendar_Remind = "calendar_remind"
    }
}

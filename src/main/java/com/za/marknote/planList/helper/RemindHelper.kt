/*
 * Schedules only the nearest upcoming reminder, once for plans and once for notes. It reads
 * reminder rows from the database, picks the earliest future time and arms an alarm through
 * RemindNotification. For plans, repeat rules are first rolled forward with RRULE, so a recurring
 * plan counts by its next occurrence. setCalenderEvent can also mirror the reminder into the
 * device calendar: it checks the setting and permissions, deletes the old event, inserts a new one
 * and returns its id for the caller to store. getSonText builds the numbered child list shown as a
 * plan reminder's body.
 */
package com.za.marknote.planList.helper

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.annotation.RequiresPermission
import androidx.core.text.HtmlCompat
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.helper.MySetting
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.RFC.RRULE
import com.za.marknote.planList.broadcast.PlanRemindReceiver
import com.za.marknote.util.checkSelfPermissions
import java.util.TimeZone

/**
 * Holds no state; every entry point lives in the companion and rereads the database on each call,
 * so it can be called again whenever a reminder changes or fires.
 */
class RemindHelper {
    companion object {
        /**
         * Arms only the earliest future plan, so later plans depend on a later call to this method
         * to get their own alarm.
         */
        fun setPlanNearRemind(context: Context) {
            val dao = DataBaseManager.getInstance(context).planMainThreadDao()

            val list = dao.getHaveRemindPlan()
            list.forEach {
                val rule = it.repeatRule
                // A repeating plan's stored time may already be past; when RRULE.getNextTime gives
                // a time, it replaces executionTime on the in-memory entity, and dao.update below
                // also persists it if this plan is chosen.
                if (rule != null && it.executionTime != null) {
                    val nextTime = RRULE.getNextTime(
                        rule,
                        it.executionTime!!,
                        it.haveHourTime, true
                    )
                    if (nextTime != null)
                        it.executionTime = nextTime
                }
            }
            // Plans with no time, or still in the past after rolling forward, are dropped; a time
            // exactly equal to now still counts.
            val futurePlans = list.filter {
                it.executionTime != null && it.executionTime!! >= System.currentTimeMillis()
            }

            val coms = ComponentName(context, PlanRemindReceiver::class.java)

            // The earliest remaining time wins; the ?: 0 fallback never applies because the filter
            // already removed null times.
            val plan = futurePlans.minByOrNull { it.executionTime ?: 0 }
            // The plan receiver is enabled only while a future plan exists and is disabled
            // otherwise, so plan broadcasts are not delivered when nothing is pending.
            if (plan != null) {
                val pm = context.packageManager
                pm.setComponentEnabledSetting(
                    coms,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
                // Requires a saved plan with a non-null id; its child plans become the
                // notification body.
                val sonDetails = getSonText(context, plan.id!!)
                val text = plan.text ?: ""
                val title = context.getString(R.string.app_name) + ": " + text

                val executionTime = plan.executionTime ?: System.currentTimeMillis()
                // The plan id is also the PendingIntent request code, so rescheduling the same
                // plan replaces its earlier alarm instead of adding a second one.
                val remindNotification = RemindNotification(text, sonDetails, plan.id!!.toLong())
                remindNotification.setPlanAlarm(context, executionTime)

                // Gives null when calendar sync is off, permissions are missing or the insert
                // fails; the stored calendarEventId is then left unchanged.
                val newEventID =
                    setCalenderEvent(context, plan.calendarEventId, executionTime, title, sonDetails)
                if (newEventID != null)
                    // Stores the new event id so the next run can delete this event before
                    // inserting a fresh one.
                    dao.update(plan.copy(calendarEventId = newEventID))
            } else {
                val pm = context.packageManager
                pm.setComponentEnabledSetting(
                    coms,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }


        /**
         * Uses the same nearest-first scheduling as plans, but without repeat rules and without
         * toggling a receiver component.
         */
        fun setNoteNearRemind(context: Context) {
            val dao = DataBaseManager.getInstance(context).noteMainThreadDao()
            val list = dao.getHadReminder()


            val futureList = list.filter {
                it.executionTime != null && it.executionTime!! >= System.currentTimeMillis()
            }

            val nearest = futureList.minByOrNull { it.executionTime ?: 0 }
            if (nearest != null) {
                // Note text is stored as HTML and is flattened to plain text for the notification
                // and the event description.
                val text = nearest.text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString() }
                // The title falls back to the plain text, then to a fixed string; e.g. a note with
                // no title and body "<b>Buy</b>" gets the title "Buy".
                val title = nearest.title ?: text ?: "Reminder of notes"
                val containTitle=context.getString(R.string.app_name) + ": " + title

                val remindNotification = RemindNotification(title, text, nearest.id!!)


                // Cannot be null, because the filter above kept only rows with a time.
                val executionTime: Long = nearest.executionTime!!
                //设置闹钟提醒
                remindNotification.setNoteAlarm(context, executionTime)

                val newEventID =
                    setCalenderEvent(context, nearest.calendarEventId, executionTime, containTitle, text)
                if (newEventID != null)
                    dao.update(nearest.copy(calendarEventId = newEventID))
            }

        }

        /**
         * Lists every calendar as a display name paired with its id, in provider order; gives null
         * for a null cursor or when no calendars exist, never an empty list.
         */
        @RequiresPermission("android.permission.READ_CALENDAR")
        private fun getCalendarInfo(context: Context): List<Pair<String, Long>>? {
            // 定义要查询的日历账户的一些属性
            val projection = arrayOf(
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            )

            // 获取日历账户的内容 URI
            val calendarUri = CalendarContract.Calendars.CONTENT_URI

            // 查询日历账户
            val cur = context.contentResolver.query(calendarUri, projection, null, null, null)

            // 遍历结果集，获取保存的日历账户
            cur?.use {
                val data = mutableListOf<Pair<String, Long>>()
                while (it.moveToNext()) {
                    val calendarId = it.getLong(0)
                    val calendarName = it.getString(1)
                    data.add(calendarName to calendarId)
                }
                if (data.isNotEmpty()) {
                    return data
                }
            }
            return null
        }

        /**
         * Inserts an event plus an alert reminder and returns the new event id, or null if no
         * calendar exists or either insert fails.
         */
        @RequiresPermission("android.permission.WRITE_CALENDAR")
        private fun setCalendarRemind(
            context: Context,
            time: Long,
            title: String,
            description: String? = null,
            rrule: String? = null,
        ): Long? {

            val clientCalendar = getCalendarInfo(context)
            // Only the first listed calendar is used; with none readable, no event is created.
            val calendarId = clientCalendar?.getOrNull(0)?.second ?: return null

            val availableTimeZones = TimeZone.getAvailableIDs()
            val timeZone = availableTimeZones[0]
            val longTime = time

            // 定义事件的基本信息
            val values = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, longTime)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.EVENT_TIMEZONE, timeZone)
                description?.let { put(CalendarContract.Events.DESCRIPTION, description) }
                // A repeating event takes a DURATION (here one hour) instead of DTEND; a single
                // event ends 30 minutes after its start, e.g. a start at 10:00 ends at 10:30.
                if (rrule != null) {
                    put(CalendarContract.Events.DURATION, "PT1H")
                    put(CalendarContract.Events.RRULE, rrule)
                } else
                    put(CalendarContract.Events.DTEND, longTime + 1800000)
            }

            //创建提醒
            val reminders = ContentValues().apply {
                // Zero minutes makes the alert fire at the event start itself.
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)

            }

            val insertedEventId = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
            return if (insertedEventId != null) {
                // The returned URI ends in the new row id, which links the reminder row to this
                // event.
                val eventId = insertedEventId.lastPathSegment?.toLong() ?: return null//插入的事件id
                reminders.put(CalendarContract.Reminders.EVENT_ID, eventId)
                if (context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders) != null)
                    eventId
                else null
            } else null

        }

        private fun setCalenderEvent(
            context: Context,
            curCalendarId: Long?,
            executionTime: Long,
            title: String,
            text: String?
        ): Long? {
            var newEventID: Long? = null
            // Both READ and WRITE are required because inserting first queries the calendar list.
            if (MySetting(context).calendarRemind &&
                checkSelfPermissions(
                    arrayOf(
                        "android.permission.READ_CALENDAR",
                        "android.permission.WRITE_CALENDAR"
                    ),
                    context
                )
            ) {
                //修改事件，先删除
                if (curCalendarId != null)
                    PreviewPlanFragment.deleteCalendarEvent(context, curCalendarId)
                // The event starts one minute after the alarm time, e.g. an alarm at 09:00:00
                // gives an event from 09:01 to 09:31; no rrule is passed, so these events never
                // repeat.
                newEventID = setCalendarRemind(context, executionTime + 1000 * 60, title, text)
            }
            return newEventID
        }

        /**
         * Builds a numbered, newline-separated list of child plan texts, e.g. children A and B
         * give "1. A\n2. B"; returns null when there are no children.
         */
        fun getSonText(context: Context, parentId: Int): String? {
            //创建通知内容查询子事件
            val sonPlans =
                DataBaseManager.getInstance(context).planMainThreadDao().getSonEntities(parentId)
            var sonDetails: String? = null
            if (sonPlans.isEmpty()) {
                sonDetails = null
            } else {
                sonDetails = ""
                sonPlans.forEachIndexed { index, son ->
                    sonDetails += (index + 1).toString()
                    sonDetails += ". "
                    sonDetails += son.text

                    //如果不是最后一个
                    if (index != sonPlans.lastIndex) {
                        sonDetails += "\n"
                    }
                }
            }
            return sonDetails
        }

    }

}

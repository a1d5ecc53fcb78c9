/*
 * Checks the reminder pipeline end to end. RemindHelper schedules the nearest alarm, the shadow
 * AlarmManager fires it, and the test inspects the notification, its actions and the database
 * afterwards. Helpers insert plans and notes straight through the DAOs; fire() triggers the one
 * pending alarm and waitFor polls while the app's IO threads finish. The clock is pinned to the
 * test's now in setUp, and the database is forgotten after each test. The nested Calendar provider
 * answers calendar calls in memory for the sync test.
 */
package com.za.marknote.planList.broadcast

import com.za.marknote.StartApp
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.helper.MySetting
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.activity.SnoozeRemindActivity
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.util.dayStartMill
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db by lazy { DataBaseManager.getInstance(app) }
    /**
     * A getter, so each access reads the current shadow state of the alarm service; notifications
     * below works the same way.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Captured once per test instance and used both as the pinned clock and as the base of every
     * reminder time; hour is 3,600,000 ms.
     */
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L

    @Before
    fun setUp() {
        // Allows the app under test to schedule exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        SystemClock.setCurrentTimeMillis(now) // the framework's clock (DateUtils.isToday) agrees with the app's
    }

    @After
    fun close() {
        StartApp.forgetDataBase()
    }

    /**
     * Inserts a checklist item and returns its id. Only top-level items (parentId null) get
     * haveReminder, so subtasks carry no reminder of their own; haveHourTime is always set.
     */
    private fun plan(text: String, time: Long?, rule: String? = null, parentId: Int? = null, done: Boolean = false) =
        runBlocking {
            val dao = db.planListDao()
            dao.getIdByRowId(dao.insert(PlanListEntity(null, now, now, done, 0, false, text, executionTime = time,
                repeatRule = rule, parentId = parentId, haveReminder = parentId == null, haveHourTime = true)))
        }

    /**
     * Inserts a note with a reminder at the given time through the main-thread DAO and returns its
     * id as a Long; the body is the HTML paragraph "body of" plus the title.
     */
    private fun note(title: String, time: Long) = db.noteMainThreadDao().let {
        it.getIdByRowId(it.insert(NoteEntity(categoryId = null, title = title, imageType = null, imagePath = null,
            text = "<p>body of $title</p>", top = false, colorStyle = 0, data = "", planList = null, widgetId = null,
            haveAudio = false, haveVideo = false, haveDrawing = false, calendarEventId = null, executionTime = time,
            customBackground = null, isHide = false, haveReminder = true)))
    }

    /**
     * Runs every task queued on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 3000 times, idling the main looper and sleeping 10 ms between tries, so it gives
     * up after roughly 30 seconds plus idle time.
     */
    private fun waitFor(what: () -> Boolean) {
        // The app's IO work runs on real threads; the deadline only guards against a hang.
        repeat(3000) { idle(); if (what()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    /** Fires the one pending alarm as AlarmManager would and returns the notification it posted. */
    private fun fire(): Notification {
        // single() fails the test if zero or several alarms are pending.
        val alarm = alarms.scheduledAlarms.single()
        alarms.fireAlarm(alarm)
        idle()
        // The newest posted notification is taken as the one this alarm produced.
        return notifications.allNotifications.last()
    }

    /**
     * Reads PlanRemindReceiver's enabled state, which the tests expect to be enabled while a plan
     * reminder is pending and disabled once none is.
     */
    private fun receiverState() = app.packageManager.getComponentEnabledSetting(ComponentName(app, PlanRemindReceiver::class.java))

    @Test
    fun planReminderPostsNotificationThatOpensTheItem() {
        // The subtask has no time and no reminder; it only shows up in the notification text,
        // numbered as "1. skimmed".
        val id = plan("buy milk", now + hour)
        plan("skimmed", null, parentId = id)
        RemindHelper.setPlanNearRemind(app)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState())
        assertEquals(now + hour, alarms.scheduledAlarms.single().triggerAtTime)

        val n = fire()
        assertEquals("reminders_of_to_do", n.channelId)
        assertEquals("buy milk", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("1. skimmed", n.extras.getString(Notification.EXTRA_TEXT))
        // The content intent's saved Intent shows what a tap opens: DetailPlanActivity with the
        // item's id under checklist_id.
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(DetailPlanActivity::class.java.name, open.component!!.className)
        assertEquals(id, open.getIntExtra("checklist_id", -1))
        // Action 0 is Done and action 1 is Snooze; the later tests index the actions by this
        // order.
        assertEquals(listOf(app.getString(R.string.done), app.getString(R.string.snooze)), n.actions.map { it.title })
        // a one-off item is reminded once; with nothing left the receiver is switched off
        assertFalse(db.planMainThreadDao().getById(id)!!.haveReminder)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState())
    }

    @Test
    fun nearestOfSeveralRemindersIsScheduled() {
        // Of four items only "soon" qualifies: "later" is further off, "past" is already behind
        // now, and "done" is ticked off although its time is the earliest future one.
        plan("later", now + 3 * hour)
        val nearest = plan("soon", now + hour)
        plan("past", now - hour)
        plan("done", now + hour / 2, done = true)
        RemindHelper.setPlanNearRemind(app)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(now + hour, alarm.triggerAtTime)
        // The alarm's PendingIntent carries the plan id as a Long extra named id.
        assertEquals(nearest.toLong(), shadowOf(alarm.operation).savedIntent.getLongExtra("id", -1))
    }

    @Test
    fun doneActionMarksItDoneAndReloadsThePlansTab() {
        val id = plan("call back", now + hour)
        RemindHelper.setPlanNearRemind(app)
        // Set by LoadReceiver's received callback once the plans tab reload broadcast arrives.
        var reloaded = false
        ContextCompat.registerReceiver(app, LoadReceiver().apply { received = { reloaded = true } },
            IntentFilter("com.za.note.broadcast.load"), ContextCompat.RECEIVER_NOT_EXPORTED)

        // Sends the Done action's PendingIntent; the work finishes off the main thread, so the
        // test waits for the reload broadcast before checking the item and the cancelled
        // notification.
        fire().actions[0].actionIntent.send()
        waitFor { reloaded }
        assertTrue(db.planMainThreadDao().getById(id)!!.isDone)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun doneOnARepeatingItemMarksOnlyThatDay() {
        // A time one minute ago that stays inside today: at 00:00:30 it clamps to the day's start
        // instead of falling into yesterday.
        val time = maxOf(now - 60_000, dayStartMill())
        val id = plan("water plants", time, rule = "FREQ=DAILY")
        RemindHelper.setPlanNearRemind(app)
        fire().actions[0].actionIntent.send()
        waitFor { notifications.allNotifications.isEmpty() }

        // A repeating item stays open with its reminder on; only the fired day is recorded in
        // repeatDone, and executionTime moves past now to a later occurrence.
        val item = db.planMainThreadDao().getById(id)!!
        assertFalse(item.isDone)
        assertTrue(item.haveReminder)
        // getDateNumber splits a time into the three date parts repeatDoneDao is queried by.
        val day = PreviewPresenter.getDateNumber(time)
        val next = PreviewPresenter.getDateNumber(item.executionTime)
        runBlocking {
            assertNotNull(db.repeatDoneDao().getById(id, day[0], day[1], day[2]))
            assertNull(db.repeatDoneDao().getById(id, next[0], next[1], next[2]))
        }
        assertTrue(item.executionTime!! > now)
    }

    @Test
    fun snoozeMovesTheTimeAndReschedules() {
        val id = plan("stretch", now + hour)
        RemindHelper.setPlanNearRemind(app)
        // Action 1 targets SnoozeRemindActivity; the test launches the activity itself from that
        // saved intent instead of sending the PendingIntent.
        val snooze = shadowOf(fire().actions[1].actionIntent).savedIntent
        assertEquals(SnoozeRemindActivity::class.java.name, snooze.component!!.className)

        val activity = Robolectric.buildActivity(SnoozeRemindActivity::class.java, snooze).setup().get()
        idle()
        // The activity shows a single DialogFragment sheet; minute15 picks a 15-minute snooze.
        val sheet = activity.supportFragmentManager.fragments.single() as androidx.fragment.app.DialogFragment
        sheet.requireDialog().findViewById<android.view.View>(R.id.minute15).performClick()
        // The sheet closes once the IO thread has moved the time and cancelled the notification.
        waitFor { activity.isFinishing }

        val item = db.planMainThreadDao().getById(id)!!
        // Snoozing adds 900,000 ms to the item's scheduled time, not to now: now + hour becomes
        // now + hour + 15 min, and the new alarm is set for exactly that time.
        assertEquals(now + hour + 15 * 60_000, item.executionTime)
        assertTrue(item.haveReminder)
        assertEquals(now + hour + 15 * 60_000, alarms.scheduledAlarms.single().triggerAtTime)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun noteReminderReopensTheNoteAndSchedulesTheNext() {
        // Two notes an hour apart; firing the first must leave exactly one alarm, for the second.
        val first = note("dentist", now + hour)
        val second = note("passport", now + 2 * hour)
        RemindHelper.setNoteNearRemind(app)

        val n = fire()
        assertEquals("reminders_of_to_do", n.channelId)
        assertEquals("dentist", n.extras.getString(Notification.EXTRA_TITLE))
        // The notification shows the body with its HTML tags gone; trim() drops whitespace around
        // the converted text.
        assertEquals("body of dentist", n.extras.getString(Notification.EXTRA_TEXT)!!.trim())
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(EditNoteActivity::class.java.name, open.component!!.className)
        assertEquals(first, open.getLongExtra("id", -1))
        assertFalse(db.noteMainThreadDao().getById(first).haveReminder)
        val next = alarms.scheduledAlarms.single()
        assertEquals(now + 2 * hour, next.triggerAtTime)
        assertEquals(second, shadowOf(next.operation).savedIntent.getLongExtra("id", -1))
    }

    /** The system calendar: one calendar, events and reminders kept in memory. */
    class Calendar : ContentProvider() {
        /**
         * Events keyed by the id insert returns, events.size + 1, which gives 1, 2, … while
         * nothing is deleted.
         */
        val events = mutableMapOf<Long, ContentValues>()
        /**
         * Reminder rows in insertion order; each insert returns the list size after adding as its
         * id.
         */
        val reminders = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun getType(uri: Uri) = null
        /**
         * Ignores projection and selection and always returns one calendar row, id 7 named
         * Personal, which the test later expects as the event's CALENDAR_ID.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "name")).apply { addRow(arrayOf(7L, "Personal")) }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            if (uri == CalendarContract.Reminders.CONTENT_URI) reminders += values!!
            else events[events.size + 1L] = values!!
            return ContentUris.withAppendedId(uri, if (uri == CalendarContract.Reminders.CONTENT_URI) reminders.size.toLong() else events.size.toLong())
        }
        /**
         * Only events can be removed; the id is parsed from the URI's last segment and the result
         * is the count removed, 1 or 0.
         */
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = if (events.remove(ContentUris.parseId(uri)) != null) 1 else 0
        /**
         * Updates change nothing and report zero rows.
         */
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun calendarSyncAddsAnEventReplacesItOnEditAndRemovesItWhenDone() {
        // Registers the provider under the calendar authority, grants both calendar permissions
        // and turns on calendarRemind, so scheduling the reminder also writes an event.
        val calendar = Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        MySetting(app).calendarRemind = true
        val id = plan("meeting", now + hour)
        RemindHelper.setPlanNearRemind(app)

        val eventId = db.planMainThreadDao().getById(id)!!.calendarEventId!!
        val event = calendar.events.getValue(eventId)
        // The event is expected to start one minute after the reminder time.
        assertEquals(now + hour + 60_000, event.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals(7L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals(app.getString(R.string.app_name) + ": meeting", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(eventId, calendar.reminders.single().getAsLong(CalendarContract.Reminders.EVENT_ID))

        // a changed time replaces the event
        db.planMainThreadDao().update(db.planMainThreadDao().getById(id)!!.copy(executionTime = now + 2 * hour))
        // Scheduling again after the time change must leave exactly one event, under the id now
        // stored on the item.
        RemindHelper.setPlanNearRemind(app)
        val newId = db.planMainThreadDao().getById(id)!!.calendarEventId!!
        assertEquals(setOf(newId), calendar.events.keys)

        // ticked done in the list
        var ticked = false
        // donePlan runs on an IO coroutine; its callback sets ticked, after which the event must
        // be gone and the item's event id cleared.
        CoroutineScope(Dispatchers.IO).launch { PlanRepository.donePlan(app, id) { ticked = true } }
        waitFor { ticked }
        assertNull(db.planMainThreadDao().getById(id)!!.calendarEventId)
        assertTrue(calendar.events.isEmpty())
    }
}

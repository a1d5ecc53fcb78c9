/*
 * Walks HintRemindDialog through its two steps on a KeepRemindSettingActivity host: asking for
 * exemption from battery optimisation, then asking for calendar permissions. Each step is answered
 * by setting the shadow system state first and then delivering the result to the activity. The
 * test checks which views are visible to see the dialog react, and once both steps are answered
 * the calendar setting is on and the dialog is no longer added.
 */
package com.za.marknote.planList.view.dialog

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import com.za.marknote.R
import com.za.marknote.activity.KeepRemindSettingActivity
import com.za.marknote.helper.MySetting
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HintRemindDialogTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstReminderHintWalksThroughBatteryAndCalendarThenCloses() {
        val activity = Robolectric.buildActivity(KeepRemindSettingActivity::class.java).setup().get()
        val hint = HintRemindDialog.newInstance()
        hint.show(activity.supportFragmentManager, null)
        // Runs main-thread work due within the next 1.1 s, including delayed tasks, before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        val view = hint.requireDialog().window!!.decorView
        fun shown(id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE
        // Before anything is granted both request buttons are visible and neither done marker is.
        assertTrue(shown(R.id.ignore_battery) && shown(R.id.requestCalendar))
        assertFalse(shown(R.id.had_ignore_battery) || shown(R.id.hadCalendar))

        view.findViewById<View>(R.id.ignore_battery).performClick()
        val battery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.action)
        // The shadow PowerManager reports the exemption before the result arrives, so the dialog
        // sees it when handling the result.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(activity).receiveResult(battery.intent, Activity.RESULT_OK, null)
        assertTrue(shown(R.id.had_ignore_battery) && !shown(R.id.ignore_battery))

        view.findViewById<View>(R.id.requestCalendar).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Permissions are granted in the shadow app before the result is delivered, so any check
        // made while handling it sees them granted.
        shadowOf(app).grantPermissions(*calendar)
        activity.onRequestPermissionsResult(request.requestCode, calendar, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        // The granted calendar request turns calendarRemind on and, as the last step, removes the
        // dialog.
        assertTrue(MySetting(app).calendarRemind)
        assertFalse(hint.isAdded)
    }
}

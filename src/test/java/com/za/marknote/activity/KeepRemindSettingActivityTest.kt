/*
 * Drives the keep-reminding settings screen through its two steps: the first switch sends the user
 * to the system's battery-optimisation exemption for this package, and the calendar option asks
 * for calendar access. The test grants that access and feeds the grant back to the activity, which
 * must then save the setting.
 */
package com.za.marknote.activity

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import com.za.marknote.R
import com.za.marknote.helper.MySetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeepRemindSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun asksToIgnoreBatteryOptimisationAndTurnsOnCalendarSyncOnceAllowed() {
        val activity = Robolectric.buildActivity(KeepRemindSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.switch1).performClick()
        val battery = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.action)
        assertEquals("package:" + app.packageName, battery.dataString)

        activity.findViewById<View>(R.id.openCalendarRemind).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        assertEquals(calendar.toList(), request.requestedPermissions.toList())
        // The grant goes into the shadow application so that later permission checks pass. The
        // result callback is then called by hand, with both entries granted.
        shadowOf(app).grantPermissions(*calendar)
        activity.onRequestPermissionsResult(request.requestCode, calendar, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        assertTrue(MySetting(app).calendarRemind)
    }
}

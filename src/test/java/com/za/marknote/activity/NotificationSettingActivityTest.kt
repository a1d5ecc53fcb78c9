/*
 * Turns on the quick-add notification bar from the notification settings screen, runs the service
 * that the toggle starts, and follows the button on the posted ongoing notification into
 * AddAPlanActivity. Turning the toggle off again must clear all notifications, and a further entry
 * opens the keep-reminding settings.
 */
package com.za.marknote.activity

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.za.marknote.R
import com.za.marknote.helper.MySetting
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.service.QuickAddService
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
class NotificationSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the notification manager's shadow afresh.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun quickAddBarIsPostedAndItsButtonOpensAddPlan() {
        val activity = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.openNotificationBar).performClick()
        assertTrue(MySetting(app).notificationToolbar)
        val start = shadowOf(app).nextStartedService
        assertEquals(QuickAddService::class.java.name, start.component!!.className)

        Robolectric.buildService(QuickAddService::class.java, start).create().startCommand(0, 1)
        var bar: Notification? = null
        // Polls up to 200 times, 10 ms apart, for the notification tagged quick_bar with id 1;
        // once it is found, the remaining rounds do nothing.
        repeat(200) { if (bar == null) { bar = notifications.getNotification("quick_bar", 1); Thread.sleep(10) } }
        assertEquals("quick_add_plan", bar!!.channelId)
        assertTrue(bar!!.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // The notification's remote views are inflated into a plain FrameLayout so that its button
        // can be clicked. Idling the main looper then delivers the activity start.
        bar!!.contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.addPlan4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val add = shadowOf(app).nextStartedActivity
        assertEquals(AddAPlanActivity::class.java.name, add.component!!.className)
        assertTrue(add.getBooleanExtra("from_outside", false))

        activity.findViewById<View>(R.id.openNotificationBar).performClick()
        assertFalse(MySetting(app).notificationToolbar)
        assertTrue(notifications.allNotifications.isEmpty())

        activity.findViewById<View>(R.id.textView35).performClick()
        assertEquals(KeepRemindSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

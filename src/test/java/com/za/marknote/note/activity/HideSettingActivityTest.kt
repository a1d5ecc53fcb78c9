/*
 * Opens HideSettingActivity and taps the fingerprint switch, then polls PreferenceUtils for up to
 * 3 seconds because the setting is saved in the background. A second activity instance must show
 * the switch already checked. Finally, changePattern must start ChooseLockPatternActivity.
 */
package com.za.marknote.note.activity

import android.view.View
import android.widget.CompoundButton
import com.midelor.hide.lock.ChooseLockPatternActivity
import com.midelor.hide.utils.PreferenceUtils
import com.za.marknote.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HideSettingActivityTest {

    private fun open() = Robolectric.buildActivity(HideSettingActivity::class.java).setup().get()

    @Test
    fun fingerprintSwitchIsSavedAndPatternCanBeChanged() {
        val context = RuntimeEnvironment.getApplication()
        val activity = open()
        activity.findViewById<CompoundButton>(R.id.fingerVerify).performClick()
        // The setting is written by a background commit.
        val end = System.currentTimeMillis() + 3000
        while (!PreferenceUtils.getFingerprintEnable(context) && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(PreferenceUtils.getFingerprintEnable(context))
        // A freshly built activity can only show the switch checked by reading back the saved
        // setting.
        assertTrue(open().findViewById<CompoundButton>(R.id.fingerVerify).isChecked)

        activity.findViewById<View>(R.id.changePattern).performClick()
        assertEquals(
            ChooseLockPatternActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className
        )
    }
}

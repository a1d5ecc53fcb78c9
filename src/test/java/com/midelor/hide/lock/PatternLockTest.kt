/*
 * Checks the lock-pattern screens by synthesising finger drags over the nine dots, then reading
 * back the stored pattern and each activity's finish state and result code. draw() maps dot
 * indexes to view coordinates. ChooseLockPatternActivity needs the same pattern twice before it
 * finishes and stores it, and UnlockPatternActivity is expected to finish with RESULT_OK only for
 * the stored pattern. Each test first writes the pattern it starts from, and waits for that write
 * where a background commit could lag.
 */
package com.midelor.hide.lock

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import com.midelor.hide.R
import com.midelor.hide.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PatternLockTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /** Drags a finger over the dots given as indexes 0-8 (row * 3 + column). */
    private fun draw(activity: Activity, vararg dots: Int) {
        // Idling first lets layout run, so the view has a width and height.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<LockPatternView>(R.id.unlockPattern)
        val side = minOf(view.width, view.height).toFloat()
        // Dots sit on a 3x3 grid inside the centred square of side min(width, height), each at the
        // centre of its cell. For a 900x1200 view, dot 5 (row 1, column 2) lands at x = 0 + 300 ×
        // 2.5 = 750 and y = 150 + 300 × 1.5 = 600.
        val points = dots.map { (view.width - side) / 2 + side / 3 * (it % 3 + 0.5f) to (view.height - side) / 2 + side / 3 * (it / 3 + 0.5f) }
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // Events are 10 ms apart and share one down time, so together they form a single
            // gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, x, y, 0))
        }
        val (x, y) = points.last()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + dots.size * 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** The pattern is written by a background commit. */
    private fun storedPatternBecomes(expected: String): Boolean {
        val end = System.currentTimeMillis() + 3000
        // Polls for up to 3 s, then reports whether the stored value matched.
        while (PreferenceUtils.getUnlockPattern(context) != expected && System.currentTimeMillis() < end) Thread.sleep(10)
        return PreferenceUtils.getUnlockPattern(context) == expected
    }

    @Test
    fun patternSetTwiceThenUnlocks() {
        PreferenceUtils.setUnlockPattern(context, "")
        val choose = Robolectric.buildActivity(ChooseLockPatternActivity::class.java).setup().get()
        draw(choose, 0, 1, 2, 5)
        assertFalse(choose.isFinishing)
        draw(choose, 0, 1, 2, 5)
        assertTrue(choose.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(choose).resultCode)
        // The stored form is the dot indexes in drawing order.
        assertTrue(storedPatternBecomes("0125"))

        val unlock = Robolectric.buildActivity(UnlockPatternActivity::class.java).setup().get()
        draw(unlock, 0, 1, 2, 5)
        assertTrue(unlock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).resultCode)
    }

    @Test
    fun differingConfirmationSavesNothing() {
        PreferenceUtils.setUnlockPattern(context, "")
        assertTrue(storedPatternBecomes(""))
        val choose = Robolectric.buildActivity(ChooseLockPatternActivity::class.java).setup().get()
        draw(choose, 0, 1, 2, 5)
        draw(choose, 0, 4, 8)
        assertFalse(choose.isFinishing)
        // Gives a late background write time to land before checking that nothing was stored.
        Thread.sleep(100)
        assertEquals("", PreferenceUtils.getUnlockPattern(context))
    }

    @Test
    fun wrongPatternDoesNotUnlock() {
        PreferenceUtils.setUnlockPattern(context, "0125")
        assertTrue(storedPatternBecomes("0125"))
        val unlock = Robolectric.buildActivity(UnlockPatternActivity::class.java).setup().get()
        draw(unlock, 0, 3, 6)
        assertFalse(unlock.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unlock).resultCode)
    }
}

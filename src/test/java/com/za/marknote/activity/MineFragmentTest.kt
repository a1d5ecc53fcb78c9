/*
 * Opens MainActivity on tab index 2 with the terms already accepted and checks the settings found
 * there. The dark-mode choice must take effect at once and come back when the application starts
 * again. The rate button must open the store page in the Play Store, and the privacy entry must
 * lead to the help screen showing the bundled privacy page. AppCompat's list of open activities is
 * emptied around each test, so a night-mode change does not reach activities left by earlier
 * tests.
 */
package com.za.marknote.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.utils.privacy.HelpActivity
import com.utils.privacy.LauncherLoadingTermsView
import com.za.marknote.MainActivity
import com.za.marknote.R
import com.za.marknote.StartApp
import com.za.marknote.helper.MySetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    /** AppCompat recreates every activity not yet destroyed, earlier tests' too, when the night mode changes. */
    @Before @After
    fun forgetOpenActivities() {
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    }

    private fun mineTab(): Activity {
        // The first-run flag is cleared so the terms view does not cover the tab; settling
        // afterwards lets the tab finish loading.
        LauncherLoadingTermsView.setIsFirstRunWelcome(app, false)
        StartApp.installProviders()
        return StartApp.start(Intent(app, MainActivity::class.java).putExtra(MainActivity.TARGET_TAB_INDEX, 2))
            .also { StartApp.settle() }
    }

    @Test
    fun darkModeAppliesAtOnceAndAfterARestart() {
        val main = mineTab()

        // Position 1 of the spinner must map to MODE_NIGHT_YES and be stored as darkModeKey 1, as
        // the two assertions below require.
        main.findViewById<Spinner>(R.id.darkModeSpin).setSelection(1)
        StartApp.settle()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(1, MySetting(app).darkModeKey)
        // AppCompat gives the open screen the night configuration and recreates it.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertTrue(main.isDestroyed)

        // Resetting the default mode and calling the application's onCreate again acts as a
        // restart: the mode must come back from the stored setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun versionLabelAndRateOpenTheStorePage() {
        val main = mineTab()
        assertEquals("5.8.0", main.findViewById<TextView>(R.id.textView7).text.toString())

        main.findViewById<View>(R.id.rate).performClick()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=note.notepad.notes", intent.dataString)
        assertEquals("com.android.vending", intent.`package`)
    }

    @Test
    fun privacyOpensThePrivacyPage() {
        mineTab().findViewById<View>(R.id.privacy).performClick()

        val intent = shadowOf(app).nextStartedActivity
        // The help screen picks its page from this extra. The screen started from the same intent
        // must load the privacy asset and title its toolbar with the privacy-policy string.
        assertEquals(205, intent.getIntExtra(HelpActivity.SWITCH_WEBVIEW_SELECT, 0))
        val help = StartApp.start(intent)
        val page = shadowOf(help.findViewById<WebView>(com.utils.privacy.R.id.webview)).lastLoadedUrl
        assertEquals("file:///android_asset/privacy_nicenote.html", page)
        val bar = help.findViewById<Toolbar>(com.utils.privacy.R.id.toolbar)
        assertEquals(help.getString(com.utils.privacy.R.string.pref_privacy_policy), bar.title)
    }
}

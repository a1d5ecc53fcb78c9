/*
 * Starts WebActivity for the widget introduction page through its launch helper. It checks that
 * the web view loads that URL and that the bundled asset carries the expected title, then that the
 * close control finishes the screen.
 */
package com.za.marknote.activity

import android.view.View
import android.webkit.WebView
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
class WebActivityTest {
    @Test
    fun widgetIntroductionPageOpens() {
        val app = RuntimeEnvironment.getApplication()
        val url = "file:///android_asset/web/introduceWidget/note_widget.html"
        val mine = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        // Any activity can act as the caller; the intent it starts is taken from the shadow and
        // used to build the screen under test.
        WebActivity.launch(mine, url)
        val screen = Robolectric.buildActivity(WebActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val page = app.assets.open("web/introduceWidget/note_widget.html").bufferedReader().readText()
        assertTrue(page.contains("<title>Home-screen widgets</title>"))

        screen.findViewById<View>(R.id.imageView21).performClick()
        assertTrue(screen.isFinishing)
    }
}

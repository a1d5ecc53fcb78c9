/*
 * Runs the launcher activity as at process start and checks where it leads. On a fresh install,
 * the main screen shows the first-run terms and, once they are accepted, the sample notes. With a
 * stored version code of 28, the launcher still hands over to MainActivity, after the stored note
 * is kept readable, the first-use reminder flag is set and the installed version code is stored.
 */
package com.za.marknote.activity

import android.view.View
import com.utils.privacy.LauncherLoadingTermsView
import com.za.marknote.MainActivity
import com.za.marknote.StartApp
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.helper.UseInfo
import com.za.marknote.note.helper.NoteSaveManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {

    @Before
    fun freshDatabase() {
        // Needed because the second test inserts through DataBaseManager.getInstance ahead of the
        // launch, so the insert and the update must meet in this test's database.
        StartApp.forgetDataBase()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the launcher activity and returns what it hands over to. */
    private fun launch() = run {
        // Providers are started first, as Android does with the process, so the launcher finds
        // them bound to this test's application.
        StartApp.installProviders()
        StartApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        StartApp.waitFor { shadowOf(app).nextStartedActivity }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // what is on screen depends on real text layout
    fun firstStartShowsTheTermsThenTheSampleNotes() {
        val main = StartApp.start(launch())
        val accept = main.window.decorView.findViewById<View>(com.utils.privacy.R.id.terms_go)
        assertTrue(accept.isShown)

        accept.performClick()
        // Settling runs the main looper for about two seconds (40 rounds of 50 ms), so the work
        // after acceptance finishes before the screen is read.
        StartApp.settle()

        assertFalse(accept.isShown)
        assertFalse(LauncherLoadingTermsView.getIsFirstRunWelcome(app))
        val onScreen = StartApp.texts(main.window.decorView)
        assertTrue(onScreen.toString(), onScreen.containsAll(listOf("User guide", "Widgets introduction", "Colorful background")))
        assertTrue(NoteSaveManager.getContentJson(app, "1").first().content.startsWith("<p dir=\"ltr\">Welcome"))
    }

    @Test
    fun olderVersionRunsTheUpdateBeforeMainActivity() = runBlocking {
        UseInfo.getSP(app).edit().putLong("last_time_version_code", 28).commit()
        val dao = DataBaseManager.getInstance(app).noteDao()
        // A note as versions before 29 kept it: its blocks in the data column.
        dao.insert(NoteEntity(
            title = "old", imageType = null, imagePath = null, text = "kept", top = false, colorStyle = 0,
            data = """[{"index":0,"type":2,"content":"<p>kept</p>","intArg1":0}]""", planList = null,
            widgetId = null, haveAudio = false, haveVideo = false, haveDrawing = false, calendarEventId = null,
            executionTime = null, customBackground = null, isHide = false, haveReminder = false
        ))

        val next = launch()

        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val note = dao.getNotes().single()
        // The note's data column is passed to getContentJson, the same lookup used for sample note
        // "1", and must yield the one block inserted above.
        assertEquals("<p>kept</p>", NoteSaveManager.getContentJson(app, note.data).single().content)
        assertTrue(UseInfo.getFirstUseRemind(app))
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        assertEquals(installed, UseInfo.getSP(app).getLong("last_time_version_code", 0))
    }
}

/*
 * Seeds three notes whose backgrounds are a colour, a gradient and a custom PNG, then hosts
 * NoteListFragment in a plain AppCompatActivity. The test switches to grid and then to list style
 * through the toolbar's style dialog, and checks each card's background view in both styles.
 * Native graphics mode is used so the PNG is actually decoded into a drawable. Unlike the other
 * tests, waitFor here throws "timed out" through check() instead of asserting.
 */
package com.za.marknote.note.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.za.marknote.R
import com.za.marknote.StartApp
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.NoteListFragment
import com.za.marknote.note.adapter.previewHome.NoteStyleAdapter
import com.za.marknote.note.activity.writePng
import com.za.marknote.note.background.bean.ResBackground
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The notes tab's cards show each note's background, in grid and in list style. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoteCardBackgroundTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshDataBase() = StartApp.forgetDataBase()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun cardsShowColourGradientAndCustomImageInBothStyles() {
        // The image is written into the app's customBackground directory, the same place where the
        // background sheet copies picked images.
        val photo = File(app.getDir("customBackground", Context.MODE_PRIVATE), "photo.png").writePng()
        // Maps each title to a pair of colorStyle and customBackground path; the photo note uses
        // colorStyle 0 along with its file path.
        val notes = mapOf("colour" to (ResBackground.Color1.id to null), "gradient" to (ResBackground.GradientColor1.id to null), "photo" to (0 to photo.path))
        runBlocking {
            notes.forEach { (title, bg) -> DataBaseManager.getInstance(app).noteDao().insert(NoteEntity(
                title = title, imageType = null, imagePath = null, text = title, top = false, colorStyle = bg.first, data = title,
                planList = null, widgetId = null, haveAudio = false, haveVideo = false, haveDrawing = false, calendarEventId = null,
                executionTime = null, customBackground = bg.second, isHide = false, haveReminder = false
            )) }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NoteListFragment()
        // commitNow attaches the fragment synchronously, so its binding and toolbar are ready on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The style dialog lists list (0) and grid (1).
        for ((style, bgView) in listOf(1 to R.id.imageBgNote, 0 to R.id.bgImage3)) {
            fragment.binding.toolbar.menu.performIdentifierAction(R.id.noteStyle, 0)
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, style, style.toLong()) }
            var cards = emptyMap<String?, ImageView?>()
            waitFor {
                val adapter = fragment.binding.list.adapter as NoteStyleAdapter
                // Unattached positions map to a null view, so the wait repeats until all three
                // cards are present and the photo's drawable has loaded.
                cards = adapter.currentList.withIndex().associate { (i, note) ->
                    note.title to fragment.binding.list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById(bgView)
                }
                cards.size == 3 && cards["photo"]?.drawable != null
            }
            // Color1 is drawn as a ColorDrawable in note_color_yellow, while the gradient is set
            // as the image drawable.
            assertEquals(app.getColor(R.color.note_color_yellow), (cards.getValue("colour")!!.background as ColorDrawable).color)
            assertNotNull(cards.getValue("gradient")!!.drawable)
        }
    }
}

/*
 * Exercises the single-note home screen widgets through WidgetHost: it places a widget, clicks its
 * buttons and reads back the views it was given. Each test stores a note, then either walks the
 * pick flow or binds the note directly and calls updateANoteWidget. The pick flow taps the pick
 * button, runs the started configure activity and chooses the note. It then checks the widget
 * title, its list row and the intent that opens the note. Tests that bind directly first wait for
 * the placing's own update, so their later update is the one that is checked.
 */
package com.za.marknote.widget.oneNoteWidget

import android.app.Activity
import android.appwidget.AppWidgetProvider
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.widget.WidgetHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ANoteWidgetTest {
    /**
     * These are getters, so each use looks up the app and the database instance afresh instead of
     * holding one across the close between tests.
     */
    private val app get() = WidgetHost.app
    private val dao get() = DataBaseManager.getInstance(app).noteDao()

    /** Fresh before too: a late write of the previous test's screens could open the old database again. */
    @Before @After
    fun close() = WidgetHost.closeDatabase()

    private fun addNote(title: String) = runBlocking {
        // Only title, text and data follow the argument. The other fields are fixed, with widgetId
        // null so the note starts unbound.
        dao.getIdByRowId(dao.insert(NoteEntity(
            categoryId = null, title = title, imageType = null, imagePath = null, text = "<p>$title text</p>",
            top = false, colorStyle = 0, data = title, planList = null, widgetId = null, haveAudio = false,
            haveVideo = false, haveDrawing = false, calendarEventId = null, executionTime = null,
            customBackground = null, isHide = false, haveReminder = false
        )))
    }

    private fun title(widgetId: Int) =
        WidgetHost.view(widgetId).findViewById<TextView>(R.id.titleWidgetANote).text.toString()

    @Test
    fun pickedNoteShowsAndOpens() = pickShowAndOpen(
        ANoteWidget::class.java, R.layout.a_note_widget, R.id.settingANote, ANoteWidgetConfigureActivity::class.java, R.id.titleWidgetANote
    )

    @Test
    fun backgroundWidgetsPickedNoteShowsAndOpens() = pickShowAndOpen(
        BackgroundNoteWidget::class.java, R.layout.background_note_widget, R.id.noteWidgetTitleBar, OldConfigureActivity::class.java, R.id.bg_widget_layout
    )

    /**
     * Shared by both widget kinds, which differ only in layout, the button that starts the picker,
     * the picker activity and the button that opens the note.
     */
    private fun pickShowAndOpen(
        provider: Class<out AppWidgetProvider>, layout: Int, pickButton: Int, picker: Class<out Activity>, openButton: Int
    ) {
        val noteId = addNote("Groceries")
        val widgetId = WidgetHost.place(provider, layout)

        WidgetHost.click(widgetId, pickButton)
        // nextStarted returns the intent that the pick click started, so the picker gets whatever
        // extras the widget put on it.
        val screen = Robolectric.buildActivity(picker, WidgetHost.nextStarted()).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        WidgetHost.waitFor { list.adapter!!.itemCount == 1 }
        // Measuring and laying out by hand gives the RecyclerView a child to click, since nothing
        // else lays it out here.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).findViewById<View>(R.id.cardSelectANote).performClick()
        // RESULT_OK shows the picker accepted the choice before the widget itself is checked.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        WidgetHost.waitFor { title(widgetId) == "Groceries" }
        assertEquals("Groceries", title(widgetId))
        // The row from ANoteService is inflated into a throwaway FrameLayout. The stored text
        // "<p>Groceries text</p>" is expected to show as "Groceries text".
        val row = WidgetHost.rows(ANoteService::class.java, widgetId).getViewAt(0).apply(app, FrameLayout(app))
        assertEquals("Groceries text", row.findViewById<TextView>(R.id.textView5).text.toString())

        WidgetHost.click(widgetId, openButton)
        val open = WidgetHost.nextStarted()!!
        assertEquals(EditNoteActivity::class.java.name, open.component?.className)
        // The open intent must carry the chosen note's id under the "id" extra.
        assertEquals(noteId, open.getSerializableExtra("id"))
    }

    // A note in yellow shows on the widget's yellow background.
    @Test
    fun notesColourIsTheWidgetsBackground() {
        val noteId = addNote("Yellow")
        val widgetId = WidgetHost.place(ANoteWidget::class.java, R.layout.a_note_widget)
        // "Title" is what the widget shows before any note is bound. Waiting for it lets the
        // placing's update land before the test's own update.
        WidgetHost.waitFor { title(widgetId) == "Title" }
        runBlocking {
            // Binding the note with colorStyle 1 is expected to give the yellow widget drawable.
            dao.update(dao.getById(noteId).copy(colorStyle = 1, widgetId = widgetId))
            ANoteWidget.updateANoteWidget(app, widgetId)
        }
        val background = WidgetHost.view(widgetId).findViewById<View>(R.id.a_note_layout).background
        assertEquals(R.drawable.bg_widget_yellow, shadowOf(background).createdFromResId)
    }

    @Test
    fun deletedNotesWidgetShowsItIsGone() {
        val noteId = addNote("Old list")
        val widgetId = WidgetHost.place(ANoteWidget::class.java, R.layout.a_note_widget)
        WidgetHost.waitFor { title(widgetId) == "Title" } // the placing's own update, made before the note is bound, lands first
        runBlocking {
            dao.setWidgetId(noteId, widgetId)
            ANoteWidget.updateANoteWidget(app, widgetId)
        }
        assertEquals("Old list", title(widgetId))

        // As the notes list deletes a note: into the trash, then the widget is redrawn.
        runBlocking {
            dao.moveToTrash(noteId)
            ANoteWidget.updateANoteWidget(app, widgetId)
        }
        // idle runs pending work, so the redraw after trashing has landed before the checks.
        WidgetHost.idle()
        assertEquals("Title", title(widgetId))
        // A trashed note leaves no list rows and shows the tip view, along with the default title.
        assertEquals(0, WidgetHost.rows(ANoteService::class.java, widgetId).count)
        assertEquals(View.VISIBLE, WidgetHost.view(widgetId).findViewById<View>(R.id.aNoteWidgetTip).visibility)
    }
}

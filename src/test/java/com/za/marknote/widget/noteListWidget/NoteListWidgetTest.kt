/*
 * Drives the note list widget through WidgetHost as a launcher would. It seeds one note inside a
 * folder named Work and one note with no folder, then places the widget. The header starts at the
 * string R.string.all, and the list service returns both notes. The folder is then picked through
 * the configure screen that the widget's button starts. The test checks the header, the single
 * remaining row, that tapping the row starts the editor with that note's id, and that the add
 * button passes the folder's name. The database is forgotten before and after the test, so the
 * rows come only from these inserts.
 */
package com.za.marknote.widget.noteListWidget

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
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

@RunWith(RobolectricTestRunner::class)
class NoteListWidgetTest {
    private val app get() = WidgetHost.app
    private val db get() = DataBaseManager.getInstance(app)

    /** Fresh before too: a late write of the previous test's screens could open the old database again. */
    @Before @After
    fun close() = WidgetHost.closeDatabase()

    /**
     * Inserts a note whose title, text and data all equal title, and returns the id looked up from
     * the insert's row id. A null folder gives the note a null categoryId.
     */
    private fun addNote(title: String, folder: Long?) = runBlocking {
        db.noteDao().run { getIdByRowId(insert(NoteEntity(
            categoryId = folder, title = title, imageType = null, imagePath = null, text = title,
            top = false, colorStyle = 0, data = title, planList = null, widgetId = null, haveAudio = false,
            haveVideo = false, haveDrawing = false, calendarEventId = null, executionTime = null,
            customBackground = null, isHide = false, haveReminder = false
        ))) }
    }

    @Test
    fun folderListShowsItsNotesAndOpensThem() {
        val folderId = runBlocking { db.categoryDao().run { getByRowId(insert(CategoryEntity("Work"))).id!! } }
        val noteId = addNote("Report", folderId)
        addNote("Loose", null)
        val widgetId = WidgetHost.place(NoteListWidget::class.java, R.layout.note_list_widget)
        val title = { WidgetHost.view(widgetId).findViewById<TextView>(R.id.listWidgetCategory).text.toString() }
        assertEquals(app.getString(R.string.all), title())
        // Before any folder is picked, both notes are rows, including the one with no folder.
        assertEquals(2, WidgetHost.rows(NoteListWidgetService::class.java, widgetId).count)

        WidgetHost.click(widgetId, R.id.selectFolderWidget)
        val picker = Robolectric.buildActivity(NoteListConfigActivity::class.java, WidgetHost.nextStarted()).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.list)
        // A RecyclerView has no child rows until it is measured and laid out, and the search below
        // only walks the children that exist.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nameCategoryListWidget).text == "Work" }.performClick()
        WidgetHost.idle()
        assertEquals("Work", title())

        // A new factory is built here, because the earlier one was loaded before the pick. With
        // Work chosen, only Report is left.
        val rows = WidgetHost.rows(NoteListWidgetService::class.java, widgetId)
        assertEquals(1, rows.count)
        val row = rows.getViewAt(0).apply(app, FrameLayout(app))
        assertEquals("Report", row.findViewById<TextView>(R.id.titleItemNoteWidget).text.toString())

        // The row's fill-in intent goes out through the list's template PendingIntent, so the
        // started intent carries the note's id as a long extra.
        WidgetHost.clickRow(widgetId, R.id.widgetNoteList, rows, 0, R.id.itemNoteListWidget)
        val open = WidgetHost.nextStarted()!!
        assertEquals(EditNoteActivity::class.java.name, open.component?.className)
        assertEquals(noteId, open.getLongExtra("id", -1))

        // The add button takes the chosen folder as its name under key_folder, not as its id.
        WidgetHost.click(widgetId, R.id.noteListWidgetAddNew)
        assertEquals("Work", WidgetHost.nextStarted()!!.getStringExtra("key_folder"))
    }
}

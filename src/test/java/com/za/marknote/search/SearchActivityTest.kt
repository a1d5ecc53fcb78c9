/*
 * Checks note search on SearchActivity's notes tab. Notes are inserted through noteDao with data
 * set to the title and no text, and one note gets body content saved through NoteSaveManager.
 * search() launches a fresh activity for each key, types it and returns the titles its adapter
 * holds. The test expects matches by title or saved content, with hidden notes left out.
 */
package com.za.marknote.search

import com.za.marknote.StartApp
import android.content.Intent
import android.os.Looper
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.adapter.previewHome.NoteStyleAdapter
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.constant.NoteConstant
import com.za.marknote.note.helper.NoteSaveManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val db by lazy { DataBaseManager.getInstance(context) }

    @After
    fun close() {
        StartApp.forgetDataBase()
    }

    /**
     * data is set to the title and text left null; hidden maps to isHide.
     */
    private fun note(title: String, hidden: Boolean = false) = runBlocking {
        db.noteDao().insert(NoteEntity(
            title = title, imageType = null, imagePath = null, text = null, top = false, colorStyle = 0,
            data = title, planList = null, widgetId = null, haveAudio = false, haveVideo = false,
            haveDrawing = false, calendarEventId = null, executionTime = null, customBackground = null,
            isHide = hidden, haveReminder = false
        ))
    }

    /** Types the key on the notes tab and returns the titles it lists. */
    private fun search(key: String): List<String?> {
        // default_tab 0 selects the notes tab.
        val intent = Intent(context, SearchActivity::class.java).putExtra("default_tab", 0)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        activity.findViewById<SearchView>(R.id.search).setQuery(key, false)
        val end = System.currentTimeMillis() + 5000
        var titles: List<String?> = emptyList()
        // Polls the main looper every 20 ms for up to 5 s and stops at the first non-empty list; a
        // key that finds nothing returns an empty list after the full 5 s.
        while (titles.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            val list = activity.findViewById<RecyclerView>(R.id.list7)
            // Reads the adapter's current list; a missing list or adapter counts as no titles yet.
            titles = (list?.adapter as NoteStyleAdapter?)?.currentList?.map { it.title } ?: emptyList()
        }
        return titles
    }

    @Test
    fun notesAreFoundByTitleOrTextButNotWhenHidden() {
        note("milk run")
        note("shopping")
        // The title "shopping" lacks milk, but its saved body has milk inside HTML tags, so
        // finding it shows a match on content.
        NoteSaveManager.saveContentFile(context, "shopping", listOf(NoteBean(NoteConstant.TextContent, "<p>buy <b>milk</b></p>")))
        note("milk money", hidden = true)
        note("bread")

        // "milk money" is hidden and "bread" has no milk, so two titles are expected; sorting
        // makes the check ignore the adapter's order.
        assertEquals(listOf("milk run", "shopping"), search("milk").sortedBy { it })
    }
}

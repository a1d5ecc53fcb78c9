/*
 * Drives MainActivity's notes tab under Robolectric. Each test seeds notes, folders and tags
 * directly through the DAOs, then open() starts MainActivity on tab 0 and waits until
 * NoteListFragment has an adapter and has finished its first load. The tests then act through
 * clicks, long clicks, toolbar menu items and dialog buttons. Results are read from the adapter's
 * current titles or from the database, always through waitFor, which idles the main looper until
 * the condition holds because loading finishes asynchronously. close() runs both before and after
 * every test, so each test starts with no MainActivity left open and a fresh database.
 */
package com.za.marknote.note

import com.za.marknote.StartApp
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midelor.hide.lock.ChooseLockPatternActivity
import com.midelor.hide.lock.UnlockPatternActivity
import com.midelor.hide.utils.PreferenceUtils
import com.utils.privacy.LauncherLoadingTermsView
import com.za.marknote.MainActivity
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.note.activity.leave
import com.za.marknote.note.activity.type
import com.za.marknote.note.adapter.previewHome.ListStyleAdapter
import com.za.marknote.note.adapter.previewHome.NoteStyleAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The notes tab, as a returning user (terms accepted) reaches it: MainActivity on its first page. */
@RunWith(RobolectricTestRunner::class)
class NoteListFragmentTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val db by lazy { DataBaseManager.getInstance(context) }
    /**
     * Kept so close() can pause, stop and destroy the activity that the test opened.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val activity get() = main.get()
    private lateinit var fragment: NoteListFragment

    /** Fresh before too: a late write of the previous test's screens could open the old database again. */
    @Before @After
    fun close() {
        if (::main.isInitialized) main.pause().stop().destroy() // AppCompat keeps open activities across tests
        StartApp.forgetDataBase()
    }

    /**
     * Returns the new note's id; reminder = true puts the note under the Reminders entry, as
     * browsesAllFolderTagRemindersAndTrash shows.
     */
    private fun note(title: String, folder: Long? = null, reminder: Boolean = false) = runBlocking {
        db.noteDao().getIdByRowId(db.noteDao().insert(NoteEntity(
            categoryId = folder, title = title, imageType = null, imagePath = null, text = title,
            top = false, colorStyle = 0, data = title, planList = null, widgetId = null, haveAudio = false,
            haveVideo = false, haveDrawing = false, calendarEventId = null, executionTime = null,
            customBackground = null, isHide = false, haveReminder = reminder
        ))).also { Thread.sleep(2) } // newest first is the default order
    }

    /**
     * Returns the id of the new folder, which note() takes as its folder argument.
     */
    private fun folder(name: String) = runBlocking { db.categoryDao().getByRowId(db.categoryDao().insert(CategoryEntity(name))).id!! }

    /**
     * Runs queued main-thread work and sleeps 20 ms between checks. After 30 seconds it asserts
     * the check, so a condition that never holds fails the test instead of hanging it.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    private fun open() {
        StartApp.installProviders()
        LauncherLoadingTermsView.setIsFirstRunWelcome(context, false)
        // TARGET_TAB_INDEX 0 opens MainActivity on the notes tab; setup() runs the activity
        // through create, start and resume.
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java).putExtra(MainActivity.TARGET_TAB_INDEX, 0)).setup()
        waitFor { activity.supportFragmentManager.fragments.any { it is NoteListFragment && it.view != null } }
        // single() fails if the fragment manager holds more than one NoteListFragment.
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<NoteListFragment>().single()
        waitFor { fragment.binding.list.adapter != null }
        waitFor { fragment.data.firstLoadOver } // a first load landing late would undo what the test does next
        // Both switches are toggled once here; the tests then look up folder and tag rows by their
        // text in folderList and tagList.
        click(R.id.folder_list_switch)
        click(R.id.tag_list_switch)
    }

    /**
     * ListStyleAdapter passes this cast too, as the style test checks with an is test on the same
     * adapter.
     */
    private fun adapter() = fragment.binding.list.adapter as NoteStyleAdapter
    private fun shown() = adapter().currentList.map { it.title }
    /**
     * Compares the whole ordered list, so showsSoon() with no titles waits for an empty list.
     */
    private fun showsSoon(vararg titles: String) = waitFor { shown() == titles.toList() }
    private fun click(id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    private fun row(list: RecyclerView, text: String): View {
        var row: View? = null
        // Only attached children are scanned, so the row has to be laid out; waitFor retries until
        // it appears.
        waitFor { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.hasText(text) }; row != null }
        return row!!
    }

    /**
     * Searches this view and all of its descendants.
     */
    private fun View.hasText(text: String): Boolean = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    private fun openFolder(name: String) = row(fragment.binding.folderList, name).performClick()
    /**
     * Long-pressing each row in turn selects those notes for the toolbar actions clicked next.
     */
    private fun select(vararg titles: String) = titles.forEach { row(fragment.binding.list, it).performLongClick() }

    private fun dialogView(id: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        // Idles first so a dialog that was just requested is attached; the newest DialogFragment
        // is taken to be the one on screen.
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView().findViewById(id)
    }

    /** Types the text (if any) into the dialog last shown and presses its OK button. */
    private fun confirm(text: String? = null) {
        text?.let { (dialogView(R.id.edit_text_dialog) as EditText).setText(it) }
        dialogView(R.id.ok2).performClick()
    }

    private fun menu(id: Int, choice: Int) {
        // Triggers the toolbar item, which opens an AlertDialog list, then clicks the item at
        // index choice.
        fragment.binding.toolbar.menu.performIdentifierAction(id, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, choice, choice.toLong()) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun browsesAllFolderTagRemindersAndTrash() {
        // Setup: one note in Work, one tagged loose note, one with a reminder and one in the
        // trash; the default list leaves out the trashed note and shows the rest newest first.
        val work = folder("Work")
        note("plan", work)
        val shopping = note("shopping")
        note("dentist", reminder = true)
        runBlocking {
            db.noteDao().moveToTrash(note("old"))
            val tag = db.tagDao().getIdByRowId(db.tagDao().insert(TagEntity("home")))
            db.tagCNoteDao().insert(TagCrossNote(shopping, tag))
        }
        open()
        showsSoon("dentist", "shopping", "plan")
        // Each folder entry narrows the list: Work to its note, Reminders to the reminder note,
        // Trash to the trashed note, and the home tag to the tagged note.
        openFolder("Work")
        showsSoon("plan")
        openFolder(context.getString(R.string.reminders))
        showsSoon("dentist")
        openFolder(context.getString(R.string.trash))
        showsSoon("old")
        row(fragment.binding.tagList, "home").performClick()
        showsSoon("shopping")
    }

    @Test
    fun listStyleAndTitleOrderAreChosenFromTheToolbar() {
        // Inserted with 2 ms gaps in the order b, c, a, so the newest-first default shows a, c, b.
        note("b"); note("c"); note("a")
        open()
        showsSoon("a", "c", "b")
        // Choice 0 of the style dialog is list style, which swaps in ListStyleAdapter with a
        // LinearLayoutManager.
        menu(R.id.noteStyle, 0)
        assertTrue(adapter() is ListStyleAdapter)
        assertTrue(fragment.binding.list.layoutManager is LinearLayoutManager)
        // Choice 2 of the sort dialog orders the notes by title.
        menu(R.id.sortNote, 2)
        showsSoon("a", "b", "c")
    }

    @Test
    fun foldersAndTagsAreCreatedRenamedAndDeleted() {
        open()
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.newFolder, 0)
        confirm("Ideas")
        // The folder is saved asynchronously, so the database is polled for it.
        waitFor { runBlocking { db.categoryDao().getIdByName("Ideas") } != null }
        openFolder("Ideas")
        click(R.id.editFolder)
        confirm("Plans")
        // Renaming replaces the name, so the only folder left is called Plans.
        waitFor { runBlocking { db.categoryDao().all().map { it.category } } == listOf("Plans") }

        fragment.binding.toolbar.menu.performIdentifierAction(R.id.newTag, 0)
        confirm("home")
        waitFor { runBlocking { db.tagDao().getByName("home") }.isNotEmpty() }
        row(fragment.binding.tagList, "home").performClick()
        click(R.id.editTag)
        // The tag dialog's leftButton, confirmed afterwards, removes the tag, as the empty tag
        // table shows.
        dialogView(R.id.leftButton).performClick()
        confirm()
        waitFor { runBlocking { db.tagDao().all() }.isEmpty() }
    }

    @Test
    fun notesAndFoldersArePinnedAndNotesMoved() {
        folder("Work")
        note("first"); note("second")
        open()
        showsSoon("second", "first")
        select("first")
        // Pinning moves the older note "first" above "second".
        click(R.id.top)
        showsSoon("first", "second")
        // The same top action pins a folder when a folder row is long-pressed; this is checked in
        // the database.
        row(fragment.binding.folderList, "Work").performLongClick()
        click(R.id.top)
        waitFor { runBlocking { db.categoryDao().all() }.single().top }
        select("first")
        click(R.id.move)
        // The move dialog lists folders in list15; tapping Work moves the selected note and closes
        // every dialog.
        row(dialogView(R.id.list15) as RecyclerView, "Work").performClick()
        waitFor { activity.supportFragmentManager.fragments.none { it is DialogFragment } }
        openFolder("Work")
        showsSoon("first")
    }

    @Test
    fun trashedNoteLeavesItsFolderAndComesBackOnRestore() {
        note("draft", folder("Work"))
        open()
        openFolder("Work")
        showsSoon("draft")
        select("draft")
        // Deleting inside a folder asks for confirmation, then moves the note to the trash, so the
        // folder goes empty.
        click(R.id.delete)
        confirm()
        showsSoon()
        openFolder(context.getString(R.string.trash))
        showsSoon("draft")
        select("draft")
        // Restoring takes the note out of the trash and back to its folder.
        click(R.id.restoreNotes)
        showsSoon()
        openFolder("Work")
        showsSoon("draft")
    }

    @Test
    fun trashIsDeletedForeverAndEmptied() {
        runBlocking { listOf("a", "b", "c").forEach { db.noteDao().moveToTrash(note(it)) } }
        open()
        openFolder(context.getString(R.string.trash))
        showsSoon("a", "b", "c")
        select("a")
        // Deleting inside the trash removes the note for good, so the trash holds two notes
        // afterwards.
        click(R.id.delete)
        confirm()
        waitFor { runBlocking { db.noteDao().getTrashNotes() }.size == 2 }
        showsSoon("b", "c")
        // Emptying the trash after confirming leaves no notes at all.
        click(R.id.clearAllTrash)
        confirm()
        waitFor { runBlocking { db.noteDao().getSize() } == 0 }
        showsSoon()
    }

    @Test
    fun lockedNoteShowsOnlyInTheSafeBoxEnteredWithThePattern() {
        // The pattern is read back until it is visible, because the preference may be written in
        // the background.
        PreferenceUtils.setUnlockPattern(context, "0125")
        waitFor { PreferenceUtils.getUnlockPattern(context) == "0125" }
        note("secret", folder("Work"))
        note("open")
        open()
        select("secret")
        // Hiding a confirmed note removes it from both the main list and its folder.
        click(R.id.hideAction)
        confirm()
        showsSoon("open")
        openFolder("Work")
        showsSoon()

        openFolder(context.getString(R.string.safe_box))
        // Entering the safe box starts UnlockPatternActivity for a result, and the list stays
        // empty until RESULT_OK comes back.
        val unlock = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UnlockPatternActivity::class.java.name, unlock.intent.component?.className)
        showsSoon()
        shadowOf(activity).receiveResult(unlock.intent, Activity.RESULT_OK, null)
        showsSoon("secret")
    }

    @Test
    fun safeBoxWithoutPatternAsksForOneThenOpens() {
        // With an empty pattern, the safe box first starts ChooseLockPatternActivity; after
        // RESULT_OK the hideSetting view becomes visible.
        PreferenceUtils.setUnlockPattern(context, "")
        waitFor { PreferenceUtils.getUnlockPattern(context) == "" }
        open()
        openFolder(context.getString(R.string.safe_box))
        val choose = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChooseLockPatternActivity::class.java.name, choose.intent.component?.className)
        shadowOf(activity).receiveResult(choose.intent, Activity.RESULT_OK, null)
        waitFor { fragment.binding.hideSetting.visibility == View.VISIBLE }
    }

    @Test
    fun folderTappedWhileATagIsSelectedShowsTheFolderNotes() {
        val travel = folder("Travel")
        note("Trip to Oslo", travel)
        val beach = note("Beach photos")
        runBlocking { db.tagCNoteDao().insert(TagCrossNote(beach, db.tagDao().getIdByRowId(db.tagDao().insert(TagEntity("holiday"))))) }
        open()
        // Switches between the tag and the folder five times, and each switch must show that
        // source's note.
        repeat(5) {
            row(fragment.binding.tagList, "holiday").performClick()
            showsSoon("Beach photos")
            openFolder("Travel")
            showsSoon("Trip to Oslo")
        }
    }

    @Test
    fun noteSavedInTheEditorIsInViewBackInTheList() {
        (1..30).forEach { note("note $it") }
        open()
        waitFor { shown().size == 30 }
        // Scrolling to the 30th note detaches the first row, so the final check proves the list
        // returns to the top.
        fragment.binding.list.scrollToPosition(29)
        waitFor { fragment.binding.list.findViewHolderForAdapterPosition(0) == null }
        click(R.id.addNote)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // The editor is built from the exact intent MainActivity started, and its result code is
        // passed back as if the editor had finished.
        val editor = Robolectric.buildActivity(EditNoteActivity::class.java, request).setup().get()
        waitFor { editor.bind.noteRecycle.findViewHolderForAdapterPosition(0) != null }
        editor.bind.title.setText("Grocery list")
        editor.type("milk")
        editor.leave()
        shadowOf(activity).receiveResult(request, shadowOf(editor).resultCode, null)
        // The new note must be first in the list and its row attached, meaning the list has
        // scrolled back to the top.
        waitFor { shown().first() == "Grocery list" && fragment.binding.list.findViewHolderForAdapterPosition(0) != null }
    }
}

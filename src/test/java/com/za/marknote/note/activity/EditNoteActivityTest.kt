/*
 * Tests the note editor EditNoteActivity under Robolectric by driving it as a user does, then
 * checking what it saved. The top-level helpers open the editor with intent extras, type through
 * the input connection, answer started activities with results, and leave with back, which returns
 * the content blocks read back from the note's saved JSON. Pickers, the camera, the recorder, the
 * draw board, OCR and sharing are reached through started intents that the tests answer or
 * inspect. Work done off the main thread is waited for by polling while idling the main looper;
 * the database instance is forgotten after each test.
 */
package com.za.marknote.note.activity

import com.za.marknote.StartApp
import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.za.lib.drawBoard.ui.DrawActivity
import com.za.marknote.R
import com.za.marknote.activity.PhotoViewActivity
import com.za.marknote.activity.TagsActivity
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dialog.DateTimePickerDialog
import com.za.marknote.dialog.view.DateTimePicker
import com.za.marknote.note.constant.NoteConstant
import com.za.marknote.note.fragment.NoteSelectFolderDialog
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.note.html.span.TodoSpan
import com.za.marknote.note.ocr.OcrActivity
import com.za.marknote.note.view.NoteEditText
import com.za.marknote.planList.broadcast.NoteRemindReceiver
import java.io.File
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * A getter, so every use returns the application of the running test.
 */
private val app get() = RuntimeEnvironment.getApplication()

// Helpers that drive the editor as the user does; the OCR and PDF tests use them too.
/** A picture as a picker or the camera leaves it: a PNG of the given size. */
internal fun File.writePng(width: Int = 8, height: Int = 8) = apply {
    outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * Checks the condition before idling, so a condition that already holds returns at once; past the
 * deadline check throws an IllegalStateException with "timed out".
 */
internal fun waitFor(seconds: Int = 30, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Idling runs posted main-thread work, and the 10 ms sleep lets background threads move
        // on.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Opens the editor with the extras the notes list, widgets or notifications put. */
internal fun open(intent: Intent.() -> Unit = {}): EditNoteActivity {
    // setup() runs through resume; the extras are applied to the editor's own intent.
    val activity = Robolectric.buildActivity(
        EditNoteActivity::class.java, Intent(app, EditNoteActivity::class.java).apply(intent)
    ).setup().get()
    // Waits until the first block has a holder, which means the content is laid out.
    waitFor { activity.bind.noteRecycle.findViewHolderForAdapterPosition(0) != null }
    return activity
}

/**
 * !! fails at once if the block at that position has no holder yet.
 */
internal fun EditNoteActivity.holder(position: Int) = bind.noteRecycle.findViewHolderForAdapterPosition(position)!!

/**
 * The cast fails if the block at that position is not a text block.
 */
internal fun EditNoteActivity.textAt(position: Int): NoteEditText =
    (holder(position) as EditNoteActivity.NoteDetailAdapter.TextHolder).binding.editText

/** Types through the input connection, as the keyboard does. */
internal fun EditNoteActivity.type(text: String, position: Int = 0) = textAt(position).run {
    requestFocus()
    // The cursor goes to the end first, so typed text is appended.
    setSelection(length())
    // commitText with cursor 1 leaves the cursor after the new text, going through the same path
    // as keyboard input.
    onCreateInputConnection(EditorInfo()).commitText(text, 1)
}

/** Back, as the user leaves the editor; returns the saved content blocks. */
internal fun EditNoteActivity.leave(): List<com.za.marknote.note.bean.NoteBean> {
    onBackPressedDispatcher.onBackPressed()
    waitFor { isFinishing }
    // The content is read from the note's files under its id, so it is what the editor saved, not
    // what it shows.
    return NoteSaveManager.getContentJson(app, data.id.toString())
}

internal fun EditNoteActivity.result(request: Intent, code: Int, data: Intent?) {
    shadowOf(this).receiveResult(request, code, data)
    waitFor { true }
}

/** Picks [button] in the editor's media menu, opening the menu if it is not shown. */
internal fun EditNoteActivity.media(button: Int) {
    // The button exists only while the media menu is open.
    if (findViewById<View>(button) == null) bind.media.performClick()
    waitFor { findViewById<View>(button) != null }
    findViewById<View>(button).performClick()
}

@RunWith(RobolectricTestRunner::class)
class EditNoteActivityTest {
    /**
     * Lazy per test instance; JUnit makes a new instance per test, so each test looks the database
     * up after the previous one forgot it.
     */
    private val db by lazy { DataBaseManager.getInstance(app) }

    /** Android starts the app's FileProvider with each process, Robolectric only on first use: unstarted, its
     *  static path cache would keep the folders of an earlier test's application. */
    @Before
    fun startFileProvider() = app.contentResolver.acquireContentProviderClient("note.notepad.notes.provider")!!.close()

    /**
     * Forgets the database instance after each test.
     */
    @After
    fun close() = StartApp.forgetDataBase()

    private fun note(id: Long) = runBlocking { db.noteDao().getById(id) }

    @Test
    fun newNoteIsSavedAndShownAgainWhenReopened() {
        runBlocking { db.categoryDao().insert(CategoryEntity("Work")) }
        // key_folder picks the folder the new note starts in.
        val editor = open { putExtra("key_folder", "Work") }
        val id = editor.data.id!!
        editor.bind.title.setText("Shopping")
        editor.type("milk and eggs")
        editor.leave()
        assertEquals(EditNoteActivity.Result_Saved, shadowOf(editor).resultCode)
        assertEquals("Shopping", note(id).title)
        assertEquals("Work", note(id).category)

        val again = open { putExtra("id", id) }
        // The reopened note's text shows only after its content loads, so it is waited for before
        // the title is checked.
        waitFor { again.textAt(0).text.toString() == "milk and eggs" }
        assertEquals("Shopping", again.bind.title.text.toString())
    }

    @Test
    fun savingTwiceKeepsOneNoteAndAnEmptyNewNoteIsDropped() {
        open().leave()
        // A new note left with nothing typed is not saved.
        assertEquals(0, runBlocking { db.noteDao().getSize() })

        val editor = open()
        editor.type("first")
        // editorDone saves while the editor stays open.
        editor.bind.toolbar.menu.performIdentifierAction(R.id.editorDone, 0)
        waitFor { runBlocking { db.noteDao().getSize() } == 1 }
        editor.type(" second")
        editor.leave()
        // The save on leaving updates the row made by editorDone rather than adding a second.
        assertEquals(1, runBlocking { db.noteDao().getSize() })
        assertTrue(note(editor.data.id!!).text!!.contains("first second"))
    }

    @Test
    fun boldFromTheTextStyleMenuIsSavedAsHtml() {
        val editor = open()
        editor.type("hello world")
        // Selects characters 0 to 5, the word "hello".
        editor.textAt(0).setSelection(0, 5)
        editor.bind.textStyle.performClick()
        waitFor { editor.findViewById<View>(R.id.bold) != null }
        editor.findViewById<View>(R.id.bold).performClick()
        assertEquals(1, editor.textAt(0).editableText.getSpans(0, 5, StyleSpan::class.java).size)
        assertTrue(editor.leave()[0].content.contains("<b>hello</b>"))
    }

    // A list set on the middle of three centred lines leaves the lines above and below centred.
    @Test
    fun listOnAMiddleLineKeepsTheAlignmentAroundIt() {
        val editor = open()
        editor.type("one\ntwo\nthree")
        // Selects all 13 characters so the centring covers the three lines.
        editor.textAt(0).setSelection(0, 13)
        editor.bind.paragraphMenu.performClick()
        waitFor { editor.findViewById<View>(R.id.centerAlign) != null }
        editor.findViewById<View>(R.id.centerAlign).performClick()
        // Offset 5 is inside "two", which runs from 4 to 6, so only that line becomes a list item.
        editor.textAt(0).setSelection(5)
        editor.findViewById<View>(R.id.pointList).performClick()
        val html = editor.leave()[0].content
        assertTrue(html, html.contains("text-align:center;\">one<") && html.contains("text-align:center;\">three<"))
        assertTrue(html, html.contains("<ul><li"))
    }

    @Test
    fun undoAfterRedoRestoresTheText() {
        val editor = open()
        editor.type("abc")
        editor.bind.undo.performClick()
        assertEquals("", editor.textAt(0).text.toString())
        editor.bind.redo.performClick()
        assertEquals("abc", editor.textAt(0).text.toString())
        editor.bind.undo.performClick()
        assertEquals("", editor.textAt(0).text.toString())
    }

    @Test
    fun headingBecomesATitleBlockListedInTheOutline() {
        val editor = open()
        editor.type("intro\nChapter one\nbody")
        // Offset 8 lies inside "Chapter one", which starts at 6.
        editor.textAt(0).setSelection(8)
        editor.bind.paragraphMenu.performClick()
        waitFor { editor.findViewById<RecyclerView>(R.id.headLineList)?.findViewHolderForAdapterPosition(0) != null }
        // Row 0 of the heading list is level 1.
        editor.findViewById<RecyclerView>(R.id.headLineList).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.handLine).performClick()
        waitFor { editor.bind.catalogList.adapter!!.itemCount == 1 }
        val blocks = editor.leave()
        // Prints the block tree, children indented by two spaces, to help read a failure.
        fun dump(l: List<com.za.marknote.note.bean.NoteBean>?, d: String = ""): Unit = l?.forEach { println(d + it.type + " " + it.titleLevel + " " + it.content); dump(it.childNodes, "$d  ") } ?: Unit
        dump(blocks)
        // The text before the heading stays one block; the heading and the text after it become a
        // level 1 title holding that text.
        assertEquals(listOf(NoteConstant.TextContent, NoteConstant.Title), blocks.map { it.type })
        assertEquals(1, blocks[1].titleLevel)
        assertEquals(NoteConstant.TextContent, blocks[1].childNodes!!.single().type)
    }

    // A picture added while a section heading inside a chapter has the cursor goes into that chapter;
    // the blocks around it stay.
    @Test
    fun pictureAddedAtANestedHeadingKeepsTheRestOfTheNote() {
        val picked = File(app.cacheDir, "photo.png").writePng()
        val editor = open()
        editor.type("intro\nChapter\nSection")
        // Puts the cursor in the text block at that position, opens the paragraph menu if closed,
        // taps the row for that level and waits for the outline to hold that many headings.
        fun heading(position: Int, cursor: Int, level: Int) {
            editor.textAt(position).run { requestFocus(); setSelection(cursor) }
            if (editor.findViewById<View>(R.id.headLineList) == null) editor.bind.paragraphMenu.performClick()
            fun levels() = editor.findViewById<RecyclerView>(R.id.headLineList)?.findViewHolderForAdapterPosition(level - 1)
            waitFor { levels() != null }
            levels()!!.itemView.findViewById<View>(R.id.handLine).performClick()
            waitFor { editor.bind.catalogList.adapter!!.itemCount == level }
        }
        // Offset 8 lies inside "Chapter".
        heading(0, 8, 1)
        heading(2, 2, 2)
        editor.textAt(2).requestFocus()
        editor.media(R.id.selectImage)
        editor.result(shadowOf(editor).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { editor.noteAdapter.positionOf { it.type == NoteConstant.ImageContent } >= 0 }
        val blocks = editor.leave()
        // Content is HTML, so it is turned into plain text and trimmed before comparing.
        assertEquals("intro", HtmlCompat.fromHtml(blocks[0].content, 0).toString().trim())
        // The chapter holds the section heading and then the picture.
        assertEquals(listOf(NoteConstant.Title, NoteConstant.ImageContent), blocks[1].childNodes!!.map { it.type })
    }

    @Test
    fun folderAndTagsOfANote() {
        val tagId = runBlocking {
            db.categoryDao().insert(CategoryEntity("Home"))
            // The tag's row id, as an Int for the selection array.
            db.tagDao().insert(TagEntity("urgent")).toInt()
        }
        val editor = open()
        editor.type("buy bread")
        editor.bind.folderFrom.performClick()
        fun folders() = editor.supportFragmentManager.fragments.filterIsInstance<NoteSelectFolderDialog>()
            .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.list11)
        waitFor { folders()?.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the row that sets "Home", as the next check confirms.
        folders()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Home", editor.bind.folderText.text.toString())
        editor.bind.toolbar.menu.performIdentifierAction(R.id.editorTags, 0)
        val request = shadowOf(editor).nextStartedActivity
        assertEquals(TagsActivity::class.java.name, request.component!!.className)
        // The tags screen answers with its Refresh_Tags code and the chosen ids; the editor then
        // adds a tags block at the end.
        editor.result(request, TagsActivity.Refresh_Tags, Intent().putExtra(TagsActivity.Selected_Ids, intArrayOf(tagId)))
        waitFor { editor.noteAdapter.currentTree().lastOrNull()?.type == NoteConstant.Tags }
        editor.leave()
        val note = note(editor.data.id!!)
        assertEquals("Home", note.category)
        assertEquals(listOf("urgent"), runBlocking { db.noteDao().getTagsById(note.id!!) }.tags!!.map { it.name })
    }

    @Test
    fun reminderSetInTheEditorPostsANotificationThatReopensTheNote() {
        val editor = open()
        editor.type("dentist")
        editor.bind.remind2.performClick()
        waitFor { editor.supportFragmentManager.fragments.any { it is DateTimePickerDialog && it.view != null } }
        val picker = editor.supportFragmentManager.fragments.first { it is DateTimePickerDialog }.requireView()
        // Ten minutes ahead: the default, a minute ahead on a whole minute, can pass while the test runs.
        picker.findViewById<DateTimePicker>(R.id.dateTimePicker).setCurrentDate(System.currentTimeMillis() + 600_000)
        picker.findViewById<View>(R.id.ok2).performClick()
        editor.leave()
        val note = note(editor.data.id!!)
        assertTrue(note.haveReminder)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm fires at the note's execution time.
        assertEquals(note.executionTime, alarm.triggerAtTime)

        // The receiver is run by hand with the intent the alarm would deliver.
        NoteRemindReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val reopen = shadowOf(posted.contentIntent).savedIntent
        assertEquals(EditNoteActivity::class.java.name, reopen.component!!.className)
        // The notification's tap intent reopens the editor on the same note id.
        assertEquals(note.id, reopen.getLongExtra("id", -1))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sharesTheNoteAsTextAndPdf() {
        val editor = open()
        editor.bind.title.setText("Trip")
        editor.type("passport")
        fun share(button: Int): Intent {
            editor.bind.shareNote.performClick()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(button).performClick()
            waitFor { shadowOf(editor).peekNextStartedActivity() != null }
            // A chooser carries the real share intent in EXTRA_INTENT; without one the started
            // intent is used as is.
            return shadowOf(editor).nextStartedActivity.let { it.getParcelableExtra(Intent.EXTRA_INTENT) ?: it }
        }
        // The shared text is the title, a newline, then the body.
        assertEquals("Trip\npassport", share(R.id.shareText).getStringExtra(Intent.EXTRA_TEXT))
        val pdf = share(R.id.shareByPDF)
        assertEquals("application/pdf", pdf.type)
        val uri = pdf.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The PDF goes out through the app's FileProvider authority.
        assertEquals("note.notepad.notes.provider", uri.authority)
        // The PDF file is named after the note's title.
        assertTrue(File(EditNoteActivity.shareCacheFolderPdf(app), "Trip.pdf").length() > 0)
        val png = share(R.id.shareByPNG)
        assertEquals("image/png", png.type)
        // The PNG goes out through the media store.
        assertEquals("media", png.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun movedToTrashOpensReadOnlyAndRestores() {
        val editor = open()
        editor.type("old")
        editor.bind.toolbar.menu.performIdentifierAction(R.id.editorDelete, 0)
        waitFor { editor.isFinishing }
        val id = editor.data.id!!
        // Deleting moves the note to the trash by setting trashTime.
        assertTrue((note(id).trashTime ?: 0) > 0)

        val trash = open { putExtra("id", id); putExtra("note_view_mode", true); putExtra("from_trash", true) }
        // Opened from the trash in view mode, the text cannot be edited.
        assertEquals(false, trash.textAt(0).isEnabled)
        trash.bind.noteRestoreBtn.performClick()
        waitFor { trash.isFinishing }
        // Restoring clears trashTime and finishes with Result_Removed.
        assertEquals(0L, note(id).trashTime ?: 0L)
        assertEquals(EditNoteActivity.Result_Removed, shadowOf(trash).resultCode)
    }

    @Test
    fun quickActionTodoStartsAChecklist() {
        val editor = open { putExtra("quick_action", 4) }
        waitFor { editor.textAt(0).editableText.getSpans(0, 1, TodoSpan::class.java).isNotEmpty() }
        editor.type("call mum")
        assertTrue(editor.leave()[0].content.contains("todo"))
    }

    @Test
    fun insertsAnImageFromThePickerThatResizesAndOpensInTheViewer() {
        // 40 by 20 pixels, small enough to be resized.
        val picked = File(app.cacheDir, "picked.png").writePng(40, 20)
        val editor = open()
        editor.type("before")
        editor.selectImage()
        val request = shadowOf(editor).nextStartedActivity
        // selectImage asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        editor.result(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { editor.noteAdapter.currentTree().any { it.type == NoteConstant.ImageContent } }
        val position = editor.noteAdapter.positionOf { it.type == NoteConstant.ImageContent }
        waitFor { editor.bind.noteRecycle.findViewHolderForAdapterPosition(position) != null }
        val zoom = editor.holder(position).itemView.findViewById<View>(R.id.zoomImage_1)

        zoom.performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.halfWidth).performClick()
        // The expected width is the list's width less its left and right padding.
        val maxWidth = editor.bind.noteRecycle.run { width - paddingLeft - paddingRight }
        assertEquals(maxWidth, editor.noteAdapter.currentTree().first { it.type == NoteConstant.ImageContent }.imageList!![0].width)

        zoom.performClick()
        val viewer = shadowOf(editor).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
        val image = editor.leave().first { it.type == NoteConstant.ImageContent }.imageList!!.single()
        // The viewer gets the path of the picture stored in the note's media folder.
        assertTrue(NoteSaveManager.getMediaFile(app, editor.data.id.toString(), image.path).path == viewer.getStringExtra("path"))
    }

    @Test
    fun takesAPhotoWithTheCameraIntoTheNote() {
        val editor = open()
        editor.media(R.id.openCamera)
        val request = shadowOf(editor).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        // Writes a JPEG to the EXTRA_OUTPUT uri, as a camera app would.
        app.contentResolver.openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // No result data: the picture is already at the uri the editor gave.
        editor.result(request, Activity.RESULT_OK, null)
        waitFor { editor.noteAdapter.positionOf { it.type == NoteConstant.ImageContent } >= 0 }
        val image = editor.leave().first { it.type == NoteConstant.ImageContent }.imageList!!.single()
        assertTrue(NoteSaveManager.getMediaFile(app, editor.data.id.toString(), image.path).exists())
    }

    @Test
    fun recordedAudioLandsInTheNoteAndPlays() {
        // Granted up front so addAudio starts the recorder without asking.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val editor = open()
        editor.addAudio()
        waitFor { shadowOf(editor).peekNextStartedActivity() != null }
        val request = shadowOf(editor).nextStartedActivity
        // The recorder runs from the editor's own request, and its button finishes it with the
        // file name as result.
        val recorder = Robolectric.buildActivity(AudioActivity::class.java, request).setup().get()
        recorder.findViewById<View>(R.id.button).performClick()
        val recorded = shadowOf(recorder).resultIntent
        val name = recorded.getStringExtra(AudioActivity.Key_Audio_Name)!!
        val path = NoteSaveManager.getMediaFile(app, editor.data.id.toString(), name).path
        // Registers a 3000 ms duration and no preparation delay for the path the editor will play,
        // so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))
        editor.result(request, Activity.RESULT_OK, recorded)
        val position = editor.noteAdapter.positionOf { it.type == NoteConstant.AudioContent }
        assertTrue(position >= 0)
        waitFor { editor.bind.noteRecycle.findViewHolderForAdapterPosition(position) != null }
        editor.holder(position).itemView.findViewById<View>(R.id.ivPlay).performClick()
        // Tapping play starts the adapter's media player.
        assertTrue(editor.noteAdapter.mediaPlayer!!.isPlaying)
    }

    @Test
    fun insertsAVideoAndPlaysIt() {
        val picked = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val editor = open()
        editor.selectVideo()
        val request = shadowOf(editor).nextStartedActivity
        editor.result(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { editor.noteAdapter.positionOf { it.type == NoteConstant.VideoContent } >= 0 }
        val position = editor.noteAdapter.positionOf { it.type == NoteConstant.VideoContent }
        waitFor { editor.bind.noteRecycle.findViewHolderForAdapterPosition(position) != null }
        // Tapping the video block starts a viewer for it.
        editor.holder(position).itemView.performClick()
        val play = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("video/*", play.type)
        // The video is shared through the app's FileProvider.
        assertEquals("note.notepad.notes.provider", play.data!!.authority)
    }

    @Test
    fun drawingOpensTheDrawBoardAndAddsADrawingBlock() {
        val editor = open()
        editor.addDrawing()
        val request = shadowOf(editor).nextStartedActivity
        assertEquals(DrawActivity::class.java.name, request.component!!.className)
        // The draw board gets the folder to save into and hands the same folder back.
        val folder = request.getStringExtra(DrawActivity.File_Path)!!
        editor.result(request, Activity.RESULT_OK, Intent().putExtra(DrawActivity.File_Path, folder))
        // The drawing block holds the folder's name.
        assertEquals(File(folder).name, editor.leave().first { it.type == NoteConstant.DrawingContent }.content)
    }

    @Test
    fun picturesAndOcrTextGoInWhereTheCursorWas() {
        val picked = File(app.cacheDir, "photo.png").writePng()
        val editor = open()
        editor.type("hello world")
        // Offset 5 splits "hello world" before its space.
        editor.textAt(0).setSelection(5)
        repeat(2) { n ->
            editor.media(R.id.selectImage)
            editor.result(shadowOf(editor).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            // Each insert waits until the picture count reaches n + 1, so the next pick starts
            // after it.
            waitFor { editor.noteAdapter.currentTree().count { it.type == NoteConstant.ImageContent } == n + 1 }
        }
        editor.media(R.id.startOcr)
        editor.result(shadowOf(editor).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra(OcrActivity.Ocr_Finish_Text, "PAY RENT"))
        val blocks = editor.leave().map { if (it.type == NoteConstant.TextContent) HtmlCompat.fromHtml(it.content, 0).toString().trim() else "image" }
        // Both pictures go in at the split, and the OCR text goes at the start of the text after
        // them, before " world".
        assertEquals(listOf("hello", "image", "image", "PAY RENT world"), blocks)
    }
}

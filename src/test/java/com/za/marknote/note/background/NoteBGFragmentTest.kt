/*
 * Tests the NoteBGFragment sheet, whose tab 0 lists colours and gradients, tab 1 templates and tab
 * 2 the custom image picker. Each test instance resets the view model factory, starts a
 * ResourceStubServer serving the background-templates resource, then hosts the sheet in
 * BGHostActivity, sharing that activity's EditNoteVM. The fields initialise in that order. click()
 * selects a tab and taps a grid cell once that cell is bound. Results are read from the view
 * model's backgroundIdNote and customBackground, or from a real EditNoteActivity's background
 * view.
 */
package com.za.marknote.note.background

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lib.request.ResourceStubServer
import com.za.marknote.R
import com.za.marknote.StartApp
import com.za.marknote.note.background.bean.Background
import com.za.marknote.note.background.fragment.BGCustomFragmentBasic
import com.za.marknote.note.background.fragment.BGGradientFragmentBasic
import com.za.marknote.note.background.fragment.BGTemplateFragmentBasic
import com.za.marknote.note.background.bean.FileBackground
import com.za.marknote.note.background.bean.ResBackground
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.note.activity.writePng
import com.za.marknote.note.activity.leave
import com.za.marknote.note.activity.open
import com.za.marknote.note.activity.type
import com.za.marknote.note.viewModel.EditNoteVM
import com.za.marknote.util.PermissionCompat
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Hosts the sheet with the editor's view model until EditNoteActivity builds. */
class BGHostActivity : AppCompatActivity() {
    /**
     * The theme is applied before super.onCreate so the sheet's views inflate with AppTheme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
class NoteBGFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    init {
        // AndroidViewModelFactory keeps the first test's Application in a static; BackgroundVM
        // would read that test's catalogue version.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }
    private val server = ResourceStubServer.start(File(javaClass.getResource("/background-templates")!!.toURI()))
    private val activity = Robolectric.buildActivity(BGHostActivity::class.java).setup().get()
    /**
     * Scoped to the host activity; the tests read the sheet's choice from this view model.
     */
    private val note = ViewModelProvider(activity)[EditNoteVM::class.java]
    private val sheet = NoteBGFragment().also { it.show(activity.supportFragmentManager, null) }

    @After
    fun stopServer() = server.stop()

    /** Idles the main looper until [done] holds (network answers arrive on other threads). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        // Idles at least once; the 10 ms sleep runs only after a failed check. There is no
        // assertion on timeout, so callers assert afterwards.
        do shadowOf(Looper.getMainLooper()).idle() while (!done() && System.currentTimeMillis() < end.also { Thread.sleep(10) })
    }

    /** Selects tab [tab] (page [F]) as the user would and clicks cell [cell] of its grid. */
    private inline fun <reified F : Fragment> click(tab: Int, cell: Int, sheet: NoteBGFragment = this.sheet) {
        // Waits for all three tabs before selecting one.
        waitFor { sheet.dialog?.findViewById<TabLayout>(R.id.tabs7)?.tabCount == 3 }
        sheet.requireDialog().findViewById<TabLayout>(R.id.tabs7).getTabAt(tab)!!.select()
        var list: RecyclerView? = null
        waitFor {
            // Finds the page fragment of type F among the sheet's children, then its list3 grid;
            // the cell must be within the item count and bound before it is clicked.
            list = sheet.childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view?.findViewById(R.id.list3)
            (list?.adapter?.itemCount ?: 0) > cell && list!!.findViewHolderForAdapterPosition(cell) != null
        }
        list!!.findViewHolderForAdapterPosition(cell)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickingAColourSetsItOnTheNote() {
        // A custom image is set first so the test can check that picking a colour clears it.
        note.customBackground.value = "old.png"
        click<BGGradientFragmentBasic>(0, 1)
        assertEquals(ResBackground.Color1.id, note.backgroundIdNote.value)
        assertNull(note.customBackground.value)
    }

    @Test
    fun templateIsDownloadedAndApplied() {
        // Cell 1 of the template tab is fetched from the stub server; the id 501 appears in the
        // view model only after the template has been applied.
        click<BGTemplateFragmentBasic>(1, 1)
        waitFor { note.backgroundIdNote.value == 501 }
        assertEquals(501, note.backgroundIdNote.value)
        // After the download, the template can be looked up by id as a FileBackground carrying its
        // single colour.
        val template = Background.getById(app, 501) as FileBackground
        assertEquals(Color.parseColor("#FFCC80"), template.singleColorInt)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedImageShowsInTheEditorAfterReopeningUntilAColourReplacesIt() {
        // The editor saves to the database, so this test starts from a fresh one.
        StartApp.forgetDataBase()
        val picked = File(app.cacheDir, "photo.png").writePng()
        // Taps the editor's theme button and returns the one background sheet that the tap opened.
        fun EditNoteActivity.sheet(): NoteBGFragment {
            bind.noteTheme.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return supportFragmentManager.fragments.filterIsInstance<NoteBGFragment>().single()
        }
        val editor = open().apply { type("sunset") }
        // Media permissions are granted up front so tapping cell 0 of the custom tab starts the
        // picker.
        shadowOf(app).grantPermissions(*PermissionCompat.mediaPermissions(editor))
        click<BGCustomFragmentBasic>(2, 0, editor.sheet())
        // Delivers the PNG's file Uri as the picker's result.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { editor.bind.noteBackground.drawable != null }
        assertTrue(editor.bind.noteBackground.isShown)
        // After leaving and reopening the same note by id, the image background must load again.
        editor.leave()
        val again = open { putExtra("id", editor.data.id) }
        waitFor { again.bind.noteBackground.drawable != null }
        assertTrue(again.bind.noteBackground.isShown)
        // Picking a colour removes the image drawable and shows the colour as a ColorDrawable
        // instead.
        click<BGGradientFragmentBasic>(0, 1, again.sheet())
        assertNull(again.bind.noteBackground.drawable)
        assertEquals(app.getColor(R.color.note_color_yellow), (again.bind.noteBackground.background as ColorDrawable).color)
    }

    @Test
    fun pickedImageIsCopiedAndBecomesTheBackground() {
        // Three plain bytes, not an image: the copy is only compared byte for byte, so nothing is
        // decoded.
        val picked = File(app.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(app).grantPermissions(*PermissionCompat.mediaPermissions(activity))
        click<BGCustomFragmentBasic>(2, 0)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The copy lives in the customBackground directory, holds the same bytes and sets the
        // background id to None.
        val copy = File(note.customBackground.value!!)
        assertEquals(app.getDir("customBackground", Context.MODE_PRIVATE), copy.parentFile)
        assertArrayEquals(picked.readBytes(), copy.readBytes())
        assertEquals(ResBackground.None.id, note.backgroundIdNote.value)
    }
}

/*
 * Drives the Google Drive sheet of LoginGoogleFragment under Robolectric, from sign-in through
 * syncing two devices to sign-out, plus a sync that ends in the background and a local zip backup
 * that is restored into an emptied database. openLogin shows the sheet over a bare
 * AppCompatActivity before each test. The sync tests point the app's Drive client at a local
 * DriveServer through a system property and cached fields, then play two devices in one process:
 * becomeDevice parks one device's note folder and database directory in the temporary folder and
 * brings the other's back. Sync and backup run off the main thread, so waitFor idles the main
 * looper until the toast that reports the outcome appears.
 */
package com.za.marknote.activity

import com.za.marknote.StartApp
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.googleapis.drive.DriveServer
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.helper.UseInfo
import com.za.marknote.network.googleDriver.Api
import com.za.marknote.network.googleDriver.ui.SyncingDialog
import com.za.marknote.note.helper.NoteSaveManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LoginGoogleFragmentTest {
    /**
     * Holds the fake Drive's files, each parked device and the backup zip; JUnit deletes it after
     * each test.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so every use asks DataBaseManager again rather than keeping an
     * instance from before forgetDataBase or a device swap.
     */
    private val db get() = DataBaseManager.getInstance(context)
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity
    private lateinit var login: LoginGoogleFragment

    @Before
    fun openLogin() {
        // Comes before any database use, as in becomeDevice, so this test's reads and writes go
        // through a fresh lookup.
        StartApp.forgetDataBase()
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the sheet.
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = controller.get()
        // As the mine tab's sync entry does.
        login = LoginGoogleFragment.newInstance()
        login.show(activity.supportFragmentManager, null)
        // Lets the show transaction and layout finish, so view lookups in the tests find the
        // sheet's views.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 30 s; the condition is checked once more after the loop, so a timeout
        // fails through the assertion.
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            // Idling runs callbacks posted to the main thread by the background work, and the 20
            // ms sleep gives those threads time to progress.
            idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun click(root: View?, id: Int) {
        // login.view is nullable; !! fails the test at once if the sheet has no view.
        root!!.findViewById<View>(id).performClick()
        idle()
    }

    /** The app keeps the Drive address it first reads for the process; a test's own server needs it read again. */
    private fun pointDriveAt(url: String) {
        System.setProperty("marknote.drive.url", url)
        // Clears the two cached fields on the Api object through reflection, after the property is
        // set, so the next Drive call builds its client from the new address.
        listOf("googleRetrofit", "googleDriveService").forEach { Api::class.java.getDeclaredField(it).apply { isAccessible = true }.set(Api, null) }
    }

    /**
     * Reads a text line of the sheet, such as the account name.
     */
    private fun text(id: Int) = login.requireView().findViewById<TextView>(id).text.toString()

    /** Puts this device's notes and database away and brings back (or starts empty) those of [name]. */
    private fun becomeDevice(name: String, current: String) {
        // The database is forgotten before its directory is renamed, so later db calls come after
        // the swap.
        StartApp.forgetDataBase()
        val notes = NoteSaveManager.getNoteBaseDir(context)
        val dbFile = context.getDatabasePath("markNote.db")
        val away = File(folder.root, current).apply { mkdirs() }
        // Parks the current device: its notes folder and whole databases directory move under
        // folder/current.
        notes.renameTo(File(away, "notes"))
        dbFile.parentFile!!.renameTo(File(away, "databases"))
        val back = File(folder.root, name)
        // On a device's first visit nothing exists under folder/name, so renameTo returns false
        // and that device starts with no notes and no database.
        File(back, "notes").renameTo(notes)
        File(back, "databases").renameTo(dbFile.parentFile!!)
    }

    /** A note as the editor leaves it: row, content.json, a picture and a drawing. */
    private fun writeNote(id: Long, title: String) = runBlocking {
        // data holds the id as text, the same key the note's files are stored under below and that
        // the restore test reads them back by.
        db.noteDao().insert(NoteEntity(id).copy(time = System.currentTimeMillis(), title = title, data = "$id"))
        File(NoteSaveManager.getNoteDir(context, "$id"), NoteSaveManager.NOTE_CONTENT).writeText("""[{"type":2,"data":"$title"}]""")
        NoteSaveManager.getMediaFile(context, "$id", "image1.png").writeText("picture $id")
        val drawing = NoteSaveManager.getDrawingFolder(context, "$id", "draw1").path
        // The drawing's folder may not exist yet, so its parent directories are made before
        // writing.
        DrawSaveHelper.getDataFile(drawing).apply { parentFile!!.mkdirs() }.writeText("[]")
        DrawSaveHelper.getPreviewImageFile(drawing).writeText("preview $id")
    }

    private fun editNote(id: Long, title: String) = runBlocking {
        db.noteDao().update(db.noteDao().getById(id).copy(time = System.currentTimeMillis(), title = title))
        // Only the row and content.json change; the picture and drawing stay, which assertHasNote
        // checks still arrive.
        NoteSaveManager.getContentFile(context, "$id")!!.writeText("""[{"type":2,"data":"$title"}]""")
    }

    private fun assertHasNote(id: Long, title: String) = runBlocking {
        assertEquals(title, db.noteDao().getById(id).title)
        // Checks the files as well as the row, so a sync that carries only database rows fails
        // here.
        assertEquals("""[{"type":2,"data":"$title"}]""", NoteSaveManager.getContentFile(context, "$id")!!.readText())
        assertEquals("picture $id", NoteSaveManager.getMediaFile(context, "$id", "image1.png").readText())
        val drawing = NoteSaveManager.getDrawingFolder(context, "$id", "draw1").path
        assertEquals("preview $id", DrawSaveHelper.getPreviewImageFile(drawing).readText())
    }

    private fun sync() {
        // Cleared so waitFor matches only this sync's toast, not one left by the previous sync.
        ShadowToast.reset()
        click(login.view, R.id.imageView13)
        // The first time the dialog shows its tip; OK on it starts the sync.
        val syncing = login.childFragmentManager.fragments.last().requireView()
        if (syncing.findViewById<View>(R.id.tip4).isShown) click(syncing, R.id.ok13)
        // startsWith, because the completion toast can carry more text, such as the trash count
        // checked later.
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith(context.getString(R.string.Synchronization_has_been_completed)) == true }
    }

    @Test
    fun signInSyncTwoDevicesSignOut() {
        // Port 0 lets the system pick a free port; server.url carries the chosen one.
        val server = DriveServer(folder.newFolder("drive"), 0)
        // With 3 per page, the five or so files of a device already need more than one listing
        // page.
        server.pageSize = 3 // the cloud listing comes in several pages
        pointDriveAt(server.url)
        try {
            // Sign in: the sign-in screen answers with the local account.
            click(login.view, R.id.loginDrive)
            // The sign-in request the sheet started is handed to a real SignInHubActivity, whose
            // result code and intent come back as the sheet's activity result.
            val signIn = shadowOf(activity).nextStartedActivityForResult.intent
            val hub = Robolectric.buildActivity(SignInHubActivity::class.java, signIn).create().get()
            shadowOf(activity).receiveResult(signIn, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
            idle()
            assertEquals(SignInHubActivity.LOCAL_ACCOUNT, text(R.id.AccountName))

            // Fixed ids, so each device knows the same note by the same id.
            val noteA = 1_700_000_000_001L
            val noteA2 = 1_700_000_000_002L
            val noteB = 1_700_000_000_003L
            writeNote(noteA, "Made on A")
            writeNote(noteA2, "Also made on A")
            runBlocking { db.categoryDao().insert(CategoryEntity("Trips")) }
            sync()

            // A's files are parked; B starts empty, so everything it has after the next sync came
            // from the cloud.
            becomeDevice("B", current = "A")
            writeNote(noteB, "Made on B")
            sync()
            // B now has A's note with its picture and drawing, and A's folder.
            assertHasNote(noteA, "Made on A")
            assertEquals(listOf("Trips"), runBlocking { db.categoryDao().all().map { it.category } })
            // B changes one of A's notes and deletes the other.
            editNote(noteA, "Changed on B")
            // B renames A's folder: on A the newer cloud row replaces the row with the same id.
            runBlocking { db.categoryDao().all().single().let { db.categoryDao().update(it.copy(time = it.time + 1, category = "Trips 2027")) } }
            // B moves A's second note to the trash; A should follow on its next sync.
            runBlocking { db.noteDao().moveToTrash(noteA2) }
            sync()

            becomeDevice("A", current = "B")
            sync()
            assertHasNote(noteB, "Made on B")
            assertHasNote(noteA, "Changed on B")
            // The toast counts the notes the sync moved to the trash on A.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("1 notes have been moved to the trash"))
            // Only noteA and noteB remain out of the trash on A.
            assertEquals(setOf(noteA, noteB), runBlocking { db.noteDao().getNoteNotTrash().map { it.id }.toSet() })
            assertEquals(listOf("Trips 2027"), runBlocking { db.categoryDao().all().map { it.category } })

            // Sign out through the confirmation dialog.
            click(login.view, R.id.loginDrive)
            // Tapping the account line while signed in opens a confirmation dialog; ok2 confirms.
            click(login.childFragmentManager.fragments.filterIsInstance<SimpleDialog>().single().view, R.id.ok2)
            assertNull(GoogleSignIn.getLastSignedInAccount(context))
            // Signed out, the account line shows the sync prompt again.
            assertEquals(context.getString(R.string.Sync_to_Google_Drive), text(R.id.AccountName))
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop()
        }
    }

    // A sync that fails, or ends well, after the app went to the background closes its dialog all the same.
    @Test
    fun syncEndingInTheBackgroundClosesItsDialog() {
        // Stores a signed-in account directly, with the Drive app-data scope, so the sync button
        // works without the sign-in screen.
        GoogleSignIn.save(context, SignInHubActivity.LOCAL_ACCOUNT, setOf("https://www.googleapis.com/auth/drive.appdata"))
        // With the tip off, the tap starts the sync at once, with no OK step.
        UseInfo.setShowSyncTip(context, false)
        /** Starts a sync; [cloud] answers only once the app is in the background, and then as [answer] says. */
        fun syncAway(cloud: Any, toast: String, answer: () -> Unit = {}) {
            ShadowToast.reset()
            // DriveServer's calls wait on this monitor, so holding it keeps the sync from
            // finishing before pause().stop() sends the app to the background; the silent socket
            // answers no one until answer runs.
            synchronized(cloud) {
                login.requireView().findViewById<View>(R.id.imageView13).performClick()
                // pause then stop is how the activity goes to the background.
                controller.pause().stop()
            }
            // Runs after the monitor is released, so the cloud answers only while the app is in
            // the background.
            answer()
            waitFor { ShadowToast.getTextOfLatestToast()?.startsWith(toast) == true }
            // The syncing dialog must be gone from the sheet's child fragments even though the
            // screen was stopped.
            assertTrue(login.childFragmentManager.fragments.none { it is SyncingDialog })
            // Brings the activity back to the foreground for the next call.
            controller.restart().resume()
        }
        // Port 0 on loopback with a backlog of 1; the 30 s soTimeout makes accept throw instead of
        // hanging if the app never connects.
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 30000 }
        pointDriveAt("http://127.0.0.1:${silent.localPort}/")
        // Accepting and then closing the connection drops the client's request, so the expected
        // toast is the disconnect message; use closes the listening socket too.
        syncAway(silent, context.getString(R.string.disconnect)) { silent.use { it.accept().close() } } // it hangs up
        val server = DriveServer(folder.newFolder("drive"), 0) // its calls wait while the test holds it
        pointDriveAt(server.url)
        try {
            syncAway(server, context.getString(R.string.Synchronization_has_been_completed))
        } finally {
            server.stop()
            // Clears the stored account again.
            GoogleSignIn.save(context, null, emptySet()) // signed out, as the next test starts
        }
    }

    @Test
    fun backupThenRestoreIntoEmptiedDatabase() {
        // Two notes, each with a row, content, picture and drawing.
        writeNote(1_700_000_000_011L, "First")
        writeNote(1_700_000_000_012L, "Second")
        // The resolver shadow gives the next insert id 1 and routes the stream for Downloads item
        // 1 into the zip file, so the backup lands where the test can read it.
        val resolver = shadowOf(context.contentResolver)
        val zip = folder.newFile("backup.zip")
        resolver.setNextDatabaseIdForInserts(1)
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), FileOutputStream(zip))
        click(login.view, R.id.local_backup)
        // The toast names the saved file under Download/NiceNote.
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("Download/NiceNote/backup_") == true }

        // Removes every note row and the whole notes folder, so everything found afterwards came
        // from the zip.
        runBlocking { db.noteDao().getNotes().forEach { db.noteDao().delete(it) } }
        NoteSaveManager.getNoteBaseDir(context).deleteRecursively()

        click(login.view, R.id.restore_local_backup)
        // The document the picker hands back; its input stream reads the zip just written.
        val picked = Uri.parse("content://com.android.providers.downloads.documents/document/1")
        resolver.registerInputStream(picked, FileInputStream(zip))
        val open = shadowOf(activity).nextStartedActivityForResult.intent
        // Answers the open-document request as a picker would, with RESULT_OK and the chosen uri.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        // The restore asks for confirmation first; ok2 confirms.
        click(login.childFragmentManager.fragments.filterIsInstance<SimpleDialog>().single().view, R.id.ok2)
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.syncAndBackup_restore_successfully) }

        val restored = runBlocking { db.noteDao().getNotes() }
        assertEquals(setOf("First", "Second"), restored.map { it.title }.toSet())
        restored.forEach {
            // Files are found by each restored row's data, so the rows and their folders must
            // still match.
            assertEquals("""[{"type":2,"data":"${it.title}"}]""", NoteSaveManager.getContentFile(context, it.data)!!.readText())
            assertTrue(NoteSaveManager.getMediaFile(context, it.data, "image1.png").readText().startsWith("picture "))
        }
    }
}

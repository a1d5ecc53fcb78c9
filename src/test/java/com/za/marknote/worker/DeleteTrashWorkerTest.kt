/*
 * Checks that the trash worker deletes only notes trashed more than 30 days ago, along with the
 * first one's content folder. Three notes are seeded: one trashed 31 days ago, one trashed a day
 * ago and one never trashed. After WorkManager is set up, the worker is enqueued and the main
 * looper is idled until the work finishes. The test then checks the remaining trash, the normal
 * notes and the note folder for old.
 */
package com.za.marknote.worker

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.za.marknote.StartApp
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.note.helper.NoteSaveManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeleteTrashWorkerTest {

    @Before
    fun freshDatabase() {
        // Forgets the database, so the notes seen come only from this test.
        StartApp.forgetDataBase()
    }

    private fun note(title: String) = NoteEntity(
        title = title, imageType = null, imagePath = null, text = title, top = false, colorStyle = 0,
        data = title, planList = null, widgetId = null, haveAudio = false, haveVideo = false,
        haveDrawing = false, calendarEventId = null, executionTime = null, customBackground = null,
        isHide = false, haveReminder = false
    )

    @Test
    fun purgesOnlyNotesTrashedOver30DaysAgo() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val dao = DataBaseManager.getInstance(context).noteDao()
        val day = 24 * 60 * 60 * 1000L
        val old = dao.getIdByRowId(dao.insert(note("old")))
        val recent = dao.getIdByRowId(dao.insert(note("recent")))
        dao.insert(note("kept"))
        dao.moveToTrash(old, System.currentTimeMillis() - 31 * day)
        dao.moveToTrash(recent, System.currentTimeMillis() - day)
        // The folder whose absence is checked at the end, looked up by the name old.
        val oldContent = NoteSaveManager.getNoteDir(context, "old")

        // Runs the WorkManager start-up the device runs at launch.
        StartApp.installProviders()
        val request = OneTimeWorkRequest.from(DeleteTrashWorker::class.java)
        WorkManager.getInstance(context).enqueue(request)
        val state = { WorkManager.getInstance(context).getWorkInfoById(request.id).get().state }
        // Polls up to 100 times, 50 ms apart, which is about five seconds. return@repeat only ends
        // the current round, so once the work has finished, the remaining rounds do nothing.
        repeat(100) {
            if (state().isFinished) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // The assert fails with the current state if the work had not finished within the polling.
        assertEquals(WorkInfo.State.SUCCEEDED, state())
        assertEquals(listOf("recent"), dao.getTrashNotes().map { it.title })
        assertEquals(listOf("kept"), dao.getNormalNotes().map { it.title })
        assertFalse(oldContent.exists())
    }
}

/*
 * Deletes a batch of selected notes. Outside the trash folder, each note is moved to the trash,
 * its widget is refreshed and its calendar event is removed. Inside the trash folder, the notes go
 * to deleteNotes. Database work runs on the caller's dispatcher, and the toast and fragment
 * updates switch to Main. The dialog is dismissed last.
 */
package com.za.marknote.note

import android.content.Context
import android.widget.Toast
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.widget.oneNoteWidget.ANoteWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteNotesAndCleanUp(
    currentFolderIsTrash: Boolean,
    fragment: NoteListFragment,
    context: Context,
    needDelete: ArrayList<NoteEntity>,
    dialog: SimpleDialog
) {
    // Outside the trash folder, notes are only moved to the trash.
    if (!currentFolderIsTrash) {
        val manager = DataBaseManager.getInstance(context)
        val dao = manager.noteDao()
        for (noteEntity in needDelete) {
            // A null id throws here, and any notes earlier in the list stay moved.
            dao.moveToTrash(noteEntity.id!!)
            if (noteEntity.widgetId != null) {
                ANoteWidget.updateANoteWidget(context, noteEntity.widgetId!!)
            }
            if (noteEntity.calendarEventId != null) {
                PreviewPlanFragment.deleteCalendarEvent(context, noteEntity.calendarEventId!!)
            }
        }
        // The toast and fragment state must be touched on the main thread. The text is the count
        // followed by a string resource, so three notes give "3" plus that text.
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                "${needDelete.size}${dialog.getString(R.string.notes_moved_to_trash_toast)}",
                Toast.LENGTH_SHORT
            ).show()
            fragment.data.delete(needDelete)
            fragment.shareData.beViewMode()
            fragment.data.loadFolderData(context)
            fragment.data.loadFolderListSize(context)
            dialog.dismiss()
        }
        // Returning here keeps trashed notes from also reaching deleteNotes below.
        return
    }

    deleteNotes(context, needDelete)

    withContext(Dispatchers.Main) {
        Toast.makeText(
            context,
            "${needDelete.size}${dialog.getString(R.string.notes_deleted_toast)}",
            Toast.LENGTH_SHORT
        ).show()
        fragment.data.delete(needDelete)
        fragment.shareData.beViewMode()
    }

    // In this branch the refresh runs after the Main block, on the caller's dispatcher.
    fragment.refreshNotesAndFolders(context)
    dialog.dismiss()
}

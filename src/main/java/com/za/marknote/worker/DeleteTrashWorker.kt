/*
 * Permanently removes notes that have stayed in the trash past the DAO's default cutoff, as a
 * WorkManager background job: it deletes the expired rows, then their child notes, then their
 * saved content.
 */
package com.za.marknote.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.helper.NoteSaveManager

class DeleteTrashWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val dataBase = DataBaseManager.getInstance(applicationContext)
        val dao = dataBase.noteTrashDao()
        val needDelete = dao.getNeedDelete()
        if (needDelete.isNotEmpty()) {
            dao.delete(*needDelete.toTypedArray())
            for (noteEntity in needDelete) {
                // Removes notes whose parent_id matches each deleted note; the !! requires every
                // fetched row to carry an id.
                dao.deleteByParentId(noteEntity.id!!)
            }
            for (noteEntity in needDelete) {
                NoteSaveManager.deleteNoteContent(applicationContext, noteEntity.data)
            }
        }
        return Result.success()
    }
}

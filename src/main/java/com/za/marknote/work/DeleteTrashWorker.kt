/*
 * Permanently removes notes whose trash period has passed. It deletes their rows, then rows whose
 * parent_id matches them, then each note's stored content through NoteSaveManager, and always
 * reports success.
 */
package com.za.marknote.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.helper.NoteSaveManager

class DeleteTrashWorker(context: Context, workerParams: WorkerParameters):Worker(context, workerParams){

    override fun doWork(): Result {
        val dao = DataBaseManager.getInstance(applicationContext).noteTrashDao()
        val needDelete = dao.getNeedDelete()
        if (needDelete.isNotEmpty()){
            dao.delete(*needDelete.toTypedArray())
            needDelete.forEach { entity ->
                //删除下属数据
                dao.deleteByParentId(entity.id!!)
            }
            needDelete.forEach {
                NoteSaveManager.deleteNoteContent(applicationContext,it.data)
            }
        }

        return Result.success()
    }
}

/*
 * Runs as a WorkManager background job that gets the shared database instance and its plan DAO,
 * then always reports success.
 */
package com.za.marknote.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.za.marknote.dataBase.DataBaseManager

class OverduePlanNotificationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        val dataBase = DataBaseManager.getInstance(applicationContext)
        dataBase.planMainThreadDao()

        return Result.success()
    }
}

/*
 * Marks a plan done from its reminder's done action. It reads the plan id and runs the repository
 * update in a main-thread coroutine, which also cancels the matching notification. It then
 * broadcasts a reload signal limited to this package, and goAsync keeps the broadcast open until
 * finish is called.
 */
package com.za.marknote.planList.broadcast

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.za.marknote.planList.repository.PlanRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DonePlanReceiver : BroadcastReceiver() {
    companion object {
        const val Plan_Id = "plan_id"
        const val Load_Action = "com.za.note.broadcast.load"
    }

    val scope = CoroutineScope(Job() + Dispatchers.Main)
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra(Plan_Id, -1)
        // -1 is the default when the Plan_Id extra is missing, so such intents do nothing.
        if (id == -1) return

        // Without goAsync the system may count the broadcast as finished when onReceive returns,
        // before the coroutine has run.
        val pendingResult: PendingResult = goAsync()
        // 在协程中执行数据库操作
        scope.launch {
            PlanRepository.donePlan(context, id) {
                val notificationManager: NotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // PlanRemindReceiver posts the reminder with the plan id as its notification id,
                // so cancelling that id removes it.
                notificationManager.cancel(id)
            }
            val refreshBroad = Intent(Load_Action).apply {
                `package` = context.packageName
            }
            context.sendBroadcast(refreshBroad)

            pendingResult.finish()
        }
    }
}

/*
 * Handles a plan's reminder alarm; with no plan id it only reschedules. Otherwise it loads the
 * plan, logs late delivery and removes the plan's calendar event. It then posts a notification
 * that opens the plan on tap and has done and snooze actions. Afterwards it clears the plan's
 * reminder unless its repeat rule yields a next time, then schedules the nearest plan reminder.
 * createRemindChannel supplies the channel that note reminders also use.
 */
package com.za.marknote.planList.broadcast

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.RFC.RRULE
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.activity.SnoozeRemindActivity
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.presenter.PreviewPresenter

class PlanRemindReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The id arrives as a Long and is narrowed to Int, the type used for the plan DAO, request
        // codes and the notification id.
        val planId = intent.getLongExtra("id", -1).toInt()

        // An intent without an id skips the notification but still reschedules the nearest plan
        // reminder.
        if (planId == -1) {
            RemindHelper.setPlanNearRemind(context)
            return
        }
        val planDao = DataBaseManager.getInstance(context).planMainThreadDao()

        val plan = planDao.getById(planId)
        plan?.executionTime?.let {
            val now = System.currentTimeMillis()
            // This only logs. A late alarm, for example executionTime 10:00 delivered at 10:02,
            // still shows the notification below.
            if (it < now) {
                Log.d(
                    "提醒延迟",
                    "计划： ${PreviewPresenter.makeTimeString(context, it, true)}" +
                            " , 现在 : ${
                                PreviewPresenter.makeTimeString(
                                    context,
                                    now,
                                    true
                                )
                            }"
                )
            }
        }

        // 提醒已经触发，清理系统日历中的事件
        plan?.calendarEventId?.let { eventId ->
            PreviewPlanFragment.deleteCalendarEvent(context, eventId)
        }

        val channelId = createRemindChannel(context)

        // Android 12 以上必须明确标注 PendingIntent 是否可变
        val flagMutable =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0

        val donePlanIntent = Intent(context, DonePlanReceiver::class.java)
        donePlanIntent.putExtra(DonePlanReceiver.Plan_Id, planId)
        // DonePlanReceiver reads Plan_Id from this broadcast, completes the plan and cancels
        // notification planId.
        val donePlanPendingIntent = PendingIntent.getBroadcast(
            context,
            planId,
            donePlanIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or flagMutable
        )

        val openIntent = Intent(context, DetailPlanActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK  //FLAG_ACTIVITY_NEW_TASK 保证在任务外启动 Activity   FLAG_ACTIVITY_CLEAR_TASK 启动前清空任务栈
            putExtra("checklist_id", planId)
        }
        val requestCode = planId
        // Both activity PendingIntents use planId as their request code. Their intents target
        // different components, so they stay distinct instead of replacing each other.
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or flagMutable
        )

        // 打开延迟提醒页
        val remindIntent = Intent(context, SnoozeRemindActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK  //FLAG_ACTIVITY_NEW_TASK 保证在任务外启动 Activity   FLAG_ACTIVITY_CLEAR_TASK 启动前清空任务栈
            // 传递计划id
            putExtra("plan_id", planId)
        }

        val delayPendingIntent = PendingIntent.getActivity(
            context,
            planId,
            remindIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or flagMutable
        )

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_plan_notification)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true).addAction(R.drawable.ic_check_default, context.getString(R.string.done), donePlanPendingIntent).addAction(R.drawable.ic_check_default,context.getString(R.string.snooze),delayPendingIntent)

        //如果sdk小于 26 优先级通过这里设置会生效
        // sdk 高于 26通知优先级决定于所在通道的设置
        notification.setPriority(
            NotificationCompat.PRIORITY_MAX
        )

        intent.getStringExtra("title")?.let { notification.setContentTitle(it) }
        intent.getStringExtra("notification_text")?.let { notification.setContentText(it) }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // It is posted without a tag under the plan id, so it does not clash with note reminders
        // tagged note_remind. DonePlanReceiver can cancel it by the same id.
        notificationManager.notify(planId, notification.build())

        // nextTime is null when the plan is missing, has no repeat rule or execution time, or when
        // RRULE.getNextTime returns null.
        val nextTime = plan?.repeatRule?.let { repeatRuleString ->
            plan.executionTime?.let { nowExecuteTime ->
                RRULE.getNextTime(repeatRuleString, nowExecuteTime, true)
            }
        }
        // A repeating plan with a next occurrence keeps its reminder flag, and setPlanNearRemind
        // runs in both cases.
        if (nextTime == null) planDao.setNoRemind(planId)
        RemindHelper.setPlanNearRemind(context)
    }

    companion object {

        /**
         * Registers the high-importance reminder channel on Android 8.0 and above and returns its
         * fixed id. Re-creating an existing channel id does not reset the importance the user
         * chose. Below 8.0 the id is still returned and the builder ignores it.
         */
        fun createRemindChannel(context: Context): String {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // 8.0 版本以上需要创建通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "reminders_of_to_do",
                    context.getString(R.string.Reminders_of_to_do),
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
            }
            return "reminders_of_to_do"
        }

    }
}

/*
 * Holds one reminder's title, text and database id, and arms an AlarmManager broadcast to either
 * the plan or the note receiver, carrying those values as intent extras. The id also serves as the
 * PendingIntent request code, so arming the same id again updates the existing alarm. Exact alarms
 * that still fire while the device is idle are used when the platform allows them; otherwise an
 * inexact alarm is set. cancelAndSetNext cancels a plan's alarm and then asks RemindHelper to arm
 * the next nearest plan.
 */
package com.za.marknote.planList.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import com.za.marknote.planList.broadcast.NoteRemindReceiver
import com.za.marknote.planList.broadcast.PlanRemindReceiver

class RemindNotification(
    val title: String,
    val text: String?,
    val dataId: Long,
) {

    private fun setAlarm(
        context: Context,
        startTime: Long,
        receiverClass: Class<out BroadcastReceiver>
    ) {
        val applicationContext: Context = context.applicationContext

        val alarmIntent = Intent(applicationContext, receiverClass).apply {
            putExtra(Title, title)
            if (text != null)
                putExtra(Text, text)
            putExtra(Data_Id, dataId)
        }

        // The request code is dataId converted to Int; together with the receiver class it
        // identifies the PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
        val pushPendingIntent: PendingIntent =
            makePending(applicationContext, dataId.toInt(), alarmIntent)

        val alarmManager: AlarmManager =
            applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // From API 31 onward, exact alarms need a granted permission; earlier versions always
        // allow them.
        val canScheduleExactAlarms = if (SDK_INT >= 31) {
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }

        // setExactAndAllowWhileIdle fires on time even in Doze; otherwise set is used, which the
        // system may delay or batch.
        if (SDK_INT >= Build.VERSION_CODES.M && canScheduleExactAlarms) {
            //准时推送,Doze 模式下也能推送
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                startTime,
                pushPendingIntent
            )
        } else {
            //不准时推送
            alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, pushPendingIntent)

        }
    }

    fun setPlanAlarm(
        context: Context,
        startTime: Long
    ) {
        setAlarm(context, startTime, PlanRemindReceiver::class.java)
    }

    fun setNoteAlarm(
        context: Context,
        startTime: Long
    ) {
        setAlarm(context, startTime, NoteRemindReceiver::class.java)
    }

    companion object {
        /**
         * These are the extra keys written into the alarm intent; the receivers must read the same
         * keys.
         */
        const val Title: String = "title"
        const val Text: String = "notification_text"
        const val Data_Id: String = "id"

        private fun makePending(context: Context, planId: Int, intent: Intent): PendingIntent {
            return PendingIntent.getBroadcast(
                context,
                planId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        /**
         * Extras do not affect PendingIntent matching, so this intent without extras, using the
         * plan id as request code, matches the alarm armed by setPlanAlarm and cancels it; note
         * alarms are not targeted.
         */
        fun cancelAndSetNext(context: Context, planId: Int) {
            val i = Intent(context, PlanRemindReceiver::class.java)
            val sender = makePending(context, planId, i)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            //取消提醒
            alarmManager.cancel(sender)
            //再次设置最近的一个
            RemindHelper.setPlanNearRemind(context)
        }


    }


}

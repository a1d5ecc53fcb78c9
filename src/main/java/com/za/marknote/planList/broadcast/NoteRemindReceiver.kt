/*
 * Shows a note's reminder when its alarm fires. It loads the note and removes its system calendar
 * event, then posts a notification that opens the note editor. Finally it clears the note's
 * reminder and schedules the nearest remaining note reminder. All database reads and writes run
 * directly in onReceive through the main-thread DAO.
 */
package com.za.marknote.planList.broadcast

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.helper.RemindHelper

class NoteRemindReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val noteId = intent.getLongExtra("id", -1)
        // -1 is the default for a missing id extra, so such intents are ignored.
        if (noteId == -1L) return

        val noteDao = DataBaseManager.getInstance(context).noteMainThreadDao()

        // 提醒已经触发，清理系统日历中的事件
        val note = noteDao.getById(noteId)
        note?.calendarEventId?.let { eventId ->
            PreviewPlanFragment.deleteCalendarEvent(context, eventId)
        }

        // 构建跳转到笔记编辑页的 Intent
        val openIntent = Intent(context, EditNoteActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK  //FLAG_ACTIVITY_NEW_TASK 保证在任务外启动 Activity   FLAG_ACTIVITY_CLEAR_TASK 启动前清空任务栈
            putExtra("id", noteId)
        }

        // The note id, narrowed to Int, is the request code, so each note gets its own
        // PendingIntent and FLAG_UPDATE_CURRENT only refreshes the extras for that same note.
        val pendingIntent = PendingIntent.getActivity(
            context,
            noteId.toInt(),
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // Note reminders share the plan reminder channel.
        val channelId = PlanRemindReceiver.createRemindChannel(context)

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_remind_notification)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)

        intent.getStringExtra("title")?.let { notification.setContentTitle(it) }
        intent.getStringExtra("notification_text")?.let { notification.setContentText(it) }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The notification id equals the request code under the note tag, so a later reminder for
        // the same note replaces this one.
        notificationManager.notify("note_remind", noteId.toInt(), notification.build())

        // 更新提醒
        noteDao.setNoRemind(noteId)
        // Called after setNoRemind, so the next schedule is computed from the note's updated
        // reminder state.
        RemindHelper.setNoteNearRemind(context)
    }
}

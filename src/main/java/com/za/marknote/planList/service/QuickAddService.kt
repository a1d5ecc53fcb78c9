/*
 * Posts an ongoing, low-importance notification whose layout holds a quick-add button that opens
 * AddAPlanActivity. openBar starts the service only when the notificationToolbar setting is on.
 * onStartCommand passes the work to the background HandlerThread made in onCreate, which builds
 * the notification and then stops the service. closeBar cancels the same tag and id directly
 * through NotificationManager, so removing the bar does not need the service to be running.
 */
package com.za.marknote.planList.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.za.marknote.MainActivity
import com.za.marknote.R
import com.za.marknote.helper.MySetting
import com.za.marknote.planList.activity.AddAPlanActivity

class QuickAddService : Service() {

    private var serviceHandler: ServiceHandler? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private inner class ServiceHandler(looper: Looper) :Handler(looper)

    override fun onCreate() {
        val handlerThread = HandlerThread("thread_one",android.os.Process.THREAD_PRIORITY_BACKGROUND)
        handlerThread.start()
        /**
         * This is set once per service instance. If it were still null, onStartCommand would post
         * nothing and no bar would appear.
         */
        serviceHandler = ServiceHandler(handlerThread.looper)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        serviceHandler?.post {
            makeNotification(this)
            // The notification stays after the service stops, because it is posted through
            // NotificationManager rather than through startForeground.
            stopSelf()
        }
        return START_STICKY
    }

    private fun makeNotification(context: Context){
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. Creating a channel again with an existing
        // id does not add a second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val channel = context.getString(R.string.quick_toolbar_for_planning).run {
                NotificationChannel("quick_add_plan", this, NotificationManager.IMPORTANCE_LOW)
            }
            notificationManager.createNotificationChannel(channel)
        }
        val contentIntent = Intent(context,AddAPlanActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK drops any existing task, so the add screen starts
            // in a fresh task. The from_outside extra marks where this launch came from.
            flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("from_outside",true)
        }
        // FLAG_IMMUTABLE is added only from API 31, where a PendingIntent must state its
        // mutability.
        val contentPending = PendingIntent.getActivity(context,0,contentIntent,if(Build.VERSION.SDK_INT<Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // This uses request code 0, the same as contentPending, but the intents target different
        // activities. They therefore stay separate PendingIntents and neither overwrites the
        // other.
        val defaultPending = PendingIntent.getActivity(context,0, Intent(context, MainActivity::class.java),PendingIntent.FLAG_IMMUTABLE)
        val oneRemoteView = RemoteViews(context.packageName, R.layout.notification_quick_bar)
        oneRemoteView.setOnClickPendingIntent(R.id.addPlan4,contentPending)
        val notification = NotificationCompat.Builder(context, "quick_add_plan")
            .setSmallIcon(R.drawable.ic_plan_notification)
            .setContent(oneRemoteView)
            .setContentIntent(defaultPending)
            .setOngoing(true)
            .build()
        // Tag and id together identify this notification, so a repeated start replaces the bar
        // instead of stacking a second one.
        notificationManager.notify(Tag_Notification, Notification_Id,notification)
    }

    companion object {
        private const val Tag_Notification = "quick_bar"
        private const val Notification_Id = 1

        fun openBar(context: Context){
            val open = MySetting(context).notificationToolbar
            if(open){
                context.startService(Intent(context.applicationContext,QuickAddService::class.java))
            }
        }

        fun closeBar(context: Context){
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(Tag_Notification,Notification_Id)
        }
    }
}

/*
 * Drives the today-plan widget: updateData builds the widget frame, attaches TodayPlanService as
 * the list adapter, and sets PendingIntents for adding a plan, opening settings and clicking rows.
 * Row clicks come back as broadcasts with the custom item-click action. onReceive then either
 * marks the plan done on a background scope or opens its detail screen. onUpdate and onRestored
 * rebuild views through updateData, and onDeleted removes the per-widget preferences.
 */
package com.za.marknote.widget.todayTodoWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.widget.RemoteViews

import androidx.core.widget.RemoteViewsCompat.setImageViewImageAlpha

import com.za.marknote.R
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.util.dayLastSec
import com.za.marknote.widget.planListWidget.PlanListWidgetInfo
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.activity.WidgetSettingActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.max
import kotlin.math.min

class TodayPlanWidget : AppWidgetProvider() {

    /**
     * Used only for the done action, so the repository call runs on the IO dispatcher instead of
     * the broadcast thread.
     */
    private val scope = CoroutineScope(Job()+Dispatchers.IO)
    override fun onReceive(context: Context, intent: Intent) {
        // This action is the one set on intentTemplate in updateData; plan_id and done_action
        // arrive from the row's fill-in intent.
        if(intent.action == "za.nice.note.plan.widget.item.click"){
            val planId = intent.getIntExtra("plan_id",-1)
            if(planId != -1){
                if(intent.getBooleanExtra("done_action",false)){
                    scope.launch {
                        // The completion callback is empty, so no widget refresh is requested
                        // here.
                        PlanRepository.donePlan(context,planId) { }
                    }
                }else{
                    val mainIntent = Intent(context, DetailPlanActivity::class.java)
                    // NEW_TASK is required to start an activity from a receiver context, and
                    // CLEAR_TASK replaces whatever task was already open.
                    mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    mainIntent.putExtra("checklist_id", planId)
                    context.startActivity(mainIntent)
                }
            }
        }
        // Still passed to the superclass so standard widget broadcasts reach onUpdate, onDeleted
        // and onRestored.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { wid ->
            updateData(context,wid,appWidgetManager)
        }

        // Runs once per update batch, after every widget id has been redrawn.
        RemindHelper.setPlanNearRemind(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Clears every stored setting for each removed widget id: the id record, theme, dark-theme
        // follow, text size and opacity.
        appWidgetIds.forEach {wid->
            PlanListWidgetInfo.deleteWidgetId(context, wid)
            WidgetSettingSPUtil.deleteWidgetThemeIdPref(context, wid)
            WidgetSettingSPUtil.deleteDarkThemeFollowPref(context,wid)
            WidgetSettingSPUtil.deleteTextSizePref(context, wid)
            WidgetSettingSPUtil.deleteOpacityPref(context, wid)
        }
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        // Old and new ids are paired by position: oldWidgetIds[i] maps to newWidgetIds[i].
        for ((index, oldWidgetId) in oldWidgetIds.withIndex()) {
            val newWidgetId = newWidgetIds[index]
            PlanListWidgetInfo.updateWidgetId(context, oldWidgetId, newWidgetId)
            updateData(context,newWidgetId)
        }
    }


    companion object {
        /**
         * Rebuilds the whole widget for one id. When the caller passes no manager, it falls back
         * to AppWidgetManager.getInstance.
         */
        fun updateData(
            context: Context,
            appWidgetId:Int,
            appWidgetManager: AppWidgetManager? = null
        ) {
            val manager = appWidgetManager ?: AppWidgetManager.getInstance(context)

            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and later, the row template must be mutable so the system can
                // merge each row's fill-in extras into it.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            //ListView的Adapter
            val serviceIntent = Intent(context, TodayPlanService::class.java)
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // 设置 Intent 数据
            serviceIntent.data = Uri.fromParts(
                "content",
                "$appWidgetId${System.currentTimeMillis()}", 
                null
            )


            val launchSetting = Intent(context, WidgetSettingActivity::class.java)
            launchSetting.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            launchSetting.putExtra("widget_type_key", 4)
            launchSetting.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Using appWidgetId as the request code keeps each widget's PendingIntent separate;
            // otherwise FLAG_UPDATE_CURRENT would overwrite another widget's extras.
            val pendingIntentToSet = PendingIntent.getActivity(
                context, appWidgetId, launchSetting,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Item类型
            val intentTemplate = Intent(context, TodayPlanWidget::class.java)
            intentTemplate.action = "za.nice.note.plan.widget.item.click"
            // The data holds the intent's own URI form, so intent equality also compares this
            // data.
            intentTemplate.data = Uri.parse(intentTemplate.toUri(Intent.URI_INTENT_SCHEME))
            intentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            val pendingItemTemplate = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intentTemplate,
                flags
            )

            //添加计划
            val newPlanIntent = Intent(context, AddAPlanActivity::class.java)
            newPlanIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            newPlanIntent.data = Uri.parse(newPlanIntent.toUri(Intent.URI_INTENT_SCHEME))
            newPlanIntent.putExtra("select_time",System.currentTimeMillis().dayLastSec())
            val newPlanPendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                newPlanIntent,
                flags
            )

            val style = WidgetSettingSPUtil.loadWidgetThemePref(context, appWidgetId)
            val textSize = WidgetSettingSPUtil.loadTextSizePref(context, appWidgetId)
            val opacity = WidgetSettingSPUtil.loadOpacityPref(context, appWidgetId)

            val rl = RemoteViews(context.packageName, R.layout.today_plan_widget).apply {
                setImageViewResource(R.id.todayPlanWidgetTopBg,style.topResBG)
                setImageViewResource(R.id.todayPlanWidgetBottomBg,style.bottomResBG)
                
                // 设置透明度
                val alpha = (opacity / 100f * 255).toInt()
                setImageViewImageAlpha(R.id.todayPlanWidgetTopBg, min(0xFF, max(0x00, alpha)))
                setImageViewImageAlpha(R.id.todayPlanWidgetBottomBg, min(0xFF, max(0x00, alpha)))



                setTextViewTextSize(R.id.todayPlanWidgetTitle, TypedValue.COMPLEX_UNIT_SP,textSize.headerSP.toFloat())

                setOnClickPendingIntent(R.id.todayPlanWidgetAddNew, newPlanPendingIntent)
                setOnClickPendingIntent(R.id.todayPlanWidgetSetting, pendingIntentToSet)

                // The adapter and template go on the same list view, so each row's fill-in intent
                // completes pendingItemTemplate.
                setRemoteAdapter(R.id.todayPlanList, serviceIntent)
                setPendingIntentTemplate(R.id.todayPlanList, pendingItemTemplate)
            }

            manager.updateAppWidget(appWidgetId,rl)
        }
    }
}

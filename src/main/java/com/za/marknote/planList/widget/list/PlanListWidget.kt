/*
 * Provides the home-screen widget for the plan list: it builds the widget's frame, wires its
 * buttons and handles taps on list rows. updateAppWidget binds the list to PlanListService and
 * installs a broadcast template; the service's rows fill in Plan_Id and Done_Action, and onReceive
 * then either completes the plan on a background coroutine or opens its detail screen. Per-widget
 * category settings live in WidgetInfo, and onDeleted and onRestored keep those settings in line
 * with the widget ids. updateListService and updateAllList only ask the host to refresh the list
 * data, which reruns the service's loadData without redrawing the frame.
 */
package com.za.marknote.planList.widget.list

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.Toast

import com.za.marknote.MainActivity
import com.za.marknote.R
import com.za.marknote.note.widget.list.bean.CategoryType
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.planList.ui.activity.AddAPlanActivity
import com.za.marknote.planList.ui.activity.DetailPlanActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlanListWidget : AppWidgetProvider() {

    /**
     * onReceive runs on the main thread, so repository writes are launched on this IO scope.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent) {
        // Only row clicks are handled here; every intent, this one included, still reaches super
        // so that the standard update, delete and restore callbacks fire.
        if (intent.action == Item_Click) {
            val id = intent.getIntExtra(Plan_Id, -1)
            // A value of -1 means the fill-in intent brought no plan id, so the tap is ignored.
            if (id != -1) {
                val doneMark = intent.getBooleanExtra(Done_Action, false)

                if (doneMark) {
                    // The toast appears before donePlan runs, and donePlan is given an empty
                    // callback.
                    Toast.makeText(
                        context, context.getString(R.string.task_completed), Toast.LENGTH_SHORT
                    ).show()
                    scope.launch {
                        PlanRepository.donePlan(context, id) {}
                    }
                } else {
                    val intentDetail = Intent(context, DetailPlanActivity::class.java).apply {
                        // NEW_TASK is needed to start an activity from a receiver's context;
                        // CLEAR_TASK clears the existing task first.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("checklist_id", id)
                    }
                    context.startActivity(intentDetail)
                }
            }
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }

        // RemindHelper.setPlanNearRemind runs once per update pass, after every widget has been
        // redrawn.
        RemindHelper.setPlanNearRemind(context)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle
    ) {
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Removes the stored settings of deleted widgets so their WidgetInfo entries do not
            // remain.
            WidgetInfo.deleteWidgetId(context, appWidgetId)
        }
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // After a restore the host assigns new ids; the old and new arrays match by index, so
        // stored settings move to the new id before that widget is redrawn.
        for ((index, oldAppWidgetId) in oldWidgetIds.withIndex()) {
            val newAppWidgetId = newWidgetIds[index]
            WidgetInfo.updateWidgetId(context, oldAppWidgetId, newAppWidgetId)
            updateAppWidget(context, appWidgetManager, newAppWidgetId)
        }
    }

    companion object {

        /**
         * The action set on the click template and matched in onReceive.
         */
        private const val Item_Click = "za.nice.note.plan.widget.item.click"

        /**
         * The extra keys are shared with the fill-in intents that PlanListService builds.
         */
        const val Plan_Id = "plan_id"

        const val Done_Action = "done_action"

        fun updateAppWidget(
            context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int
        ) {

            val appWidgetInfo = WidgetInfo(context, appWidgetId)
            val category = appWidgetInfo.category

            val intent = Intent(context, PlanListService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // The data URI combines the widget id with the current time, so each call yields
                // an intent that Intent.filterEquals treats as new; otherwise the host could reuse
                // a cached factory bound to older extras.
                data = Uri.fromParts("content", "$appWidgetId${System.currentTimeMillis()}", null)
            }

            // From API 31 a mutability flag is required, and the click template must be mutable so
            // the rows' fill-in extras can be merged into it.
            val flag = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            val intentItemClick = Intent(
                context, PlanListWidget::class.java
            ).apply {
                action = Item_Click
                // The data holds the intent's own URI form, and the request code appWidgetId keeps
                // each widget's PendingIntent separate under FLAG_UPDATE_CURRENT.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            val pendingItemClickIntent =
                PendingIntent.getBroadcast(context, appWidgetId, intentItemClick, flag)

            val intentSelectC = Intent(
                context, SelectCategoryPlanActivity::class.java
            ).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // Using appWidgetId as the request code gives each widget its own category-picker
            // PendingIntent.
            val pendingSelectCIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                intentSelectC,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val intentAdd = Intent(context, AddAPlanActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }

            // The widget's folder or tag is passed to the add screen; All passes no extra.
            when (category.type) {
                CategoryType.Folder -> {
                    intentAdd.putExtra("from_category", category.id)
                }

                CategoryType.Tag -> {
                    intentAdd.putExtra("tag_id", category.id.toInt())
                }

                else -> {}
            }

            val pendingAddIntent = PendingIntent.getActivity(
                context, appWidgetId, intentAdd, flag
            )

            val intentToPlan = Intent(
                context, MainActivity::class.java
            ).apply {
                putExtra("target_tab_index", 1)
            }
            // This intent carries no widget id, so a single PendingIntent with request code 0
            // serves every widget.
            val pendingToPlanIntent = PendingIntent.getActivity(
                context, 0, intentToPlan,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )


            val views = RemoteViews(context.packageName, R.layout.plan_list_widget).apply {
                setOnClickPendingIntent(R.id.planWidgetM, pendingToPlanIntent)
                setTextViewText(R.id.categoryName5, category.name)
                // Binds the list to PlanListService through the unique intent built above, and the
                // template receives each row's fill-in extras.
                setRemoteAdapter(R.id.widgetPlanList, intent)
                setPendingIntentTemplate(R.id.widgetPlanList, pendingItemClickIntent)

                setOnClickPendingIntent(R.id.selectCategoryWidget2, pendingSelectCIntent)

                // The settingPlanListWidget view opens the add-plan screen.
                setOnClickPendingIntent(R.id.settingPlanListWidget, pendingAddIntent)
            }

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * Triggers onDataSetChanged in that widget's factory; the category name is only set by
         * updateAppWidget, so a changed category needs a full update.
         */
        fun updateListService(context: Context, appWidgetId: Int) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetPlanList)
        }

        /**
         * Runs the same data refresh for every instance of this provider at once.
         */
        fun updateAllList(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, PlanListWidget::class.java)
            )
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widgetPlanList)
        }

    }

}

/*
 * Runs a home-screen widget that lists plans for one chosen category and handles taps on its rows.
 * updateData reads the widget's category from PlanListWidgetInfo and its theme, text size and
 * opacity from WidgetSettingSPUtil, then builds the RemoteViews: backgrounds, header, a list fed
 * by PlanListService, and the button and row pending intents. Row taps come back to onReceive as
 * Item_Click broadcasts, which either mark the plan done on the IO dispatcher or open its detail
 * screen. Settings are keyed by widget id, so they are cleared in onDeleted and moved to the new
 * ids in onRestored. updateListService and updateAllList only ask the host to reload list data and
 * leave the rest of the layout as it is.
 */
package com.za.marknote.widget.planListWidget

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews

import androidx.core.widget.RemoteViewsCompat.setImageViewImageAlpha

import com.za.marknote.MainActivity
import com.za.marknote.R
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.widget.noteListWidget.bean.CategoryType
import com.za.marknote.widget.todayTodoWidget.TodayPlanWidget
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.activity.WidgetSettingActivity
import com.za.marknote.widget.weeklyPlanWidget.WeeklyPlanWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.max
import kotlin.math.min


/**
 * Implementation of App Widget functionality.
 */
class PlanListWidget : AppWidgetProvider() {

    /**
     * Coroutine scope on the IO dispatcher, so the database work for marking a plan done runs off
     * the broadcast's main thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent) {
        // The template intent built in updateData carries neither Plan_Id nor Done_Action, so both
        // must arrive through the fill-in intent of the tapped row; an id of -1 means none was
        // supplied and the tap is ignored.
        if (intent.action == Item_Click) {
            val planId = intent.getIntExtra(Plan_Id, -1)
            if (planId != -1) {
                val clickDone = intent.getBooleanExtra(Done_Action, false)
                if (clickDone) {
                    scope.launch {
                        // The empty callback discards whatever donePlan reports back.
                        PlanRepository.donePlan(context, planId) { }
                    }
                } else {
                    val detail = Intent(context, DetailPlanActivity::class.java).apply {
                        // NEW_TASK is needed to start an activity from a receiver's context;
                        // CLEAR_TASK drops whatever was already in that task.
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        this.putExtra("checklist_id", planId)
                    }
                    context.startActivity(detail)
                }
            }
        }
        // Still runs for Item_Click; the base class acts only on the standard widget actions,
        // which it routes to onUpdate, onDeleted and onRestored below.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        appWidgetIds.forEach { id ->
            updateData(context, id, appWidgetManager)
        }
        // Runs once after the whole batch of widgets has been redrawn.
        RemindHelper.setPlanNearRemind(context)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Only the default handling; a size change does not rebuild the views.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }
    /**
     * For each deleted id, removes the category binding and all four per-widget display settings.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { id ->
            PlanListWidgetInfo.deleteWidgetId(context, id)
            WidgetSettingSPUtil.deleteWidgetThemeIdPref(context, id)
            WidgetSettingSPUtil.deleteDarkThemeFollowPref(context, id)
            WidgetSettingSPUtil.deleteTextSizePref(context, id)
            WidgetSettingSPUtil.deleteOpacityPref(context, id)
        }
    }

    /**
     * The two arrays are parallel: the widget at oldWidgetIds[i] becomes newWidgetIds[i].
     */
    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        for (i in oldWidgetIds.indices) {
            val old = oldWidgetIds[i]
            val new = newWidgetIds[i]
            // 清除数据中旧id关联的WidgetId
            PlanListWidgetInfo.updateWidgetId(context, old, new)
            //更新Widget显示的分类数据
            updateData(context, new)
        }
    }

    companion object {
        const val Item_Click = "za.nice.note.plan.widget.item.click"
        const val Plan_Id = "plan_id"
        const val Done_Action = "done_action"

        /**
         * Reads category and settings on every call, so it must be called again after any of them
         * change; without a manager passed in, it fetches the shared instance.
         */
        fun updateData(context: Context, appWidgetId: Int, appWMg: AppWidgetManager? = null) {
            val category = PlanListWidgetInfo(context, appWidgetId).category
            val pMg = appWMg ?: AppWidgetManager.getInstance(context)

            val serviceIntent = Intent(context, PlanListService::class.java).apply {
                // Set Uri data to make sure that the remote view service updated
                this.data = Uri.fromParts("content", appWidgetId.toString() + System.currentTimeMillis(), null)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }

            // flag is FLAG_MUTABLE to ensure pending intent's fillIn to allow updating extras
            val flag = if (VERSION.SDK_INT >= VERSION_CODES.S) {
                FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                FLAG_UPDATE_CURRENT
            }

            // An explicit intent, which includes the widget ID in the intent extras.
            val clickIntent = Intent(context, PlanListWidget::class.java).apply {
                action = Item_Click
                // The URI is built before the widget-id extra is added, so it holds only the
                // action and component; what keeps each widget's broadcast separate is the request
                // code appWidgetId below.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // Caution: Be cautious about how your app's intent resolves. Before Android 12,
            // a widget's PendingIntent resolved to the same activity if your AppWidgetProvider
            // filtered on the same action. Beginning with Android 12, widget intent resolution
            // is restricted to the widget provider’s package. If you need to resolve to a different
            // provider in your app, the provider must be made available by setting
            //  android:exported to true.
            val clickPi = PendingIntent.getBroadcast(context, appWidgetId, clickIntent, flag)

            val selectCTPendingIntentTag = Intent(context, SelectCategoryPlanActivity::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Immutable, since nothing is filled in on tap.
            val selectPendingIntent = PendingIntent.getActivity(
                context, appWidgetId, selectCTPendingIntentTag,
                FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
            )

            val addAPlan = Intent(context, AddAPlanActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                this.data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                // Tag ids are passed as Int under "tag_id" and folder ids as Long under
                // "from_category"; All and Today add no extra.
                when(category.type) {
                    CategoryType.Tag -> putExtra("tag_id", category.id.toInt())
                    CategoryType.Folder -> putExtra("from_category", category.id)
                    else -> {}
                }
            }
            // Shares request code appWidgetId with the other two activity PendingIntents, but
            // their target components differ, so the system keeps them apart.
            val addAPlanPi = PendingIntent.getActivity(context, appWidgetId, addAPlan, flag)

            val widgetClickIntent = Intent(context, MainActivity::class.java).apply {
                putExtra("target_tab_index", 1)
            }
            val widgetClickPi = PendingIntent.getActivity(
                context, 0,
                widgetClickIntent, FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
            )

            val widgetSettingIntent = Intent(context, WidgetSettingActivity::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putExtra("widget_type_key", 2)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val widgetSettingPi = PendingIntent.getActivity(
                context, appWidgetId,
                widgetSettingIntent, FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
            )
            val theme = WidgetSettingSPUtil.loadWidgetThemePref(context, appWidgetId)
            val textSize = WidgetSettingSPUtil.loadTextSizePref(context, appWidgetId)
            val opacity = WidgetSettingSPUtil.loadOpacityPref(context, appWidgetId).toFloat()

            val views = RemoteViews(context.packageName, R.layout.plan_list_widget).apply {
                setImageViewResource(R.id.planWidgetTopBg, theme.topResBG)
                setImageViewResource(R.id.planListWidgetBottomBg, theme.bottomResBG)
                // Opacity 60 gives 60 / 100 * 255 = 153; the clamp keeps out-of-range settings
                // inside 0..255, for example 120 gives 306, which becomes 255.
                val alpha = (opacity / 100F * 255).toInt()
                setImageViewImageAlpha(
                    R.id.planWidgetTopBg, min(255, max(0, alpha))
                )
                setImageViewImageAlpha(
                    R.id.planListWidgetBottomBg, min(255, max(0, alpha))
                )
                // Header size comes from the per-widget text-size setting, in sp.
                setTextViewTextSize(R.id.categoryName5, TypedValue.COMPLEX_UNIT_SP, textSize.headerSP.toFloat())

                setTextViewText(R.id.categoryName5, category.name)

                // Set up the RemoteViews object to use a RemoteViews adapter.
                // This adapter connects
                // to a RemoteViewsService  through the specified intent.
                // This is how you populate the data.
                setRemoteAdapter(R.id.widgetPlanList, serviceIntent)

                // This section makes it possible for items to have individualized
                // behavior. It does this by setting up a pending intent template.
                // Individuals items of a collection
                // cannot set up their own pending intents. Instead,
                // the collection as a whole sets
                // up a pending intent template.
                setPendingIntentTemplate(R.id.widgetPlanList, clickPi)
                // These three buttons use this widget's id, so each opens its screen for this
                // widget only.
                setOnClickPendingIntent(R.id.selectCategoryWidget2, selectPendingIntent)
                setOnClickPendingIntent(R.id.planListWidgetSetting, widgetSettingPi)
                setOnClickPendingIntent(R.id.planListWidgetAddNew, addAPlanPi)
            }

            // Replaces this widget's whole layout with the views just built.
            pMg.updateAppWidget(appWidgetId, views)
        }

        /**
         * Only makes the list adapter reload its data; header, theme and click intents stay as
         * they are.
         */
        fun updateListService(context: Context, appWidgetId: Int) {
            AppWidgetManager.getInstance(context)
                .notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetPlanList)
        }

        /**
         * Reloads the lists of all three plan widget types at once, for example after a plan is
         * changed.
         */
        fun updateAllList(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids1 = appWidgetManager.getAppWidgetIds(ComponentName(context, PlanListWidget::class.java))
            val ids2 = appWidgetManager.getAppWidgetIds(ComponentName(context, TodayPlanWidget::class.java))
            val ids3 = appWidgetManager.getAppWidgetIds(ComponentName(context, WeeklyPlanWidget::class.java))
            appWidgetManager.notifyAppWidgetViewDataChanged(ids1, R.id.widgetPlanList)
            appWidgetManager.notifyAppWidgetViewDataChanged(ids2, R.id.todayPlanList)
            appWidgetManager.notifyAppWidgetViewDataChanged(ids3, R.id.calendarWidgetList)
        }
    }

}

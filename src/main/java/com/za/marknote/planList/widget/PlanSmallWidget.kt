/*
 * Draws the small plan widget. For each widget id, the provider looks up the checklist bound to
 * that id, shows its text and its number of unfinished child items, and makes a tap open
 * DetailPlanActivity for that checklist. onDeleted passes each removed id to
 * ACheckListWidget.deleteWidgetId. updateAppWidget does its database reads synchronously through
 * the main-thread DAO, on whichever thread calls it.
 */
package com.za.marknote.planList.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.planList.ui.activity.DetailPlanActivity

/**
 * Implementation of App Widget functionality.
 */
class PlanSmallWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            ACheckListWidget.deleteWidgetId(context, it)
        }
    }

    companion object {
        internal fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val dao = DataBaseManager.getInstance(context).planMainThreadDao()
            val item = dao.getByWidgetId(appWidgetId)
            // With no bound checklist, the title falls back to "Title" and count stays 0.
            val text = item?.text?:"Title"
            val count = item?.let {
                dao.getSonEntities(it.id!!).count { plam->!plam.isDone }
            }?:0
            // The badge is hidden at zero. For example, three unfinished children make it visible
            // and show "3".
            val visibilityCount = if (count<=0) View.INVISIBLE else View.VISIBLE
            val intent = Intent(context, DetailPlanActivity::class.java).also {
                item?.id?.let { id->
                    it.putExtra("checklist_id", id)
                }
            }
            // The widget id is used as the request code, so each widget keeps its own
            // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing match. When
            // there is no item, the intent carries no checklist_id.
            val pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val views = RemoteViews(context.packageName, R.layout.plan_small_widget).apply {
                setTextViewText(R.id.textView11, text)
                setViewVisibility(R.id.textView12, visibilityCount)
                setTextViewText(R.id.textView12, count.toString())
                setOnClickPendingIntent(R.id.smallPlanWidget, pendingIntent)
            }
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}

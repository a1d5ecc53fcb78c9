/*
 * Draws a small home-screen widget for the checklist linked to each widget id. It shows the
 * checklist's title, how many child items are still open, a done icon, and a tap target that opens
 * DetailPlanActivity. onUpdate redraws every id it is given, and onDeleted passes each removed id
 * to ACheckListWidget.deleteWidgetId. When no checklist is linked, the widget shows "Title" and
 * hides both the count and the icon. Tapping it then opens the activity without a checklist_id
 * extra.
 */
package com.za.marknote.widget.tinyPlanWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.widget.onePlanWidget.ACheckListWidget

/**
 * Implementation of App Widget functionality.
 */
class TinyPlanWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            ACheckListWidget.deleteWidgetId(context, appWidgetId)
        }
    }

    companion object {

        internal fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {

            val planDao = DataBaseManager.getInstance(context).planMainThreadDao()
            // Returns the checklist bound to this widget id, or null when none is linked.
            val existEntity = planDao.getByWidgetId(appWidgetId)
            val text = existEntity?.text?:"Title"
            // Counts child entities that are not done; for example, 5 children with 2 done gives
            // 3.
            val subTitle = if (existEntity!=null){
                planDao.getSonEntities(existEntity.id!!).filter {
                    !it.isDone
                }.size
            }else {
                0
            }
            // A done checklist hides the count and shows the done icon instead
            val textVisible = if (subTitle > 0 && existEntity?.isDone != true) View.VISIBLE else View.INVISIBLE
            val isDone = existEntity?.isDone?:false
            // The done icon depends only on the checklist's own isDone flag, not on its children.
            val doneIconVisible = if (isDone) View.VISIBLE else View.INVISIBLE
            val intent = Intent(context, DetailPlanActivity::class.java)
            existEntity?.id?.let {
                intent.putExtra("checklist_id", it)
            }
            // Using appWidgetId as the request code gives each widget its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one, so a changed
            // checklist_id is picked up.
            val pendingIntent = PendingIntent.getActivity(context,appWidgetId,intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val views = RemoteViews(context.packageName, R.layout.plan_small_widget).apply {
                setTextViewText(R.id.textView11, text)
                setViewVisibility(R.id.textView12,textVisible)
                setViewVisibility(R.id.tinyChecklistDoneIcon,doneIconVisible)
                // The count text is set even when hidden, so it is current whenever it becomes
                // visible again.
                setTextViewText(R.id.textView12,subTitle.toString())
                setOnClickPendingIntent(R.id.smallPlanWidget,pendingIntent)
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}

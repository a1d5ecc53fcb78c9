/*
 * Home screen widget provider whose five buttons each open EditNoteActivity carrying a different
 * "quick_action" integer. onUpdate hands every widget id to updateAppWidget, which builds one
 * RemoteViews from the widget layout, attaches a PendingIntent to each button and pushes the views
 * to the AppWidgetManager. Each PendingIntent is built through a TaskStackBuilder, so the editor
 * opens with its parent stack behind it.
 */
package com.za.marknote.note.widget.quickAction

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.TaskStackBuilder
import com.za.marknote.R
import com.za.marknote.note.activity.EditNoteActivity

class QuickActionWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Each button opens the editor with its own quick action type as request code
            fun makePending(context: Context, type: Int): PendingIntent {
                val intent = Intent(context, EditNoteActivity::class.java).apply {
                    putExtra("quick_action", type)
                }
                return TaskStackBuilder.create(context).run {
                    // Adds the editor's declared parent activities before the editor itself, so
                    // pressing back from the editor returns into the app rather than to the home
                    // screen.
                    addNextIntentWithParentStack(intent)
                    // The request code must differ per button: PendingIntent matching ignores
                    // extras, so with one shared code FLAG_UPDATE_CURRENT would overwrite the
                    // extra and every button would open with the last type, 4.
                    getPendingIntent(type, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                }
            }

            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.quick_action_widget)

            // Button to type mapping is fixed here, 0 through 4; the editor reads the same
            // "quick_action" extra to decide what to open.
            views.setOnClickPendingIntent(R.id.add51, makePending(context, 0))
            views.setOnClickPendingIntent(R.id.audio5, makePending(context, 1))
            views.setOnClickPendingIntent(R.id.addImage11, makePending(context, 2))
            views.setOnClickPendingIntent(R.id.addDrawingWidget, makePending(context, 3))
            views.setOnClickPendingIntent(R.id.addTodo, makePending(context, 4))

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}

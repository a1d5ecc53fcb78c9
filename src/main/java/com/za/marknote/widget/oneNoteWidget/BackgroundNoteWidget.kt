/*
 * Keeps home-screen widgets that each show one note. Every callback hands its work to a coroutine
 * on one shared main-thread scope: updates rebuild the widget views, deletions drop stored widget
 * ids, restores move notes from old widget ids to new ones, and disabling cancels the scope.
 * updateBgWidget sits in the companion object, so code outside a broadcast can refresh a widget,
 * optionally passing a DAO and manager it already holds.
 */
package com.za.marknote.widget.oneNoteWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.note.dao.NoteDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BackgroundNoteWidget : AppWidgetProvider() {
    /**
     * All callbacks share this scope; once onDisabled cancels its Job, coroutines launched on it
     * no longer run.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Each widget gets its own coroutine, so the widgets may finish updating in any order.
            scope.launch {
                updateBgWidget(
                    context = context,
                    appWidgetId = appWidgetId,
                    appWidgetManager = appWidgetManager
                )
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appId in appWidgetIds) {
            scope.launch { deleteWidgetId(context, appId) }

        }
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val widgetDao = DataBaseManager.getInstance(context).noteDao()
        scope.launch {
            // Ids are paired by position, e.g. old [4, 9] and new [12, 13] move widget 4 to 12 and
            // widget 9 to 13.
            for (idx in oldWidgetIds.indices) {
                widgetDao.updateWidgetId(oldWidgetIds[idx], newWidgetIds[idx])
            }
        }
    }

    override fun onDisabled(context: Context) {
        scope.cancel()
    }

    companion object {
        suspend fun updateBgWidget(
            context: Context,
            appWidgetId: Int,
            noteDao: NoteDao? = null,
            appWidgetManager: AppWidgetManager? = null
        ) {
            val widgetManager = appWidgetManager ?: AppWidgetManager.getInstance(context)
            val ndDao = noteDao ?: DataBaseManager.getInstance(context).noteDao()
            // A trashed note counts as absent: null trashTime is read as 0, while any nonzero time
            // leaves entity null and the title falls back to "Title".
            val entity = ndDao.getByWidgetId(appWidgetId)?.takeIf { (it.trashTime ?: 0L) == 0L }
            val title = entity?.title ?: "Title"
            val editIntent = Intent(context, EditNoteActivity::class.java)
            // With no note, the extra carries null.
            editIntent.putExtra("id",entity?.id)
            // Using the widget id as request code gives each widget its own PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces its extras so the note id stays current.
            val editFill = PendingIntent.getActivity(
                context,
                appWidgetId,
                editIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Unique data keeps the service intents of different updates from being treated as equal
            val serviceIntent = Intent(context, ANoteService::class.java)
            serviceIntent.putExtra("appWidgetId", appWidgetId)
            serviceIntent.data =
                Uri.fromParts("content", appWidgetId.toString() + System.currentTimeMillis(), null)

            val views = RemoteViews(context.packageName, R.layout.background_note_widget)
            views.setTextViewText(R.id.titleWidgetANote, title)
            views.setRemoteAdapter(R.id.noteWidgetText, serviceIntent)
            // List item clicks fill in this template; the same intent also handles taps on the
            // whole layout.
            views.setPendingIntentTemplate(R.id.noteWidgetText, editFill)
            views.setEmptyView(
                R.id.noteWidgetText,
                R.id.aNoteWidgetTip
            )// shown when the adapter is empty
            views.setOnClickPendingIntent(R.id.bg_widget_layout, editFill)
            val configureIntent = Intent(context, OldConfigureActivity::class.java)
            configureIntent.putExtra("appWidgetId", appWidgetId)
            configureIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // This shares the edit intent's request code but targets another activity, so the two
            // PendingIntents stay distinct.
            views.setOnClickPendingIntent(
                R.id.noteWidgetTitleBar,
                PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    configureIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            widgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}

/*
 * Shows one note on a home-screen widget and keeps each widget id linked to its note. Each
 * lifecycle callback does its work in a coroutine on a main-dispatcher scope held by the provider.
 * updateANoteWidget finds the note for a widget id through NoteDao and builds RemoteViews: a
 * title, a list filled by ANoteService, click intents that open EditNoteActivity, and a settings
 * button that opens ANoteWidgetConfigureActivity. onDeleted and onRestored pass widget ids to the
 * DAO so the stored links follow the ids the system hands out.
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
import com.za.marknote.note.background.bean.ResBackground
import com.za.marknote.note.dao.NoteDao
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */
class ANoteWidget : AppWidgetProvider() {
    /**
     * A Job of its own means that cancelling this scope in onDisabled stops every coroutine
     * launched here.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            scope.launch{
                updateANoteWidget(context, appWidgetId, appWidgetManager = appWidgetManager)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            scope.launch{
                deleteWidgetId(context,appWidgetId)
            }
        }
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val dao = DataBaseManager.getInstance(context).noteDao()
        scope.launch{
            // Old and new ids are paired by index, so newWidgetIds must be at least as long as
            // oldWidgetIds.
            for (i in oldWidgetIds.indices){
                dao.updateWidgetId(oldWidgetIds[i],newWidgetIds[i])
            }
        }

    }
    override fun onDisabled(context: Context) {
        // onDisabled runs when the last widget of this provider is removed; any launch on this
        // scope after this will not run.
        scope.cancel()
    }
    companion object {
        /**
         * A caller may pass an existing manager or DAO; if either is null, it is fetched from the
         * context.
         */
        suspend fun updateANoteWidget(
            context: Context,
            appWidgetId: Int,
            noteDao: NoteDao? = null,
            appWidgetManager: AppWidgetManager? = null
        ) {
            val manager = appWidgetManager ?: AppWidgetManager.getInstance(context)
            val dao = noteDao ?: DataBaseManager.getInstance(context).noteDao()
            // A trashed note (trashTime not null and not 0) counts as missing, so the widget shows
            // "Title" and the id extra is null; a null trashTime becomes 0 and the note is kept.
            val aNoteWidgetItem = dao.getByWidgetId(appWidgetId)?.takeIf { (it.trashTime ?: 0L) == 0L }
            val titleText = aNoteWidgetItem?.title ?: "Title"

            val clickIntent = Intent(context, EditNoteActivity::class.java).apply {
                putExtra(
                    "id",
                    aNoteWidgetItem?.id as Serializable?
                )
            }

            // The widget id as request code gives each widget its own PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces the extras of one that already exists.
            val clickPendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                clickIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )


            // Unique data so the system does not reuse the adapter of another widget
            val serviceIntent = Intent(context, ANoteService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // The timestamp makes the URI differ on every call, so even the same widget gets a
                // fresh adapter on each update.
                data = Uri.fromParts(
                    "content",
                    appWidgetId.toString() + System.currentTimeMillis(), null
                )
            }
            val views = RemoteViews(context.packageName, R.layout.a_note_widget).apply {
                setTextViewText(R.id.titleWidgetANote, titleText)
                setRemoteAdapter(R.id.noteWidgetText, serviceIntent)
                // List items use this click intent as a template, and aNoteWidgetTip is shown
                // while the list has no items.
                setPendingIntentTemplate(R.id.noteWidgetText, clickPendingIntent)
                setEmptyView(R.id.noteWidgetText, R.id.aNoteWidgetTip)
                setOnClickPendingIntent(R.id.titleWidgetANote, clickPendingIntent)
                setOnClickPendingIntent(R.id.a_note_layout, clickPendingIntent)
                // The background is set only when a note is found, and an unknown colorStyle falls
                // back to bg_widget_default.
                aNoteWidgetItem?.let { widget ->
                    ResBackground.getById(widget.colorStyle).also { resBackground ->
                        setInt(R.id.a_note_layout, "setBackgroundResource", resBackground?.widgetRes ?: R.drawable.bg_widget_default)
                    }
                }
            }
            val configurationIntent = Intent(context, ANoteWidgetConfigureActivity::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // This shares the request code with clickPendingIntent, but its target activity is
            // different, so the two PendingIntents stay separate.
            val configurationPendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                configurationIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.settingANote, configurationPendingIntent)

            // This call replaces all views of the widget with the set built above.
            manager.updateAppWidget(appWidgetId, views)
        }
    }
}

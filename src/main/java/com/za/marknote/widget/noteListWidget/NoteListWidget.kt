/*
 * Drives the home-screen note list widget. Provider callbacks hand each widget id to updateData,
 * which finds the folder or tag bound to that id, builds the RemoteViews with the stored theme,
 * text size and opacity, wires the tap targets to PendingIntents and pushes the result through
 * AppWidgetManager. List rows come from NoteListWidgetService, which updateListData and
 * updateAllListData tell to reload without rebuilding the frame. A widget's binding lives in the
 * database and its look in WidgetSettingSPUtil, so onDeleted clears both and onRestored moves both
 * to the new ids.
 */
package com.za.marknote.widget.noteListWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.core.widget.RemoteViewsCompat.setImageViewImageAlpha
import com.za.marknote.MainActivity
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.activity.WidgetSettingActivity

class NoteListWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateData(context, appWidgetId, appWidgetManager)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // The database binding is cleared first, then the theme preference; both are keyed by
            // the id being removed.
            deleteWidgetId(context, appWidgetId)
            WidgetSettingSPUtil.deleteWidgetThemeIdPref(context, appWidgetId)
        }
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val db = DataBaseManager.getInstance(context)
        var index = 0
        // Assumes both arrays have the same length and order: the old id at position i maps to the
        // new id at position i, and a shorter newWidgetIds throws.
        for (appWidgetId in oldWidgetIds) {
            val newId = newWidgetIds.get(index)
            db.categoryMainThreadDao().updateWidgetId(appWidgetId, newId)
            db.tagMainThreadDao().updateNoteWidgetId(appWidgetId, newId)
            // Move the stored style from the old widget id to the new one
            val oldStyle = WidgetSettingSPUtil.loadWidgetThemePref(context, appWidgetId, false)
            // The style has to be read under the old id before it is saved under the new one.
            WidgetSettingSPUtil.saveWidgetThemeIdPref(context, oldStyle.styleId, newId, appWidgetId)
            updateData(context, newId)
            updateListData(context, newId)
            index++
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        // 当该窗口小部件的最后一个实例从主机中删除时调用此方法。这是我们可以清除所做的任何临时工作的地方
        // 在 onEnabled（Context）中。AppWidget 框架将使它所服务的 widget ID 无效
        // 通过此方法。
        super.onDisabled(context)
    }

    companion object {
        /**
         * Updates the data for a widget.
         *
         * @param context        The context.
         * @param appWidgetId    The ID of the widget to update.
         * @param appWidgetManager The AppWidgetManager. If null, falls back to static instance.
         */
        fun updateData(context: Context, appWidgetId: Int, appWidgetManager: AppWidgetManager? = null) {

            // Falls back to the "all" label when the widget is bound to neither a folder nor a
            // tag. The folder lookup runs first and wins over any tag binding.
            var name: String? = context.getString(R.string.all)

            val db = DataBaseManager.getInstance(context)
            val byId = db.categoryMainThreadDao().getByWidgetId(appWidgetId)
            val tag: String?
            if (byId != null) {
                // If the bound folder's category is null, the header text becomes null as well.
                name = byId.category
                tag = null
            } else {
                val byId1 = db.tagMainThreadDao().getByNoteWidgetId(appWidgetId)
                if (byId1 != null) {
                    name = byId1.name
                    // For a tag, one name serves as both the header and the tag passed to the
                    // editor; a folder binding leaves tag null.
                    tag = byId1.name
                } else {
                    tag = null
                }
            }

            val manager = appWidgetManager ?: AppWidgetManager.getInstance(context)
            val svcIntent = Intent(context, NoteListWidgetService::class.java)
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The data URI joins the widget id with the current time (widget 12 at time t gives
            // host "12t"), so no two adapter intents compare equal under Intent.filterEquals,
            // across widgets or across calls.
            svcIntent.setData(
                Uri.fromParts(
                    "content",
                    appWidgetId.toString() + System.currentTimeMillis().toString(),
                    null
                )
            )

            val newEditNote = Intent(context, EditNoteActivity::class.java)
            // At most one of key_folder and add_to_tag is set, because tag stays null for a folder
            // binding; a null folder name adds nothing.
            byId?.let {
                if (it.category != null) {
                    newEditNote.putExtra("key_folder", byId.category)
                }
            }
            tag?.let {
                newEditNote.putExtra("add_to_tag", tag)
            }
            newEditNote.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Encoding the intent, extras included, into its own data makes intents for different
            // folders or tags differ under filterEquals. appWidgetId is added afterwards, so it is
            // not part of that data.
            newEditNote.setData(Uri.parse(newEditNote.toUri(Intent.URI_INTENT_SCHEME)))
            newEditNote.putExtra("appWidgetId", appWidgetId)
            // From Android 12, a PendingIntent must declare its mutability. This one must be
            // mutable because it is the list's click template, and each row fills it in with its
            // own extras.
            val pendingNewEditNote = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    newEditNote,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    newEditNote,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            // Every PendingIntent here uses appWidgetId as its request code. They stay distinct
            // because their target components differ, and FLAG_UPDATE_CURRENT replaces stale
            // extras for the same widget.
            val intent = Intent(context, NoteListConfigActivity::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val intentSlow = PendingIntent.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val settingIntent = Intent(context, WidgetSettingActivity::class.java)
            settingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            settingIntent.putExtra("widget_type_key", 1)
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val pendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                settingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val openApp = PendingIntent.getActivity(
                context,
                appWidgetId,
                Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            // Tapping the empty view sends a standard update broadcast for this id alone back to
            // this provider, so onUpdate and then updateData run again.
            val flagIntent = Intent(context, NoteListWidget::class.java)
            flagIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            val idArray = IntArray(1)
            idArray[0] = appWidgetId
            val bundle3 = Bundle()
            bundle3.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, idArray)
            flagIntent.putExtras(bundle3)
            val refresh = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                flagIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val style = WidgetSettingSPUtil.loadWidgetThemePref(context, appWidgetId)
            val textSize = WidgetSettingSPUtil.loadTextSizePref(context, appWidgetId)
            // Opacity is stored as a percentage and scaled to an alpha byte: 60 gives 0.6 × 255 =
            // 153, and values outside 0–100 are clamped to 0 or 255.
            val alpha = (WidgetSettingSPUtil.loadOpacityPref(context, appWidgetId) / 100f * 255).toInt().coerceIn(0, 255)
            val views = RemoteViews(context.getPackageName(), R.layout.note_list_widget)
            views.setImageViewResource(R.id.noteWidgetTopBg, style.topResBG)
            views.setImageViewResource(R.id.noteWidgetBottomBg, style.bottomResBG)
            views.setImageViewImageAlpha(R.id.noteWidgetTopBg, alpha)
            views.setImageViewImageAlpha(R.id.noteWidgetBottomBg, alpha)
            views.setTextViewTextSize(R.id.listWidgetCategory, TypedValue.COMPLEX_UNIT_SP, textSize.headerSP.toFloat())
            views.setTextViewText(R.id.listWidgetCategory, name)
            views.setRemoteAdapter(R.id.widgetNoteList, svcIntent)
            // A tapped row merges its fill-in intent into pendingNewEditNote. The add button fires
            // the same intent with nothing filled in.
            views.setPendingIntentTemplate(R.id.widgetNoteList, pendingNewEditNote)
            views.setOnClickPendingIntent(R.id.selectFolderWidget, intentSlow)
            views.setOnClickPendingIntent(R.id.noteListWidgetAddNew, pendingNewEditNote)
            views.setOnClickPendingIntent(R.id.noteListWidgetSetting, pendingIntent)
            views.setOnClickPendingIntent(R.id.largeNoteWidget, openApp)
            // emptyListWidget takes the list's place whenever the adapter reports no rows.
            views.setEmptyView(R.id.widgetNoteList, R.id.emptyListWidget)
            views.setOnClickPendingIntent(R.id.emptyListWidget, refresh)
            // updateAppWidget replaces the widget's whole view, so every setting above has to be
            // applied on each call.
            manager.updateAppWidget(appWidgetId, views)
        }

        /**
         * 更新所有的列表数据.
         *
         * @param context The context.
         */
        fun updateAllListData(context: Context) {
            // Only the list collection of each placed instance reloads; the header, theme and tap
            // targets stay as they are until updateData runs.
            val wm = AppWidgetManager.getInstance(context)
            wm.notifyAppWidgetViewDataChanged(
                wm.getAppWidgetIds(ComponentName(context, NoteListWidget::class.java)),
                R.id.widgetNoteList
            )
        }

        /**
         * 更新单个小部件的列表数据。
         *
         * @param context     The context.
         * @param appWidgetId The id of the widget to update.
         */
        fun updateListData(context: Context, appWidgetId: Int) {
            AppWidgetManager.getInstance(context)
                .notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetNoteList)
        }

        fun deleteWidgetId(context: Context, appWidgetId: Int) {
            val db = DataBaseManager.getInstance(context)
            val dao = db.categoryMainThreadDao()
            // getByWidgetId returns at most one folder, so only that folder's widgetId is cleared;
            // tag bindings are cleared by the tag DAO below.
            val byId = dao.getByWidgetId(appWidgetId)
            byId?.let {
                it.widgetId = null
                dao.update(byId)
            }
            db.tagMainThreadDao().setNoteWidgetIdNull(appWidgetId)
        }
    }
}

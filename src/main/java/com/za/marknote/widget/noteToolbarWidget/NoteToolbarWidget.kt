/*
 * Drives a home-screen widget with five quick note actions and a settings button. onUpdate, and
 * any caller holding a widget id, goes through updateData. updateData reads that widget's stored
 * theme, text size and opacity, builds the RemoteViews and pushes them to the AppWidgetManager.
 * Each action button opens EditNoteActivity with its own quick_action number through makePending.
 * The settings button opens WidgetSettingActivity for that widget id. onDeleted clears the stored
 * per-widget preferences.
 */
package com.za.marknote.widget.noteToolbarWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.core.app.TaskStackBuilder
import androidx.core.widget.RemoteViewsCompat.setImageViewImageAlpha
import com.za.marknote.R
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.activity.WidgetSettingActivity
import com.za.marknote.widget.util.constant.WidgetStyle

class NoteToolbarWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (id in appWidgetIds) {
            updateData(context, id, appWidgetManager)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Removes the four stored settings of every deleted id, so none of them outlive the
        // widget.
        appWidgetIds.forEach {
            WidgetSettingSPUtil.deleteWidgetThemeIdPref(context, it)
            WidgetSettingSPUtil.deleteDarkThemeFollowPref(context, it)
            WidgetSettingSPUtil.deleteTextSizePref(context, it)
            WidgetSettingSPUtil.deleteOpacityPref(context, it)
        }
    }

    companion object {
        /**
         * Rebuilds the whole layout for one widget id from its stored settings. manager may be
         * null, in which case the getInstance singleton is used, so callers outside onUpdate can
         * refresh a widget too.
         */
        fun updateData(
            context: Context, appWidgetId: Int, manager: AppWidgetManager? = null
        ) {
            val appWidgetManager = manager ?: AppWidgetManager.getInstance(context)
            val themeId = WidgetSettingSPUtil.loadWidgetThemePref(
                context, appWidgetId
            )
            val textSize = WidgetSettingSPUtil.loadTextSizePref(context, appWidgetId)
            val opacity = WidgetSettingSPUtil.loadOpacityPref(context, appWidgetId)
            val configIntent = Intent(context, WidgetSettingActivity::class.java).apply {
                // The widget id rides along so the settings screen receives which widget it is
                // configuring.
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    appWidgetId,
                )
                // widget type 3: quick action toolbar widget
                putExtra("widget_type_key", 3)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // appWidgetId as request code keeps one PendingIntent per widget; with a shared code,
            // FLAG_UPDATE_CURRENT would overwrite the extras and every settings button would carry
            // the last id written.
            val configPendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                configIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val views = RemoteViews(context.packageName, R.layout.quick_action_widget).apply {
                setImageViewResource(R.id.toolbarWidgetTopBg, themeId.topResBG)
                setImageViewResource(R.id.toolbarWidgetBottomBg, themeId.bottomResBG)
                // Opacity is scaled from 0-100 to a 0-255 alpha, then clamped: 50 gives 127 (127.5
                // truncated), and 120 would give 306, clamped to 255.
                val alpha = (opacity.div(100f) * 255).toInt()
                setImageViewImageAlpha(
                    R.id.toolbarWidgetTopBg,
                    Math.min(255, Math.max(0, alpha))
                )
                setImageViewImageAlpha(
                    R.id.toolbarWidgetBottomBg,
                    Math.min(255, Math.max(0, alpha))
                )

                // Only the header text takes the configured size, in sp.
                setTextViewTextSize(R.id.textView53, TypedValue.COMPLEX_UNIT_SP, textSize.headerSP.toFloat())

                // Only the Dark style gets white icons; every other style falls through to the
                // black set.
                if (themeId == WidgetStyle.Dark) {
                    setImageViewResource(R.id.toolbarWidgetAddNew, R.drawable.ic_add_white)
                    setImageViewResource(R.id.toolbarWidgetAddAudio, R.drawable.ic_audio_line_white)
                    setImageViewResource(R.id.toolbarWidgetAddImage, R.drawable.ic_image_white)
                    setImageViewResource(R.id.toolbarWidgetAddDrawing, R.drawable.ic_drawing_white)
                    setImageViewResource(R.id.toolbarWidgetAddTodo, R.drawable.ic_check_square_white)
                } else {
                    setImageViewResource(R.id.toolbarWidgetAddNew, R.drawable.ic_add_black)
                    setImageViewResource(R.id.toolbarWidgetAddAudio, R.drawable.ic_audio_line)
                    setImageViewResource(
                        R.id.toolbarWidgetAddImage, R.drawable.ic_quick_widget_image_black
                    )
                    setImageViewResource(
                        R.id.toolbarWidgetAddDrawing, R.drawable.ic_quick_widget_drawing_black
                    )
                    setImageViewResource(R.id.toolbarWidgetAddTodo, R.drawable.ic_check_square_black)
                }
                // quick actions: 0 new note, 1 audio, 2 image, 3 drawing, 4 todo
                setOnClickPendingIntent(
                    R.id.add51, makePending(context, 0)
                )
                setOnClickPendingIntent(
                    R.id.audio5, makePending(context, 1)
                )
                setOnClickPendingIntent(
                    R.id.addImage11, makePending(context, 2)
                )
                setOnClickPendingIntent(
                    R.id.addDrawingWidget, makePending(context, 3)
                )
                setOnClickPendingIntent(
                    R.id.addTodo, makePending(context, 4)
                )
                setOnClickPendingIntent(R.id.toolbarWidgetSetting, configPendingIntent)
            }

            // updateAppWidget replaces the widget's full view, which is why every image, alpha,
            // size and click handler is set again on each call.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * EditNoteActivity receives quick_action, and addNextIntentWithParentStack places its
         * declared parent activities beneath it for Back navigation. The action number is also the
         * request code, so the five buttons get distinct PendingIntents rather than one whose
         * extra is overwritten by the last call.
         */
        private fun makePending(context: Context, action: Int): PendingIntent? {
            val intent = Intent(context, EditNoteActivity::class.java)
            intent.putExtra("quick_action", action)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntentWithParentStack(intent)
            return stackBuilder.getPendingIntent(
                action,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        }
    }
}

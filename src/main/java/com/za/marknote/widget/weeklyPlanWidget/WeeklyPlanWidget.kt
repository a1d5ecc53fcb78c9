/*
 * Turns taps on the weekly plan widget into stored state and redraws, and builds the widget's
 * RemoteViews. Date and week-arrow taps come back to onReceive as broadcasts and change the
 * selected index or week offset kept by WeeklyCalendarStateSPUtil; refresh then rebuilds the
 * header and reloads both collections. A tap on a plan row either marks it done in the background
 * or opens its details. updateData reads the stored style, text size, opacity and selected date
 * and wires the click targets, and onDeleted clears the stored state of removed widgets.
 */
package com.za.marknote.widget.weeklyPlanWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import android.util.TypedValue
import android.widget.RemoteViews

import androidx.core.widget.RemoteViewsCompat.setImageViewImageAlpha

import com.za.marknote.R
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.util.dayLastSec
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.activity.WidgetSettingActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.Calendar

/**
 * Provider for the weekly plan widget: a week of dates (WeeklyPlanDateGridService) above the plans
 * of the selected date (WeeklyPlanListService). It also receives the clicks of both collections and
 * of the week arrows.
 */
class WeeklyPlanWidget : AppWidgetProvider() {

    /**
     * IO scope for the done-plan write, so onReceive returns without waiting for the database.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        when (intent.action) {
            Date_Click -> {
                // The position arrives with the tapped date cell; -1 means the extra was absent
                // and the tap is ignored.
                val position = intent.getIntExtra("date_item_position", -1)
                if (position != -1) {
                    WeeklyCalendarStateSPUtil.saveWidgetSelectedIndex(context, position, appWidgetId)
                    refresh(context, appWidgetId)
                }
            }
            Week_Change -> {
                // The arrows send -1 or +1 and the back-to-today button sends 0, all set in
                // updateData; a missing extra also reads as 0.
                val change = intent.getIntExtra(Week_Offset_Change, 0)
                if (change == 0) {
                    // Back to today: the date grid selects today again when no index is stored.
                    WeeklyCalendarStateSPUtil.saveWidgetWeekOffset(context, 0, appWidgetId)
                    WeeklyCalendarStateSPUtil.deleteWidgetSelectedIndex(context, appWidgetId)
                } else {
                    // The offset is counted from the current week and accumulates, e.g. a stored 2
                    // plus a left arrow gives 1. The selected index stays, so the same cell is
                    // selected in the new week.
                    val offset = WeeklyCalendarStateSPUtil.loadWidgetWeekOffset(context, appWidgetId)
                    WeeklyCalendarStateSPUtil.saveWidgetWeekOffset(context, offset + change, appWidgetId)
                }
                refresh(context, appWidgetId)
            }
            Item_Click -> {
                // The row id and done flag arrive with the tapped row, and -1 means no id. With
                // the done flag set, the plan is marked done on the IO scope; otherwise its detail
                // screen opens.
                val planId = intent.getIntExtra("task_item_id", -1)
                if (planId != -1) {
                    if (intent.getBooleanExtra("task_item_done", false)) {
                        scope.launch {
                            PlanRepository.donePlan(context, planId) { }
                        }
                    } else {
                        val detail = Intent(context, DetailPlanActivity::class.java)
                        // NEW_TASK is required to start an activity from a receiver's context;
                        // CLEAR_TASK clears that task before the detail screen starts.
                        detail.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        detail.putExtra("checklist_id", planId)
                        context.startActivity(detail)
                    }
                }
            }
        }
        // The superclass routes the standard widget broadcasts to onUpdate and onDeleted; the
        // custom actions pass through it unused.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateData(context, it, appWidgetManager) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Removes the week offset, the selected index and the four settings stored for each
        // removed widget.
        appWidgetIds.forEach { wid ->
            WeeklyCalendarStateSPUtil.deleteWidgetSelectedIndex(context, wid)
            WeeklyCalendarStateSPUtil.deleteWidgetWeekOffset(context, wid)
            WidgetSettingSPUtil.deleteWidgetThemeIdPref(context, wid)
            WidgetSettingSPUtil.deleteDarkThemeFollowPref(context, wid)
            WidgetSettingSPUtil.deleteTextSizePref(context, wid)
            WidgetSettingSPUtil.deleteOpacityPref(context, wid)
        }
    }

    companion object {
        /**
         * These are the actions of the three broadcasts; Week_Offset_Change is an extra key, not
         * an action.
         */
        const val Date_Click = "za.nice.note.weekly.widget.date.click"
        const val Week_Change = "za.nice.note.weekly.widget.week.change"
        const val Item_Click = "za.nice.note.weekly.widget.item.click"
        const val Week_Offset_Change = "week_offset_change"

        /**
         * The day shown by the list: the stored cell of the stored week, counted from Sunday as the
         * date grid does; with no stored cell, today in this week and Wednesday in another.
         */
        fun getSelectedDate(context: Context, appWidgetId: Int): Calendar {
            // Today's day of month is read before moving to the stored week's Sunday, and days
            // then holds the day of month of the seven cells. A negative stored index means none,
            // and then the cell matching today is chosen, or else cell 3. For example, with that
            // Sunday on the 8th and today the 10th, days is 8..14 and cell 2 is picked; a week of
            // the 15th to the 21st picks cell 3. The result keeps the current time of day.
            val offset = WeeklyCalendarStateSPUtil.loadWidgetWeekOffset(context, appWidgetId)
            val index = WeeklyCalendarStateSPUtil.loadWidgetSelectedIndex(context, appWidgetId)
            return Calendar.getInstance().apply {
                val today = get(Calendar.DATE)
                add(Calendar.WEEK_OF_YEAR, offset)
                set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                val days = (0..6).map { (clone() as Calendar).apply { add(Calendar.DATE, it) }.get(Calendar.DATE) }
                add(Calendar.DATE, if (index >= 0) index else days.indexOf(today).takeIf { it >= 0 } ?: 3)
            }
        }

        /** 00:00:00.000 of the calendar's day; the calendar itself is left as it is. */
        fun getFirstSecOfDate(date: Calendar): Long = (date.clone() as Calendar).run {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis
        }

        /** 23:59:59 of the calendar's day. */
        fun getLastSecOfDate(date: Calendar): Long = date.timeInMillis.dayLastSec()

        /** Redraws the header and reloads both collections of one widget. */
        fun refresh(context: Context, appWidgetId: Int) {
            // updateData gives each collection a new service intent, and the two notify calls make
            // the grid and list adapters reload their data.
            updateData(context, appWidgetId)
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(
                intArrayOf(appWidgetId), R.id.calendarWidgetDateGrid
            )
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(
                intArrayOf(appWidgetId), R.id.calendarWidgetList
            )
        }

        fun updateData(context: Context, appWidgetId: Int, appWidgetManager: AppWidgetManager? = null) {
            val manager = appWidgetManager ?: AppWidgetManager.getInstance(context)
            // Mutable from Android S on, so the collections' fill-in extras reach the templates.
            val piFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // The data URI, made of the widget id and the current time, makes each service intent
            // unequal to earlier ones. The host therefore binds a new adapter instead of one
            // cached for an equal intent; widget 7's grid URI starts with grid7.
            val gridIntent = Intent(context, WeeklyPlanDateGridService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.fromParts("content", "grid$appWidgetId${System.currentTimeMillis()}", null)
            }
            val listIntent = Intent(context, WeeklyPlanListService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.fromParts("content", "list$appWidgetId${System.currentTimeMillis()}", null)
            }

            // One broadcast per action, each made distinct by its own URI.
            fun broadcast(action: String, weekChange: Int? = null): PendingIntent {
                val intent = Intent(context, WeeklyPlanWidget::class.java).apply {
                    this.action = action
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    weekChange?.let { putExtra(Week_Offset_Change, it) }
                    // toUri writes the action and extras into the data, so the -1, +1 and 0 arrow
                    // intents stay distinct under filterEquals. They do not overwrite one another,
                    // though all share request code appWidgetId and FLAG_UPDATE_CURRENT.
                    data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                }
                return PendingIntent.getBroadcast(context, appWidgetId, intent, piFlags)
            }

            val selectedDate = getSelectedDate(context, appWidgetId)
            val newPlanIntent = Intent(context, AddAPlanActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("select_time", getLastSecOfDate(selectedDate))
                // putExtra runs before toUri, so select_time is part of the data URI as well as an
                // extra.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }
            val newPlanPi = PendingIntent.getActivity(context, appWidgetId, newPlanIntent, piFlags)

            val launchSetting = Intent(context, WidgetSettingActivity::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // 5 selects the weekly plan widget in the settings screen.
                putExtra("widget_type_key", 5)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // This is immutable on every version, as this button target receives no fill-in
            // extras.
            val settingPi = PendingIntent.getActivity(
                context, appWidgetId, launchSetting,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val style = WidgetSettingSPUtil.loadWidgetThemePref(context, appWidgetId)
            val textSize = WidgetSettingSPUtil.loadTextSizePref(context, appWidgetId)
            val opacity = WidgetSettingSPUtil.loadOpacityPref(context, appWidgetId)

            val views = RemoteViews(context.packageName, R.layout.weekly_plan_widget).apply {
                setImageViewResource(R.id.calendarWidgetTopBg, style.topResBG)
                setImageViewResource(R.id.calendarWidgetBottomBg, style.bottomResBG)
                // Converts the opacity percentage to an alpha, e.g. 80 gives 204.
                val alpha = (opacity / 100f * 255).toInt().coerceIn(0, 255)
                setImageViewImageAlpha(R.id.calendarWidgetTopBg, alpha)
                setImageViewImageAlpha(R.id.calendarWidgetBottomBg, alpha)

                // The header shows the month and year of the selected day, not of today, so it
                // follows the week arrows.
                setTextViewText(
                    R.id.calendarMonthText,
                    DateUtils.formatDateTime(
                        context, selectedDate.timeInMillis,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
                    )
                )
                setTextViewTextSize(R.id.calendarMonthText, TypedValue.COMPLEX_UNIT_SP, textSize.headerSP.toFloat())

                // Each collection gets its own adapter service and a broadcast template that its
                // rows fill in.
                setRemoteAdapter(R.id.calendarWidgetDateGrid, gridIntent)
                setPendingIntentTemplate(R.id.calendarWidgetDateGrid, broadcast(Date_Click))
                setRemoteAdapter(R.id.calendarWidgetList, listIntent)
                setPendingIntentTemplate(R.id.calendarWidgetList, broadcast(Item_Click))
                setEmptyView(R.id.calendarWidgetList, R.id.calendarWidgetEmptyView)

                setOnClickPendingIntent(R.id.dateArrowLeft, broadcast(Week_Change, -1))
                setOnClickPendingIntent(R.id.dateArrowRight, broadcast(Week_Change, 1))
                setOnClickPendingIntent(R.id.calendarWidgetBackToday, broadcast(Week_Change, 0))
                setOnClickPendingIntent(R.id.calendarWidgetAddNew, newPlanPi)
                setOnClickPendingIntent(R.id.calendarWidgetSetting, settingPi)
            }
            // updateAppWidget replaces the whole view set, so every setting above is rebuilt on
            // each call instead of being merged.
            manager.updateAppWidget(appWidgetId, views)
        }
    }
}

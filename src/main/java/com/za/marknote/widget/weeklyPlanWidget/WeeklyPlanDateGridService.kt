/*
 * Supplies the seven day cells of a weekly calendar widget through RemoteViewsService, with one
 * factory per bound intent. On each data refresh the factory reads the widget's selected cell,
 * week offset and style from preferences. It then walks seven days starting from that week's
 * Sunday, recording each day-of-month number and whether the database holds any parent plan within
 * that day, and saves a default selection when none exists. getViewAt draws each cell from that
 * cached state: an oval behind the selected day, a dot under days with plans, and a colored today
 * in the unshifted week. Each cell's click carries its position and widget id.
 */
package com.za.marknote.widget.weeklyPlanWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.widget.util.BitMapUtil
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.constant.WidgetStyle

import java.util.Calendar

class WeeklyPlanDateGridService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListRemoteFactory(applicationContext, intent)
    }

    class ListRemoteFactory(private val context: Context, private val intent: Intent) :
        RemoteViewsFactory {

        /**
         * Read from the intent's EXTRA_APPWIDGET_ID on each refresh; it is 0 if the intent lacks
         * that extra.
         */
        private var appWidgetId = 0
        private var weekOffset = 0

        /**
         * Day-of-month numbers, Sunday first; this list is empty until the first onDataSetChanged,
         * so getCount returns 0 before then.
         */
        private val dateList = arrayListOf<Int>()
        /**
         * Holds exactly seven flags, one per weekday index, overwritten in place on each refresh.
         */
        private val booleanList = arrayListOf<Boolean>(false, false, false, false, false, false, false)
        private var currentIndex = -1

        /**
         * Index of today's day number in dateList, or -1 when that number is absent.
         */
        private var todayIndex = -1

        private var style = WidgetStyle.Default

        override fun onCreate() {

        }

        override fun onDataSetChanged() {
            loadData()
        }

        private fun loadData() {

            appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            currentIndex =
                WeeklyCalendarStateSPUtil.loadWidgetSelectedIndex(context, appWidgetId)

            // 读取weekOffset
            weekOffset =
                WeeklyCalendarStateSPUtil.loadWidgetWeekOffset(context, appWidgetId)

            style = WidgetSettingSPUtil.loadWidgetThemePref(context, appWidgetId)

            // 设置为本周周日，并加上weekOffset
            val calendar = Calendar.getInstance().apply {
                val today = get(Calendar.DATE)
                // weekOffset shifts whole weeks before the date snaps to Sunday; for example an
                // offset of -1 lands on the previous week.
                add(Calendar.WEEK_OF_YEAR, weekOffset)
                set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                val dateList = arrayListOf<Int>()
                for (i in 0..6) {
                    dateList.add(get(Calendar.DATE))

                    val planMainThreadDao =
                        DataBaseManager.getInstance(context).planMainThreadDao()
                    // The day bounds come from this calendar's current date, so the query covers
                    // exactly the day being added in this pass of the loop.
                    val startSec = WeeklyPlanWidget.getFirstSecOfDate(this)
                    val endSec = WeeklyPlanWidget.getLastSecOfDate(this)
                    val planEntities =
                        planMainThreadDao.getParentEntitiesBetween(startSec, endSec)
                    booleanList[i] = planEntities.isNotEmpty()
                    add(Calendar.DATE, 1)
                }
                // Matches by day-of-month only; with dates 13 to 19 and today the 15th, todayIndex
                // is 2.
                todayIndex = dateList.indexOf(today)
                // A negative stored index means no selection yet. Today's cell is chosen, or the
                // middle cell 3 when today is outside the shown week, and the choice is saved so
                // later refreshes keep it.
                if (currentIndex < 0) {
                    currentIndex =
                        if (dateList.indexOf(today) < 0) 3 else dateList.indexOf(today)
                    WeeklyCalendarStateSPUtil.saveWidgetSelectedIndex(
                        context,
                        currentIndex,
                        appWidgetId
                    )
                }
                // The local list shadows the field, so the field is replaced only after all seven
                // days are collected.
                this@ListRemoteFactory.dateList.clear()
                this@ListRemoteFactory.dateList.addAll(dateList)
            }
        }

        override fun getViewAt(position: Int): RemoteViews {
            // Returning a blank cell here avoids indexing into an empty list if a view is
            // requested before data has loaded.
            if (dateList.isEmpty()) {
                return RemoteViews(context.packageName, R.layout.calendar_date_item)
            }
            val views = RemoteViews(context.packageName, R.layout.calendar_date_item)
            views.setTextViewText(R.id.gridDateText, dateList[position].toString())
            if (position == currentIndex) {
                views.setViewVisibility(R.id.dateBg, View.VISIBLE)
                val color = ContextCompat.getColor(context, style.secondThemeColor)
                val ovalBitmap =
                    BitMapUtil.getOvalBitmap(context, R.dimen.dp_18, color)
                // White text on the filled oval overrides the style's text color for the selected
                // cell.
                views.setTextColor(R.id.gridDateText, ContextCompat.getColor(context, R.color.mWhite))
                views.setImageViewBitmap(R.id.dateBg, ovalBitmap)
            } else {

                views.setViewVisibility(R.id.dateBg, View.GONE)
                views.setViewVisibility(R.id.taskPoint, View.GONE)
                if (booleanList[position]) {
                    views.setViewVisibility(R.id.taskPoint, View.VISIBLE)
                    val color = ContextCompat.getColor(context, style.secondThemeColor)
                    views.setImageViewBitmap(
                        R.id.taskPoint, BitMapUtil.getOvalBitmap(context, R.dimen.calendar_point, color)
                    )
                }
                // 只有当前周/未滑动才显示今日文字颜色
                if ((weekOffset == 0) && todayIndex != -1 && todayIndex == position && style != WidgetStyle.Dark) {
                    // Today's number takes the theme color only in the unshifted week, because
                    // todayIndex matches by day number alone, and never in the Dark style.
                    views.setTextColor(R.id.gridDateText, ContextCompat.getColor(context, style.themeColor))
                } else {
                    views.setTextColor(R.id.gridDateText, ContextCompat.getColor(context, style.textColor))
                }
            }

            // These extras are merged into the click template set on the collection, so the
            // receiver can tell which cell of which widget was tapped.
            val fillInIntent = Intent().apply {
                putExtra("date_item_position", position)
                putExtra("appWidgetId", appWidgetId)
            }
            views.setOnClickFillInIntent(R.id.calendarGridItem, fillInIntent)

            return views
        }

        override fun getCount(): Int {
            return dateList.size
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.calendar_date_item)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * Ids stay stable because getItemId returns the position, and the grid has the same seven
         * positions once loaded.
         */
        override fun hasStableIds(): Boolean {
            return true
        }

        override fun onDestroy() {
        }
    }
}

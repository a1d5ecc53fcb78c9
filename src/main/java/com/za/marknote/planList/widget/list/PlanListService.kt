/*
 * Feeds the plan-list widget's list view through a RemoteViewsService: the factory rebuilds its
 * rows from the database whenever the host signals a data change, then turns each row into a view
 * on request. loadData reads the widget id from the binding intent, picks parent plans by the
 * widget's stored category, passes them through WidgetPresenter.beGroup and splices each
 * unfinished parent's sub-plans in right after it. getViewAt renders an entry either as a divider
 * or as a plan row whose fill-in intents carry a plan id, plus an optional done flag, for the
 * click template installed by PlanListWidget. getCount and getViewAt read the list that the last
 * loadData left behind.
 */
package com.za.marknote.planList.widget.list

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.note.widget.list.bean.CategoryType
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.widget.list.PlanListWidget.Companion.Done_Action
import com.za.marknote.planList.widget.list.PlanListWidget.Companion.Plan_Id
import com.za.marknote.util.getDp
import com.za.marknote.util.isToday

class PlanListService : RemoteViewsService() {

    /**
     * A new factory is bound to the intent that PlanListWidget.updateAppWidget passes to
     * setRemoteAdapter, and that intent carries the widget id.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListRemoteFactory(applicationContext, intent)
    }

    class ListRemoteFactory(
        private val context: Context, private val intent: Intent
    ) : RemoteViewsFactory {

        /**
         * Rows in display order, holding grouped parents and dividers with their sub-plans
         * inserted below each parent; loadData clears and refills it in place.
         */
        private val list = ArrayList<PlanListEntity>()

        /**
         * Set by loadData from the intent; getViewAt uses it to read the widget's current width,
         * so it only holds the widget's id once loadData has run.
         */
        private var widgetId: Int = 0

        /**
         * Base left padding for a row's text; sub-plans get 20 dp on top of it.
         */
        private val paddingDefault = getDp(6)

        override fun onCreate() {

        }

        /**
         * Runs when PlanListWidget.updateListService or updateAllList reports changed data; this
         * callback may do slow work synchronously, so the database is queried here.
         */
        override fun onDataSetChanged() {
            loadData()
        }

        private fun loadData(){
            val dataBase = DataBaseManager.getInstance(context)
            val planMTDaoList = dataBase.planMainThreadDao()

            widgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
            )

            val widgetInfo = WidgetInfo(context, widgetId)
            val category = widgetInfo.category

            // The category type picks the query: All returns every parent plan, Folder and Tag
            // take the values of the returned map, and any other type yields no rows.
            val listData = when (category.type) {
                CategoryType.All -> {
                    planMTDaoList.getParentEntities()
                }

                CategoryType.Folder -> {
                    dataBase.categoryPlanMTDao().getParentByCategory(category.id).values.toList()
                }

                CategoryType.Tag -> {
                    val tagId = category.id.toInt()
                    dataBase.tagCPlanMTDao().getParentPlanByTagId(tagId).values.toList()
                }

                else -> emptyList()
            }

            this.list.clear()
            this.list.addAll(WidgetPresenter.beGroup(context, listData))

            // Insert the sub-plans of each unfinished plan right after their parent
            listData.forEach { parent ->
                if (!parent.isDone) {
                    // The non-null assertion assumes that every stored parent has an id.
                    val parentId = parent.id!!
                    // Sorting on a Boolean puts unfinished sub-plans (false) ahead of finished
                    // ones.
                    val allSon = planMTDaoList.getSonEntities(parentId).sortedBy { it.isDone }
                    if (allSon.isNotEmpty()) {
                        // The parent is looked up in the current list each time, so earlier
                        // insertions have already shifted the indices; for example, if parent A at
                        // 1 gains two children at 2 and 3, parent B, which was at 2, is now found
                        // at 4. A parent missing from the grouped list gets no children added.
                        val position = this.list.indexOfFirst { it.id == parentId }
                        if (position != -1) {
                            this.list.addAll(position + 1, allSon)
                        }
                    }
                }
            }
        }

        override fun onDestroy() {

        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getViewAt(position: Int): RemoteViews {

            val item = list[position]

            val rvItem: RemoteViews

            val itemId = item.id

            // Entries with id -2 are group dividers
            if (itemId != -2) {

                val fillInIntent = Intent().apply {
                    // A tap on the row opens the top-level plan: sub-plans send their parentId,
                    // and top-level plans send their own id.
                    putExtra(Plan_Id, item.parentId ?: item.id!!)
                }

                val itemDoneIntent = Intent().apply {
                    // The icon sends the row's own id together with Done_Action, so
                    // PlanListWidget.onReceive completes that exact plan instead of opening it.
                    putExtra(Plan_Id, item.id!!)
                    putExtra(Done_Action, true)
                }

                val appWidgetManager = AppWidgetManager.getInstance(context)
                val widgetOptions = appWidgetManager.getAppWidgetOptions(widgetId)

                val minWidth = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

                // The date shows only when the widget is at least 160 dp wide and the plan has an
                // execution time that is not today; for example, at a width of 150 it is always
                // hidden.
                val showDate = if (minWidth >= 160) {
                    val time = item.executionTime
                    if (time != null && !isToday(time)) View.VISIBLE else View.GONE
                } else {
                    View.GONE
                }

                rvItem = RemoteViews(context.packageName, R.layout.item_plan_list_widget)
                // Sub-plans are indented 20 dp beyond paddingDefault.
                rvItem.setViewPadding(
                    R.id.textView25, if (item.parentId == null) {
                        paddingDefault
                    } else paddingDefault + getDp(20), 0, 0, 0
                )
                rvItem.setImageViewResource(
                    R.id.planIconWidget, if (item.isDone) {
                        R.drawable.ic_plan_done
                    } else {
                        R.drawable.ic_plan_normal
                    }
                )
                rvItem.setTextColor(
                    R.id.planTextWidget, ContextCompat.getColor(
                        context, if (item.isDone) {
                            R.color.text_second_color
                        } else {
                            R.color.black333
                        }
                    )
                )
                rvItem.setTextViewText(R.id.planTextWidget, item.text)
                rvItem.setViewVisibility(R.id.datePlanWidget, showDate)
                rvItem.setOnClickFillInIntent(R.id.itemPlanListWidget, fillInIntent)
                rvItem.setOnClickFillInIntent(R.id.planIconWidget, itemDoneIntent)

                val time = item.executionTime
                if (time != null) {
                    val isToday = isToday(time)
                    // A clock time is included only for plans due today that have an hour set; the
                    // text is filled in even when the date view is hidden.
                    val showTime = isToday && item.haveHourTime
                    val displayDate = PreviewPresenter.makeTimeString(context, time, showTime)
                    rvItem.setTextViewText(R.id.datePlanWidget, displayDate)
                }

            } else {
                rvItem = RemoteViews(context.packageName, R.layout.item_plan_list_widget_divider)
                rvItem.setTextViewText(R.id.text25, item.text)
            }

            return rvItem
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        /**
         * Two layouts are used, the plan row and the divider.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * The position doubles as the id, so an id follows the row's place in the list, not a
         * particular plan.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }

}

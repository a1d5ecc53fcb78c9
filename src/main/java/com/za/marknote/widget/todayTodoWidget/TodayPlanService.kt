/*
 * Feeds the rows of the today-plan home-screen widget's list. The factory's shared state (the
 * widget id, the row list, the style and the text size) starts empty and is filled only when
 * onDataSetChanged runs loadData. loadData reads the plans whose execution time is today from the
 * DAO and places each undone plan's sub-plans directly after it. getViewAt then turns one list
 * entry into a row. Each row carries fill-in intents with a plan id, and TodayPlanWidget's click
 * template receives them.
 */
package com.za.marknote.widget.todayTodoWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.getDp
import com.za.marknote.util.isToday
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.constant.WidgetStyle
import com.za.marknote.widget.util.constant.WidgetTextSize

class TodayPlanService:RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListRemoteFactory(applicationContext,intent)
    }

    class ListRemoteFactory(private val context:Context,private val intent:Intent):RemoteViewsFactory{

        private var widgetId = 0
        private val paddingDefault = 6.getDp()
        /**
         * Ordered as each of today's parent plans, followed directly by its sub-plans when that
         * parent is not done.
         */
        private val list = mutableListOf<PlanListEntity>()

        private var style = WidgetStyle.Default

        private var textSize = WidgetTextSize.Normal

        private fun loadData(){
            widgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            val dao = DataBaseManager.getInstance(context).planMainThreadDao()
            val parents = dao.getParentEntities()
                .filter {
                    // A null executionTime gives null, which is not equal to true, so undated
                    // parents are left out.
                    it.executionTime?.isToday() == true
                }

            style = WidgetSettingSPUtil.loadWidgetThemePref(context, widgetId)
            textSize = WidgetSettingSPUtil.loadTextSizePref(context, widgetId)

            list.clear()
            list.addAll(parents)

            // Undone parents get their sub-plans inserted right after them, undone ones first
            parents.forEach {
                if(!it.isDone){
                    val parentId = it.id!!
                    val sons = dao.getSonEntities(parentId)
                        .sortedBy{entity ->
                            entity.isDone
                        }

                    if (sons.isNotEmpty()){
                        // The index is looked up again each time because earlier insertions shift
                        // positions. With parents A and B, and two sons under A, the list becomes
                        // A,a1,a2,B, so B is found at 3 and its sons go in from 4.
                        val index = list.indexOfFirst {entity->
                            entity.id == parentId
                        }
                        if (index != -1){
                            list.addAll(index+1,sons)
                        }
                    }
                }
            }



        }

        override fun onCreate() {

        }

        override fun onDataSetChanged() {
            // The list stays empty until this first call, so getCount returns 0 before it.
            loadData()
        }

        override fun onDestroy() {

        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            val item = list[position]

            val itemClickIntent = Intent().apply {
                // Tapping a sub-plan row sends its parent's id, so the parent's detail opens; a
                // top-level row sends its own id.
                val id = item.parentId ?: item.id!!
                putExtra("plan_id", id)
            }

            val donePlanIntent = Intent().apply {
                // The icon instead sends the row's own id with done_action, which
                // TodayPlanWidget.onReceive treats as completing that plan.
                putExtra("plan_id", item.id!!)
                putExtra("done_action", true)
            }

            val setThisWeekJob = false

            val minWidth = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
                .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            // A reported minimum width of 150 hides the date column, while 160 or more allows it.
            val haveThisYear = minWidth >= 160
            val executionTime = item.executionTime
            // The list's parents are all dated today, so only a sub-plan dated another day can
            // reach VISIBLE. A null date yields null, not false, so its date stays hidden.
            val anotherDay = !setThisWeekJob && haveThisYear && executionTime?.isToday() == false
            val visible = if(anotherDay) View.VISIBLE else View.GONE

            return RemoteViews(context.packageName, R.layout.item_plan_list_widget).apply {

                setViewPadding(
                    R.id.textView25,
                    if(item.parentId != null) paddingDefault + 20.getDp() else paddingDefault,
                    0,
                    0,
                    0
                )

                when{
                    item.isDone ->{
                        val res = if(style == WidgetStyle.Dark){
                                    R.drawable.ic_plan_done_night
                                }else{
                                    R.drawable.ic_plan_done_light
                                }
                        setImageViewResource(R.id.planIconWidget,res)
                        setTextColor(
                            R.id.planTextWidget,
                            ContextCompat.getColor(
                                context,
                                R.color.text_second_color
                            )
                        )
                    }
                    else->{
                        setImageViewResource(R.id.planIconWidget,  R.drawable.ic_plan_normal)
                        setTextColor(
                            R.id.planTextWidget,
                            ContextCompat.getColor(
                                context,
                                style.textColor
                            )
                        )
                    }
                }
                setTextViewText(R.id.planTextWidget, item.text)
                setTextViewTextSize(R.id.planTextWidget, TypedValue.COMPLEX_UNIT_SP,textSize.contentTitleSp.toFloat())
                setViewVisibility(R.id.datePlanWidget, visible)
                setTextViewTextSize(R.id.datePlanWidget,TypedValue.COMPLEX_UNIT_SP,textSize.contentTimeSp.toFloat())
                if (executionTime != null) {
                    // Hours appear only for today's timed plans, but the date view is visible only
                    // for other days, so visible rows always get the time string without hours.
                    val showTime = executionTime.isToday() && item.haveHourTime
                    setTextViewText(R.id.datePlanWidget,PreviewPresenter.makeTimeString(context,executionTime,showTime))
                }
                // These fill-in intents are merged into the list's PendingIntent template set in
                // TodayPlanWidget.updateData.
                setOnClickFillInIntent(
                    R.id.itemPlanListWidget,
                    itemClickIntent
                )

                setOnClickFillInIntent(
                    R.id.planIconWidget,
                    donePlanIntent
                )
            }
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

    }
}

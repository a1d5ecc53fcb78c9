/*
 * Supplies the rows of a weekly-plan widget's list. The service hands each widget a factory built
 * from the launching intent, and the factory reads that intent's widget id every time the data
 * refreshes. On each refresh it loads the widget's theme and text size and queries the top-level
 * plans of the selected date. It then inserts each unfinished plan's sub-plans right after that
 * plan. getViewAt turns one entry of this flattened list into a row and attaches click extras for
 * opening the plan or marking it done.
 */
package com.za.marknote.widget.weeklyPlanWidget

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

/**
 * 每周计划小部件 -> ListView service
 * 负责提供列表的数据
 */
class WeeklyPlanListService:RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return  ListRemoteFactory(this.applicationContext,intent)
    }

    class ListRemoteFactory(private val context: Context, private val intent: Intent):RemoteViewsFactory{
        /**
         * Stays invalid until loadData runs, so getViewAt depends on onDataSetChanged having been
         * called first.
         */
        private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        private val paddingDefault = getDp(6)

        private fun loadData() {
            widgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID)

            //获取当前的主题
            style = WidgetSettingSPUtil.loadWidgetThemePref(context,widgetId)
            textSize = WidgetSettingSPUtil.loadTextSizePref(context,widgetId)       //获取当前的字体大小

            val daoMainThread = DataBaseManager.getInstance(context).planMainThreadDao()
            val selectedDate = WeeklyPlanWidget.getSelectedDate(context,widgetId)            //获取被选中的日期
            // Bounds are the first and last second of the selected day, so only plans of that
            // single date are returned.
            val list = daoMainThread.getParentEntitiesBetween(WeeklyPlanWidget.getFirstSecOfDate(selectedDate), WeeklyPlanWidget.getLastSecOfDate(selectedDate))
            // The list field is a val and is shared with getViewAt, so its contents are replaced
            // in place.
            this.list.clear()
            this.list.addAll(list)
            if (list.isEmpty())return  //如果该日期列表为空，则直接return
            //遍历获取每个任务组的子任务
            for (i in list){
                // Sub-plans are fetched only for plans not yet done, so a finished plan appears
                // without its children.
                if (!i.isDone){
                    // sortedBy on a Boolean puts false first, so unfinished sub-plans come before
                    // finished ones and keep their relative order.
                    val sonList = daoMainThread.getSonEntities(i.id!!).sortedBy { it.isDone }
                    if (sonList.isNotEmpty()){
                        // The parent is looked up again because earlier insertions shift
                        // positions. For example, a parent at 0 with 2 children pushes the next
                        // parent from index 1 to 3.
                        val theParentIndex = this.list.indexOfFirst { it.id == i.id }
                        if (theParentIndex != -1){
                            this.list.addAll(theParentIndex + 1,sonList)
                        }
                    }
                }
            }
        }

        override fun onCreate() { }

        override fun onDataSetChanged() {
            //返回的 Item 数据更新时会调用，此处可执行数据加载任务
            loadData()
        }

        override fun onDestroy() {
            //Item 数据集销毁时回调，及时释放资源
            list.clear()
        }

        override fun getCount(): Int {
            //设置 ListView Items 的个数
            return list.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            //设置每个 Item 的 View 内容
            if (list.isEmpty())return RemoteViews(context.packageName,R.layout.empty_list_item)       //如果为空> 直接返回一个空项目
            val item = list[position]

            val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)

            // OPTION_APPWIDGET_MIN_WIDTH is in dp. A widget at least 160 dp wide counts as wide
            // enough to show dates.
            val isObverse = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) >= 160


            // A date is shown only on a wide widget, and only for items whose execution time is
            // not today.
            val dateVisibility = if (isObverse && item.executionTime != null  && !item.executionTime!!.isToday()) View.VISIBLE else View.GONE
            return RemoteViews(context.packageName, R.layout.item_plan_list_widget).apply {
                // A child row, which has a non-null parentId, is indented by an extra 20 dp,
                // giving 26 dp against 6 dp for a top-level row.
                val paddingWidth = if (item.parentId != null) paddingDefault + getDp(20) else paddingDefault
                setViewPadding(R.id.textView25,paddingWidth,0,0,0)

                //设置标题图标
                val icon = when (item.isDone){
                    true -> {
                        if (style == WidgetStyle.Dark)
                            R.drawable.ic_plan_done_night
                        else
                            R.drawable.ic_plan_done_light
                        }
                    false -> R.drawable.ic_plan_normal
                }
                setImageViewResource(R.id.planIconWidget,icon)
                //设置标题文字的颜色
                val textColor = if (item.isDone)R.color.text_second_color else style.textColor
                setTextColor(R.id.planTextWidget,ContextCompat.getColor(context,textColor))
                setTextViewText(R.id.planTextWidget,item.text)
                setTextViewTextSize(R.id.planTextWidget, TypedValue.COMPLEX_UNIT_SP,textSize.contentTitleSp.toFloat())
                setViewVisibility(R.id.datePlanWidget, dateVisibility)     //设置时间的可见性
                item.executionTime?.let {
                    // The hour is included only when the time is today and the item has an hour
                    // set.
                    val showHour = if (it.isToday()) item.haveHourTime else false    //是否展示小时
                    setTextViewText(R.id.datePlanWidget, PreviewPresenter.makeTimeString(context,it,showHour))
                }
                setTextViewTextSize(R.id.datePlanWidget, TypedValue.COMPLEX_UNIT_SP,textSize.contentTimeSp.toFloat())


                //设置时间的颜色
                item.executionTime?.let {
                    // executionTime is compared with currentTimeMillis, so past times of
                    // unfinished items turn red.
                    val timeColorRedWarm = it < System.currentTimeMillis()
                    val colorRes = if (item.isDone)R.color.text_second_color else {
                        if (timeColorRedWarm)R.color.red_warm
                        else R.color.plan_execution_time
                    }
                    setTextColor(R.id.datePlanWidget,ContextCompat.getColor(context,colorRes))
                }
                //设置点击事件
                val parentId = item.parentId ?: item.id!!
                val oneTapIntent = Intent().apply { putExtra("task_item_id",parentId) }

                val doneIntent = Intent().apply {
                    putExtra("task_item_id",item.id!!)
                    putExtra("task_item_done",true)
                }

                // Fill-in intents carry only extras and are merged into the list's pending-intent
                // template. The icon's own intent adds the done flag and the item's own id.
                setOnClickFillInIntent(R.id.itemPlanListWidget, oneTapIntent)
                setOnClickFillInIntent(R.id.planIconWidget, doneIntent)
            }
        }

        override fun getLoadingView(): RemoteViews {
            //加载 Item 过程中显示的 View ，如果不设置会有 Item 默认的 loading View
            return RemoteViews(context.packageName,R.layout.empty_list_item)
        }

        override fun getViewTypeCount(): Int {
            //返回所有 Item 的布局 View 类型个数
            return 1
        }

        /**
         * The position serves as the id, and hasStableIds reports these ids as stable.
         */
        override fun getItemId(position: Int): Long {
            //Item 的唯一 Id
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            //底层数据项是否具有稳定的 ID
            return true
        }

        /**
         * Holds parents and children flattened in display order. style and textSize keep these
         * defaults until loadData runs.
         */
        private val list = mutableListOf<PlanListEntity>()
        private var style =  WidgetStyle.Default
        private var textSize = WidgetTextSize.Normal
    }
}

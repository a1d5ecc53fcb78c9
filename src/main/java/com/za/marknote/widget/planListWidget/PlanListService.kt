/*
 * Supplies the rows of a plan-list app widget's collection view. PlanListService hands the host a
 * ListRemoteFactory. The host calls onDataSetChanged, which reloads the plan rows and this
 * widget's style, text size and opacity from stored settings, and then calls getCount and
 * getViewAt for each position. The row list mixes group headers, marked by id -2, with plan rows,
 * and each unfinished plan has its sub-tasks spliced in directly after it. getViewAt picks one of
 * two layouts by that id and attaches fill-in intents carrying plan_id, plus done_action for the
 * icon, which the platform merges into the collection's click template.
 */
package com.za.marknote.widget.planListWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat
import androidx.core.widget.RemoteViewsCompat.setImageViewImageAlpha

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.getDp
import com.za.marknote.util.isToday
import com.za.marknote.widget.noteListWidget.bean.CategoryType
import com.za.marknote.widget.util.WidgetSettingSPUtil
import com.za.marknote.widget.util.constant.WidgetStyle
import com.za.marknote.widget.util.constant.WidgetTextSize

class PlanListService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListRemoteFactory(applicationContext, intent)
    }

    //远程图 适配器
    class ListRemoteFactory(private val context: Context, private val intent: Intent) :
        RemoteViewsFactory {
        /**
         * Set from the intent in loadData and stays 0 until then; getViewAt reads widget options
         * with it, so it relies on onDataSetChanged having run first.
         */
        private var widgetId: Int = 0
        /**
         * 6 converted with getDp once at construction; it is the left padding of a top-level row's
         * text, and sub-tasks add 20 more through getDp.
         */
        private val paddingDefault = 6.getDp()
        /**
         * Flattened display order: headers, parent plans and spliced-in sub-tasks, indexed
         * directly by getViewAt positions.
         */
        private val list = arrayListOf<PlanListEntity>()
        private var style = WidgetStyle.Default
        private var textSize = WidgetTextSize.Normal
        /**
         * Treated by getViewAt as a percentage: a stored 80 gives (255 * 0.8).toInt() = 204 as the
         * header background alpha.
         */
        private var opacity = 1.0f

        override fun onCreate() {
        }

        /**
         * The host runs this on a binder thread where synchronous work is allowed, which is why
         * the main-thread DAOs are queried directly here.
         */
        override fun onDataSetChanged() {
            loadData()
        }

        private fun loadData() {
            val database = DataBaseManager.getInstance(context)
            val planDao = database.planMainThreadDao()

            // Re-read on every reload; if the extra is absent, INVALID_APPWIDGET_ID is used for
            // every settings lookup below.
            widgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            val widgetSetting = PlanListWidgetInfo(context, widgetId)
            val category = widgetSetting.category

            // The widget's category picks the source; Folder and Tag queries return maps, of which
            // only the values are kept, the tag map may be null and becomes empty, and the tag id
            // is narrowed with toInt. Any other type shows no rows.
            val data = when (category.type) {
                CategoryType.All -> {
                    //全部
                    planDao.getParentEntities()
                }

                CategoryType.Folder -> {
                    //文件夹
                    database.categoryPlanMTDao().getParentByCategory(category.id).values.toList()
                }

                CategoryType.Tag -> {
                    //标签
                    database.tagCPlanMTDao().getParentPlanByTagId(category.id.toInt()).orEmpty().values.toList()
                }

                else -> {
                    listOf()
                }
            }

            // Produces the rows to show, including the header entries that getViewAt recognises by
            // id -2; the sub-task loop below iterates data, not this result.
            val beGroup = WidgetPresenter.beGroup(context, data)

            style = WidgetSettingSPUtil.loadWidgetThemePref(context, widgetId)
            textSize = WidgetSettingSPUtil.loadTextSizePref(context, widgetId)
            opacity = WidgetSettingSPUtil.loadOpacityPref(context, widgetId).toFloat()

            // The contents are replaced in place so that getCount and getViewAt see the new rows
            // once this method returns.
            list.clear()
            list.addAll(beGroup)

            //加载子任务
            data.forEach {
                // Only unfinished parents get their sub-tasks expanded; finished parents appear
                // alone.
                if (!it.isDone) {
                    //未完成的
                    val id = it.id!!
                    // Sorting by isDone puts false first and is stable, so [done A, open B, done
                    // C] becomes [B, A, C].
                    val subList = planDao.getSonEntities(id).sortedBy { sort -> sort.isDone }
                    if (subList.isNotEmpty()) {
                        // Searched in list after earlier insertions, so the index is current; if
                        // the parent is not in list (-1), its sub-tasks are not shown.
                        val indexOf = list.indexOfFirst { it.id == id }
                        if (indexOf != -1) {
                            // With the parent at index 3 and two sub-tasks, they land at 4 and 5
                            // and later rows shift by two.
                            list.addAll(indexOf + 1, subList)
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

        // 获取相应位置的Item
        override fun getViewAt(position: Int): RemoteViews {
            // position is within 0 until getCount, which matches the list built by the last
            // loadData.
            val planEntity = list[position]

            // id 为 -2 的项是分组标题
            return if (planEntity.id != -2) {
                //普通计划

                // 定义填充点击事件的 Intent

                //跳转app编辑
                val mainIntent = Intent().apply {
                    // A sub-task row opens its parent plan for editing; a top-level row opens
                    // itself.
                    val editPlanId = planEntity.parentId ?: planEntity.id!!
                    putExtra("plan_id", editPlanId)
                }

                //widget直接完成
                val doneIntent = Intent().apply {
                    // Uses the row's own id, so tapping the icon of a sub-task targets that
                    // sub-task, not its parent.
                    val editPlanId = planEntity.id!!
                    putExtra("plan_id", editPlanId)
                    putExtra("done_action", true)
                }

                // The date label is shown only when the widget's minimum width is at least 160, an
                // execution time exists and it is not today; for example, width 180 with
                // tomorrow's time gives VISIBLE.
                val mActionButtonVisible = run {
                    val executionTime = planEntity.executionTime
                    val width =
                        AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
                            .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

                    when {
                        width < 160 -> View.GONE
                        executionTime == null -> View.GONE
                        executionTime.isToday() -> View.GONE
                        else -> View.VISIBLE
                    }
                }

                //子项（时间列表样式）
                RemoteViews(context.packageName, R.layout.item_plan_list_widget).apply {
                    //子任务处理
                    setViewPadding(
                        R.id.textView25,
                        if (planEntity.parentId != null) paddingDefault + 20.getDp() else paddingDefault,
                        0,
                        0,
                        0
                    )

                    //绑定图标
                    var icon = R.drawable.ic_plan_normal
                    // Finished rows get a done icon that matches a dark or light style; unfinished
                    // rows keep the normal icon in every style.
                    if (planEntity.isDone) {
                        icon = if (style == WidgetStyle.Dark) {
                            R.drawable.ic_plan_done_night
                        } else {
                            R.drawable.ic_plan_done_light
                        }
                    }

                    setImageViewResource(R.id.planIconWidget, icon)

                    // Finished rows use the secondary text colour whatever the style; others use
                    // the style's colour.
                    val textColorRes =
                        if (planEntity.isDone) R.color.text_second_color else style.textColor

                    //绑定文字
                    setTextColor(R.id.planTextWidget, ContextCompat.getColor(context, textColorRes))
                    setTextViewText(R.id.planTextWidget, planEntity.text)
                    setTextViewTextSize(R.id.planTextWidget, COMPLEX_UNIT_SP, textSize.contentTitleSp.toFloat())

                    //绑定时间
                    setViewVisibility(R.id.datePlanWidget, mActionButtonVisible)
                    // Sizes come from the text-size setting loaded in loadData.
                    setTextViewTextSize(R.id.datePlanWidget, COMPLEX_UNIT_SP, textSize.contentTimeSp.toFloat())

                    //绑定事件
                    setOnClickFillInIntent(
                        R.id.itemPlanListWidget,
                        mainIntent
                    )
                    // A separate fill-in on the icon means a tap there sends doneIntent instead of
                    // the row's mainIntent.
                    setOnClickFillInIntent(
                        R.id.planIconWidget,
                        doneIntent
                    )

                    //绑定时间内容
                    val executionTime = planEntity.executionTime
                    // The text is set only when a time exists; without one the label is already
                    // GONE through mActionButtonVisible.
                    if (executionTime != null) {
                        val isToday = executionTime.isToday()
                        // The flag passed to makeTimeString is true only when the time is today
                        // and the plan has an hour time.
                        setTextViewText(
                            R.id.datePlanWidget, PreviewPresenter.makeTimeString(
                                context,
                                executionTime, isToday && planEntity.haveHourTime
                            )
                        )
                    }
                }
            } else {
                //组标题（垂直列表样式）
                RemoteViews(
                    context.packageName,
                    R.layout.item_plan_list_widget_divider
                ).apply {

                    //绑定文字
                    setTextViewText(R.id.text25, planEntity.text)
                    setTextViewTextSize(
                        R.id.text25, COMPLEX_UNIT_SP,
                        textSize.contentTextSp.toFloat()
                    )

                    //背景透明度
                    val updatedAlpha = (255 * (opacity / 100)).toInt()

                    // The computed alpha is clamped to 0..255, so opacity 150 gives 382 and is
                    // capped at 255.
                    setImageViewImageAlpha(
                        R.id.taskBg,
                        Integer.min(255, Integer.max(0, updatedAlpha))
                    )

                    //背景颜色
                    if (style == WidgetStyle.Dark) {
                        // Dark style uses the tag_bg background and other styles use
                        // task_divider_background; the text colour comes from the style in both
                        // branches.
                        setImageViewResource(R.id.taskBg, R.color.tag_bg)
                        setTextColor(
                            R.id.text25,
                            ContextCompat.getColor(context, style.textColor)
                        )

                    } else {
                        setImageViewResource(R.id.taskBg, R.color.task_divider_background)
                        setTextColor(
                            R.id.text25,
                            ContextCompat.getColor(context, style.textColor)
                        )

                    }
                }
            }
        }

        // 返回当前的加载视图，可以为 null
        override fun getLoadingView(): RemoteViews? {
            // Returning null lets the host show its default loading view.
            return null
        }

        override fun getViewTypeCount(): Int {
            // Must match the two distinct layouts getViewAt returns: the plan row and the group
            // header.
            return 2 //默认有1个其他类型
        }

        // 返回指定位置 item 对应的 id
        override fun getItemId(i: Int): Long {
            // The position itself is used as the item id.
            return i.toLong()
        }

        // 数据是否稳定
        override fun hasStableIds(): Boolean {
            return true
        }
    }
}

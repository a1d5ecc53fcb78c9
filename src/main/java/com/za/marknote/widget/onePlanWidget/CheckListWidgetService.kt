/*
 * Feeds rows to a collection widget. The service hands out a factory tied to the intent it was
 * bound with. On each onDataSetChanged, the factory reads the widget id from that intent, asks
 * ACheckListWidget.getDataByWidgetId for the checklist, and copies its child entries into list as
 * PlanItem values. getCount and getViewAt only read that cached list, so the rows show the data as
 * of the last refresh.
 */
package com.za.marknote.widget.onePlanWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.planList.bean.PlanItem

class CheckListWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return MyRemoteFactory(applicationContext, intent)
    }

    class MyRemoteFactory(private val context: Context,private val intent: Intent) : RemoteViewsFactory{
        private val list = ArrayList<PlanItem>()

        override fun onCreate() {

        }

        override fun onDataSetChanged() {
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
            // If the intent has no widget id, the previous rows are kept. If the id is present but
            // no checklist is found, the list ends up empty.
            if (widgetId!=-1){
                list.clear()
                val planList = ACheckListWidget.getDataByWidgetId(context, widgetId)
                planList?.let {
                    val db = DataBaseManager.getInstance(context)
                    val list=db.planMainThreadDao().getSonEntities(it.id!!).map { value->
                        PlanItem(value.id, value.isDone, value.text?:"")
                    }
                    this.list.addAll(list)
                }
            }
        }

        override fun onDestroy() {
            list.clear()
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            val item = list[position]
            val icon = if (item.isDone) R.drawable.ic_plan_done else R.drawable.ic_plan_normal
            // Done items get the done icon and the secondary text color. All others get the normal
            // icon and black text.
            val color = if (item.isDone) R.color.text_second_color else android.R.color.black
            val colorValue= ContextCompat.getColor(context, color)
            val fillIntent= Intent().also {
                // The row supplies only data_id. When the row is tapped, it is merged into the
                // collection's pending-intent template.
                it.putExtra("data_id", item.id!!)
            }
            return RemoteViews(context.packageName, R.layout.item_widget_a_checklist).apply {
                setTextColor(R.id.textItemAChecklistWidget, colorValue)
                setTextViewText(R.id.textItemAChecklistWidget, item.text)
                setImageViewResource(R.id.stateItemAChecklistWidget, icon)
                setOnClickFillInIntent(R.id.widgetAdapterAChecklist, fillIntent)
            }
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            // Each row's id is its position in list.
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

    }
}

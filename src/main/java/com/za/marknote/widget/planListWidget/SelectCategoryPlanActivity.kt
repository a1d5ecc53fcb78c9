/*
 * Lets the user choose which category a plan-list widget shows. onCreate reads the widget id from
 * the launching intent and closes at once if it is missing. It then builds the adapter before
 * loadData, because loadData calls the adapter's select and submitList. loadData fills the list
 * with an all-entry, then tags, then plan folders, and marks the category stored for this widget.
 * Picking a row stores it for the widget, refreshes PlanListWidget and closes the screen.
 */
package com.za.marknote.widget.planListWidget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.ActivitySelectCategoryPlanBinding
import com.za.marknote.widget.noteListWidget.bean.CategoryItem
import com.za.marknote.widget.noteListWidget.bean.CategoryType
import com.za.marknote.widget.util.adapter.WidgetCategoryAdapter

class SelectCategoryPlanActivity : AppCompatActivity() {
    private lateinit var bind:ActivitySelectCategoryPlanBinding
    private lateinit var listAdapter:WidgetCategoryAdapter
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        // Without a valid id there is no widget to configure, so the activity ends before
        // inflating any layout.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
            finish()
            return
        }
        bind = ActivitySelectCategoryPlanBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // The click callback is the only place a choice is written: it assigns the item to
        // PlanListWidgetInfo under this widget id, refreshes that same widget, then finishes.
        listAdapter = WidgetCategoryAdapter { categoryItem: CategoryItem ->
            PlanListWidgetInfo(this, widgetId).category = categoryItem
            PlanListWidget.updateData(this,widgetId)
            finish()
        }
        bind.categoryList4.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        loadData()
        bind.layout6.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadData() {
        val dataBase = DataBaseManager.getInstance(this)
        val all = ArrayList<CategoryItem>()
        all += CategoryItem.makeAll(this, 0)
        // Tag ids are converted to Long so tags and folders share one id type in CategoryItem; a
        // null tagId or categoryId throws here.
        val map = dataBase.tagMainThreadDao().all().map {
            CategoryItem(CategoryType.Tag,it.tagId!!.toLong(),it.name, 0)
        }
        val map1 = dataBase.categoryPlanMTDao().all().map {
            CategoryItem(CategoryType.Folder,it.categoryId!!,it.name, 0)
        }
        all += map
        all += map1
        // The stored category's type and id are handed to select before the list is submitted.
        val category = PlanListWidgetInfo(this, widgetId).category
        listAdapter.select(category.type,category.id)
        listAdapter.submitList(all)
    }
}

/*
 * Lets the user pick which category a plan list widget shows. It reads the widget id from the
 * launching intent and lists All, tags and plan folders through WidgetCategoryAdapter. When the
 * user picks one, it stores the choice with WidgetInfo, redraws that widget with
 * PlanListWidget.updateAppWidget and closes.
 */
package com.za.marknote.planList.widget.list

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.ActivitySelectCategoryPlanBinding
import com.za.marknote.note.widget.list.WidgetCategoryAdapter
import com.za.marknote.note.widget.list.bean.CategoryItem
import com.za.marknote.note.widget.list.bean.CategoryType

class SelectCategoryPlanActivity : AppCompatActivity() {
      private var widgetId = 0
      private lateinit var listAdapter: WidgetCategoryAdapter
      private lateinit var bind: ActivitySelectCategoryPlanBinding

      public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val intent = intent
            widgetId = intent.getIntExtra(
                  AppWidgetManager.EXTRA_APPWIDGET_ID,
                  AppWidgetManager.INVALID_APPWIDGET_ID)

            //if this id is invalid, finish this activity
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                  // Without a valid id there is no widget to configure, so the activity closes
                  // before any layout is inflated or any list is loaded.
                  finish()
                  return
            }

            bind = ActivitySelectCategoryPlanBinding.inflate(layoutInflater)
            setContentView(bind.root)

            // The click callback runs in a fixed order: it saves the chosen category first, so
            // that the redraw that follows reads the new choice, and only then closes the picker.
            listAdapter = WidgetCategoryAdapter { item ->
                  WidgetInfo(this,widgetId).category = item
                  val context = this
                  val appWidgetManager = AppWidgetManager.getInstance(context)
                  PlanListWidget.updateAppWidget(context, appWidgetManager, widgetId)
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

            val list = arrayListOf<CategoryItem>()
            // The list is built with the All entry first, then every tag, then every plan folder.
            // The ids use !!, so a row with a null id throws here.
            list.add(CategoryItem.makeAll(this, 0))
            val tags = dataBase.tagMainThreadDao().all()
            val favorite = tags.map { tag ->
                  CategoryItem(CategoryType.Tag, tag.tagId!!.toLong(), tag.name, 0)
            }
            list.addAll(favorite)
            val folders = dataBase.categoryPlanMTDao().all()
            val folderCategories = folders.map { folder ->
                  CategoryItem(CategoryType.Folder, folder.categoryId!!, folder.name, 0)
            }
            list.addAll(folderCategories)

            val category = WidgetInfo(this,widgetId).category
            // The saved category is marked selected before the list is submitted, so the current
            // choice is already highlighted when the rows first appear.
            listAdapter.select(category.type, category.id)
            listAdapter.submitList(list)
      }

}

/*
 * Lets the user bind a list widget to all notes, to one folder or to one tag. The widget id comes
 * from the launching intent. The screen then lists an "all" entry, each folder that holds normal
 * notes and each tag that has notes, with the current binding pre-selected. Picking an entry
 * writes the new link on the folder or tag row, refreshes the widget and returns RESULT_OK with
 * the widget id.
 */
package com.za.marknote.widget.noteListWidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.WidgetConfigListBinding
import com.za.marknote.widget.util.adapter.WidgetCategoryAdapter
import com.za.marknote.widget.noteListWidget.bean.CategoryItem
import com.za.marknote.widget.noteListWidget.bean.CategoryType

class NoteListConfigActivity : AppCompatActivity() {
    private lateinit var listAdapter: WidgetCategoryAdapter
    private lateinit var bind: WidgetConfigListBinding
    /**
     * Starts at 0, so an intent without a widget id reads as unchanged and getWidgetId returns
     * null.
     */
    private var widgetId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = WidgetConfigListBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // When no new id is found, the activity finishes and the return stops the rest of the
        // setup.
        getWidgetId(this.intent) ?: finish().also { return }

        listAdapter = WidgetCategoryAdapter {
            val dataBase = DataBaseManager.getInstance(this)
            // Runs before the new link is written; choosing the all entry writes no link at all.
            NoteListWidget.deleteWidgetId(this, widgetId)

            if (it.type == CategoryType.Folder) {
                val category = dataBase.categoryMainThreadDao()
                category.updateWidgetIdByName(it.name, widgetId)
            } else if (it.type == CategoryType.Tag) {
                val tagDao = dataBase.tagMainThreadDao()
                // CategoryItem keeps ids as Long, and the tag DAO expects an Int.
                tagDao.updateNoteWidgetIdById(it.id.toInt(), widgetId)
            }


            NoteListWidget.updateData(this, widgetId)
            NoteListWidget.updateListData(this, widgetId)

            val intent = Intent()
            // The result must carry the widget id, as the widget host expects.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            setResult(RESULT_OK, intent)
            finish()
        }
        bind.list.layoutManager =
            LinearLayoutManager(bind.list.context)
        bind.list.adapter = listAdapter
        bind.whereTextConfig.text = getString(R.string.select_a_category)
        loadData()
        bind.close.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        // getWidgetId also stores the new id, so the list is reloaded only when the new intent
        // targets a different widget.
        if (getWidgetId(intent) != null) {
            loadData()
        }
        super.onNewIntent(intent)
    }

    private fun getWidgetId(intent: Intent): Int? {
        val newId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        // Side effect: the field is updated and the id returned only when it differs from the
        // current one.
        if (newId != widgetId) {
            widgetId = newId
            return newId
        }
        return null
    }
    private fun loadData() {
        val dataBase = DataBaseManager.getInstance(this)
        val noteDao = dataBase.noteMainThreadDao()
        val categoryDao = dataBase.categoryMainThreadDao()
        val notes = noteDao.getNormalNotes()
        val folder = notes.groupBy {
            it.categoryId
        }
        val normalCategoryList = ArrayList<CategoryItem>()
        normalCategoryList.add(CategoryItem.makeAll(this, notes.size))
        // All is selected first; the folder and tag loops call select again when they find a row
        // bound to this widget id.
        listAdapter.select(CategoryType.All, -1)
        // Folders come from the notes' category ids, so empty folders are left out, and notes with
        // a null category count only toward All.
        folder.forEach {
            it.key?.let { folderId ->
                val categoryEntity = categoryDao.getById(folderId)
                val categoryItem = CategoryItem(
                    CategoryType.Folder, folderId, categoryEntity?.category ?: "Folder", it.value.size
                )
                if (categoryEntity?.widgetId == widgetId) {
                    listAdapter.select(CategoryType.Folder, folderId)
                }
                normalCategoryList.add(categoryItem)
            }
        }

        val tagDao = dataBase.tagMainThreadDao()
        val tags = tagDao.all().map {
            if (it.noteListWidgetId == widgetId) {
                listAdapter.select(CategoryType.Tag, it.tagId!!.toLong())
            }
            // The size starts at 0 and is filled in from the tag-note counts below.
            CategoryItem(
                CategoryType.Tag,
                it.tagId!!.toLong(),
                it.name,
                0
            )
        }
        val tagNoteDao = dataBase.tagCNoteMainThreadDao()
        tags.forEach {
            val size = tagNoteDao.getSizeByTagId(it.id.toInt())
            // Tags with no notes keep size 0 and are dropped from the list below.
            if (size > 0) {
                it.size = size
            }
        }

        normalCategoryList.addAll(tags.filter { it.size != 0 })

        listAdapter.submitList(normalCategoryList)
    }
}

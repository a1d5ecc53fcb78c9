/*
 * Records and resolves which category a plan-list widget shows. A tag or folder choice is stored
 * by writing the widget id into that tag's or folder's database row. A Today choice is stored as
 * the type name in shared preferences, and All is the absence of any record. The getter checks
 * tag, then folder, then preferences, and falls back to All. The setter clears all three records
 * before writing the new one, so each widget keeps a single binding.
 */
package com.za.marknote.widget.planListWidget

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.widget.noteListWidget.bean.CategoryItem
import com.za.marknote.widget.noteListWidget.bean.CategoryType

class PlanListWidgetInfo(private val context: Context, private val appWidgetId: Int) {

    /**
     * Widget 7 gives "plan_widget_category_7".
     */
    private val key: String = WIDGET_PREFIX_KEY + appWidgetId

    /**
     * The getter never reads the backing field and queries storage on every access, so the
     * initializer and the field = value assignment do not affect what it returns.
     */
    var category: CategoryItem = CategoryItem(CategoryType.All, -1L, context.getString(R.string.all), 0)
    get() {
        val mDb = DataBaseManager.getInstance(context)

        // 固有的Tag
        val t = mDb.tagMainThreadDao().getByPlanWidgetId(appWidgetId)?.run {
            // A matched row with a null tagId throws here.
            CategoryItem(CategoryType.Tag, this.tagId!!.toLong(), this.name, 0)
        }

        // 固有的 文件夹 && 子文件夹
        val f = if (t == null) mDb.categoryPlanMTDao().getByWidgetId(appWidgetId)?.run {
            CategoryItem(CategoryType.Folder, this.categoryId!!, this.name, 0)
        } else null

        // 今天, 全部 没有固定数据
        val a = if (t == null && f == null) getSP().getString(key, null)?.let {
            val type = CategoryType.CREATOR.getByName(it)
            CategoryItem(type, -1L, context.getString(R.string.today), 0)
        } else null

        return t ?: f ?: a ?: CategoryItem(CategoryType.All, -1L, context.getString(R.string.all), 0)
    }
    set(value) {
        field = value
        val mDb = DataBaseManager.getInstance(context)

        // Clearing first stops a tag and a folder from both holding this widget; since the getter
        // checks tags first, a leftover tag would otherwise hide a new folder choice.
        deleteWidgetId(context, appWidgetId)

        if (value.type == CategoryType.All) return // 不用保存sp, get时没有找到保存值返回  All

        when(value.type) {
            CategoryType.Today -> saveToSp(value.type.name)
            CategoryType.Tag -> mDb.tagMainThreadDao().updatePlanWidgetIdById(value.id.toInt(), appWidgetId)
            CategoryType.Folder -> mDb.categoryPlanMTDao().setWidgetId(value.id, appWidgetId)
            else -> {}
        }
    }

    private fun getSP(): SharedPreferences = context.getSharedPreferences(WIDGET_SETTING, Context.MODE_PRIVATE)
    private fun saveToSp(v: String) {
        getSP().edit {
            putString(key, v)
        }
    }
    companion object {
        private const val WIDGET_SETTING = "widget_setting"
        private const val WIDGET_PREFIX_KEY = "plan_widget_category_"
        private fun deleteSp(context: Context, appWidgetId: Int) {
            val sp = context.getSharedPreferences(WIDGET_SETTING, Context.MODE_PRIVATE)
            sp.edit {
                this.remove(WIDGET_PREFIX_KEY + appWidgetId)
            }
        }
        /**
         * Removes every trace of the widget's category, the database rows and the preference entry
         * alike; used by the setter and by onDeleted.
         */
        fun deleteWidgetId(context: Context, appWidgetId: Int) {
            val mDb = DataBaseManager.getInstance(context)
            mDb.tagMainThreadDao().setPlanWidgetIdNull(appWidgetId)

            mDb.categoryPlanMTDao().setWidgetIdNull(appWidgetId)

            deleteSp(context, appWidgetId)
        }
        /**
         * Moves the tag and folder rows from the old widget id to the new one.
         */
        fun updateWidgetId(context: Context, oldId: Int, newId: Int) {
            val mDb = DataBaseManager.getInstance(context)
            mDb.tagMainThreadDao().updatePlanWidgetId(oldId, newId)
            mDb.categoryPlanMTDao().updateWidgetId(oldId, newId)
        }
    }

}

/*
 * Stores and reads which category each plan list widget shows. A tag or plan folder choice is
 * saved as this widget's id on that tag or folder row through the DAOs. A Today choice is saved in
 * the "widget_setting" shared preferences under a per-widget key. The category getter checks those
 * places in turn, and its setter clears all of them before writing to one. The companion functions
 * let callers clear or move a widget id without building an instance.
 */
package com.za.marknote.planList.widget.list

import android.content.Context
import android.content.SharedPreferences
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.widget.list.bean.CategoryItem
import com.za.marknote.note.widget.list.bean.CategoryType

class WidgetInfo(
      private val context: Context,
      private val  appWidgetId: Int,
) {

      companion object {
            private const val Widget_PREFIX_KEY = "plan_widget_category_"
            private const val Widget_Setting = "widget_setting"

            /**
             * Removes only this widget's preference entry and leaves other widgets' keys in the
             * same file untouched; apply writes asynchronously.
             */
            private fun deleteSp(
                  context: Context,
                  appWidgetId: Int,
            ) {
                  val sp:SharedPreferences = context.getSharedPreferences(Widget_Setting, Context.MODE_PRIVATE)
                  val editor = sp.edit()
                  editor.remove("${Widget_PREFIX_KEY}$appWidgetId")
                  editor.apply()
            }

            /**
             * Clears every link to the widget, covering tag rows, folder rows and its preference
             * entry, so the getter falls back to All afterwards.
             */
            fun deleteWidgetId(
                  context: Context,
                  appWidgetId: Int,
            ) {
                  val dataBase = DataBaseManager.getInstance(context)
                  dataBase.tagMainThreadDao().setPlanWidgetIdNull(appWidgetId)
                  dataBase.categoryPlanMTDao().setWidgetIdNull(appWidgetId)
                  deleteSp(context,appWidgetId)
            }

            /**
             * Rewrites the tag and folder rows that point at oldWidgetId so they point at
             * newWidgetId instead.
             */
            fun updateWidgetId(
                  context: Context,
                  oldWidgetId:Int,
                  newWidgetId:Int,
            ) {
                  val dataBase = DataBaseManager.getInstance(context)
                  dataBase.tagMainThreadDao().updatePlanWidgetId(oldWidgetId, newWidgetId)
                  dataBase.categoryPlanMTDao().updateWidgetId(oldWidgetId, newWidgetId)
            }
      }


      /**
       * One key per widget; for example, widget id 7 gives "plan_widget_category_7".
       */
      private val key get() = "$Widget_PREFIX_KEY$appWidgetId"


      var category:CategoryItem = CategoryItem(
            CategoryType.All,
            -1L,
            context.getString(R.string.all),
            0
      )
            get() {
                  // The lookup order is tag, then folder, then preferences, then All. If a tag is
                  // linked to this widget, it wins over any other stored choice.
                  val dataBase = DataBaseManager.getInstance(context)
                  val tag = dataBase.tagMainThreadDao().getByPlanWidgetId(appWidgetId)
                  if (tag != null) {
                        return CategoryItem(CategoryType.Tag, tag.tagId!!.toLong(), tag.name,0)
                  }
                  val folder = dataBase.categoryPlanMTDao().getByWidgetId(appWidgetId)
                  if (folder != null) {
                        return CategoryItem(CategoryType.Folder, folder.categoryId!!, folder.name,0)
                  }

                  val sharedPreferences = getSP()
                  val name = sharedPreferences.getString(key, null)
                  if (name != null) {
                        // The stored text is a CategoryType name written by saveToSp, which
                        // getByName turns back into a type.
                        val category =  CategoryType.CREATOR.getByName(name)
                        val categoryRes = R.string.today
                        return CategoryItem(category,-1L,context.getString(categoryRes),0)
                  }

                  //if nothing return the all category
                  return CategoryItem(CategoryType.All, -1, context.getString(R.string.all),0)
            }
            set(value) {
                  field = value

                  val dataBase = DataBaseManager.getInstance(context)
                  // All old links are removed first, so the widget ends up linked only to the new
                  // choice. Choosing All then needs nothing more written, since the getter returns
                  // All when nothing is found.
                  deleteWidgetId(context,appWidgetId)

                  if (value.type == CategoryType.All) {
                        return
                  }

                  when (value.type) {
                        CategoryType.Folder -> {
                              dataBase.categoryPlanMTDao().setWidgetId(value.id, appWidgetId)
                        }
                        CategoryType.Tag -> {
                              dataBase.tagMainThreadDao().updatePlanWidgetIdById(value.id.toInt(),appWidgetId)
                        }
                        CategoryType.Today -> {
                              saveToSp(value.type.name)
                        }

                        else -> {}
                  }
            }

      private fun getSP(): SharedPreferences {
            return context.getSharedPreferences(Widget_Setting, Context.MODE_PRIVATE)
      }

      private fun saveToSp(name: String) {
            val sharedPreferences = getSP()
            val editor = sharedPreferences.edit()
            editor.putString(key, name)
            editor.apply()
      }

}

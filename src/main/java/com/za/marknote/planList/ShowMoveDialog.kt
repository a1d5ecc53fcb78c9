/*
 * Shows a category picker for moving the selected plans and writes the picked category to each
 * selected task. The list starts with a no-category entry, followed by the stored plan categories
 * in index order. After a pick, a coroutine on the dialog's lifecycle scope runs the writes on the
 * IO dispatcher. The fragment then leaves selection mode, shows a toast and refreshes its data,
 * and the dialog is dismissed.
 */
package com.za.marknote.planList

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.planList.view.dialog.SetCategoryDialog
import com.za.marknote.widget.noteListWidget.bean.CategoryItem
import com.za.marknote.widget.noteListWidget.bean.CategoryType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowMoveDialog(
    private val fragment: PreviewPlanFragment,
    private val context: Context
) {

    suspend fun show() {
        val dataBaseManager = DataBaseManager.getInstance(context)
        // The All-type entry with id -1 stands for no category; picking it clears a plan's
        // category.
        val categories = arrayListOf<CategoryItem>().also {
            it.add(
                CategoryItem(
                    CategoryType.All,
                    -1,
                    fragment.getString(R.string.no_category),
                    0
                )
            )
            // Sorted by each category's index so the picker follows stored order; categoryId!!
            // throws if a stored row has no id.
            it.addAll(
                dataBaseManager.categoryPlanDao().all()
                    .sortedBy { i -> i.index }
                    .map { i ->
                        CategoryItem(
                            CategoryType.Folder,
                            i.categoryId!!,
                            i.name,
                            0
                        )
                    }
            )
        }
        // When the selected tasks share no single category, getSameCategory yields null and -2 is
        // passed, which differs from the -1 no-category entry.
        val currentCategoryId = fragment.getSameCategory(
            fragment.requireContext(),
            fragment.data.selector.taskIdList.toList()
        ) ?: -2
        val dialog =
            SetCategoryDialog.newInstance(categories, currentCategoryId)
        dialog.setTitle(R.string.Move_to)
        dialog.setCancelButton()
        dialog.categoryClick = { categoryId ->
            dialog.lifecycleScope.launch(Dispatchers.IO) {
                //save category
                val dao = dataBaseManager.planListDao()
                fragment.data.selector.tasks.forEach {
                    // A Folder pick stores its id; any other type, here the All entry, stores
                    // null.
                    dao.setCategoryId(
                        it.id,
                        if (categoryId.type == CategoryType.Folder)
                            categoryId.id else null
                    )
                }
                withContext(Dispatchers.Main) {
                    fragment.shareData.beViewMode()
                    Toast.makeText(
                        context,
                        dialog.getString(R.string.move_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                fragment.refreshCurrentViewData()
                dialog.dismiss()
            }

        }
        dialog.show(fragment.parentFragmentManager, null)
    }

}

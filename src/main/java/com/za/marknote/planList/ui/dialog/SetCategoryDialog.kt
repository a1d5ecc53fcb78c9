/*
 * Shows a list of categories in a dialog, marks the current one, and passes the tapped item to
 * categoryClick. newInstance stores the list and the selected id in the arguments, onCreateMy
 * reads them back, and onContentCreated builds the adapter from them. needShow returns true only
 * when categoryClick has been set.
 */
package com.za.marknote.planList.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.databinding.DialogSetPlanCategoryBinding
import com.za.marknote.dialog.BaseDialog
import com.za.marknote.note.widget.list.WidgetCategoryAdapter
import com.za.marknote.note.widget.list.bean.CategoryItem
import com.za.marknote.note.widget.list.bean.CategoryType

class SetCategoryDialog: BaseDialog<DialogSetPlanCategoryBinding>() {
    companion object{
        private const val Key_Data = "key_data"
        private const val Key_Selected = "key_selected_name"
        /**
         * The default id of -1 makes the adapter select the "All" entry instead of a folder.
         */
        fun newInstance(data: ArrayList<CategoryItem>, categoryId:Long = -1L): SetCategoryDialog{
            return SetCategoryDialog().apply {
                createArg().apply {
                    putParcelableArrayList(Key_Data,data)
                    putLong(Key_Selected, categoryId)
                }
            }
        }
    }

    /**
     * Holds -2 when there are no arguments or the key is missing, which is distinct from the -1
     * that means "All".
     */
    private var mSelectedId:Long = -2L
    private var data: List<CategoryItem>? = null
    var categoryClick:((CategoryItem)->Unit)? = null
    var showCheckedIcon = true
    var showTextIcon = false

    override fun onCreateMy(savedInstanceState: Bundle?) {
        arguments?.let {
            mSelectedId = it.getLong(Key_Selected, -2)
            data = it.getParcelableArrayList(Key_Data)
        }
    }

    override fun onContentCreated(view: View, savedInstanceState: Bundle?) {
        // Dismisses the dialog when no category list was passed in the arguments.
        data ?: dismiss()
        val adapter: WidgetCategoryAdapter = WidgetCategoryAdapter {
            categoryClick?.invoke(it)
        }.apply {
            // For example, an id of -1 selects CategoryType.All, while an id of 7 selects the
            // folder with id 7.
            select(if(mSelectedId == -1L) CategoryType.All else CategoryType.Folder, mSelectedId)
            // Both flags are copied into the adapter here, so they must be set before the content
            // is created.
            mShowCheckedIcon = showCheckedIcon
            mShowTextIcon = showTextIcon
        }
        bind.list15.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.submitList(data)

    }
    override fun okResult() = "okClick"
    override fun needShow(): Boolean =  categoryClick != null

}

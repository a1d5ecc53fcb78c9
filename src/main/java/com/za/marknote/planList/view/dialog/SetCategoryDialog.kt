/*
 * Shows a list of categories in a dialog and passes the tapped item to a callback. newInstance
 * writes the list and a preselected id into the bundle returned by createArg. onCreateMy reads
 * both back. onContentCreated then builds a WidgetCategoryAdapter, marks the preselected entry and
 * forwards each click to categoryClick.
 */
package com.za.marknote.planList.view.dialog

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.za.marknote.databinding.DialogSetPlanCategoryBinding
import com.za.marknote.dialog.BaseDialog
import com.za.marknote.widget.noteListWidget.bean.CategoryItem
import com.za.marknote.widget.noteListWidget.bean.CategoryType
import com.za.marknote.widget.util.adapter.WidgetCategoryAdapter

class SetCategoryDialog() : BaseDialog<DialogSetPlanCategoryBinding>() {
    companion object {
        private val Key_Data = "key_data"
        private val Key_Selected = "key_selected_name"

        /**
         * categoryId defaults to -1, which onContentCreated turns into the All selection.
         */
        fun newInstance(data: ArrayList<CategoryItem>, categoryId: Long = -1L): SetCategoryDialog {
            val dialog = SetCategoryDialog()
            val arg = dialog.createArg()
            arg.putParcelableArrayList(Key_Data, data)
            arg.putLong(Key_Selected, categoryId)
            return dialog
        }
    }

    /**
     * Assign this before the dialog is shown, since needShow returns false while it is null.
     */
    var categoryClick: ((item: CategoryItem) -> Unit)? = null
    private var data: List<CategoryItem>? = null
    private var showTextIcon = false
    private var showCheckedIcon = true
    /**
     * If arguments are missing, -2 is kept. Since -2 is not -1, the adapter is told Folder with id
     * -2.
     */
    private var mSelectedId: Long = -2

    override fun onCreateMy(savedInstanceState: Bundle?) {
        data = arguments?.getParcelableArrayList<CategoryItem>(Key_Data)
        mSelectedId = arguments?.getLong(Key_Selected, -2) ?: -2
    }

    override fun onContentCreated(view: View, savedInstanceState: Bundle?) {
        if (data == null) {
            dismiss()
        }

        val adapter = WidgetCategoryAdapter {
            categoryClick?.invoke(it)
        }
        // -1 selects "all categories", any other id a folder
        adapter.select(if (mSelectedId == -1L) CategoryType.All else CategoryType.Folder, mSelectedId)
        adapter.mShowCheckedIcon = showCheckedIcon
        adapter.mShowTextIcon = showTextIcon

        bind.list15.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }

        adapter.submitList(data)
    }

    override fun okResult() = "okClick"

    override fun needShow(): Boolean {
        return categoryClick != null
    }
}

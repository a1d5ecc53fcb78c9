/*
 * Shows a popup list for choosing a checklist category, with a no-category row first, the stored
 * categories in the middle and a create-new row last. On construction it reads the categories on
 * the IO dispatcher, sorts them by index and submits the rows to the adapter on the main thread.
 * Tapping a row reports through resultBack and then dismisses the popup, which in turn calls
 * dismissDone. selectById may run before the rows have loaded, because the chosen id is remembered
 * and applied again once submitList finishes.
 */
package com.za.marknote.planList.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.databinding.PopCategoryBinding
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.note.adapter.SelectFolderAdapter
import com.za.marknote.note.bean.FolderSelectItem
import com.za.marknote.note.constant.FolderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryPop(
    private val context: Context,
    coroutineScope: LifecycleCoroutineScope,
    fragmentManager: FragmentManager
) :
    PopupWindow(context) {

    var dismissDone: (() -> Unit)? = null
    /**
     * Receives the chosen category, or null for the no-category row; uiUpdate is true only when a
     * new category was inserted. If this is unset, a tap only dismisses the popup.
     */
    var resultBack: ((ChecklistCategoryEntity?, uiUpdate: Boolean) -> Unit)? = null

    /**
     * selectionSet is kept apart from selectedId because null is itself a valid choice, the
     * no-category row, so the flag tells whether selectById was called at all.
     */
    private var selectedId: Long? = null
    private var selectionSet = false

    private val bind = PopCategoryBinding.inflate(LayoutInflater.from(context), null, false)

    private val categoryAdapter = SelectFolderAdapter {
        resultBack?.also { result ->
            when (it.type) {
                // The popup is dismissed straight after the dialog is shown, so the dialog's ok
                // callback runs after the popup has closed.
                FolderType.Add -> {
                    val dialog = EditTextDialog.newInstance().apply {
                        setTitle(R.string.create_new)
                        setCancelButton()
                        setOkButton { str ->
                            if (str !is String) return@setOkButton
                            coroutineScope.launch(Dispatchers.IO) {
                                val str = str.trim()
                                // true when a new category had to be created
                                var uiUpdate = false
                                val checklistCategoryEntity =
                                    DataBaseManager.getInstance(this@CategoryPop.context)
                                        .categoryPlanDao().run {
                                            // An existing category with the trimmed name is reused
                                            // with uiUpdate left false; for example, typing " Work
                                            // " while "Work" exists returns that row. Otherwise a
                                            // row with index 0 is inserted and an entity is built
                                            // from the id looked up by its row id.
                                            getByName(str) ?: run {
                                                uiUpdate = true
                                                val rowId =
                                                    insert(ChecklistCategoryEntity(str, 0))
                                                getIdByRowId(rowId).let { id ->
                                                    ChecklistCategoryEntity(
                                                        id,
                                                        str,
                                                        System.currentTimeMillis(),
                                                        null,
                                                        0
                                                    )
                                                }
                                            }
                                        }
                                withContext(Dispatchers.Main) {
                                    result(checklistCategoryEntity, uiUpdate)
                                }
                            }
                            // Called right after the coroutine is launched, without waiting for
                            // the database work or the result.
                            dismiss()
                        }
                    }
                    dialog.show(fragmentManager, null)
                }

                FolderType.Inbox -> {
                    result(null, false)
                }

                FolderType.Select -> {
                    // Only the id and name come from the tapped row; the remaining fields are
                    // fixed values.
                    result(ChecklistCategoryEntity(it.id, it.name, 0L, null, 0), false)
                }
            }
        }
        dismiss()
    }

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        bind.apply {
            list12.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = categoryAdapter
            }
        }
        contentView = bind.root
        // Loads the rows off the main thread. The coroutine belongs to the owner's lifecycle
        // scope, so it is cancelled when that lifecycle ends.
        coroutineScope.launch(Dispatchers.IO) {
            val none = ArrayList<FolderSelectItem>().apply {
                add(
                    0,
                    FolderSelectItem(
                        FolderType.Inbox,
                        null,
                        context.getString(R.string.no_category),
                        false
                    )
                )
            }
            val sorted =
                DataBaseManager.getInstance(context).categoryPlanDao().all()
                    .sortedBy { it.index }
            val data = sorted.map {
                // Every stored category is expected to have an id, and a null one throws here.
                FolderSelectItem(
                    FolderType.Select,
                    it.categoryId!!,
                    it.name,
                    false
                )
            }
            none.addAll(data)
            none.add(
                FolderSelectItem(
                    FolderType.Add,
                    0L,
                    context.getString(R.string.create_new),
                    true
                )
            )
            withContext(Dispatchers.Main) {
                // The callback runs once the list has been applied, so a selection requested
                // earlier can now find its row.
                categoryAdapter.submitList(none) {
                    if (selectionSet) selectById(selectedId)
                }
            }
        }
    }

    /**
     * Every row tap ends here, so dismissDone follows each choice as well as any other dismissal.
     */
    override fun dismiss() {
        super.dismiss()
        dismissDone?.invoke()
    }

    fun selectById(id: Long?) {
        selectedId = id
        selectionSet = true
        // If no row has the id, nothing changes. Before loading, currentList is empty, so the call
        // only records the id. Passing null matches the no-category row.
        categoryAdapter.currentList.find { it.id == id }?.let { match ->
            categoryAdapter.currentList.forEach {
                // The create-new row keeps the selected flag it was given at load.
                if (it.type != FolderType.Add) it.selected = false
            }
            match.selected = true
            // The items are changed in place instead of being submitted again as a new list, so
            // the whole list is rebound.
            categoryAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        fun with(
            activity: AppCompatActivity,
            result: (ChecklistCategoryEntity?, uiUpdate: Boolean) -> Unit
        ): CategoryPop {
            return CategoryPop(activity, activity.lifecycleScope, activity.supportFragmentManager)
                .also {
                    it.resultBack = result
                }
        }

        fun with(
            fragment: Fragment,
            result: (ChecklistCategoryEntity?, uiUpdate: Boolean) -> Unit
        ): CategoryPop {
            // Uses the fragment's parent fragment manager for the create dialog and the fragment's
            // lifecycle scope for loading and inserting.
            return CategoryPop(
                fragment.requireContext(),
                fragment.lifecycleScope,
                fragment.parentFragmentManager
            ).also {
                it.resultBack = result
            }
        }
    }
}

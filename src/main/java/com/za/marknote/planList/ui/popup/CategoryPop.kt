/*
 * Shows a popup for picking a checklist category. On construction it loads categories on an IO
 * coroutine and builds the list in a fixed order: an Inbox entry, then the stored categories
 * sorted by index, then a create entry. It hands that list to the adapter on the main thread. A
 * tap reports the choice through resultBack and closes the popup. The create entry instead opens a
 * text dialog, which finds or inserts the trimmed name in the database and reports back on the
 * main thread, saying whether a row was inserted.
 */
package com.za.marknote.planList.ui.popup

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
import com.za.marknote.note.bean.FolderSelect
import com.za.marknote.note.constant.FolderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * coroutineScope runs every database job, so those jobs end with the lifecycle that owns it;
 * fragmentManager hosts the create dialog.
 */
class CategoryPop(
    private val context: Context,
    coroutineScope: LifecycleCoroutineScope,
    fragmentManager: FragmentManager,
) : PopupWindow(context) {

    private val bind = PopCategoryBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Runs on each row tap. If resultBack is null nothing is reported, but the popup still closes
     * at the end.
     */
    private val categoryAdapter = SelectFolderAdapter { item ->
        resultBack?.let { result ->
            when (item.type) {
                FolderType.Select -> {
                    // Builds the entity from the row's id and name only; the other fields are
                    // fixed at 0L, null and 0 rather than read from the database.
                    result.invoke(
                        ChecklistCategoryEntity(item.id, item.name, 0L, null, 0),
                        false
                    )
                }

                FolderType.Inbox -> {
                    // A null category means Inbox, with created false.
                    result.invoke(null, false)
                }

                FolderType.Add -> {
                    // The popup closes right after show, so this dialog and its callback outlive
                    // the popup.
                    val dialog = EditTextDialog.newInstance()
                    dialog.setTitle(R.string.create_new)
                    dialog.setCancelButton()
                    dialog.setOkButton { inputText ->
                        if (inputText is String) {
                            val newName = inputText.trim()
                            coroutineScope.launch(Dispatchers.IO) {
                                val dao = DataBaseManager
                                    .getInstance(context)
                                    .categoryPlanDao()

                                // A duplicate name reuses the stored row. For example, typing "
                                // Work " trims to "Work"; if that name exists, its entity is
                                // returned with created false.
                                val existing = dao.getByName(newName)
                                val (newEntity, isNew) = if (existing != null) {
                                    existing to false
                                } else {
                                    // insert gives a row id, and the category id is then looked up
                                    // from it. The returned entity carries the current time, not a
                                    // stored value.
                                    val rowId = dao.insert(ChecklistCategoryEntity(newName, 0))
                                    val newId = dao.getIdByRowId(rowId)
                                    ChecklistCategoryEntity(
                                        newId,
                                        newName,
                                        System.currentTimeMillis(),
                                        null,
                                        0
                                    ) to true
                                }

                                // Switches back to the main thread so callers can update views.
                                withContext(Dispatchers.Main) {
                                    result.invoke(newEntity, isNew)
                                }
                            }
                            // Closes the dialog at once, before the database work finishes.
                            dialog.dismiss()
                        }
                    }
                    dialog.show(fragmentManager, null)
                }
            }
        }
        dismiss()
    }
    private var selectedId: Long? = null
    /**
     * The second argument is true only when a new row was inserted.
     */
    var resultBack: ((ChecklistCategoryEntity?, Boolean) -> Unit)? = null
    var dismissDone: (() -> Unit)? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        with(bind.list12) {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter
        }
        contentView = bind.root
        // 异步加载分类列表
        coroutineScope.launch(Dispatchers.IO) {
            // Built off the main thread and handed over only once complete.
            val list = mutableListOf<FolderSelect>()

            // 添加 Inbox
            list.add(
                0,
                FolderSelect(
                    FolderType.Inbox,
                    null,
                    context.getString(R.string.inbox),
                    false
                )
            )

            // 加载数据库中的分类
            val dao = DataBaseManager
                .getInstance(context)
                .categoryPlanDao()
            val categories = dao.all().sortedBy { it.index }
            val categoryFolders = categories.map { c ->
                FolderSelect(
                    FolderType.Select,
                    c.categoryId!!,
                    c.name,
                    false
                )
            }
            list.addAll(categoryFolders)
            // 添加 Add 按钮
            list.add(
                FolderSelect(
                    FolderType.Add,
                    0L,
                    context.getString(R.string.create_new),
                    true
                )
            )

            // 回到主线程更新 UI
            withContext(Dispatchers.Main) {
                // Until this runs, currentList is empty.
                categoryAdapter.submitList(list)
            }
        }
    }

    /**
     * dismissDone runs after every dismiss, including the one after each tap.
     */
    override fun dismiss() {
        super.dismiss()
        dismissDone?.invoke()
    }

    /**
     * Works only after the async load has submitted the list; before that, no item is found and
     * nothing is marked. A null id matches the Inbox entry, whose id is null.
     */
    fun selectById(id: Long?) {
        selectedId = id
        val selected = categoryAdapter.currentList.find { it.id == id }
        selected?.let { selectedItem ->
            selectedItem.selected = true
            categoryAdapter.submitList(categoryAdapter.currentList)
        }
    }

    companion object {
        fun with(
            activity: AppCompatActivity,
            result: ((category: ChecklistCategoryEntity?, created: Boolean) -> Unit)
        ): CategoryPop {
            // An activity uses its own support fragment manager to host the create dialog.
            return CategoryPop(activity, activity.lifecycleScope, activity.supportFragmentManager).apply {
                resultBack = result
            }
        }
        fun with(
            fragment: Fragment,
            result: ((category: ChecklistCategoryEntity?, created: Boolean) -> Unit)
        ): CategoryPop {
            // A fragment uses its parent fragment manager and requires an attached context.
            return CategoryPop(
                fragment.requireContext(),
                fragment.lifecycleScope,
                fragment.parentFragmentManager
            ).apply {
                resultBack = result
            }
        }
    }
}

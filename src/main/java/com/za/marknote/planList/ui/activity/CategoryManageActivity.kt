/*
 * Activity for listing, adding, renaming, deleting and reordering checklist categories. Callbacks
 * on the adapter open dialogs. Each confirmed edit does its database work on the IO dispatcher,
 * dismisses the dialog on the main thread, then asks CategoryManageVM to reload. The view model's
 * categories() LiveData pushes the refreshed list back into the adapter. Each edit path also sets
 * result code 4.
 */
package com.za.marknote.planList.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.databinding.ActivityCategoryManageBinding
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.helper.UseInfo
import com.za.marknote.planList.ui.adapter.ManageCategoryAdapter
import com.za.marknote.planList.viewModel.CategoryManageVM
import com.za.marknote.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryManageActivity : AppCompatActivity() {

    private lateinit var bind: ActivityCategoryManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityCategoryManageBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // The view model is shared by all callbacks below, so any of them can call loadData and
        // refresh the same observed list.
        val vm by viewModels<CategoryManageVM>()
        val adapter = ManageCategoryAdapter()
        // The delete runs in the dialog's lifecycleScope, so its coroutine is tied to the dialog's
        // lifecycle rather than the activity's.
        adapter.setDelete { item, index ->

            val dialog = SimpleDialog()
            dialog.setTitle("Do you want to delete ' ${item.name} ' ?")
            dialog.setCancelButton()
            dialog.setOkButton(R.string.delete) {
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    val manager = DataBaseManager.getInstance(this@CategoryManageActivity)
                    // With a null categoryId nothing is deleted, but the dialog is still
                    // dismissed, the list is reloaded and the result is set.
                    if (item.categoryId != null) {
                        // The entity is built from the id alone and passed to the DAO delete.
                        val checkList = ChecklistCategoryEntity(item.categoryId)
                        manager.categoryPlanDao().delete(checkList)
                        // Plans that pointed at the removed category have that link cleared by its
                        // id.
                        manager.planListDao().clearCategoryByCategoryId(item.categoryId)
                    }
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                    }
                    // The reload runs only after the dismiss has finished on the main thread.
                    vm.loadData(this@CategoryManageActivity)
                    setResult(4)
                }
            }
            dialog.show(supportFragmentManager, null)
        }

        adapter.setRename {
            val dialog = EditTextDialog.newInstance(it.name)
            dialog.setTitle(R.string.rename)
            dialog.setCancelButton()
            dialog.setOkButton { category ->
                if (category !is String) {
                    return@setOkButton
                }
                val newTitle = category.trim()
                // A trimmed name equal to the current one returns early, so the database is not
                // written. For example, renaming "Work" to " Work " changes nothing.
                if (newTitle == it.name) {
                    return@setOkButton
                }
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    val dao = DataBaseManager.getInstance(this@CategoryManageActivity)
                        .categoryPlanDao()
                    dao.updateName(it.categoryId!!, newTitle)
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                    }
                    vm.loadData(this@CategoryManageActivity)
                    setResult(4)
                }
            }
            dialog.show(supportFragmentManager, null)
        }

        // Runs after a drag ends and stores every row's adapter position as its new index. For
        // example, the third row gets 2.
        adapter.setMoveFinish {
            val dao = DataBaseManager.getInstance(this).categoryPlanDao()
            lifecycleScope.launch(Dispatchers.IO) {
                // Rows with a null categoryId are skipped, but they still use up a position
                // number.
                adapter.currentList.forEachIndexed { index, entity ->
                    if (entity.categoryId != null) {
                        if (entity.categoryId == -1L) {
                            // the inbox position is kept in UseInfo, not in the database
                            UseInfo.setInboxIndex(this@CategoryManageActivity, index)
                            return@forEachIndexed
                        }
                        dao.updateIndex(entity.categoryId, index)
                    }
                }
                setResult(4)
            }
        }

        bind.list12.run {
            layoutManager = LinearLayoutManager(this.context)
            this.adapter = adapter
        }
        // Every loadData call ends here, because the new list reaches the adapter through this
        // observer.
        vm.categories().observe(this) {
            adapter.submitList(it)
        }
        bind.addCategoryPlan.setOnClickListener {
            val context = it.context
            val dialog = EditTextDialog.newInstance()
            dialog.setTitle(R.string.create_new)
            dialog.setCancelButton()
            dialog.setOkButton { category ->
                if (category !is String) {
                    return@setOkButton
                }
                val newTitle = category.trim()
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    val dao = DataBaseManager.getInstance(context)
                        .categoryPlanDao()
                    // Names are compared after trimming. If the name already exists, a toast is
                    // shown and the dialog stays open.
                    val existingCategory = dao.getByName(newTitle)
                    if (existingCategory != null) {
                        withContext(Dispatchers.Main) {
                            showToast(this@CategoryManageActivity, "The category already exists")
                        }
                        return@launch
                    }
                    val newCategory = ChecklistCategoryEntity(newTitle, 0)
                    dao.insert(newCategory)
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                    }
                    vm.loadData(context)
                    setResult(4)
                }
            }
            dialog.show(supportFragmentManager, null)
        }
        // The back button behaves the same as the system back action.
        bind.back31.setOnClickListener {
            onBackPressed()
        }
    }

}

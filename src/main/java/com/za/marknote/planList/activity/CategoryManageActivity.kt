/*
 * Shows the plan categories and lets the user create, rename, delete and reorder them. The view
 * model's `categories()` LiveData feeds `ManageCategoryAdapter`. The adapter's delete, rename and
 * move callbacks, and the add button, write through the database DAOs on the IO dispatcher. After
 * a create, rename or delete they call `data.loadData` so the observer resubmits the list. The
 * order of categories is stored as each item's position in the adapter's current list.
 */
package com.za.marknote.planList.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.databinding.ActivityCategoryManageBinding
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.helper.UseInfo
import com.za.marknote.planList.adapter.ManageCategoryAdapter
import com.za.marknote.planList.viewModel.CategoryManageVM
import com.za.marknote.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryManageActivity : AppCompatActivity() {

    private lateinit var bind: ActivityCategoryManageBinding
    val data: CategoryManageVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityCategoryManageBinding.inflate(layoutInflater)
        // The top inset pads the header below the status bar, and the bottom navigation inset pads
        // the list so its last row stays above the navigation bar. The insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(bind.root) { v, windowInsets ->
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val navBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            bind.manageCategoriesHeader.updatePadding(top = statusBarInsets)
            bind.list12.updatePadding(bottom = navBarInsets)
            windowInsets
        }
        setContentView(bind.root)

        val adapter = ManageCategoryAdapter()
        // Asks for confirmation, naming the category in the title. Only the OK button touches the
        // database.
        adapter.delete = { before, index ->
            val tips = getString(R.string.delete_plan_category)
            val dialog = SimpleDialog()
            dialog.title = tips + "'${before.name}'?"
            dialog.setCancelButton()
            dialog.setOkButton(R.string.delete) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val database = DataBaseManager.getInstance(this@CategoryManageActivity)
                    val id = before.categoryId
                    // A category without an id deletes nothing, but the list is still reloaded and
                    // the result is still set.
                    id?.let {
                        database.categoryPlanDao().delete(ChecklistCategoryEntity(it))
                        // Plans that pointed at the removed category are cleared of it, so none
                        // keep a deleted id.
                        database.planListDao().clearCategoryByCategoryId(it)
                    }
                    data.loadData(this@CategoryManageActivity)
                    // Result code 4 is set only on this delete path, so the launching screen can
                    // tell that a deletion happened.
                    dialog.requireActivity().setResult(4, dialog.requireActivity().intent)
                    // The dialog is dismissed on the main dispatcher after the reload has been
                    // requested.
                    withContext(Dispatchers.Main){
                        dialog.dismiss()
                    }
                }
            }
            dialog.show(supportFragmentManager, null)
        }
        adapter.rename = { before ->
            val dialog = EditTextDialog.newInstance(before.name)
            dialog.setTitle(R.string.rename)
            dialog.setCancelButton()
            dialog.setOkButton { result ->
                if (result is String) {
                    val trim = result.trim()
                    // The name is compared after trimming, so renaming "Work" to "Work " writes
                    // nothing and leaves the dialog open.
                    if (trim != before.name) {
                        dialog.lifecycleScope.launch(Dispatchers.IO) {
                            val database = DataBaseManager.getInstance(this@CategoryManageActivity)
                            // Assumes the category has an id: a null `categoryId` throws here.
                            database.categoryPlanDao().updateName(before.categoryId!!, trim)
                            dialog.dismiss()
                            data.loadData(this@CategoryManageActivity)
                        }
                    }
                }
            }
            dialog.show(supportFragmentManager, null)
        }
        // Runs once a drag ends and stores every row's position as its index. For example, [A,
        // Inbox, B] gives A index 0, the inbox 1 through UseInfo, and B index 2.
        adapter.moveFinish = {
            val dao = DataBaseManager.getInstance(this@CategoryManageActivity).categoryPlanDao()
            lifecycleScope.launch(Dispatchers.IO){
                val list = adapter.currentList
                list.forEachIndexed { index, categoryEntity ->
                    // the inbox (id -1) keeps its position in UseInfo instead of the database
                    if (categoryEntity.categoryId == -1L) {
                        UseInfo.setInboxIndex(this@CategoryManageActivity, index)
                    } else categoryEntity.categoryId?.let {
                        dao.updateIndex(it, index)
                    }
                }
            }
        }
        bind.list12.layoutManager = LinearLayoutManager(this)
        bind.list12.adapter = adapter

        // Each time the view model reloads, the adapter receives the new list and diffs it against
        // the shown one.
        data.categories().observe(this) {
            adapter.submitList(it)
        }

        bind.addCategoryPlan.setOnClickListener {
            val context: Context = it.context
            val dialog = EditTextDialog.newInstance()
            dialog.setTitle(R.string.create_new)
            dialog.setCancelButton()
            dialog.setOkButton { result->
                if (result !is String)return@setOkButton
                val name = result.trim()
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    val database = DataBaseManager.getInstance(context)
                    val categoryDao = database.categoryPlanDao()
                    val planCategory = categoryDao.getByName(name)
                    // If the trimmed name already exists, a toast is shown on the main thread and
                    // nothing is inserted. The dialog stays open for another name.
                    if (planCategory != null) {
                        withContext(Dispatchers.Main){
                            this@CategoryManageActivity.showToast(
                                dialog.getString(R.string.toast_same_name)
                            )
                        }
                    } else {
                        // The new category is stored under the trimmed name. The dialog closes and
                        // the list reloads only after the insert.
                        categoryDao.insert(
                            ChecklistCategoryEntity(
                                name, 0
                            )
                        )
                        dialog.dismiss()
                        data.loadData(context)
                    }
                }
            }
            dialog.show(supportFragmentManager,null)
        }
        bind.back31.setOnClickListener {
            // The back icon behaves like the system back action.
            onBackPressed()
        }
    }
}

/*
 * Builds the folder choices for a selection dialog. The first read of list creates its LiveData
 * and starts loadData. clickFrom picks note categories (0) or plan categories (1); any other value
 * or null loads nothing, so list never gets a value. Each load reads the DAO on the IO dispatcher.
 * It then posts Inbox first, the stored categories, and Add last, marking the entry that matches
 * currentId.
 */
package com.za.marknote.note.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.bean.FolderSelectItem
import com.za.marknote.note.constant.FolderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeSelectFolderVM(application: Application, handle: SavedStateHandle) :
    AndroidViewModel(application) {
    /**
     * Initialization kicks off the database load, so data arrives only after something reads list.
     */
    private val _list by lazy {
        MutableLiveData<List<FolderSelectItem>>().also {
            loadData(application)
        }
    }
    val verticalMargin = handle.get<Float>("dialog_vertical_margin") ?: 0f
    val horizontalMargin = handle.get<Float>("dialog_horizontal_margin") ?: 0f
    val currentId = handle.get<Long>("current_folder_id")
    val clickFrom = handle.get<Int>("click_from_type")
    val list: MutableLiveData<List<FolderSelectItem>> get() = _list

    private fun loadData(context: Context) {
        // Only 0 and 1 are handled; other values skip loading.
        when (clickFrom) {
            0 -> loadNoteFolderData(context)
            1 -> loadPlanFolderData(context)
        }
    }

    private fun loadPlanFolderData(context: Context) {
        val planCategoryDao = DataBaseManager.getInstance(context).categoryPlanDao()

        // Inbox is selected only when no currentId was saved.
        val inbox =
            FolderSelectItem(
                FolderType.Inbox,
                categoryId = -2L,
                categoryName = "",
                isSelect = currentId == null
            )
        // Add is never selected and is always placed last.
        val add = FolderSelectItem(
            FolderType.Add,
            categoryId = -2L,
            categoryName = "",
            isSelect = false
        )
        // Runs off the main thread, so results go out through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            // With currentId 5 and categories 3 and 5, the list becomes Inbox(false), 3(false),
            // 5(true), Add; a null categoryId throws.
            val newList = planCategoryDao.allOrdered().map { category ->
                FolderSelectItem(
                    FolderType.Select,
                    categoryId = category.categoryId!!,
                    categoryName = category.name,
                    isSelect = category.categoryId == currentId
                )
            }.toMutableList()
            newList.add(0, inbox)
            newList.add(add)
            _list.postValue(newList)
        }
    }

    /**
     * Mirrors the plan loader but reads categoryDao().all() with its id and category fields.
     */
    private fun loadNoteFolderData(context: Context) {
        val categoryDao = DataBaseManager.getInstance(context).categoryDao()

        val inbox =
            FolderSelectItem(
                FolderType.Inbox,
                categoryId = -2L,
                categoryName = "",
                isSelect = currentId == null
            )
        val add = FolderSelectItem(
            FolderType.Add,
            categoryId = -2L,
            categoryName = "",
            isSelect = false
        )
        viewModelScope.launch(Dispatchers.IO) {
            val newList = categoryDao.all().map { folder ->
                FolderSelectItem(
                    FolderType.Select,
                    categoryId = folder.id!!,
                    categoryName = folder.category,
                    isSelect = folder.id == currentId
                )
            }.toMutableList()
            newList.add(0, inbox)
            newList.add(add)
            _list.postValue(newList)
        }
    }

}

/*
 * Holds screen state shared through LiveData: home mode, system bar heights, selected menu id,
 * folder, tag and plan category. The be* methods change the mode, folder or category, and the mode
 * and category setters skip the update when the value is already set.
 */
package com.za.marknote.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.note.bean.FolderListItem
import com.za.marknote.note.constant.FolderListItemType
import com.za.marknote.util.constant.HomeMode

class MainAVM : ViewModel() {
    val homeMode: MutableLiveData<HomeMode> by lazy { MutableLiveData<HomeMode>().apply { value = HomeMode.View } }
    val systemBarsHeight = MutableLiveData<Int>()
    val sysNavHeight: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val navMenuId: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Lazy delays reading defaultAllFolderItem, which is declared below and would not yet be
     * initialised at this point in construction.
     */
    val currentFolderListItem: MutableLiveData<FolderListItem> by lazy {
        MutableLiveData<FolderListItem>(defaultAllFolderItem)
    }
    val currentTagListItem: MutableLiveData<Tag> by lazy {
        MutableLiveData<Tag>(defaultNullTagItem)
    }
    val defaultAllFolderItem =
        FolderListItem(0, "all", false, 0, FolderListItemType.All, null)
    val defaultLockedFolderItem =
        FolderListItem(0, "locked", false, 0, FolderListItemType.Locked, null)
    /**
     * The tag with id -2 and an empty name is the initial selection.
     */
    val defaultNullTagItem =
        Tag(-2, "")

    /**
     * The value -1 stands for all plan categories, as set by beAllPlanCategory.
     */
    val currentPlanCategoryId: MutableLiveData<Long> by lazy { MutableLiveData<Long>(-1L) }

    fun beViewMode() {
        // Setting an equal value would still notify observers, so the check avoids repeated
        // updates.
        if (homeMode.value != HomeMode.View) {
            homeMode.value = HomeMode.View
        }
    }

    fun beCheckListEditMode() {
        if (homeMode.value != HomeMode.CheckListEdit) {
            homeMode.value = HomeMode.CheckListEdit
        }
    }

    fun beAllFolder() {
        currentFolderListItem.value = defaultAllFolderItem
    }
    fun beAllPlanCategory() {
        if (currentPlanCategoryId.value != -1L) {
            currentPlanCategoryId.value = -1L
        }
    }
}

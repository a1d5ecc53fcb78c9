/*
 * Loads the category rows from the database on the IO dispatcher and exposes them as a LiveData
 * list of selectable folders. The row whose name equals the saved current folder is marked
 * selected. The lazy LiveData starts the query the first time folders() is called, so nothing
 * loads until something reads it.
 */
package com.za.marknote.note.viewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.bean.FolderSelect
import com.za.marknote.note.constant.FolderType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectFoldersVM(
    application: Application,
    handle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Defaults to 0f when the saved state has no margin_present entry.
     */
    val marginTop: Float = handle["margin_present"] ?: 0f
    val currentFolder: String? = handle["current_folder"]

    /**
     * apply hands the new instance to loadFolders before the lazy value is stored, so the
     * coroutine posts into the same object that folders() returns.
     */
    private val _folders: MutableLiveData<List<FolderSelect>> by lazy {
        MutableLiveData<List<FolderSelect>>().apply {
            loadFolders(application, this)
        }
    }

    private fun loadFolders(
        context: Context,
        liveData: MutableLiveData<List<FolderSelect>>
    ) {
        val dao = DataBaseManager.getInstance(context).categoryDao()

        // postValue is used because the list is built off the main thread, where setValue is not
        // allowed.
        viewModelScope.launch(Dispatchers.IO) {

            val entities = dao.all()
            val list = mutableListOf<FolderSelect>()
            entities.forEach {
                // For example, with currentFolder "Work", only the row whose category is "Work"
                // gets selected = true.
                list.add(
                    FolderSelect(
                        type = FolderType.Select,
                        id = it.id!!,
                        name = it.category,
                        selected = it.category == currentFolder
                    )
                )
            }
            liveData.postValue(list)
        }
    }

    fun folders(): LiveData<List<FolderSelect>> {
        return _folders
    }
}

/*
 * Loads every category from the database and exposes it as a LiveData list of selectable folder
 * items. The item whose name equals the folder passed in through saved state is flagged as
 * selected. The top margin and current folder are read once from the SavedStateHandle when the
 * ViewModel is built.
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
import com.za.marknote.note.bean.FolderSelectItem
import com.za.marknote.note.constant.FolderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteSelectFolderVM(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {

    val marginTop = handle.get<Float>("margin_present") ?: 0f
    val currentFolder = handle.get<String>("current_folder")

    /**
     * Being lazy, the query starts only on the first folders() call, and every later call returns
     * the same LiveData without reloading.
     */
    private val _folders: MutableLiveData<List<FolderSelectItem>> by lazy {
        MutableLiveData<List<FolderSelectItem>>().also { mutableLiveData ->
            loadFolders(application, mutableLiveData)
        }
    }

    private fun loadFolders(
        context: Context, liveData: MutableLiveData<List<FolderSelectItem>>
    ) {
        val categoryDao = DataBaseManager.getInstance(context).categoryDao()
        // This runs on the IO dispatcher, so the result is handed back with postValue, and the job
        // is cancelled along with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(categoryDao.all().map {
                // Each category becomes a Select-type item, and its selected flag is true only
                // when its name equals currentFolder.
                FolderSelectItem(
                    FolderType.Select, it.id!!, it.category, it.category == currentFolder
                )
            })
        }
    }

    fun folders(): LiveData<List<FolderSelectItem>> = _folders
}

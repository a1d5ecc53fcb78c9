/*
 * Holds the note list on screen, along with the folder list, the tag list and the folder counts,
 * as LiveData, and fills them from the database DAOs. The suspend loaders query the database and
 * publish with postValue, so they can run off the main thread. The editing methods rewrite the
 * lists in memory with setValue, so they must run on the main thread. sortO stores sortState, and
 * the folder and tag loaders reuse it through mySort. The four first-load flags are plain booleans
 * for callers, and resetFirstLoad clears all of them together.
 */
package com.za.marknote.note.viewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.dataBase.dao.TagDao
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.note.bean.Folder
import com.za.marknote.note.bean.FolderListItem
import com.za.marknote.note.constant.FolderListItemType
import com.za.marknote.note.dao.CategoryDao
import com.za.marknote.note.dao.NoteDao
import com.za.marknote.note.presenter.mySort

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteListVM(application: Application) : AndroidViewModel(application) {
    val noteDao: NoteDao = DataBaseManager.getInstance(application).noteDao()
    val categoryDao: CategoryDao = DataBaseManager.getInstance(application).categoryDao()
    val tagDao: TagDao = DataBaseManager.getInstance(application).tagDao()
    /**
     * Writable backing store for the note list; outside code reads it through list() as read-only
     * LiveData.
     */
    private val _list: MutableLiveData<List<NoteEntity>> by lazy {
        MutableLiveData<List<NoteEntity>>()
    }
    fun list(): LiveData<List<NoteEntity>> {
        return _list
    }
    val folders: MutableLiveData<List<Folder>> by lazy {
        MutableLiveData<List<Folder>>()
    }
    val tags: MutableLiveData<List<Tag>> by lazy {
        MutableLiveData<List<Tag>>()
    }
    val folderSizeArr: MutableLiveData<ArrayList<Int>> by lazy {
        MutableLiveData<ArrayList<Int>>()
    }
    var folderListFirstLoadOver = false
    var tagListFirstLoadOver = false
    var firstLoadOver = false
    var noteListFirstLoadOver = false
    var sortState = 0
    /**
     * Mode 0 puts the newest time first, mode 1 puts the highest id first, and any other value
     * sorts by title ascending. If no list has been posted yet, the value stays null, but the mode
     * is still saved for later loads.
     */
    fun sortO(sortInt: Int) {
        sortState = sortInt
        _list.value = when (sortInt) {
            0 -> _list.value?.sortedByDescending { item -> item.time }
            1 -> _list.value?.sortedByDescending { item -> item.id }
            else -> _list.value?.sortedBy { item -> item.title }
        }
    }
    fun delete(data: List<NoteEntity>) {
        val listData = ArrayList<NoteEntity>()
        // This needs a list to have been loaded already, because the !! throws on null. removeAll
        // matches items by NoteEntity equality, so for [A,B,C] and data [B] the result is [A,C].
        listData.addAll(_list.value!!)
        listData.removeAll(data)
        _list.value = listData
    }
    /**
     * Matches notes by id, not by object, and sets top on the held entities in place. When isTop
     * is true, the matched notes move to the front in their current order, so [A,B,C] pinning [C]
     * gives [C,A,B]. The list is only reassigned when isTop is true.
     */
    fun top(data: List<NoteEntity>, isTop: Boolean) {
        val size = data.size
        val idArr = arrayOfNulls<Long>(size)
        for (i in 0 until size) {
            idArr[i] = data[i].id
        }
        val newData = ArrayList<NoteEntity>()
        val otherData = ArrayList<NoteEntity>()

        for (i in _list.value ?: emptyList()) {
            var isTopData = false
            for (j in 0 until size) {
                if (idArr[j] == i.id) {
                    i.top = isTop
                    newData.add(i)
                    isTopData = true
                    break
                }
            }
            if (!isTopData) {
                otherData.add(i)
            }
        }
        if (isTop) {
            newData.addAll(otherData)
            _list.value = newData
        }
    }
    /**
     * Runs one count query per category, and assumes every stored category has a non-null id.
     */
    suspend fun loadFolderData(context: Context) {
        val dataBase = DataBaseManager.getInstance(context)
        val categoryList = dataBase.categoryDao().all()
        val noteDao = dataBase.noteDao()
        val arr = ArrayList<Folder>()
        categoryList.forEach {
            val size = noteDao.getSizeByCategory(it.id!!)
            arr.add(Folder(it.id!!, it.category, it.top, size, it.widgetId))
        }
        folders.postValue(arr)
    }
    suspend fun loadTagData(context: Context) {
        val dataBase = DataBaseManager.getInstance(context)
        val tagList = dataBase.tagDao().all()
        val arr = ArrayList<Tag>()
        tagList.forEach {
            arr.add(Tag(it.tagId!!, it.name))
        }
        tags.postValue(arr)
    }

    // 名称一致返回true，不一致返回false
    suspend fun haveDuplicateFolderName(name: String): Boolean {
        return categoryDao.getIdByName(name) != null
    }
    suspend fun haveDuplicateTagName(name: String): Boolean {
        return tagDao.getByName(name).isNotEmpty()
    }
    /**
     * Puts the new tag in front of the current tags.
     */
    fun addNewTag(tag: Tag) {
        val arr = ArrayList<Tag>()
        arr.add(tag)
        tags.value?.let {
            arr.addAll(it)
        }
        tags.postValue(arr)
    }
    /**
     * Prepends the folder, then runs a stable sort that puts pinned folders first. Pinned [P],
     * unpinned [U] and new unpinned N start as [N,P,U] and end as [P,N,U].
     */
    fun addNewFolder(folder: Folder) {
        val arr = ArrayList<Folder>()
        arr.add(folder)
        folders.value?.let {
            arr.addAll(it)
        }
        arr.sortByDescending {folder -> folder.top}
        folders.postValue(arr)
    }
    /**
     * The order is all, reminders, trash, hidden, so readers of folderSizeArr pick counts by
     * position.
     */
    suspend fun loadFolderListSize(context: Context) {
        val dataBase = DataBaseManager.getInstance(context)
        val noteDao = dataBase.noteDao()
        val allSize = noteDao.getNormalNotesSize()
        val reminderSize = noteDao.getRemindSize()
        val trashSize = noteDao.getTrashSize()
        val hideSize = noteDao.getHideNotesSize()
        folderSizeArr.postValue(arrayListOf(allSize, reminderSize, trashSize, hideSize))
    }
    /**
     * Does nothing when the folder list was never loaded.
     */
    fun deleteFolderById(id: Long) {
        folders.value?.let { list ->
            val arr = ArrayList<Folder>()
            list.forEach {
                if (it.id != id) {
                    arr.add(it)
                }
            }
            folders.value = arr
        }
    }
    fun deleteTagById(id: Int) {
        tags.value?.let { list ->
            val arr = ArrayList<Tag>()
            list.forEach {
                if (it.tagId != id) {
                    arr.add(it)
                }
            }
            tags.value = arr
        }
    }
    /**
     * Renames the Folder object in place, then sets the same list again so observers are told. An
     * unknown id changes nothing.
     */
    fun renameFolder(id: Long, newName: String) {
        folders.value?.let { list ->
            val arr = list.firstOrNull {it.id == id }
            arr?.let {
                it.name = newName
                folders.value = list
            }
        }
    }
    fun renameTag(id: Int, newName: String) {
        tags.value?.let { list ->
            val arr = list.firstOrNull {it.tagId == id }
            arr?.let {
                it.name = newName
                tags.value = list
            }
        }
    }
    /**
     * The insert runs on the IO dispatcher. Only when a callback is given is the generated id
     * looked up by row id and handed to the callback on the main thread. The work is tied to
     * viewModelScope, so it stops if the view model is cleared.
     */
    fun insertCategory(entity: CategoryEntity, yourId: ((id: Long) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val rowId = categoryDao.insert(entity)
            yourId?.let {
                val resultId = categoryDao.getByRowId(rowId).id!!
                withContext(Dispatchers.Main) {
                    yourId(resultId)
                }
            }
        }
    }
    /**
     * Same flow as insertCategory, but the tag id comes straight from getIdByRowId.
     */
    fun insertTag(entity: TagEntity, yourId: ((id: Int) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val rowId = tagDao.insert(entity)
            yourId?.let {
                val resultId = tagDao.getIdByRowId(rowId)
                withContext(Dispatchers.Main) {
                    yourId(resultId)
                }
            }
        }
    }
    /**
     * The item type picks the query, and for a Folder item the item id is used as the category id.
     */
    suspend fun setDataByCurrentFolderItem(context: Context, folderListItem: FolderListItem) {
        val noteDao = DataBaseManager.getInstance(context).noteDao()
        val list = when (folderListItem.type) {
            FolderListItemType.All -> {
                noteDao.getNormalNotes()
            }
            FolderListItemType.Reminders -> {
                noteDao.getByHadRemind()
            }
            FolderListItemType.Trash -> {
                noteDao.getTrashNotes()
            }
            FolderListItemType.Locked -> {
                noteDao.getHideNotes()
            }
            FolderListItemType.Folder -> {
                // 分类
                noteDao.getBYCategoryId(folderListItem.id)
            }
        }
        list.map { it.title ?: "null" }
        // Trash notes keep the order the DAO returns; every other view is re-sorted with the
        // current sortState.
        _list.postValue(if (folderListItem.type != FolderListItemType.Trash) {
            list.mySort(sortState)
        } else {
            list
        })
    }

    suspend fun setDataByCurrentTagItem(context: Context, tag: Tag) {
        val tagDao = DataBaseManager.getInstance(context).tagDao()
        // Takes the notes from the values of the map keyed by tag name, then sorts them with
        // sortState.
        val map = tagDao.getNotesByTagName(tag.name)
        val listData = map.values.toList().mySort(sortState)
        _list.postValue(listData)
    }
    /**
     * Posts an empty list, so observers see no notes rather than a stale list.
     */
    fun setDataEmpty() {
        _list.postValue(emptyList())
    }
    fun resetFirstLoad() {
        firstLoadOver = false
        noteListFirstLoadOver = false
        tagListFirstLoadOver = false
        folderListFirstLoadOver = false
    }
}

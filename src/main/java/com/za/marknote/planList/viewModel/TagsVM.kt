/*
 * Keeps a list of tags, each with a selection flag, for a tag-picking screen. It loads every tag
 * row from the DAO on an IO coroutine and publishes the list through LiveData. The starting
 * selection comes from the saved-state key "selected_ids", and tagSelectedChanged compares the
 * current selection against it. Adding a tag inserts it, reloads the list with the current
 * selection kept, then marks the new name selected on the main thread.
 */
package com.za.marknote.planList.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.dao.TagDao
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.planList.bean.TagSelected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TagsVM(application: Application, private val handle: SavedStateHandle) :
    AndroidViewModel(application) {

    class Presenter {
        /**
         * 转换为View的数据结构
         */
        fun beViewData(data: List<TagEntity>, selectIds: IntArray? = null) =
            data.map {
                // A tag is selected only when selectIds is non-null and contains its id; a null
                // tagId throws.
                TagSelected(it.tagId!!, it.name, selectIds?.contains(it.tagId!!) ?: false)
            }
    }

    private val presenter = Presenter()

    private val _tagsSelected: MutableLiveData<List<TagSelected>>

    init {
        _tagsSelected = MutableLiveData<List<TagSelected>>()
        val dao = DataBaseManager.getInstance(application).tagDao()
        // This is null when no selection was passed in, and then every tag starts unselected.
        val selectedIds: IntArray? = handle["selected_ids"]
        viewModelScope.launch(Dispatchers.IO) {
            loadTags(dao, selectedIds)
        }
    }


    private suspend fun loadTags(dao: TagDao, selectIds: IntArray?=null) {
        val tags = dao.all()
        val viewData = presenter.beViewData(tags, selectIds)
        // postValue is used because this runs on an IO thread.
        _tagsSelected.postValue(viewData)
    }

    fun tags(): LiveData<List<TagSelected>> {
        return _tagsSelected
    }

    /**
     * 返回选中结果
     */
    fun tagSelectedChanged(): IntArray? {
        // Returns the selected ids only when they differ from the saved ids, otherwise null; for
        // example, saved [1,2] with current [1,2] gives null, while current [2] gives [2].
        return _tagsSelected.value?.filter { it.isSelected }?.map { it.tagId }?.toIntArray()
            .takeIf { !handle.get<IntArray>("selected_ids").contentEquals(it) }

    }

    private fun getSelectedTags(): List<TagEntity>? {
        // An empty selection gives null rather than an empty list.
        return _tagsSelected.value?.filter { it.isSelected }
            ?.takeIf { it.isNotEmpty() }
            ?.map { item ->
                TagEntity(item.tagId, 0L, item.name)
            }
    }

    private fun getSelectedIds(): IntArray? {
        return getSelectedTags()?.map { it.tagId!! }?.toIntArray()
    }

    /**
     * 添加一个tag，
     */
    fun addTag(context: Context, name: String,callback:(tagId:Int)->Unit) {
        val dao = DataBaseManager.getInstance(context).tagDao()
        // The selection is read before the insert so the reload keeps it.
        val selectIds = getSelectedIds()
        viewModelScope.launch(Dispatchers.IO) {
            dao.insert(TagEntity(name = name))
            loadTags(dao, selectIds)
            withContext(Dispatchers.Main){
                // This changes the object in place without setting a new value, so observers are
                // not told.
                setSelected(name, true)
                _tagsSelected.value?.let {
                    callback(it[0].tagId)
                }
            }

        }

    }

    /**
     * 设置选中/取消
     */
    fun setSelected(name: String, sel: Boolean) {
        // Only the first tag with this name changes; if no tag has the name, nothing changes.
        _tagsSelected.value?.takeIf { it.isNotEmpty() }?.let { list ->
            list.firstOrNull { it.name==name }?.isSelected = sel
        }
    }

    /**
     * 过滤
     */
    fun filterData(key: String):List<TagSelected> {
        val source=_tagsSelected.value ?: return ArrayList()
        if (key.isBlank()){
            return source
        }
        val matchList= source.filter {
            it.name.contains(key)
        }.toMutableList()

        // If no tag name equals the key exactly, an entry with id -2 and the key as its name is
        // appended; for example, key "wor" with tag "work" gives [work, wor].
        if (matchList.firstOrNull { it.name==key }==null) {
            matchList.add(TagSelected(-2,key,false))
        }

        return matchList
    }

    fun deleteById(tagId: Int) {
        // This replaces only the in-memory list.
        _tagsSelected.value?.let {list->
            _tagsSelected.value=list.filter { it.tagId!=tagId }
        }
    }


}

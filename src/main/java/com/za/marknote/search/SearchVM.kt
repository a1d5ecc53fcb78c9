/*
 * Searches checklists and notes by a keyword and publishes the results through LiveData for
 * observers of checkList() and notes(). Both searches run on the IO dispatcher and post their
 * results, while beEmptyData clears both lists at once. Each search merges keyword matches with
 * items from a tag lookup by the same key, dropping duplicates by id. Set onlySearchTag before
 * calling searchChecklist, because the search resets it.
 */
package com.za.marknote.search

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.note.constant.NoteConstant
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.note.html.util.HtmlUtils
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.presenter.TaskListPresenter
import com.za.marknote.planList.viewModel.PreviewPlanVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchVM(application: Application, val handle: SavedStateHandle) :
    AndroidViewModel(application) {

    val presenter = PreviewPresenter()

    private val _checkList: MutableLiveData<List<TaskListItem>> by lazy { MutableLiveData() }
    fun checkList(): LiveData<List<TaskListItem>> = _checkList

    private val _notes: MutableLiveData<List<NoteEntity>> by lazy { MutableLiveData() }
    fun notes(): LiveData<List<NoteEntity>> = _notes
    /**
     * Sets value directly rather than posting, so this must be called on the main thread.
     */
    fun beEmptyData() {
        _checkList.value = emptyList()
        _notes.value = emptyList()
    }

    // 仅按标签搜索清单，不按关键字搜索清单
    var onlySearchTag = false

    fun tags(context: Context): LiveData<List<TagEntity>> =
        DataBaseManager.getInstance(context).tagDao().getAll()

    fun searchChecklist(context: Context, key: String) {
        // Wraps the key in % wildcards, so "plan" becomes "%plan%" for the DAO search; the tag
        // lookup below uses the raw key instead.
        val mKey = "%${key}%"
        viewModelScope.launch(Dispatchers.IO) {
            val db = DataBaseManager.getInstance(context)
            val tagDao = db.tagDao()

            val planListDao = db.planListDao()
            val result = ArrayList<PlanListEntity>()//去重
            if (!onlySearchTag) {
                planListDao.search(mKey).forEach {
                    // A matching child item is replaced by its parent list, so a parent with
                    // several matching children appears once; a child whose parent is not found is
                    // dropped.
                    if (it.parentId != null) {
                        val p = planListDao.getById(it.parentId!!)
                        if (p != null) {
                            result.addDistinct(p)
                        }
                    } else {//父清单
                        result.add(it)
                    }

                }
            }
            val tag = tagDao.getChecklistByTagName(key)
            tag?.planList?.forEach {
                result.addDistinct(it)
            }
            // Resetting here limits the flag to a single search call.
            onlySearchTag = false
            // Merged results are sorted by creation time before being converted to display items.
            val sortList = TaskListPresenter.sortByCreateTime(result)
            val searchData =
                PreviewPlanVM.beTaskListItem(context, sortList)
            _checkList.postValue(searchData)
        }
    }


    fun searchNote(context: Context, key: String) {
        val db = DataBaseManager.getInstance(context)
        val tagDao = db.tagDao()
        val noteDao = db.noteDao()
        viewModelScope.launch(Dispatchers.IO) {
            // A true "from_hide" entry in the saved state searches hidden notes; a false or absent
            // entry searches normal notes.
            val tmp =
                (handle.get<Boolean>("from_hide")?.let {
                    if (it) noteDao.getHideNotes()
                    else noteDao.getNormalNotes()
                } ?: noteDao.getNormalNotes())
                    .filter { noteEntity ->
                        var has = false
                        NoteSaveManager.getContentJson(context, noteEntity.data)
                            .forEach continuing@{
                                // Only text-type blocks are checked, and their HTML is rendered to
                                // plain text first so markup is not matched; return@continuing
                                // moves on to the next block.
                                if (!NoteConstant.isTextType(it.type)) {
                                    return@continuing
                                }
                                if (HtmlUtils.fromHtml(context, it.content).toString()
                                        .contains(key)
                                ) {
                                    has = true
                                    return@continuing
                                }
                            }
                        // A note matches on any text block or its title, both by case-sensitive
                        // contains; a null title counts as no match.
                        if (has || noteEntity.title?.contains(key) == true) {
                            true
                        } else false
                    }.toMutableList()


            val returnData = tmp

            val tag = tagDao.getNotesByTagName(key)
            // Tagged notes are appended only when their id is not already in the keyword results.
            tag.values.forEach {
                if (returnData.firstOrNull { e -> it.id == e.id } == null) {
                    returnData.add(it)
                }
            }
            _notes.postValue(returnData)
        }
    }


    /**
     * Deduplicates by id with a linear scan of the list on each insert.
     */
    private fun ArrayList<PlanListEntity>.addDistinct(item: PlanListEntity) {
        if (none { it.id == item.id }) {
            add(item)
        }
    }
}

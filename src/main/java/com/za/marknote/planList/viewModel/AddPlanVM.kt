/*
 * Holds the draft state for a new plan as lazily created LiveData seeded from saved-state
 * arguments. The execution time is read directly, while the category and tag are looked up on the
 * IO dispatcher and posted back. Each lazy block runs on first access, so a database load starts
 * only when its field is first read. loadTagsByIds replaces the tag list as a whole, and the flags
 * and repeatRule are plain fields.
 */
package com.za.marknote.planList.viewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.planList.bean.PlanItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddPlanVM(application: Application, state: SavedStateHandle) : AndroidViewModel(application) {

    val executionTime: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>().apply {
            // Stays null when the select_time key is absent.
            value = state["select_time"]
        }
    }

    val sonList: MutableLiveData<List<PlanItem>> by lazy {
        MutableLiveData<List<PlanItem>>()
    }

    val category: MutableLiveData<ChecklistCategoryEntity> by lazy {
        MutableLiveData<ChecklistCategoryEntity>().apply {
            val cid = state.get<Long>("from_category")
            // Without from_category, the LiveData keeps no value.
            if (cid != null) {
                val dao = DataBaseManager.getInstance(application).categoryPlanDao()
                viewModelScope.launch(Dispatchers.IO) {
                    postValue(dao.getById(cid))
                }
            }
        }
    }

    // 9 means no level
    val level: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(9)
    }

    val tags: MutableLiveData<List<TagEntity>> by lazy {
        MutableLiveData<List<TagEntity>>().apply {
            val tagId = state.get<Int>("tag_id")
            if (tagId != null) {
                val dao = DataBaseManager.getInstance(application).tagDao()
                viewModelScope.launch(Dispatchers.IO) {
                    val f = dao.getById(tagId)
                    // An id with no matching tag leaves tags unset instead of posting an empty
                    // list.
                    f?.let {
                        postValue(listOf(it))
                    }
                }
            }
        }
    }

    var repeatRule: String? = null

    fun loadTagsByIds(context: Context, ids: List<Int>) {
        val dao = DataBaseManager.getInstance(context).tagDao()
        viewModelScope.launch(Dispatchers.IO) {
            // This replaces any single tag loaded from tag_id.
            tags.postValue(dao.getSomeById(ids))
        }
    }

    var haveAddedCategory = false
    var haveSetRemind = false
    var haveHour = false
}

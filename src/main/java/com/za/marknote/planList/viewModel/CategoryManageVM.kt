/*
 * Loads plan categories from the database on the IO dispatcher, sorts them by their index field
 * and maps each one to a PlanCategory holding its name and id. The list is exposed as read-only
 * LiveData.
 */
package com.za.marknote.planList.viewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.planList.bean.PlanCategory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryManageVM(application: Application) : AndroidViewModel(application) {

    /**
     * The first call to categories() starts the initial load, and this instance is passed in so
     * the result is posted straight to the LiveData being built.
     */
    private val _categories by lazy {
        MutableLiveData<List<PlanCategory>>().apply {
            loadData(application, this)
        }
    }

    fun categories(): LiveData<List<PlanCategory>> = _categories

    fun loadData(context: Context, liveData: MutableLiveData<List<PlanCategory>>? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = DataBaseManager.getInstance(context).categoryPlanDao()
            val l = dao.all().sortedBy { it.index }.map {
                PlanCategory(it.name, it.categoryId)
            }.toMutableList()
            // A supplied LiveData gets the list; otherwise it goes to _categories, so a plain
            // loadData call refreshes the exposed list.
            liveData?.also {
                it.postValue(l)
            } ?: _categories.postValue(l)
        }
    }
}

/*
 * Holds a lazily built LiveData of checklists. The first read of list starts an IO coroutine in
 * viewModelScope that fetches the not-done parent entries from the plan DAO, groups and filters
 * them through PreviewPlanVM.makeGroup, and posts the result.
 */
package com.za.marknote.planList.widget

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.planList.bean.CategoryState
import com.za.marknote.planList.bean.CheckList
import com.za.marknote.planList.viewModel.PreviewPlanVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckListWidgetVM(application: Application):AndroidViewModel(application){
    /**
     * Nothing is queried until list is first read. Observers see no value until the coroutine
     * finishes. postValue is needed because the value is set from the IO thread, and the coroutine
     * is cancelled if the ViewModel is cleared first.
     */
    val list by lazy {
        MutableLiveData<List<CheckList>>().also {
            val dao = DataBaseManager.getInstance(application).planListDao()
            viewModelScope.launch(Dispatchers.IO) {
                val notDone = dao.getNotDoneParent()
                val matchList = PreviewPlanVM.makeGroup(application, notDone,
                    filterDone = true,
                    needDateCategory = CategoryState(checked = true, isShowAll = false),
                    needPriorityCategory = true,

                    needShowRemind = true,
                    needShowOther = true,
                    todoListFilterKey = CategoryState(checked = true, isShowAll = false),
                    todoListNeedShowEmptyTag = true
                )
                // only lists not yet bound to a widget
                it.postValue(matchList.filter { item-> item.widgetId == null })
            }
        }
    }
}

/*
 * Loads plan rows on an IO coroutine, orders them with TaskListPresenter.sortByCreateTime,
 * converts them with PreviewPlanVM.beTaskListItem and publishes the result through taskList.
 */
package com.za.marknote.widget.onePlanWidget

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.presenter.TaskListPresenter
import com.za.marknote.planList.viewModel.PreviewPlanVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckListWidgetVM(application: Application) : AndroidViewModel(application) {
    val dao = DataBaseManager.getInstance(application).planListDao()
    val taskList = MutableLiveData<List<TaskListItem>>()

    fun getListData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getNoWidgetParent()
            val beSort = TaskListPresenter.sortByCreateTime(data)
            val result = PreviewPlanVM.beTaskListItem(context, beSort)
            // postValue is needed because this runs off the main thread; observers get the list on
            // the main thread, and only the last one if posts arrive faster.
            taskList.postValue(result)
        }
    }

}

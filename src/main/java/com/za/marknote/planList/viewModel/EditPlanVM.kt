/*
 * Holds the editing state for one checklist plan as LiveData: its child items, tags, date info,
 * category, level, done flag and parent text. Loading is lazy. Reading beforeParentText for the
 * first time runs getData, which either restores child items from the SavedStateHandle cache,
 * loads the stored record when an id exists, or seeds one blank item. Reading _tags for the first
 * time runs loadTags. Database reads run on Dispatchers.IO and publish through postValue, while
 * setData, saveCache and updateAllSonDone assign value on the calling thread.
 */
package com.za.marknote.planList.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.za.marknote.calendar.viewModel.CalendarVM
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.planList.bean.PlanDateInfo
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.planList.presenter.EditPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditPlanVM(application: Application,internal val handle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * Starts from the "checklist_id" saved-state entry; null marks a plan with no stored record
     * yet.
     */
    var id: Int? = handle.get<Int>("checklist_id")
    val presenter = EditPresenter()
    internal val _sonList = MutableLiveData<List<PlanItem>>()
    internal val _tags: MutableLiveData<List<TagEntity>> by lazy {
        MutableLiveData<List<TagEntity>>().apply {
            // First access starts an asynchronous tag load; with no id the list stays unset.
            loadTags(application)
        }
    }
    val dateInfo: MutableLiveData<PlanDateInfo> by lazy {
        MutableLiveData<PlanDateInfo>()
    }
    val category: MutableLiveData<ChecklistCategoryEntity> by lazy {
        MutableLiveData<ChecklistCategoryEntity>()
    }
    val level: MutableLiveData<Int> by lazy {
        // Defaults to 9 until a stored record posts its own level.
        MutableLiveData<Int>(9)
    }
    val parentIsDone: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * 返回的不是可变LiveData
     * 所以不能在外赋值
     */
    fun sonList(): LiveData<List<PlanItem>> = _sonList
    
    fun tags(): LiveData<List<TagEntity>> = _tags
    
    var widgetId: Int? = null
    
    var modifyTime = 0L

    var createTime = 0L
    var beforePosition = 0

    private fun loadData(context: Context, dataId: Int){
        viewModelScope.launch (Dispatchers.IO){
            val manager = DataBaseManager.getInstance(context)
            val dao = manager.planListDao()
            val data = dao.getById(dataId)
            // A missing record returns early and leaves every LiveData unchanged.
            if (data == null) return@launch
            data.categoryId?.let {
                val categoryEntity = manager.categoryPlanDao().getById(it)
                category.postValue(categoryEntity)
            }
            widgetId = data.widgetId
            modifyTime = data.modifyTime
            createTime = data.createTime
            beforePosition = data.position
            data.text?.let { beforeParentText.postValue(it) }
            dateInfo.postValue(PlanDateInfo(
                data.executionTime,data.haveHourTime,data.haveReminder,data.repeatRule))
            level.postValue(data.level)
            parentIsDone.postValue(data.isDone)
            // A "repeat_selected_time" entry in saved state takes precedence over the record's
            // executionTime; the chosen time is passed to getSonPlan together with repeatRule.
            val time = handle.get<Long>("repeat_selected_time")?:data.executionTime //如果time为null才去取data的
            
            val pair = CalendarVM.getSonPlan(context, dataId, time, data.repeatRule)
            val items = EditPresenter.sonViewData(pair.second)
            _sonList.postValue(items)
            // beforeSonString stays "[]" when there are no child plans; otherwise it holds the
            // string form of getNeedData for the loaded items.
            if (pair.second.isNotEmpty()){
                beforeSonString = presenter.getNeedData(items).toString()
            }
        }
    }
    /**
     * 加载对应标签数据
     */
    fun loadTags(context: Context){
        // Without an id there is nothing to query, so _tags keeps its current value.
        val id = this.id ?: return
        val dao = DataBaseManager.getInstance(context).planListDao()
        viewModelScope.launch(Dispatchers.IO) {
            val result = dao.getTagsById(id)
            // A null result or null tag list posts nothing.
            result?.tags?.let { _tags.postValue(it) }
        }
    }
    /**
     * 由标签id加载对应标签
     */
    fun loadTagsByIds(context: Context,ids:List<Int>){
        val dao = DataBaseManager.getInstance(context).tagDao()
        viewModelScope.launch(Dispatchers.IO) {
            val result = dao.getSomeById(ids)
            _tags.postValue(result)
        }
    }
    /**
     * 设置id并加载数据
     */
    fun setId(context: Context, newId: Int) {
        // Calling again with the same id does not reload.
        if (id == null || newId != id) { //首次或者虽然不是首次但是id变化了
            id = newId
            loadData(context, newId)
        }
    }
    fun setData(data: List<PlanItem>){
        // Assigning value must happen on the main thread, unlike the postValue calls made from the
        // IO coroutines.
        _sonList.value = data
    }
    /**
     * 缓存_sonList
     */
    private val cacheKey = "key_cache"
    fun saveCache(){
        _sonList.value?.let {
            // An empty list is never cached, so getData then falls back to loading or a blank
            // item.
            if (it.isNotEmpty())
                handle.set(cacheKey,it)
        }
    }
    var beforeSonString: String = "[]" //编辑前子计划判定数据 表示子view数据 json格式
    val beforeParentText: MutableLiveData<String> by lazy {
        MutableLiveData<String>().also {
            getData(application)
        }
    }
    
    /**
     * 读取缓存的子项 没有缓存则加载数据
     */
    private fun getData(context: Context) {
        val cached = handle.get<List<PlanItem>>(cacheKey)
        if (cached != null){
            // When the cache is used, loadData is skipped, so this path fills no dateInfo,
            // category, level or parent text.
            _sonList.value = cached
        } else if (id != null) {
            loadData(context,id!!)
        } else {
            // A plan with no id starts with a single blank item.
            _sonList.value = listOf(PlanItem(null,false,"")) //新建计划
        }
    }
    
    /**
     * 更新所有子项是否完成状态
     */
    fun updateAllSonDone(context: Context,isDone:Boolean) {
        // Throws if _sonList has no value yet. Items are changed in place, and the same list is
        // reassigned so observers are notified.
        val edit = _sonList.value!!
        edit.forEach { planItem ->
            planItem.isDone = isDone
        }
        _sonList.value = edit
    }
}

/*
 * Holds the editing screen's state for one note. It loads the note by id on an IO coroutine and
 * posts its style, title, reminder, folder and content into LiveData. It keeps "before" copies of
 * those values so it can tell later whether anything changed. The content is a list of NoteBean
 * items, and the tags, when present, are always one type 7 item at the end. The first read of
 * noteData() starts loading, and loadNoteData reloads only when the id changes.
 */
package com.za.marknote.note.viewModel

import android.app.Application
import android.content.Context
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.command.base.CommandExecutor
import com.za.marknote.note.constant.MenuState
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.note.presenter.TreeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditNoteVM(application: Application, private val handle: SavedStateHandle) :
    AndroidViewModel(application) {
    companion object {
        const val ADD_TO_TAG = "add_to_tag" // 在新建便签的时候直接添加到某个标签下
        const val ADD_TO_FOLDER = "key_folder"
    }

    /**
     * The id is read from SavedStateHandle, so it survives the process being recreated; setNoteId
     * writes the new value back to the handle.
     */
    var id: Long? = handle["id"]
    fun setNoteId(newId: Long?) {
        id = newId
        handle["id"] = id
    }

    var widgetId: Int? = null      //用于绑定widget显示不同的便签 内容

    // 是否来自回收站
    var fromTrash = false

    /**
     * @param newId 便签id
     */
    fun loadNoteData(context: Context, newId: Long) {
        // Calling this again with the same id does nothing, so a recreated screen does not load
        // the note a second time.
        if (id == null || newId != id) {        //第一次是空，或者不是空但是id变了
            // Only a switch from one note to another needs this reset: it clears the previous
            // note's background, schedule, title and folder before the new note's values are
            // posted.
            if (id != null) clearLoadedNoteState()
            id = newId
            firstLoadFromDatabase(context, newId)
        }
    }

    private fun clearLoadedNoteState() {
        // postValue applies the change later on the main thread, so the reset can run from any
        // thread.
        customBackground.postValue(null)
        beforeCustomBg = null
        currentExecutionTime.postValue(null)
        beforeExecutionTime = null
        title.postValue("")
        category.postValue(null)
        beforeFolder = null
    }

    /**
     * Lazy: the first access starts loadData, which fills this LiveData asynchronously, so
     * observers see a value only after that load finishes.
     */
    private val _noteData by lazy {
        MutableLiveData<List<NoteBean>>().also {
            loadData(getApplication(), it)
        }
    }
    fun noteData(): LiveData<List<NoteBean>> = _noteData

    /**
     * The list is indexed before it is published, and value is set synchronously, so callers must
     * be on the main thread.
     */
    fun setNoteData(list: List<NoteBean>) {
        TreeModel.setIndex(list)
        _noteData.value = list
    }

    private val _allTags by lazy {
        MutableLiveData<List<TagEntity>>()
    }
    fun allTags(): LiveData<List<TagEntity>> = _allTags

    // 如果是外部进来的分类（比如在回收站的时候 或者添加便签到分类的时候）这个要赋值
    val category by lazy {
        MutableLiveData<String>().apply {
            // When the screen is opened from a folder, the folder name passed in the arguments
            // becomes the starting category.
            handle.get<String>(ADD_TO_FOLDER)?.let { value = it }
        }
    }

    // 当前底部按钮打开的控件是哪一个
    private val _secondMenuState by lazy {
        MutableLiveData<MenuState>(MenuState.Normal)
    }
    fun secondMenuState(): LiveData<MenuState> = _secondMenuState

    // 上一个便签的样式
    var beforeStyle = 0
    // 当前的样式
    val backgroundIdNote by lazy {
        MutableLiveData<Int>()
    }

    val isShowContentBg by lazy {
        MutableLiveData<Boolean>()
    }

    val haveBottomImage by lazy {
        MutableLiveData<Boolean>()
    }

    val contentColor by lazy {
        MutableLiveData<Int>()
    }

    // 上一个便签的自定义背景 用于判断是否有变化
    var beforeCustomBg: String? = null
    val customBackground by lazy {
        MutableLiveData<String>()
    }

    var drawingHaveChanged = false  //用于记录画图模式 是否有更改
    /**
     * Only style, folder, custom background and the drawing flag are compared here. Title and
     * content have their own snapshots (beforeTitle, beforeString).
     */
    fun noteHaveChanged(): Boolean {
        return beforeStyle != backgroundIdNote.value
                || beforeFolder != category.value
                || beforeCustomBg != customBackground.value
                || drawingHaveChanged
    }

    // 便签是否隐藏
    val isLocked by lazy {
        MutableLiveData<Boolean>(false).also {
            // Starts as false unless the "from_lock" argument was passed.
            handle.get<Boolean>("from_lock")?.let { value -> it.value = value }
        }
    }
    val title by lazy {
        MutableLiveData<String>()
    }
    val haveTitle by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 赋值逻辑在加载便签内容里
     */
    // 日程相关（用于删除日程和再次修改日程）
    val calendarEventId by lazy {
        MutableLiveData<Long>()
    }
    val currentExecutionTime by lazy {
        MutableLiveData<Long>()
    }
    val haveReminder by lazy {
        MutableLiveData<Boolean>(false)
    }

    var beforeExecutionTime: Long? = null // 上一个便签的日程时间、用于判断区分是删除还是修改
    var beforeFolder: String? = null // 上一个便签的分类
    var beforeTop = false // 上一个便签是否置顶
    var beforeHaveReminder = false  //上一个便签是否开启了日提醒
    var beforeString = "" // 上一个便签的内容
    var beforeTitle = "" //上一个便签的标题
    // 键盘和导航栏高度
    // 键盘高度
    var keyboardHeight = 0
    //是否是查看模式
    var isViewMode = false
    // 导航栏高度
    var mNavHeight: Int? = null
    // 键盘高度
    var mKeyboardHeight = 0
    // 内容区域的内边距
    var contentPadding = 0
    // 撤销
    val commandExecutor = CommandExecutor()

    /**
     * 根据总高度和导航栏高度计算键盘高度
     */
    fun decideTextStyleHeight(allHeight: Int, navHeight: Int?) {
        // Example: allHeight 900 and navHeight 120 give keyboardHeight 780. With navHeight null,
        // the whole 900 is used.
        keyboardHeight = allHeight
        if (navHeight != null) {
            keyboardHeight = allHeight - navHeight
            mNavHeight = navHeight
        }
        // 只记录大于0的键盘高度
        if (keyboardHeight > 0) {
            // mKeyboardHeight keeps the last positive height, so after the keyboard hides (height
            // 0 or less) the panels can still be sized to it.
            mKeyboardHeight = keyboardHeight
        }
    }

    // 选择下方的功能样式
    fun makeSecondMenuState(state: MenuState) {
        // The MenuState instance itself is changed. Other panels keep their old containerHeight
        // until a keyboard has been seen, while TextStyle always takes mKeyboardHeight, even 0.
        if (state != MenuState.TextStyle) {
            // 为0说明之前没出现过键盘，此时不设置高度
            if (mKeyboardHeight != 0) state.containerHeight = mKeyboardHeight
        } else {
            state.containerHeight = mKeyboardHeight
        }
        // 再次选择同一个状态时恢复为Normal
        _secondMenuState.value = if (_secondMenuState.value == state) {
            MenuState.Normal
        } else {
            state
        }
    }

    /**
     * 初始化 将内容设为第一个item
     */
    private fun loadData(context: Context, liveData: MutableLiveData<List<NoteBean>>) {
        // For an existing note, the database load posts straight into _noteData, and the liveData
        // argument is not used on this path.
        if (id != null) {
            firstLoadFromDatabase(context, id!!)
            return
        }
        //id 为null
        viewModelScope.launch(Dispatchers.IO) {
            // A new note starts with one type 2 item whose content is the HTML form of empty text.
            val list = ArrayList<NoteBean>()
            list.add(
                NoteBean(
                    2,
                    HtmlCompat.toHtml(SpannedString(""), HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)
                )
            )
            // ADD_TO_TAG carries a tag name, which is looked up with getByName.
            val tagId = handle.get<String>(ADD_TO_TAG)

            // 针对新建时直接添加到某个标签下的情况
            if (tagId == null) {
                liveData.postValue(list)
                return@launch
            }
            val tagDao = DataBaseManager.getInstance(context).tagDao()
            val needToAdd = tagDao.getByName(tagId)
            // The tag item is added only if the name matched something; its content is the matched
            // list as JSON.
            if (needToAdd.isNotEmpty()) {
                val toJson = Gson().toJson(needToAdd)
                // 类型7为标签
                list.add(NoteBean(7, toJson))
            }
            liveData.postValue(list)
        }
    }

    /**
     * 第一次加载的时候先从数据库拿数据
     */
    private fun firstLoadFromDatabase(context: Context, nid: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val manager = DataBaseManager.getInstance(context)
            // 只有编辑的时候会加载本地数据，id == null 时为新建
            val noteDao = manager.noteDao()
            val noteBean = noteDao.getById(nid)
            // If no row has this id, none of the fields or snapshots are set, but the content
            // below is still loaded.
            noteBean?.let {
                // 自定义背景图片
                it.customBackground?.let { customBg ->
                    customBackground.postValue(customBg)
                    beforeCustomBg = customBg
                }
                backgroundIdNote.postValue(it.colorStyle)
                // A missing title leaves the title LiveData untouched, while beforeTitle becomes
                // "" so later comparisons have a value.
                if (it.title != null) {
                    //第一次加载的时候 如果没有title 就不要post 不然会显示没有标题
                    title.postValue(it.title!!)
                }
                beforeTitle = it.title.orEmpty()
                beforeStyle = it.colorStyle
                isLocked.postValue(it.isHide)
                it.executionTime?.let { t ->
                    currentExecutionTime.postValue(t)
                    beforeExecutionTime = t
                }
                //加载日程id
                it.calendarEventId?.let { eventId ->
                    calendarEventId.postValue(eventId)
                }
                val cid = it.categoryId
                // beforeFolder is set only when the category id resolves to a name; otherwise it
                // stays as it was.
                if (cid != null) {
                    val categoryDao =
                        manager.categoryDao()
                    categoryDao.getNameById(cid)
                        ?.let { name ->
                            category.postValue(name)
                            beforeFolder = name
                        }
                }
                beforeHaveReminder = it.haveReminder
                haveReminder.postValue(it.haveReminder)
                beforeTop = it.top
                widgetId = it.widgetId
            }
            // Content is read by NoteSaveManager using the id as a string, and beforeString keeps
            // its text form so later changes can be detected.
            val jsonString = NoteSaveManager.getContentJson(context, nid.toString())
            beforeString = jsonString.toString()
            // Replaces the stored tag item with the note's current tags from the database.
            val newData = getTagsListByNoteId(context, jsonString)
            TreeModel.setIndex(newData)
            _noteData.postValue(newData)
            haveTitle.postValue(EditNoteActivity.getOnlyTitle(newData).isNotEmpty())
        }
        // This runs right away on the calling thread, before the coroutine finishes, and clears
        // the undo history when a new note is opened.
        commandExecutor.clear()
    }
    //-----------------------标签相关---------------------------
    // 根据便签id重新加载标签
    fun loadTagsByNoteId(context: Context) {
        // Nothing happens until the content list has a value; that list is read here and then
        // rebuilt on IO.
        _noteData.value?.let { new ->
            viewModelScope.launch(Dispatchers.IO) {
                val newData = getTagsListByNoteId(context, new)
                _noteData.postValue(newData)
            }
        }
    }

    /**
     * 在协程中调用，用数据库中的标签替换列表末尾的标签item
     */
    suspend fun getTagsListByNoteId(context: Context, dataList: List<NoteBean>): List<NoteBean> {
        // Works on a copy. With no id (a new note), the copy is returned as is, keeping any tag
        // item added by loadData.
        val newDataList = dataList.toMutableList()
        val nid = id ?: return newDataList
        val noteDao = DataBaseManager.getInstance(context).noteDao()
        val tagList = noteDao.getTagsById(nid)?.tags
        // The old tag item is dropped even when the database now has no tags, so removing every
        // tag also removes the item.
        if (newDataList.isNotEmpty() && newDataList.last().type == 7) {
            newDataList.removeAt(newDataList.lastIndex)
        }
        if (tagList != null && tagList.isNotEmpty()) {
            val json = Gson().toJson(tagList)
            val noteBean = NoteBean(7, json)
            newDataList.add(noteBean)
        }
        return newDataList
    }

    /**
     * 根据标签id重新加载标签并post数据
     */
    fun loadTagsByIds(context: Context, ids: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val tagDao = DataBaseManager.getInstance(context).tagDao()
            // The current list is read at the moment the coroutine runs; if it has no value yet,
            // nothing is posted.
            val newData = _noteData.value?.toMutableList() ?: return@launch
            val tagList = tagDao.getSomeById(ids)
            if (newData.isNotEmpty() && newData.last().type == 7) {
                newData.removeAt(newData.lastIndex)
            }
            // An empty result from getSomeById leaves the list with no tag item.
            if (tagList.isNotEmpty()) {
                val json = Gson().toJson(tagList)
                val noteBean = NoteBean(7, json)
                newData.add(noteBean)
            }
            _noteData.postValue(newData)
        }
    }

    /**
     * Depends on the tag item being last. It returns null when the list is empty or its last item
     * is not type 7.
     */
    fun getSelectedTags(): List<TagEntity>? {
        val data = _noteData.value
        //标签的item 肯定是最后一个
        if (data != null && data.isNotEmpty()) {
            val tagList = data.last()
            if (tagList.type == 7) {
                // The TypeToken keeps the generic element type, so Gson can rebuild a
                // List<TagEntity> from the JSON.
                val type = object : TypeToken<List<TagEntity>>() {}.type
                val selectedTags = Gson().fromJson<List<TagEntity>>(
                    tagList.content,
                    type
                )
                return selectedTags
            }
        }
        return null
    }
}

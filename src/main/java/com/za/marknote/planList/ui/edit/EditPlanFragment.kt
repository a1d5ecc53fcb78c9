/*
 * Edits one checklist record, covering its sub-items, title, date/repeat/reminder info, category,
 * level and tags, and keeps that state in the activity-scoped EditPlanVM. Observers copy the view
 * model's LiveData into the views. Pickers write back into the view model: the category and level
 * popups, ExecutionSelectDialog through the "back_key" fragment result, and TagsActivity through
 * the result launcher. A back press closes an open popup, or if none is open it runs
 * saveCheckList. That method compares the edit with the stored row on the IO dispatcher, writes
 * the parent and all sub-items, records repeat check-ins, refreshes reminders and widgets, sets a
 * result code and finishes the activity.
 */
package com.za.marknote.planList.ui.edit

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.appbar.AppBarLayout
import com.za.marknote.R
import com.za.marknote.activity.TagsActivity
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.dataBase.entity.RepeatDoneEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossR
import com.za.marknote.databinding.FragmentEditPlanBinding
import com.za.marknote.helper.UseInfo
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.bean.PlanDateInfo
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.helper.RemindNotification
import com.za.marknote.planList.presenter.EditPresenter
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.ui.activity.AddAPlanActivity
import com.za.marknote.planList.ui.adapter.DetailChecklistAdapter
import com.za.marknote.planList.ui.adapter.TagGroupAdapter
import com.za.marknote.planList.ui.dialog.HintRemindDialog
import com.za.marknote.planList.ui.popup.CategoryPop
import com.za.marknote.planList.ui.popup.LevelPop
import com.za.marknote.planList.viewModel.EditPlanVM
import com.za.marknote.planList.widget.ACheckListWidgetConfigureActivity
import com.za.marknote.planList.widget.list.PlanListWidget
import com.za.marknote.util.AppBarStateChangeListener
import com.za.marknote.util.getDp
import com.za.marknote.util.isToday
import com.za.marknote.util.showToast
import com.za.marknote.util.updateVisibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditPlanFragment : Fragment() {
    /**
     * Backing field for bind; it is cleared in onDestroyView, so bind throws if used after the
     * view is gone.
     */
    private var _binding: FragmentEditPlanBinding? = null
    /**
     * The popup currently shown, or null; each popup's dismiss callback clears it, and the back
     * callback tests it to choose between dismissing and saving.
     */
    private var popMy: PopupWindow? = null
    /**
     * Set by the CategoryPop callback; when true, saveCheckList overrides the result code with 4.
     */
    private var isAddCategory = false
    /**
     * Stops repeated back presses from starting a second save; it is not reset because each path
     * through the save coroutine ends by finishing the activity.
     */
    private var isSaving = false
    /**
     * Assigned in onViewCreated; its currentList is the source of the sub-items that
     * saveCheckList, detailIsChanged and makeEventInfo read.
     */
    private lateinit var detailChecklistAdapter: DetailChecklistAdapter

    private val bind get() = _binding!!
    /**
     * Scoped to the activity, so this state outlives view recreation and is shared with other
     * fragments of the same activity.
     */
    internal val data: EditPlanVM by activityViewModels()

    /**
     * Registered in onCreate because registerForActivityResult has to be called before the
     * fragment is started.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismiss() returns Unit, which is non-null, so the elvis branch (saving) runs only when
        // no popup reference is held.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            popMy?.dismiss() ?: saveCheckList()
        }
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 1) {
                val intent = result.data ?: return@registerForActivityResult
                val selectedIds = intent.getIntArrayExtra("selected_ids") ?: return@registerForActivityResult
                // A saved checklist gets its tag links rewritten in the database at once, while a
                // new one has no id yet, so its tags stay in the view model until saveCheckList
                // inserts them under the new id.
                val cId = data.id
                if (cId != null) {
                    val tagCrossRDao = DataBaseManager.getInstance(requireContext()).CRTagDao()
                    val crossRs = Array(selectedIds.size) {
                        TagCrossR(cId, selectedIds[it])
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Deleting before inserting makes the stored links match the selection
                        // exactly; an empty selection leaves the checklist with no tags.
                        tagCrossRDao.deleteByChecklistId(cId)
                        tagCrossRDao.insert(*crossRs)
                    }
                } else {
                    data.loadTagsByIds(requireContext(), selectedIds.toList())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditPlanBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        detailChecklistAdapter = DetailChecklistAdapter().apply {
            setDataChanged {
                // An empty list is replaced by one blank item, so the editor always keeps at least
                // one row.
                val list: List<PlanItem> = if (it.isEmpty()) {
                    listOf(PlanItem(-11, ""))
                } else {
                    it
                }
                data.setData(list)
            }
            // Removing a row deletes it from the database by id right away, without waiting for
            // the save.
            setDeleteItem {
                lifecycleScope.launch(Dispatchers.IO) {
                    DataBaseManager.getInstance(requireContext()).planListDao().deleteById(it)
                }
            }
        }
        val tagAdapter = TagGroupAdapter {
            showTagDialog()
        }
        // The concat adapter starts with only the checklist rows; the tag adapter is inserted at
        // index 1, after them, once tags first arrive.
        val concatAdapter = ConcatAdapter(detailChecklistAdapter)
        bind.list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = concatAdapter
        }
        data.sonList().observe(viewLifecycleOwner) {
            detailChecklistAdapter.submitList(it)
        }
        data.dateInfo.observe(viewLifecycleOwner) {
            val executionTime = it.executionTime
            val isHaveHour = it.haveHour
            val haveReminder = it.haveReminder
            // With no execution time the field shows the generic date/repeat label instead of a
            // formatted date.
            if (executionTime != null) {
                bind.executionTime.text = makeExecutionString(
                    requireContext(),
                    executionTime,
                    it.repeatRule,
                    isHaveHour
                )
            } else {
                bind.executionTime.setText(R.string.Date_Repeat)
            }
        }
        data.category.observe(viewLifecycleOwner) {
            // A null category is shown as the inbox.
            bind.categoryTextPlan.text = it?.name ?: getString(R.string.inbox)
        }
        data.tags().observe(viewLifecycleOwner) {
            // An item count of 0 means the tag adapter has not been added to the concat adapter
            // yet, so it is filled and then attached.
            val oldSize = tagAdapter.itemCount
            if (oldSize == 0) {
                if (it == null) return@observe
                tagAdapter.submitList(it)
                concatAdapter.addAdapter(1, tagAdapter)
            } else {
                if (it == null) {
                    concatAdapter.removeAdapter(tagAdapter)
                } else {
                    val newSize = it.size
                    val diff = newSize - oldSize
                    tagAdapter.submitList(it) {
                        when {
                            diff > 0 -> {
                                // Items already on screen keep their positions; the inserted range
                                // is reported starting at oldSize and runs for diff rows.
                                // Example: going from 3 to 5 tags reports 2 rows inserted at
                                // position 3.
                                val positionStart = oldSize
                                tagAdapter.notifyItemRangeInserted(positionStart, diff)
                            }

                            // Rows from newSize up to the old end are reported as removed; for
                            // example, going from 5 tags to 3 reports 2 rows removed at position
                            // 3.
                            diff < 0 -> {
                                val positionStart = newSize
                                tagAdapter.notifyItemRangeRemoved(positionStart, -diff)
                            }

                            else -> tagAdapter.notifyItemChanged(0)
                        }
                    }
                }
            }
        }
        data.level.observe(viewLifecycleOwner) {
            bind.selectLevel2.setImageResource(AddAPlanActivity.getLevelRes(it))
        }
        //item自动获取焦点
        lifecycleScope.launch {
            // After the pause, only a new checklist (no id) whose single row is blank gets its
            // first row selected and redrawn.
            delay(380L)

            if (data.id == null && detailChecklistAdapter.itemCount == 1) {
                val first = detailChecklistAdapter.currentList[0]
                val isEmptyString = first.text.isBlank()
                if (isEmptyString) {
                    detailChecklistAdapter.selectFirst()
                    detailChecklistAdapter.notifyItemChanged(0)
                }
            }
        }

        // The title field is filled from the stored title; the watcher below mirrors each edit
        // into the collapsed toolbar title.
        data.beforeParentText.observe(viewLifecycleOwner) {
            bind.title.setText(it)
        }
        bind.title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                bind.titleText.text = p0
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        // The app bar state listener controls whether the toolbar title is visible and re-enables
        // nested scrolling on collapse.
        bind.appbar.addOnOffsetChangedListener(appBarStateChangeListener)
        // Nested scrolling stays off until the list scroll listener or a collapsed app bar turns
        // it back on.
        checkCanScroll()
        // A height of 0 means the keyboard has closed: the selected row is cleared and focus moves
        // to the coordinator layout. The safe-call on _binding covers the listener outliving the
        // view, since it is unregistered only in onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window) {
            if (it == 0) {
                detailChecklistAdapter.unSelected()
                _binding?.coordLayout?.requestFocus()
            }
        }
        bind.toolbarChecklist.setOnMenuItemClickListener {
            val itemId = it.itemId
            menuClick(itemId)
            true
        }
        bind.back.setOnClickListener {
            // Goes through the dispatcher, so the on-screen back button takes the same
            // dismiss-or-save path as the system back key.
            requireActivity().onBackPressed()
        }

        bind.setExecutionTime.setOnClickListener {
            setExecutionDate()
        }
        bind.categoryPlan.setOnClickListener {
            selectCategory()
        }
        bind.selectLevel2.setOnClickListener {
            selectLevel()
        }

        setFragmentResultListener("back_key") { key, result ->
            if (key != "back_key") return@setFragmentResultListener
            val rRule = result.getString("r_rule")
            val haveReminder = result.getBoolean("have_remind")
            // ExecutionSelectDialog sends 0 for "no date", and that is turned into a null
            // execution time here.
            val time = result.getLong("execution_time", 0L).let {
                if (it == 0L) null else {
                    it
                }
            }
            val haveHour = result.getBoolean("have_hour_init")
            val dateInfo = PlanDateInfo(time, haveHour, haveReminder, rRule)
            data.dateInfo.value = dateInfo
            // Turning the reminder on may show the one-time hint dialog. Turning it off on a saved
            // checklist deletes its reminder records on IO and cancels its notification; a new
            // checklist has nothing stored to clear.
            if (haveReminder) {
                showFirstRemindDialog(requireContext(), parentFragmentManager)
            } else {
                val planList = data.id
                if (planList != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        RemindHelper.deleteRemindRecords(requireContext(), planList)
                    }
                    RemindNotification.cancelAndSetNext(requireContext(), planList)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Called before super so the view model caches its state each time the system saves
        // instance state.
        data.saveCache()
        super.onSaveInstanceState(outState)
    }

    private fun saveCheckList() {
        // Later back presses are ignored while the save coroutine is running.
        if (isSaving) return
        isSaving = true
        lifecycleScope.launch(Dispatchers.IO) {
            val dataBase = DataBaseManager.getInstance(requireContext())
            val planDao = dataBase.planListDao()
            // Null for a new checklist; both change checks compare the edit against this stored
            // row.
            val beforePlanList = data.id?.let {
                planDao.getById(it)
            }
            val detailIsChanged = detailIsChanged(beforePlanList)
            val attrIsChanged = attrIsChanged(beforePlanList)
            // 没有任何修改，直接退出
            if (!detailIsChanged && !attrIsChanged) {
                requireActivity().finish()
                return@launch
            }
            // By default the edit time is now; the branch below can swap in the previous edit
            // time.
            var changeTime = System.currentTimeMillis()
            val dateInfo = data.dateInfo.value
            val executionTime = dateInfo?.executionTime
            val isHaveHour = dateInfo?.haveHour ?: false
            val rRule = dateInfo?.repeatRule
            val hasReminder = dateInfo?.haveReminder ?: false
            val isTimeNeedToday = if (executionTime != null) {
                isToday(executionTime)
            } else {
                false
            }
            if (executionTime != null) {
                //把保存的时间传递到前页面
                requireActivity().intent.putExtra("select_time", executionTime)
            }
            //属性有修改且日期不是今天时，沿用之前的位置和编辑时间
            val beforePosition = if (attrIsChanged && !isTimeNeedToday) {
                changeTime = data.lastEditTime
                data.beforePosition
            } else {
                // Position 0 is used when only the details changed or the date is today; for
                // example, moving a checklist to tomorrow keeps its old position and edit time.
                0
            }
            // Result codes here: 2 when the details or the execution time changed, otherwise 1,
            // and 4 whenever a category was added through the popup; the delete menu path uses 3.
            var resultCode = if (detailIsChanged) {
                2
            } else {
                1
            }
            // For a new checklist the stored time is null, so setting any date forces code 2.
            val listBean = beforePlanList?.executionTime
            if (listBean != data.dateInfo.value?.executionTime) {
                resultCode = 2
            }
            if (isAddCategory) {
                resultCode = 4
            }
            val edCache = this@EditPlanFragment.getMyTitle()
            val preData = data.presenter.getNeedData(detailChecklistAdapter.currentList)
            // The parent counts as done only when there is at least one item and every item is
            // done; for example, 3 items with 2 done, or no items at all, both leave it undone.
            val notAllDone = preData.isEmpty() || preData.any { !it.isDone }
            // The calendar event id is taken from the stored row, and the level falls back to 9
            // when none was chosen.
            val result = PlanListEntity(
                data.id,
                changeTime,
                !notAllDone,
                beforePosition,
                false,
                edCache,
                "",
                data.widgetId,
                beforePlanList?.calendarEventId,
                executionTime,
                rRule,
                data.category.value?.categoryId,
                null,
                data.level.value ?: 9,
                hasReminder,
                isHaveHour
            )
            //判断是新增还是修改
            val replaceId = data.id ?: let {
                // insert returns a row id, which getIdByRowId turns into the checklist id that the
                // sub-items and tag links below are keyed on.
                planDao.getIdByRowId(planDao.insert(result))
            }
            // For an existing checklist, the linked calendar event's title and description are
            // rewritten only when the details changed and an event id is stored.
            if (data.id != null) {
                planDao.update(result)
                if (detailIsChanged) {
                    val id = result.calendarEventId
                    if (id != null) {
                        val needUpdate = makeEventInfo()
                        updateEventForRemind(
                            requireContext(),
                            id,
                            needUpdate.first,
                            needUpdate.second
                        )
                    }
                }
            } else {
                // A new checklist's tags have been kept in the view model until now, and this is
                // where they are written with the id it has just received.
                val tags = data.tags().value?.map {
                    TagCrossR(
                        replaceId,
                        it.tagId!!
                    )
                }?.toTypedArray()
                if (tags != null) {
                    dataBase.CRTagDao().insert(*tags)
                }
            }
            //子项全部重新插入
            val planItemArray = preData.mapIndexed { index, bean ->
                PlanListEntity(bean, index, replaceId)
            }.toTypedArray()
            // Each item is paired with its list index and the parent id before the batch insert.
            planDao.insertSome(*planItemArray)
            //重复计划打卡
            if (rRule != null) {
                // The selected day passed in by the caller takes priority; -1 means none was
                // passed, and then the execution time is used.
                val initSelectTime = requireActivity().intent.getLongExtra(Repeat_Selected_Time, -1)
                val checkTime = if (initSelectTime == -1L) {
                    executionTime
                } else {
                    initSelectTime
                }
                if (checkTime != null) {
                    // The returned array gives the year first, the month second and the day last;
                    // these key the check-in records for that single day.
                    val dateNumber = PreviewPresenter.getDateNumber(checkTime)
                    val year = dateNumber[0]
                    val month = dateNumber[1]
                    val day = dateNumber.last()
                    val doneDao = dataBase.repeatDoneDao()
                    val doneEntity = RepeatDoneEntity(replaceId, year, month, day)
                    // The parent's check-in for the day is added when every item is done and
                    // removed otherwise.
                    if (notAllDone) {
                        doneDao.delete(doneEntity)
                    } else {
                        doneDao.insert(doneEntity)
                    }
                    // Items are then split by done state, so each item's own check-in for the day
                    // matches its checkbox.
                    val separatedLists = preData.groupBy { it.isDone }
                    val undone = separatedLists[false]
                    if (undone != null) {
                        doneDao.delete(*makeRepeatDoneEntities(year, month, day, undone))
                    }
                    val done = separatedLists[true]
                    if (done != null) {
                        doneDao.insert(*makeRepeatDoneEntities(year, month, day, done))
                    }
                }
            }
            // Reminders are rescheduled only when this checklist has a reminder set.
            if (hasReminder) {
                RemindHelper.setPlanNearRemind(requireContext())
            }
            // A checklist tied to a single-checklist widget refreshes that widget, and all list
            // widgets are refreshed after it.
            if (data.widgetId != null) {
                ACheckListWidgetConfigureActivity.updateACheckListWidget(
                    requireContext(),
                    data.widgetId!!
                )
            }
            PlanListWidget.updateAllList(requireContext())
            // The activity's own intent is returned, so any "select_time" extra set above goes
            // back with the result code.
            requireActivity().setResult(resultCode, requireActivity().intent)
            requireActivity().finish()
        }
    }

    /**
     * Builds one check-in record per item for the given day and skips items without an id; it is
     * used for both the done and the undone groups.
     */
    private fun makeRepeatDoneEntities(
        year: Int,
        month: Int,
        day: Int,
        undone: List<PlanItem>
    ): Array<RepeatDoneEntity> {
        return undone.mapNotNull {
            if (it.id != null) {
                RepeatDoneEntity(it.id!!, year, month, day)
            } else {
                null
            }
        }.toTypedArray()
    }

    /**
     * Works as a toggle: if the category popup is already open, this tap only closes it. Otherwise
     * any other open popup is closed and a new category popup opens below the anchor, with the
     * current category preselected.
     */
    private fun selectCategory() {
        val categoryShowing = dismissPop<CategoryPop>()
        if (!categoryShowing) {
            val categoryPop = CategoryPop.with(this) { new, add ->
                data.category.value = new
                isAddCategory = add
                new?.let {
                    showToast(requireContext(), "Move to ${it.name} successfully")
                }
            }
            categoryPop.isOutsideTouchable = true
            categoryPop.selectById(data.category.value?.categoryId)
            // Clearing popMy on dismiss lets the next back press save instead of trying to dismiss
            // again.
            categoryPop.setDismissDone {
                popMy = null
            }
            categoryPop.showAsDropDown(bind.categoryPlan, 0, getDp(5))
            popMy = categoryPop
        }
    }

    /**
     * Works as a toggle in the same way as selectCategory; the chosen level goes straight into the
     * view model, and its observer updates the icon.
     */
    private fun selectLevel() {
        val levelShowing = dismissPop<LevelPop>()
        if (!levelShowing) {
            val levelPop = LevelPop(
                requireContext()
            ) {
                data.level.value = it
            }
            levelPop.isOutsideTouchable = true
            levelPop.setDismissDone {
                popMy = null
            }
            levelPop.showAsDropDown(bind.selectLevel2, 0, getDp(5))
            popMy = levelPop
        }
    }

    /**
     * Dismisses whatever popup is showing and returns true only if that popup was a T; for
     * example, with the level popup open, tapping category closes it and returns false, so the
     * category popup then opens. reified is needed for the is T check.
     */
    private inline fun <reified T : PopupWindow> dismissPop(): Boolean {
        popMy?.let {
            if (it.isShowing) {
                val isThis = if (it is T) {
                    true
                } else false
                it.dismiss()
                return isThis
            } else {
                return false
            }
        } ?: return false
    }

    /**
     * Opens the date dialog with the current values; its answer comes back through the "back_key"
     * result listener set in onViewCreated.
     */
    private fun setExecutionDate() {
        val dateInfo = data.dateInfo.value
        val isHavaHourInit = dateInfo?.haveHour ?: false
        val haveReminder = dateInfo?.haveReminder ?: false
        val executionTime = dateInfo?.executionTime
        val repeatRule = dateInfo?.repeatRule
        ExecutionSelectDialog
            .newInstance(
                executionTime,
                isHavaHourInit,
                haveReminder,
                repeatRule
            )
            .show(parentFragmentManager, null)
    }

    /**
     * Sends the ids of the current tags, or null when there are none, so TagsActivity can
     * pre-check them; its result is handled by resultLauncher.
     */
    private fun showTagDialog() {
        val ids = data.tags().value?.map { it.tagId!! }?.toIntArray()
        val intent = Intent(requireContext(), TagsActivity::class.java).apply {
            putExtra("selected_ids", ids)
        }
        resultLauncher.launch(intent)
    }

    private fun menuClick(itemId: Int) {
        when (itemId) {
            // Deleting a saved checklist refreshes the list widgets and finishes with result code
            // 3.
            R.id.deleteChecklist -> {
                val id = data.id
                if (id != null) {
                    PreviewPlanFragment.deleteSomeChecklist(
                        requireContext(),
                        lifecycleScope,
                        listOf(id)
                    ) {
                        PlanListWidget.updateAllList(requireContext())
                        requireActivity().setResult(3, requireActivity().intent)
                        requireActivity().finish()
                    }
                } else {
                    //没有id说明没有保存过，那么直接退出
                    requireActivity().finish()
                }
            }
            R.id.tagsToChecklist -> {
                showTagDialog()
            }
        }
    }

    /**
     * Covers a list too short to scroll in either direction while the app bar is not expanded: it
     * expands the app bar without animation, turns nested scrolling back on and then removes
     * itself, so it acts only once.
     */
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val canScrollUp = bind.list.canScrollVertically(-1) //向上滑动
            if (canScrollUp) {
                return
            }
            val canScrollDown = bind.list.canScrollVertically(1)//向下滑动
            if (canScrollDown) {
                return
            }
            if (appBarStateChangeListener.currentState == AppBarStateChangeListener.State.EXPANDED) {
                return
            } else {
                bind.appbar.setExpanded(true, false)
                bind.list.setNestedScrollingEnabled(true)
                bind.list.removeOnScrollListener(this)
            }
        }
    }

    /**
     * Starts with nested scrolling off and the scroll listener attached, and sets the toolbar
     * title's visibility from the app bar's current state.
     */
    private fun checkCanScroll() {
        bind.list.setNestedScrollingEnabled(false)
        bind.list.addOnScrollListener(recyclerScrollListener)
        //按当前状态设置标题显示
        val nowState = appBarStateChangeListener.currentState
        setTitleTextVis(nowState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed while bind is still valid, because _binding is cleared right
        // after.
        bind.appbar.removeOnOffsetChangedListener(appBarStateChangeListener)
        _binding = null
    }

    override fun onDestroy() {
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        super.onDestroy()
    }

    /**
     * Shows the toolbar title only while collapsed, and collapsing also turns nested scrolling
     * back on if it is still off.
     */
    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
            val collapsed = state == State.COLLAPSED
            setTitleTextVis(state)
            if (collapsed) {
                if (!bind.list.isNestedScrollingEnabled) {
                    bind.list.setNestedScrollingEnabled(true)
                }
            }
        }
    }

    private fun setTitleTextVis(state: AppBarStateChangeListener.State) {
        val isCollapsed = state == AppBarStateChangeListener.State.COLLAPSED
        bind.titleText.updateVisibility(isCollapsed)
    }

    /**
     * Builds the calendar event title and description; an empty title falls back to the first
     * row's text.
     */
    private fun makeEventInfo(): Pair<String, String> {
        val listData = detailChecklistAdapter.currentList
        val title = this@EditPlanFragment.getMyTitle()
        val formatTitle = title ?: listData[0].text
        val listToString =
            data.presenter.makeCalendarDescription(listData)
        return Pair(formatTitle, listToString)
    }

    /**
     * Returns null for an empty field, so it compares equal to a null stored title in
     * detailIsChanged.
     */
    private fun getMyTitle(): String? {
        val et = bind.title.editableText
        return if (et.isNotEmpty()) {
            et.toString()
        } else {
            null
        }
    }

    /**
     * For a saved checklist, the details count as changed when the presenter's item data, as a
     * string, differs from the cached one, or the title or level differs. A new checklist counts
     * as changed unless it still has one blank row and a blank title; for example, entering only a
     * title makes it changed.
     */
    private fun detailIsChanged(beforeEntity: PlanListEntity?): Boolean {
        val preData = data.presenter.getNeedData(detailChecklistAdapter.currentList)
        val noChangeTwo = detailChecklistAdapter.itemCount == 1 && detailChecklistAdapter.currentList[0].text.isBlank()
        val editTextEmpty = if (data.id == null && noChangeTwo) {
            bind.title.editableText.isBlank()
        } else {
            false
        }
        return if (data.id != null) {//旧的清单
            preData.toString() != data.beforeSonString
                    || getMyTitle() != data.beforeParentText.value
                    || data.level.value != beforeEntity?.level
        } else {
            !(noChangeTwo && editTextEmpty)
        }
    }

    /**
     * Compares date, repeat, category, reminder and hour flags with the stored row. For a new
     * checklist the stored side is all null, so any set date info counts as changed, because its
     * Boolean flags are never null.
     */
    private fun attrIsChanged(beforeEntity: PlanListEntity?): Boolean {
        val dateInfo = data.dateInfo.value
        return beforeEntity?.executionTime != dateInfo?.executionTime
                || beforeEntity?.repeatRule != dateInfo?.repeatRule
                || beforeEntity?.categoryId != data.category.value?.categoryId
                || beforeEntity?.haveReminder != dateInfo?.haveReminder
                || beforeEntity?.haveHourTime != dateInfo?.haveHour
    }

    companion object {
        const val Key_Id = "checklist_id"
        const val Repeat_Selected_Time = "repeat_selected_time"

        /**
         * The reminder hint appears only the first time; the flag is cleared right after showing
         * it.
         */
        fun showFirstRemindDialog(context: Context, fm: FragmentManager) {
            val firstUse = UseInfo.getFirstUseRemind(context)
            if (firstUse) {
                HintRemindDialog
                    .newInstance()
                    .show(fm, null)
                UseInfo.setFirstUseRemind(context, false)
            }
        }

        /**
         * Changes only the title and description columns of the calendar event; the other fields
         * stay as they are.
         */
        suspend fun updateEventForRemind(
            context: Context,
            eventId: Long,
            newTitle: String?,
            newDescription: String?
        ) {
            val updatedEvent = ContentValues().apply {
                put(CalendarContract.Events.TITLE, newTitle)
                put(CalendarContract.Events.DESCRIPTION, newDescription)
            }
            updateCalendarEvent(context, eventId, updatedEvent)
        }

        /**
         * 使用 update 方法的 ContentValues 参数来指定要更新的日历事件字段
         */
        private suspend fun updateCalendarEvent(
            context: Context,
            eventId: Long,
            event: ContentValues
        ) {
            // The event is addressed by appending its id to the Events URI, so no selection
            // arguments are needed.
            val updateUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            context.contentResolver.update(updateUri, event, null, null)
        }

        /**
         * Gives the formatted date alone, or the date followed by a space and the repeat
         * description when a repeat rule is set.
         */
        fun makeExecutionString(
            context: Context,
            executionTime: Long,
            repeatRule: String?,
            haveHour: Boolean
        ): String {
            val dateString = PreviewPresenter.makeTimeString(context, executionTime, haveHour)
            return if (repeatRule != null) {
                dateString + " " + EditPresenter().makeRepeatText(context, repeatRule)
            } else {
                dateString
            }
        }
    }
}

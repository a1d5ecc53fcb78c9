/*
 * Edits an existing checklist plan or builds a new one: a parent title, child items, date and
 * repeat info, reminder, category, level and tags. Screen state lives in the activity-scoped
 * EditPlanVM. Observers in onViewCreated push its LiveData into the views, and popups, the
 * "back_key" fragment result and the TagsActivity result write back into it. A back press runs
 * saveCheckList, which compares the view model with the stored row through detailIsChanged and
 * attrIsChanged. It writes the parent, its children, tag links and repeat completion records on
 * the IO dispatcher, refreshes widgets and reminders, then sets an activity result and finishes.
 */
package com.za.marknote.planList.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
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
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossR
import com.za.marknote.databinding.FragmentEditPlanBinding
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.helper.UseInfo
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.adapter.DetailChecklistAdapter
import com.za.marknote.planList.adapter.TagGroupAdapter
import com.za.marknote.planList.bean.PlanDateInfo
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.helper.RemindNotification
import com.za.marknote.planList.presenter.EditPresenter
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.view.dialog.ExecutionSelectDialog
import com.za.marknote.planList.view.dialog.HintRemindDialog
import com.za.marknote.planList.view.popup.CategoryPop
import com.za.marknote.planList.view.popup.LevelPop
import com.za.marknote.planList.viewModel.EditPlanVM
import com.za.marknote.util.AppBarStateChangeListener
import com.za.marknote.util.dayLastSec
import com.za.marknote.util.getDp
import com.za.marknote.util.isToday
import com.za.marknote.util.updateVisibility
import com.za.marknote.widget.onePlanWidget.ACheckListWidgetConfigureActivity
import com.za.marknote.widget.planListWidget.PlanListWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 编辑或新建
 */
class EditPlanFragment : Fragment() {
    private var _binding: FragmentEditPlanBinding? = null
    private var haveAddedCategory: Boolean = false
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the soft-keyboard
     * callback goes through _binding with safe calls instead.
     */
    private val bind
        get() = _binding!!
    /**
     * Scoped to the activity, so the edit state is shared with the hosting activity and outlives
     * this fragment's view.
     */
    val data: EditPlanVM by activityViewModels()

    //列表滚动到顶部时关闭嵌套滚动
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        // Once the list settles at its top, nested scrolling is switched off so the list stops
        // passing drags to the enclosing coordinator layout; appBarStateChangeListener switches it
        // back on when the bar collapses.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                recyclerView.isNestedScrollingEnabled = false
            }
        }
    }
    private val appBarStateChangeListener =
        object : AppBarStateChangeListener() {
            // On every app bar state change the collapsed-title text is shown only in the
            // COLLAPSED state, and that same state re-enables the nested scrolling that
            // recyclerScrollListener turned off.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                val moreVisible = state == State.COLLAPSED
                setTitleTextVis(state)
                if (moreVisible && !bind.list.isNestedScrollingEnabled) {
                    bind.list.isNestedScrollingEnabled = true
                }
            }
        }

    /**
     * The popup opened by selectCategory or selectLevel; each popup's dismissDone clears it, and
     * the back callback closes it instead of saving while it is set.
     */
    private var popMy: PopupWindow? = null
    /**
     * Set on the first save and not cleared, so further back presses during the background save do
     * nothing.
     */
    private var isSaving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back saves the checklist; an open popup is dismissed first and the save only happens
        // on a later back press.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            val p = popMy
            if (p != null) {
                p.dismiss()
                return@addCallback
            }
            saveCheckList()
        }
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment starts. TagsActivity reports with RESULT_FIRST_USER and a "selected_ids" array;
        // any other result code is ignored.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_FIRST_USER) {
                    val intent = result.data
                    intent?.let {
                        val selectedIds = it.getIntArrayExtra("selected_ids")
                        if (selectedIds != null) {
                            val id = data.id
                            // A stored plan gets its tag links written at once; a new plan has no
                            // id yet, so the tags are only loaded into the view model and linked
                            // in saveCheckList after the insert.
                            if (id != null) {
                                val tagDao = DataBaseManager.getInstance(requireContext()).CRTagDao()
                                // One link per selected tag, e.g. plan 7 with selected ids [2, 5]
                                // gives TagCrossR(7, 2) and TagCrossR(7, 5).
                                val crossList = Array(selectedIds.size) { itm ->
                                    TagCrossR(id, selectedIds[itm])
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                    tagDao.insert(*crossList)
                                }
                            } else {
                                data.loadTagsByIds(requireContext(), selectedIds.toList())
                            }
                        }
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEditPlanBinding.inflate(inflater, container, false)
        // The top system-bar inset becomes the header's top padding while its other paddings are
        // kept, and the insets are returned so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bind.root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            bind.checklistHeader.setPadding(
                bind.checklistHeader.paddingLeft,
                systemBarsInsets.top,
                bind.checklistHeader.paddingRight,
                bind.checklistHeader.paddingBottom
            )
            insets
        }
        return bind.root
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned here rather than at declaration, so onViewCreated must run before
        // saveCheckList, makeEventInfo or detailIsChanged read it.
        detailChecklistAdapter = DetailChecklistAdapter()
        detailChecklistAdapter.setDataChanged { newItems ->
            val setData = if (newItems.isEmpty()) {
                listOf(PlanItem(-11, ""))
            } else newItems
            data.setData(setData)
            // The parent's done flag follows the children, skipping the placeholder: children
            // [done, done] make the parent done, and adding one undone item makes it not done.
            val hasNotDone = setData.any { it.id != -11 && !it.isDone }
            if (data.parentIsDone.value == true && hasNotDone) {
                data.parentIsDone.value = false
            }
            if (data.parentIsDone.value == false && !hasNotDone) {
                data.parentIsDone.value = true
            }
        }
        // A removed child row is deleted from the database immediately on the IO dispatcher,
        // separately from the later save.
        detailChecklistAdapter.setDeleteItem {
            lifecycleScope.launch(Dispatchers.IO) {
                DataBaseManager.getInstance(requireContext()).planListDao().delete(PlanListEntity(it))
            }
        }
        // Tapping the tag group opens the same TagsActivity flow as the toolbar tag item.
        val groupAdapter = TagGroupAdapter {
            showTagDialog()
        }
        // Starts with only the checklist adapter; updateTagAdapter relies on a size of 1 meaning
        // the tag group has not been appended yet.
        val adapter = ConcatAdapter(detailChecklistAdapter)
        bind.list.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        data.sonList().observe(viewLifecycleOwner) {
            detailChecklistAdapter.submitList(it)
        }
        data.dateInfo.observe(viewLifecycleOwner) {
            val showTime = it.executionTime
            val showHour = it.haveHour
            // With no execution time the generic date/repeat label shows; otherwise
            // makeExecutionString joins the time and any repeat text.
            if (showTime != null) {
                val s =
                    makeExecutionString(requireContext(), showTime, it.repeatRule, showHour)
                bind.executionTime.text = s
            } else {
                bind.executionTime.text = getString(R.string.Date_Repeat)
            }
        }
        data.category.observe(viewLifecycleOwner) {
            // A null category shows the no_category string.
            val name = it?.name ?: getString(R.string.no_category)
            bind.categoryTextPlan.text = name
        }
        data.tags().observe(viewLifecycleOwner) {
            updateTagAdapter(adapter, groupAdapter, it)
        }
        data.parentIsDone.observe(viewLifecycleOwner) {
            if (it == true) {
                bind.parentCheck.setImageResource(R.drawable.ic_plan_done)
            } else bind.parentCheck.setImageResource(R.drawable.ic_plan_normal)
        }
        data.level.observe(viewLifecycleOwner) {
            val res = AddAPlanActivity.getLevelRes(it)
            bind.selectLevel2.setImageResource(res)
        }
        // The stored title fills the edit field, and the TextWatcher below mirrors every typed
        // change into the collapsed-toolbar title.
        data.beforeParentText.observe(viewLifecycleOwner) {
            bind.title.setText(it)
        }
        bind.title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                bind.titleText.text = s
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        bind.appbar.addOnOffsetChangedListener(appBarStateChangeListener)

        // Starts with nested scrolling off, and sets the title visibility from the listener's
        // current state so it is right before any offset change is reported.
        bind.list.isNestedScrollingEnabled = false
        bind.list.addOnScrollListener(recyclerScrollListener)
        setTitleTextVis(appBarStateChangeListener.currentState)
        // A reported keyboard height of 0 is treated as the keyboard closing: the selected row is
        // cleared and focus moves to the coordinator layout. The listener sits on the activity
        // window and is removed in onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window) {
            if (it == 0) {
                detailChecklistAdapter.unSelected()
                _binding?.coordLayout?.requestFocus()
            }
        }
        bind.toolbarChecklist.setOnMenuItemClickListener {
            menuClick(it.itemId)
            true
        }
        bind.back.setOnClickListener {
            // Goes through the activity's back handling, so the dispatcher callback from onCreate
            // closes a popup or saves.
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
        // The toggle is applied to the view model first; doneParent may then flip it back for a
        // repeating plan dated in the future.
        bind.parentCheck.setOnClickListener {
            data.parentIsDone.value = !data.parentIsDone.value!!
            val isDone = data.parentIsDone.value!!
            if (isDone) doneParent(true) else doneParent(false)
        }
        // After 380 ms, a new plan whose only row is blank gets that row selected and rebound.
        lifecycleScope.launch {
            delay(200 + 180)
            if (data.id == null && detailChecklistAdapter.itemCount == 1) {
                if (detailChecklistAdapter.currentList[0].text.isBlank()) {
                    detailChecklistAdapter.selectFirst()
                    detailChecklistAdapter.notifyItemChanged(0)
                }
            }
        }
        setFragmentResultListener("back_key") { key, result ->
            if (key != "back_key") return@setFragmentResultListener
            val repeatRule = result.getString("r_rule")
            val haveReminder = result.getBoolean("have_remind")
            // An "execution_time" of 0 means no date and is stored as null.
            val executionTime = result.getLong("execution_time", 0).let {
                if (it == 0L) null else it
            }
            val haveHourTime = result.getBoolean("have_hour_init")
            data.dateInfo.value = PlanDateInfo(executionTime, haveHourTime, haveReminder, repeatRule)
            // Turning a reminder on may show the one-time hint. Turning it off clears the reminder
            // flag of a stored plan in the database right away and calls
            // RemindNotification.cancelAndSetNext for it; a new plan stops at the view model.
            if (haveReminder) showFirstRemindDialog(requireContext(), parentFragmentManager)
            else {
                val myId = data.id ?: return@setFragmentResultListener
                lifecycleScope.launch(Dispatchers.IO) {
                    DataBaseManager.getInstance(requireContext()).planListDao()
                        .setNoRemind(myId)
                }
                RemindNotification.cancelAndSetNext(requireContext(), myId)
            }

        }
    }

    private lateinit var detailChecklistAdapter: DetailChecklistAdapter

    @SuppressLint("NotifyDataSetChanged")
    private fun updateTagAdapter(
        adapter: ConcatAdapter,
        groupAdapter: TagGroupAdapter,
        tagList: List<TagEntity>,
    ) {
        // An empty tag list removes the group. Otherwise the data is set and the group is appended
        // only once: going from [] to [A] adds it, and going from [A] to [A, B] only updates it.
        if (tagList.isEmpty()) adapter.removeAdapter(groupAdapter)
        else {
            groupAdapter.setData(tagList)
            if (adapter.adapters.size == 1) adapter.addAdapter(groupAdapter)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        data.saveCache()
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before _binding is cleared, because bind throws once it is null.
        bind.appbar.removeOnOffsetChangedListener(appBarStateChangeListener)
        _binding = null
    }

    override fun onDestroy() {
        // The soft-input listener belongs to the activity window rather than to the view, so it is
        // removed here.
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        super.onDestroy()
    }

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private fun saveCheckList() {
        // Runs on the IO dispatcher. With no text or attribute change it finishes the activity
        // without writing anything or setting a result.
        if (isSaving) return
        isSaving = true
        lifecycleScope.launch(Dispatchers.IO) {
            val dataBaseManager = DataBaseManager.getInstance(requireContext())
            val planListDao = dataBaseManager.planListDao()
            val oldData = data.id?.let { planListDao.getById(it) }
            val detailChanged = detailIsChanged(oldData)
            val attrChanged = attrIsChanged(oldData)
            if (!detailChanged && !attrChanged) {
                requireActivity().finish()
                return@launch
            }
            var modifyTime = System.currentTimeMillis()
            val dateInfo = data.dateInfo.value
            var executionTime = dateInfo?.executionTime
            var haveHourTime = dateInfo?.haveHour ?: false
            val repeatRule = dateInfo?.repeatRule
            val haveReminder = dateInfo?.haveReminder ?: false
            // The execution time is put on the activity intent as "select_time", which setResult
            // hands back below.
            val executionIsToday = executionTime != null && isToday(executionTime)
            if (executionTime != null) requireActivity().intent.putExtra(
                "select_time",
                executionTime
            )
            var position = 0
            // When only attributes changed and the date is not today, the plan keeps its earlier
            // position and modify time. Otherwise it gets position 0 and the current time:
            // changing only the category of a plan dated tomorrow keeps its place, while editing
            // its text moves it to position 0.
            if (attrChanged && !executionIsToday) {
                position = data.beforePosition
                modifyTime = data.modifyTime
            }
            // The result is RESULT_FIRST_USER for attribute-only edits and 2 when text or level
            // changed or the execution time differs from the stored one; a new plan has no stored
            // time, so any date gives 2.
            var resultCode = Activity.RESULT_FIRST_USER
            if (detailChanged) {
                resultCode = 2
            }
            val oldExecution = oldData?.executionTime
            if (oldExecution != dateInfo?.executionTime) resultCode = 2
            //父项
            val parentText = getMyTitle()

            val presenter = data.presenter
            val detailData = detailChecklistAdapter.currentList

            // Derived by presenter.getNeedData from the adapter list, the same derivation
            // detailIsChanged compares against beforeSonString.
            val sonListData = presenter.getNeedData(detailData)
            // Despite its name, allDetailDone is true when there are no children and the parent is
            // not done, or at least one child is undone; in that case the dated completion record
            // of the parent is deleted, otherwise it is inserted.
            val allDetailDone = (sonListData.isEmpty() && data.parentIsDone.value != true) ||
                    sonListData.any { !it.isDone }
            // The calendar event id is copied from the stored row, so a new plan has none. A null
            // level is stored as 9.
            val newEntity = PlanListEntity(
                data.id,
                modifyTime,
                data.createTime,
                data.parentIsDone.value == true,
                position,
                false,
                parentText,
                "",
                data.widgetId,
                oldData?.calendarEventId,
                executionTime,
                repeatRule,
                data.category.value?.categoryId,
                parentId = null,
                level = data.level.value ?: 9,
                haveReminder = haveReminder,
                haveHourTime = haveHourTime
            )
            // A new plan is inserted first. Its row id is mapped through getIdByRowId to the plan
            // id, which then serves as the parent id for children, tag links and completion
            // records.
            val saveId = data.id ?: planListDao.insert(newEntity).let {
                planListDao.getIdByRowId(it)
            }
            if (data.id != null) {
                planListDao.update(newEntity)
                // The calendar event's title and description are rewritten only when the text or
                // level changed and the plan has an event id; attribute-only edits leave the event
                // alone.
                if (detailChanged) {
                    val eventId = newEntity.calendarEventId
                    if (eventId != null) {
                        //更新
                        val (name, description) = makeEventInfo()
                        updateEventForRemind(
                            requireContext(),
                            eventId,
                            name,
                            description
                        )
                    }
                }
            } else {
                // Tags picked before the first save were only held in the view model, so they are
                // linked to the new id here; each must carry a tagId for the !! to pass.
                val tagList = data.tags().value
                if (tagList != null) {
                    dataBaseManager.CRTagDao().insert(*Array(tagList.size) {
                        TagCrossR(saveId, tagList[it].tagId!!)
                    })
                }
            }
            val sonEntityList = Array(sonListData.size) {
                // Each child is stamped with the current time, its list index as position and
                // saveId as parent.
                PlanListEntity(sonListData[it], System.currentTimeMillis(), it, saveId)
            }
            // The stored children are replaced by the list as it is now.
            planListDao.deleteByParentId(saveId)
            planListDao.insertSome(*sonEntityList)
            //重复项在所选日期的完成记录
            val setRepeatRule = repeatRule
            if (setRepeatRule != null) {
                // A date passed in as Repeat_Selected_Time, with -1 meaning absent, replaces
                // executionTime for the completion records only; the saved entity already holds
                // the original time.
                val selectedDate =
                    requireActivity().intent.getLongExtra(Repeat_Selected_Time, -1L)
                if (selectedDate != -1L) executionTime = selectedDate
                if (executionTime != null) {
                    // The first, second and last entries of the date array form the key of every
                    // completion record written below.
                    val date = PreviewPresenter.getDateNumber(executionTime)
                    val today = date[0]
                    val month = date[1]
                    val day = date.last()
                    val repeatDao = dataBaseManager.repeatDoneDao()
                    val todayEntity = RepeatDoneEntity(saveId, today, month, day)
                    if (allDetailDone) {
                        repeatDao.delete(todayEntity)
                    } else repeatDao.insert(todayEntity)

                    //只为有id的子项生成记录
                    fun makeRepeatDoneEntity(
                        today: Int,
                        month: Int,
                        day: Int,
                        items: List<PlanItem>,
                    ): Array<RepeatDoneEntity> {
                        val withId = items.filter { it.id != null }
                        return Array(withId.size) {
                            RepeatDoneEntity(withId[it].id!!, today, month, day)
                        }
                    }

                    // Children are split by done state. For the chosen date, undone children lose
                    // their record and done children gain one.
                    val childListMap: Map<Boolean, List<PlanItem>> =
                        sonListData.groupBy { it.isDone }
                    childListMap[false]?.let {
                        repeatDao.delete(*makeRepeatDoneEntity(today, month, day, it))
                    }
                    childListMap[true]?.let {
                        repeatDao.insert(*makeRepeatDoneEntity(today, month, day, it))
                    }
                }
            }
            // Reminders are rescheduled only when this plan has one; turning a reminder off is
            // handled in the "back_key" listener.
            if (haveReminder) {
                RemindHelper.setPlanNearRemind(requireContext())
            }
            // A single-plan widget is refreshed only when one is bound; the list widget is
            // refreshed on every save that writes.
            data.widgetId?.let {
                ACheckListWidgetConfigureActivity.updateACheckListWidget(requireContext(), it)
            }
            PlanListWidget.updateAllList(requireContext())
            requireActivity().setResult(resultCode, requireActivity().intent)
            requireActivity().finish()
        }
    }


    /**
     * Acts as a toggle. If the open popup is already a CategoryPop it is closed and nothing
     * reopens; if a LevelPop is open, it is closed and the category popup opens in its place.
     */
    private fun selectCategory() {
        if (dismissPop<CategoryPop>()) return
        val pop = CategoryPop.with(this) { it, haveAddedCategory ->
            data.category.value = it
            this.haveAddedCategory = haveAddedCategory
        }
        pop.isOutsideTouchable = true
        pop.selectById(data.category.value?.categoryId)
        pop.dismissDone = { popMy = null }
        // Shown 5 dp below the category button.
        pop.showAsDropDown(bind.categoryPlan, 0, getDp(5))
        popMy = pop
    }

    private fun selectLevel() {
        // Same toggle rule as selectCategory, with LevelPop as the matching type.
        if (dismissPop<LevelPop>()) return
        val pop = LevelPop(requireContext()) {
            data.level.value = it
        }
        pop.isOutsideTouchable = true
        pop.dismissDone = { popMy = null }
        pop.showAsDropDown(bind.selectLevel2, 0, getDp(5))
        popMy = pop
    }

    //关闭正在显示的弹窗，返回它是否是T类型的弹窗
    private inline fun <reified T : PopupWindow> dismissPop(): Boolean {
        val window = popMy
        // Returns false when nothing is tracked or the popup is no longer showing; reified T is
        // what allows the is check on the generic type.
        return if (window != null && window.isShowing) {
            val isSameType = window is T
            window.dismiss()
            isSameType
        } else false
    }


    private fun setExecutionDate() {
        val dateInfo = data.dateInfo.value
        // A missing date info opens the dialog with no time, no hour, no reminder and no repeat
        // rule.
        val haveHour = dateInfo?.haveHour ?: false
        ExecutionSelectDialog.newInstance(
            dateInfo?.executionTime, haveHourTime = haveHour,
            dateInfo?.haveReminder == true, dateInfo?.repeatRule
        ).show(parentFragmentManager, null)
    }

    /**
     * A stored plan is deleted through PreviewPlanFragment.deleteSomeChecklist; afterwards the
     * widgets are refreshed and the activity finishes with result code 3. An unsaved plan just
     * finishes. The dialog's own context and scope are used because the callback runs from the
     * dialog.
     */
    private fun showDeleteDialog() {
        val deleteTask = getString(R.string.delete_task_1)
        val dialog = SimpleDialog()
        dialog.title = deleteTask
        dialog.setCancelButton()
        dialog.setOkButton(R.string.delete) {
            val id = data.id
            if (id != null) {
                PreviewPlanFragment.deleteSomeChecklist(
                    dialog.requireContext(),
                    dialog.lifecycleScope,
                    intArrayOf(id)
                ) {
                    PlanListWidget.updateAllList(dialog.requireContext())
                    dialog.requireActivity().setResult(
                        3,
                        dialog.requireActivity().intent
                    )
                    dialog.requireActivity().finish()
                }
            } else dialog.requireActivity().finish()
        }
        dialog.show(parentFragmentManager, null)
    }

    private fun showTagDialog() {
        // The current tag ids are sent as "selected_ids"; the extra is null when the tags have not
        // loaded.
        val selectedIds = data.tags().value?.let { IntArray(it.size) { i -> it[i].tagId!! } }
        val intent = Intent(requireContext(), TagsActivity::class.java)
        intent.putExtra("selected_ids", selectedIds)
        resultLauncher.launch(intent)
    }

    private fun menuClick(id: Int) {
        if (id == R.id.deleteChecklist) showDeleteDialog()
        else if (id == R.id.tagsToChecklist) showTagDialog()
    }

    private fun setTitleTextVis(state: AppBarStateChangeListener.State) {
        val more = state == AppBarStateChangeListener.State.COLLAPSED
        bind.titleText.updateVisibility(more)
    }

    //构建日历事件的标题和描述
    private fun makeEventInfo(): Pair<String, String> {
        // The description is built from every adapter row, and the first row's text names the
        // event when there is no title.
        val allItem = detailChecklistAdapter.currentList
        val parentText = getMyTitle()
        val name = parentText ?: allItem[0].text
        val description = data.presenter.makeCalendarDescription(allItem)
        return name to description
    }

    private fun getMyTitle(): String? {
        // A blank or whitespace-only field falls back to the stored title: with beforeParentText
        // "Trip" and a field holding "  ", the result is "Trip".
        val parentText = bind.title.editableText.trim()
        return if (parentText.isNotEmpty()) parentText.toString() else data.beforeParentText.value
    }

    //清单项的文本内容是否更改
    private fun detailIsChanged(beforeEntity: PlanListEntity?): Boolean {
        // For a stored plan, the text of the derived children, the title and the level are
        // compared with their saved values. A new plan counts as changed unless it is still empty:
        // one blank row and a blank title.
        val detailData = detailChecklistAdapter.currentList
        val sonList: List<PlanItem> = data.presenter.getNeedData(detailData)

        val noItem = detailChecklistAdapter.itemCount == 1 &&
                detailChecklistAdapter.currentList[0].text.isBlank()
        //新建时清单只有一项并且父标题为空
        val noData = data.id == null && noItem && bind.title.editableText.isBlank()
        val parentTitle = getMyTitle()
        return if (data.id != null)
            sonList.toString() != data.beforeSonString ||
                    parentTitle != data.beforeParentText.value ||
                    data.level.value != beforeEntity?.level
        else !noData
    }

    /**
     * @return 完成状态、日期、重复、分类、提醒等属性有没有改动
     */
    private fun attrIsChanged(beforeEntity: PlanListEntity?): Boolean {
        val dateInfo = data.dateInfo.value
        // For a new plan every comparison is against null, so any non-null value, including a
        // false done flag, reports a change.
        return when {
            (beforeEntity?.isDone != data.parentIsDone.value) -> true
            beforeEntity?.executionTime != dateInfo?.executionTime -> true
            beforeEntity?.repeatRule != dateInfo?.repeatRule -> true
            beforeEntity?.categoryId != data.category.value?.categoryId -> true
            beforeEntity?.haveReminder != dateInfo?.haveReminder -> true
            beforeEntity?.haveHourTime != dateInfo?.haveHour -> true
            else -> false
        }
    }

    private fun doneParent(isDone: Boolean) {
        // Without date info nothing is written. For a stored plan only the done column is updated
        // here, and a new plan gets its state at save time.
        data.dateInfo.value ?: return
        val dateInfo = data.dateInfo.value!!
        val context = requireContext()
        // A repeating plan with a date after the end of today cannot be marked done; the toggle in
        // the view model is undone here, so the icon shows the previous state again.
        if (dateInfo.repeatRule != null && dateInfo.executionTime != null) {
            // dayLastSec gives the last moment of today, so any time later than it lies on a
            // future day.
            if (dateInfo.executionTime!! > dayLastSec()) {
                //重复的项，在未来不可以完成
                Toast.makeText(context, getString(R.string.not_time_tip), Toast.LENGTH_SHORT).show()
                data.parentIsDone.value = !isDone
                return
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val id = data.id ?: return@launch
            DataBaseManager.getInstance(context).planListDao().updateDone(id, isDone)
        }
    }

    companion object {
        const val Key_Id = "checklist_id"
        const val Repeat_Selected_Time = "repeat_selected_time"

        /**
         * The hint is shown only while the first-use flag is set, and the flag is cleared as soon
         * as it is shown.
         */
        fun showFirstRemindDialog(context: Context, manager: FragmentManager) {
            if (UseInfo.getFirstUseRemind(context)) {
                HintRemindDialog.newInstance().show(manager, null)
                UseInfo.setFirstUseRemind(context, false)
            }
        }

        /**
         * Only the title and description columns of the calendar event are replaced; its other
         * fields are not in the update.
         */
        fun updateEventForRemind(
            context: Context,
            eventId: Long,
            title: String,
            description: String,
        ) {
            val values = ContentValues().apply {
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
            }
            updateCalendarEvent(context, eventId, values)
        }

        private fun updateCalendarEvent(
            context: Context,
            id: Long,
            values: ContentValues,
        ) {
            // Targets a single event by appending its id to the Events content URI, with no
            // selection.
            val updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
            context.contentResolver.update(updateUri, values, null, null)
        }

        fun makeExecutionString(
            context: Context,
            time: Long,
            rRule: String?,
            haveHour: Boolean,
        ): String {
            // The repeat text, when present, is appended after a space, e.g. "<time> <repeat
            // text>".
            val timeString = PreviewPresenter.makeTimeString(context, time, haveHour)
            return if (rRule != null) {
                val string = EditPresenter().makeRepeatText(context, rRule)
                "$timeString $string"
            } else timeString
        }
    }
}

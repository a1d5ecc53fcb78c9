/*
 * Shows a plan's tasks in three collapsible sections (overdue, dated cards and done), each a
 * RecyclerView with its own DateCardListAdapter fed by TaskListVM LiveData. onViewCreated restores
 * the sort, completed-display and divide settings and each section's open state from
 * SharedPreferences. It then builds the adapters before the section wrappers that attach them,
 * wires the observers and runs the first refresh. Each list observer sets its section's visibility
 * once submitList has applied, then marks that list as loaded. After all three have loaded,
 * setting changes are saved and refresh the data, and completing a task runs
 * PlanRepository.donePlan on the IO dispatcher before the parent fragment refreshes every view.
 */
package com.za.marknote.planList.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.databinding.FragmentTaskListBinding
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.adapter.DateCardListAdapter
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.planList.viewModel.PreviewPlanVM
import com.za.marknote.planList.viewModel.TaskListVM
import com.za.marknote.util.constant.HomeMode
import com.za.marknote.util.dayLastSec
import com.za.marknote.view.ArrowImage
import com.za.marknote.viewModel.MainAVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskListFragment : Fragment() {
    /**
     * Usable only between onCreateView, which assigns _binding, and any later clearing; reading it
     * while _binding is null throws.
     */
    val bind get() = _binding!!
    /**
     * Expects this fragment to be a child of PreviewPlanFragment; any other parent makes the cast
     * throw ClassCastException.
     */
    private val previewPlanFragment get() = parentFragment as PreviewPlanFragment

    private lateinit var taskSharedPreferences: SharedPreferences

    private var _binding: FragmentTaskListBinding? = null
    private lateinit var parentData: PreviewPlanVM
    private lateinit var data: TaskListVM
    private val shareData: MainAVM by activityViewModels()

    /**
     * The three section wrappers are created in onViewCreated after the adapters, because their
     * init blocks attach those adapters.
     */
    private lateinit var overDueSortType: OverDueSortType
    private lateinit var normalSortType: NormalSortType
    private lateinit var doneSortType: DoneSortType

    lateinit var overdueTaskListAdapter: DateCardListAdapter
    lateinit var dateCardListAdapter: DateCardListAdapter
    lateinit var doneTaskListAdapter: DateCardListAdapter

    /**
     * Holds one section's header, toggle views and list; subclasses must assign every lateinit
     * field in init, and isOpen drives the list's visibility and the arrow's state.
     */
    abstract inner class AbstractSortType {
        lateinit var sort: View
        lateinit var isOpen: MutableLiveData<Boolean>
        lateinit var switch: TextView
        lateinit var arrow: ArrowImage
        lateinit var list: RecyclerView

        protected fun setListVis(list: View, vis: Boolean) {
            if (vis) {
                list.visibility = View.VISIBLE
                arrow.setOpen(true)
            } else {
                list.visibility = View.GONE
                arrow.setOpen(false)
            }
        }

        protected fun handleToggle() {
            // A null state toggles to false, so the first tap on a never-set section collapses it;
            // true becomes false and false becomes true.
            isOpen.value = isOpen.value?.not() ?: false
            // Persists all three sections' open states, not only this one.
            saveCollapseState()
        }

         /**
          * Hiding removes both the header and the list; showing reveals the list only when isOpen
          * is exactly true, so a collapsed section stays collapsed.
          */
         fun hideOrShowEntireSort(isShow: Boolean) {
            if (isShow) {
                if (isOpen.value == true) list.visibility = View.VISIBLE
                sort.visibility = View.VISIBLE
            } else {
                list.visibility = View.GONE
                sort.visibility = View.GONE
            }
        }
    }

    inner class NormalSortType(view: View) : AbstractSortType() {
        init {
            isOpen = MutableLiveData(null)
            sort = view.findViewById(R.id.normalSortType)
            switch = view.findViewById(R.id.normalSortText)
            arrow = view.findViewById(R.id.normalSortArrow)
            list = view.findViewById(R.id.monthCardList)
            // LiveData dispatches only once the view lifecycle is started, and by then
            // onViewCreated has replaced the initial null with the stored open state.
            isOpen.observe(viewLifecycleOwner) { setListVis(list, it) }
            switch.setOnClickListener { handleToggle() }
            arrow.setOnClickListener { handleToggle() }

            // dateCardListAdapter is lateinit and must already be assigned, which onViewCreated
            // does before constructing this wrapper.
            list.adapter = dateCardListAdapter
            list.layoutManager = LinearLayoutManager(requireContext())
            list.itemAnimator = null
        }
    }

    inner class OverDueSortType(view: View) : AbstractSortType() {
        init {
            isOpen = MutableLiveData(null)
            sort = view.findViewById(R.id.overdueSortType)
            switch = view.findViewById(R.id.overdueSortText)
            arrow = view.findViewById(R.id.overdueSortArrow)
            list = bind.overdueSortList
            isOpen.observe(viewLifecycleOwner) { setListVis(list, it) }
            switch.setOnClickListener { handleToggle() }
            arrow.setOnClickListener { handleToggle() }

            list.adapter = overdueTaskListAdapter
            list.layoutManager = LinearLayoutManager(requireContext())
            list.itemAnimator = null
        }
    }

    inner class DoneSortType(view: View) : AbstractSortType() {
        init {
            isOpen = MutableLiveData(null)
            sort = view.findViewById(R.id.doneSortType)
            switch = view.findViewById(R.id.doneSortText)
            arrow = view.findViewById(R.id.doneSortArrow)
            list = bind.doneSortList
            isOpen.observe(viewLifecycleOwner) { setListVis(list, it) }
            switch.setOnClickListener { handleToggle() }
            arrow.setOnClickListener { handleToggle() }

            list.adapter = doneTaskListAdapter
            list.layoutManager = LinearLayoutManager(requireContext())
            list.itemAnimator = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTaskListBinding.inflate(inflater, container, false)

        // Both view models are scoped to the activity, so their state outlives this view;
        // resetFirstLoad runs on each view creation, before the observers read the first-load
        // flags.
        data = ViewModelProvider(requireActivity())[TaskListVM::class.java]
        parentData = ViewModelProvider(requireActivity())[PreviewPlanVM::class.java]
        data.resetFirstLoad()
        return bind.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val c = view.context
        taskSharedPreferences =
            view.context.getSharedPreferences(TODO_LIST_PREFERENCE, Context.MODE_PRIVATE)
        // Defaults when nothing is stored: sort 0, completed config 0, card divide 1.
        data.sortState.value = taskSharedPreferences.getInt(SORT_TYPE_PREFERENCE_KEY, 0)
        data.completedConfig.value =
            taskSharedPreferences.getInt(COMPLETED_CONFIG_PREFERENCE_KEY, 0)
        data.cardDivideConfig.value = taskSharedPreferences.getInt(DIVIDE_CONFIG_PREFERENCE_KEY, 1)
        // All three adapters share the activity model and the parent's selector and route
        // completion and edit taps to the same handlers.
        overdueTaskListAdapter = DateCardListAdapter().apply {
            taskListMainData = shareData
            taskListSelector = parentData.selector
            taskListDoneParentTaskCallback = { id, b, task -> doneParentTask(id, b, task) }
            taskListDoneTaskCallback = { id, b, task -> doneTask(id, b, task) }
            taskListOpenTaskEdit = { id -> previewPlanFragment.openTaskEdit(id) }
        }
        dateCardListAdapter = DateCardListAdapter().apply {
            taskListMainData = shareData
            taskListSelector = parentData.selector
            taskListDoneParentTaskCallback = { id, b, task -> doneParentTask(id, b, task) }
            taskListDoneTaskCallback = { id, b, task -> doneTask(id, b, task) }
            taskListOpenTaskEdit = { id -> previewPlanFragment.openTaskEdit(id) }
        }
        doneTaskListAdapter = DateCardListAdapter().apply {
            taskListMainData = shareData
            taskListSelector = parentData.selector
            taskListDoneParentTaskCallback = { id, b, task -> doneParentTask(id, b, task) }
            taskListDoneTaskCallback = { id, b, task -> doneTask(id, b, task) }
            taskListOpenTaskEdit = { id -> previewPlanFragment.openTaskEdit(id) }
        }
        // Sections start fully hidden; the list observers decide visibility once data arrives.
        normalSortType = NormalSortType(view).apply { hideOrShowEntireSort(false) }
        overDueSortType = OverDueSortType(view).apply { hideOrShowEntireSort(false) }
        doneSortType = DoneSortType(view).apply { hideOrShowEntireSort(false) }
        // Open states default to true (expanded) and are set after construction, so each wrapper's
        // observer applies them.
        normalSortType.isOpen.value = taskSharedPreferences.getBoolean(NORMAL_COLLAPSE_STATE, true)
        overDueSortType.isOpen.value =
            taskSharedPreferences.getBoolean(OVERDUE_COLLAPSE_STATE, true)
        doneSortType.isOpen.value = taskSharedPreferences.getBoolean(DONE_COLLAPSE_STATE, true)


        // Until all three lists report their first load, a setting change is neither saved nor
        // used to refresh, so the values restored above trigger no write-back or extra refresh.
        data.sortState.observe(viewLifecycleOwner) {
            if (data.firstLoadOver) {
                saveSortType()
                data.refreshData(requireContext(), shareData.currentPlanCategoryId.value)
            }
        }

        data.completedConfig.observe(viewLifecycleOwner) {
            if (data.firstLoadOver) {
                saveCompletedConfig()
                // The done section is shown only when the completed config is 2; for example,
                // config 0 hides it after the refresh.
                data.refreshData(requireContext(), shareData.currentPlanCategoryId.value) {
                    doneSortType.hideOrShowEntireSort(it == 2)
                }
            }
        }

        data.cardDivideConfig.observe(viewLifecycleOwner) {
            if (data.firstLoadOver) {
                saveDivideConfig()
                data.refreshData(requireContext(), shareData.currentPlanCategoryId.value)
            }
        }

        data.doneList.observe(viewLifecycleOwner) { list ->
            doneTaskListAdapter.submitList(list) {
                // Expects the done list to contain at least one card, since first() throws on an
                // empty list; with config 2 the first card's items decide whether the section
                // shows.
                if (data.completedConfig.value == 2) doneSortType.hideOrShowEntireSort(list.first().list.isNotEmpty())
                else doneSortType.hideOrShowEntireSort(false)
                // Each list's flag flips from false to true only once, and onFirstLoad then checks
                // whether the other two lists have loaded too.
                if (!data.doneListFirstLoadOver) {
                    data.doneListFirstLoadOver = true
                    onFirstLoad()
                }

            }
        }

        data.overdueList.observe(viewLifecycleOwner) { list ->
            overdueTaskListAdapter.submitList(list) {
                // Visible only when the first overdue card holds at least one item.
                overDueSortType.hideOrShowEntireSort(list.first().list.isNotEmpty())
                if (!data.overdueListFirstLoadOver) {
                    data.overdueListFirstLoadOver = true
                    onFirstLoad()
                }
            }
        }
        data.dateCardList.observe(viewLifecycleOwner) { list ->
            dateCardListAdapter.submitList(list) {
                // The dated section shows whenever at least one card exists.
                normalSortType.hideOrShowEntireSort(list.isNotEmpty())
                if (!data.normalListFirstLoadOver) {
                    data.normalListFirstLoadOver = true
                    onFirstLoad()
                }
            }
        }

        bind.sortTodo.setOnClickListener { showSortDialog() }
        // Initial load for the current plan category; later loads come from the setting observers
        // and the parent's refresh.
        data.refreshData(c, shareData.currentPlanCategoryId.value)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun showSortDialog() {
        // Leaves checklist edit mode before the sort choice is shown.
        if (shareData.homeMode.value == HomeMode.CheckListEdit) shareData.beViewMode()
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.tasks_sorted_by))


        // The checked entry is the stored sort index, or 0 when unset; which indexes
        // R.array.task_list_sort.
        builder.setSingleChoiceItems(
            R.array.task_list_sort,
            data.sortState.value ?: 0
        ) { dialog, which ->
            data.sortState.value = which
            data.refreshData(requireContext(), shareData.currentPlanCategoryId.value)
            // Expands the dated section so the re-sorted cards are visible; this change is not
            // written to preferences here.
            normalSortType.isOpen.value = true
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_alert_dialog_shape)
        }
        dialog.show()
    }


    private fun onFirstLoad() {
        // Only when all three lists have loaded does this mark the whole load as done and notify
        // the parent fragment.
        if (data.doneListFirstLoadOver && data.overdueListFirstLoadOver && data.normalListFirstLoadOver) {
            data.firstLoadOver = true
            previewPlanFragment.onFirstLoad()
        }
    }

    /**
     * commit writes synchronously; a null sort state writes nothing.
     */
    private fun saveSortType() {
        val editor = taskSharedPreferences.edit()
        data.sortState.value?.let {
            editor.putInt(SORT_TYPE_PREFERENCE_KEY, it)
            editor.commit()
        }
    }

    private fun saveCompletedConfig() {
        val editor = taskSharedPreferences.edit()
        data.completedConfig.value?.let {
            editor.putInt(COMPLETED_CONFIG_PREFERENCE_KEY, it)
            editor.commit()
        }
    }

    private fun saveDivideConfig() {
        val editor = taskSharedPreferences.edit()
        data.cardDivideConfig.value?.let {
            editor.putInt(DIVIDE_CONFIG_PREFERENCE_KEY, it)
            editor.commit()
        }
    }


    private fun saveCollapseState() {
        val editor = taskSharedPreferences.edit()
        // A null state is saved as false.
        val normalState = normalSortType.isOpen.value == true
        val overdueState = overDueSortType.isOpen.value == true
        val doneState = doneSortType.isOpen.value == true
        editor.putBoolean(NORMAL_COLLAPSE_STATE, normalState)
        editor.putBoolean(OVERDUE_COLLAPSE_STATE, overdueState)
        editor.putBoolean(DONE_COLLAPSE_STATE, doneState)
        editor.commit()
    }

    private fun doneParentTask(id: Int, isDone: Boolean, task: TaskListItem) {
        // 父表单不能提前完成
        if (task.repeatRule != null && task.executionTime?.let { it > dayLastSec() } == true
        ) {
            Toast.makeText(requireContext(), getString(R.string.not_time_tip), Toast.LENGTH_SHORT)
                .show()
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // Parent tasks pass a null execution time; when donePlan finishes, the parent fragment
            // reloads all of its views.
            PlanRepository.donePlan(requireContext(), id, isDone, null) {
                previewPlanFragment.refreshAllViewData()
            }
        }
    }

    private fun doneTask(id: Int, isDone: Boolean, task: TaskListItem) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Unlike the parent path, this passes the task's own execution time to donePlan.
            PlanRepository.donePlan(requireContext(), id, isDone, task.executionTime) {
                previewPlanFragment.refreshAllViewData()
            }
        }
    }

    companion object {
        /**
         * The name of the preferences file that holds every key below; the collapse keys store
         * whether each section is open.
         */
        const val TODO_LIST_PREFERENCE = "TodoListPreference"
        const val SORT_TYPE_PREFERENCE_KEY = "TodoListSortType"
        const val DIVIDE_CONFIG_PREFERENCE_KEY = "TodoListDivideConfig"
        const val COMPLETED_CONFIG_PREFERENCE_KEY = "TodoListCompletedConfig"
        const val NORMAL_COLLAPSE_STATE = "normalCollapseState"
        const val OVERDUE_COLLAPSE_STATE = "overdueCollapseState"
        const val DONE_COLLAPSE_STATE = "doneCollapseState"
        const val SUBTASK_MAX_SIZE = 5
    }
}

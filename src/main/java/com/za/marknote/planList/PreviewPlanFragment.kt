/*
 * Hosts the plan home screen: a two-page pager (task list and calendar) under a toolbar, plus
 * floating buttons and an edit bar that act on plans. The activity-scoped MainAVM holds the mode
 * and the current category id. Its homeMode LiveData switches the UI between browsing and
 * multi-select editing, and edit actions read the selection from PreviewPlanVM.selector. Child
 * activities are all started through one result launcher, and their result codes decide whether
 * TaskListVM and CalendarVM reload for the current category, followed by a badge refresh. The view
 * models must be fetched in onCreate before onCreateView touches data.selector, and bind is only
 * valid between onCreateView and onDestroyView.
 */
package com.za.marknote.planList

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.za.marknote.R
import com.za.marknote.calendar.CalendarFragment
import com.za.marknote.calendar.viewModel.CalendarVM
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.databinding.FragmentPlanListBinding
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.dialog.HomeSelectFolderDialog
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.helper.UseInfo
import com.za.marknote.note.bean.FolderSelectItem
import com.za.marknote.note.constant.FolderType
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.activity.CategoryManageActivity
import com.za.marknote.planList.activity.DetailPlanActivity
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.broadcast.LoadReceiver
import com.za.marknote.planList.fragment.EditPlanFragment
import com.za.marknote.planList.fragment.TaskListFragment
import com.za.marknote.planList.view.dialog.ExecutionSelectDialog
import com.za.marknote.planList.view.popup.LevelPop
import com.za.marknote.planList.viewModel.PreviewPlanVM
import com.za.marknote.planList.viewModel.TaskListVM
import com.za.marknote.search.SearchActivity
import com.za.marknote.util.checkSelfPermissions
import com.za.marknote.util.dayLastSec
import com.za.marknote.util.getDp
import com.za.marknote.util.updateVisibility
import com.za.marknote.util.animation.SimplyAnimation
import com.za.marknote.util.constant.HomeMode
import com.za.marknote.viewModel.MainAVM
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Compose the home screen of planList.
 */
class PreviewPlanFragment : Fragment() {
    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView,
     * and bind asserts non-null, so bind may only be read while the view exists.
     */
    private var _binding: FragmentPlanListBinding? = null
    internal val bind get() = _binding!!
    /**
     * Activity-scoped model holding homeMode, currentPlanCategoryId and systemBarsHeight; every
     * refresh in this class reads the category id from it.
     */
    internal val shareData: MainAVM by activityViewModels()
    internal lateinit var data:PreviewPlanVM
    private lateinit var taskData:TaskListVM
    private lateinit var calendarData:CalendarVM
    /**
     * Popup currently on screen; only a LevelPop is ever assigned here, and it is reset to null by
     * that popup's dismissDone hook.
     */
    private var popMy:PopupWindow?=null
    private var loadReceiver: LoadReceiver?=null
    /**
     * Enabled only while popMy exists, so a back press closes the popup instead of leaving the
     * screen.
     */
    private lateinit var backCall: OnBackPressedCallback
    /**
     * One launcher serves every child activity, so all results pass through the single resultCode
     * switch set up in onCreate.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    companion object{
        // Order must match the pager: index 0 is the list page and index 1 the calendar page, and
        // the array size (2) is the pager's item count.
        private val viewTabs= arrayOf(R.string.list,R.string.calendar)
        fun getViewTabs():Array<Int> = viewTabs

        // Result codes that child activities return; Activity.RESULT_OK (-1) and RESULT_CANCELED
        // (0) match none of them, so a cancelled activity triggers no refresh.
        const val CODE_REFRESH=1
        const val CODE_ADD_NEW=2
        const val CODE_DELETE=3
        const val CODE_DELETE_CATEGORY=4


        // Runs the suspending deletion on the caller's scope, on IO by default; because the caller
        // supplies the scope, the work is cancelled together with that scope's owner.
        fun deleteSomeChecklist(
           context: Context, coroutineScope: CoroutineScope, ids:IntArray,
           dispatcher: CoroutineDispatcher=Dispatchers.IO, callback: ()->Unit,
        ) {
           coroutineScope.launch(dispatcher) {
               deleteSomeChecklist(context,ids,callback)
           }
        }

        // Deletes one event from the system calendar provider and returns the row count from
        // ContentResolver.delete, or null when either calendar permission is missing, so callers
        // can tell "not permitted" apart from "0 rows". The provider call blocks the calling
        // thread.
        fun deleteCalendarEvent(context: Context, eventId: Long): Int? {
            return if (checkSelfPermissions(arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR), context)
            ){
                // Appends the id to the events URI, e.g. eventId 42 targets .../events/42.
                val uri= ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,eventId)
                context.contentResolver.delete(uri, null, null)
            }else{
                null
            }
        }
    }

    /**
     * Result and back-press registrations belong here because registerForActivityResult has to run
     * during fragment initialization, not later from a click handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured once for use inside the result callback, which runs later.
        val context=requireContext()

        // Registered against this fragment's lifecycle and created disabled; selectLevel turns it
        // on while its popup exists.
        backCall=requireActivity().onBackPressedDispatcher.addCallback(this, false){
            if(popMy!=null){
                if(popMy!!.isShowing){
                    popMy!!.dismiss()
                }
            }
            // Turns itself off after one back press, so the next press reaches the activity as
            // usual.
            isEnabled = false
        }
        backCall.isEnabled=false

        resultLauncher=registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            // For example, DetailPlanActivity finishing with CODE_DELETE reloads both pages;
            // unlisted codes fall through with no refresh.
            when(it.resultCode){
                CODE_ADD_NEW, CODE_REFRESH, CODE_DELETE ->{
                    refreshAllViewData()
                }
                // The category currently shown may have been removed in CategoryManageActivity, so
                // it is checked off the main thread with the id read now.
                CODE_DELETE_CATEGORY ->{
                    val categoryId=shareData.currentPlanCategoryId.value
                    if(categoryId!=null){
                        lifecycleScope.launch(Dispatchers.IO) {
                            checkCategoryExistingAndApply(context,categoryId)
                        }
                    }
                }
            }
            // Checked regardless of result code: any returned intent with have_reminder set to
            // true shows the first-reminder dialog.
            if(it.data != null){
                if(it.data!!.getBooleanExtra("have_reminder",false)){
                    EditPlanFragment.showFirstRemindDialog(context,parentFragmentManager)
                }
            }

        }
        // These models are taken from the activity's provider, so they outlive this fragment's
        // view and are the same instances any other caller of that provider receives.
        data=ViewModelProvider(requireActivity())[PreviewPlanVM::class.java]
        taskData=ViewModelProvider(requireActivity())[TaskListVM::class.java]
        calendarData=ViewModelProvider(requireActivity())[CalendarVM::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPlanListBinding.inflate(inflater, container, false)

        // Kept invisible until onFirstLoad fades it in.
        bind.viewBar.visibility = View.INVISIBLE

        val tabLayout=bind.viewSwitch
        val tabBar=bind.viewSwitchPager
        tabBar.adapter=ViewPagerAdapter(this)
        // Swiping is off, so pages change only through tab clicks, and each change reaches the tab
        // listener in onViewCreated.
        tabBar.isUserInputEnabled= false

        // Gives the two tabs their titles; the else branch is unreachable while the pager has two
        // items.
        TabLayoutMediator(tabLayout, tabBar){ tab, position ->
            tab.text = when (position) {
                0 -> getString(viewTabs[0])
                1 -> getString(viewTabs[1])
                else -> null
            }
        }.attach()

        // Keeps the count label in step with the shared selector; e.g. three selected tasks read
        // as "3 " followed by the number_selected text.
        data.selector.updateSelectedCallback = {
            bind.selectedTaskSize.text =
                "${data.selector.tasks.size} ${getString(R.string.number_selected)}"
        }

        // Applies the system bar height as top padding and keeps the other three paddings
        // unchanged.
        shareData.systemBarsHeight.observe(viewLifecycleOwner) {
            bind.mainLayout13.setPadding(
                bind.mainLayout13.paddingLeft,
                it,bind.mainLayout13.paddingRight,
                bind.mainLayout13.paddingBottom,
            )
        }

        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the receiver only lives as long as the
        // view.
        if (loadReceiver != null) requireContext().unregisterReceiver(loadReceiver)
        // Dropping the binding releases the view hierarchy after the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){

        val context=view.context

        // Each homeMode change swaps the header and bottom bars and toggles edit state on the page
        // adapters.
        shareData.homeMode.observe(viewLifecycleOwner){
            when(it){
                HomeMode.View -> {
                    bind.exitIcon.visibility = View.GONE
                    bind.selectedTaskSize.visibility = View.GONE
                    bind.headBarTitle.visibility = View.VISIBLE
                    bind.editBottomBar.visibility = View.GONE

                    bind.addPlanFloatingBtn.visibility=View.VISIBLE
                    bind.openFolderFloatingBtn.visibility=View.VISIBLE

                    // Leaving edit mode also closes an open priority popup.
                    if(popMy!=null){
                        if(popMy!!.isShowing){
                            popMy!!.dismiss()
                        }
                    }

                    // The adapters of both pages are switched, because the tab listener below
                    // leaves edit mode after the selected page has already changed.
                    getTaskListFragment()?.apply{
                        dateCardListAdapter.exitEditState()
                        overdueTaskListAdapter.exitEditState()
                        doneTaskListAdapter.exitEditState()
                    }
                    getCalendarFragment()?.apply {
                        calendarCardAdapter.exitEditState()
                    }
                }
                // Only the visible page's adapters enter edit state; switching tabs while editing
                // falls back to View mode through the tab listener.
                HomeMode.CheckListEdit -> {
                    bind.addPlanFloatingBtn.visibility = View.INVISIBLE
                    bind.openFolderFloatingBtn.visibility = View.INVISIBLE
                    bind.exitIcon.visibility = View.VISIBLE
                    bind.editBottomBar.visibility = View.VISIBLE
                    bind.headBarTitle.visibility = View.INVISIBLE
                    bind.selectedTaskSize.visibility = View.VISIBLE

                    // Set here directly because the selector callback only fires when the
                    // selection changes.
                    bind.selectedTaskSize.text =
                        "${data.selector.tasks.size} ${getString(R.string.number_selected)}"

                    when(bind.viewSwitch.selectedTabPosition){
                        0 -> getTaskListFragment()?.apply{
                            dateCardListAdapter.enterEditState()
                            doneTaskListAdapter.enterEditState()
                            overdueTaskListAdapter.enterEditState()
                        }
                        1 -> getCalendarFragment()?.apply {
                            calendarCardAdapter.enterEditState()
                        }
                    }
                }
                else -> {}
            }
            // The search button is shown only in View mode.
            bind.openSearch.updateVisibility(it == HomeMode.View, true)
        }

        // Receives results posted under "back_key" on this fragment's parent FragmentManager and
        // applies the chosen date, repeat rule and reminder to the selected plans on IO.
        setFragmentResultListener("back_key") { requestKey, bundle ->
            if(requestKey!="back_key") return@setFragmentResultListener
            val dao=DataBaseManager.getInstance(context).planListDao()
            val rRule=bundle.getString("r_rule")
            val haveHourInit=bundle.getBoolean("have_hour_init")
            // A missing or zero execution_time becomes null, meaning no date.
            val executionTime= bundle.getLong("execution_time", 0L).let {
                if(it==0L) null else it
            }
            val haveReminder=bundle.getBoolean("have_remind")
            lifecycleScope.launch(Dispatchers.IO) {
                updateDatesAndRemind(haveReminder,dao,executionTime,haveHourInit,rRule,context)
            }
        }

        bind.addPlanFloatingBtn.setOnClickListener {
            addPlan(requireContext())
        }

        // Places the folder dialog as fractions of mainLayout13's size; e.g. if bottom margin,
        // button height and 56.getDp() add up to 240 and the layout is 1600 tall, the vertical
        // margin is 0.15.
        bind.openFolderFloatingBtn.setOnClickListener {
            val marginView=bind.openFolderFloatingBtn
            // If the layout params are not margin params, both margins count as 0.
            val marginParams= marginView.layoutParams as? ViewGroup.MarginLayoutParams
            val verticalMargin=((marginParams?.bottomMargin?:0) + bind.openFolderFloatingBtn.height + 56.getDp()).toFloat()/ bind.mainLayout13.height
            val horizontalMargin=(marginParams?.rightMargin?:0).toFloat()/ bind.mainLayout13.width

            // Initialize and show the HomeSelectFolderDialog
            val homeSelectFolderDialog = HomeSelectFolderDialog()
            val bundle=Bundle()
            bundle.putFloat("dialog_vertical_margin",verticalMargin)
            bundle.putFloat("dialog_horizontal_margin",horizontalMargin)
            bundle.putInt("click_from_type",1)
            // current_folder_id is only added when a category is selected; otherwise the key is
            // absent.
            shareData.currentPlanCategoryId.value?.apply {
                bundle.putLong("current_folder_id", this)
            }
            homeSelectFolderDialog.arguments=bundle
            // Inbox clears the category filter and Select switches to the chosen one, and both
            // reload both pages; Add only opens the create dialog and leaves the current category
            // unchanged.
            homeSelectFolderDialog.click = { folderItem: FolderSelectItem ->
                when(folderItem.type){
                    FolderType.Inbox -> {
                        bind.headBarTitle.text = homeSelectFolderDialog.getString(R.string.all_todo)
                        shareData.beAllPlanCategory()
                        refreshAllViewData()
                    }
                    FolderType.Select -> {
                        bind.headBarTitle.text = folderItem.name
                        shareData.currentPlanCategoryId.value = folderItem.id
                        refreshAllViewData()
                    }
                    FolderType.Add -> {
                        createNewCategory(context)
                    }
                }
            }
            homeSelectFolderDialog.show(parentFragmentManager, "home_select_folder")

        }

        bind.exitIcon.setOnClickListener {
            shareData.homeMode.value = HomeMode.View
        }

        // Acts only in CheckListEdit mode with a non-empty selection; selectLevel assigns popMy
        // first, so the LevelPop check passes.
        bind.setPriority.setOnClickListener {
            when(shareData.homeMode.value){
                HomeMode.CheckListEdit -> {
                    if(data.selector.tasks.isNotEmpty()){
                        selectLevel(data.selector.taskIdList)
                        if(popMy is LevelPop){
                            // A negative y offset lifts the popup above the edit bar; e.g. with
                            // 194.getDp() equal to 388 and a 120-pixel bar, offY is -508.
                            val offY= -((210-16).getDp()+ bind.editBottomBar.height)
                            popMy!!.showAsDropDown(bind.editBottomBar,0,offY)
                        }
                    }
                }
                else ->{}
            }
        }

        bind.setDate3.setOnClickListener {
            when(shareData.homeMode.value){
                HomeMode.CheckListEdit -> {
                    if(data.selector.tasks.isNotEmpty()) {
                        // Exactly one selected task pre-fills the dialog with its values; with
                        // several, the dialog opens blank.
                        val targetPlan = if (data.selector.tasks.size == 1) data.selector.tasks.first() else null
                        showDateDialog(targetPlan)
                    }
                }
                else ->{}
            }
        }

        bind.delete.setOnClickListener {
            when(shareData.homeMode.value){
                HomeMode.CheckListEdit -> {
                    if(data.selector.tasks.isNotEmpty()){
                        showDeleteDialog()
                    }
                }
                else ->{}
            }
        }

        bind.setCategory.setOnClickListener {
            when(shareData.homeMode.value){
                HomeMode.CheckListEdit -> {
                    if(data.selector.tasks.isNotEmpty()){
                        showMoveDialog(requireContext())
                    }
                }
                else ->{}
            }
        }

        bind.openSearch.setOnClickListener {
            val intent = Intent(it.context, SearchActivity::class.java).apply{
                putExtra("default_tab",1)
            }
            startActivity(intent)
        }

        // Exit leaves edit mode, and the homeMode observer restores the View layout.
        bind.exitIcon.setOnClickListener {
            shareData.homeMode.value = HomeMode.View
        }

        // Returns true for every item, so the toolbar never passes a click on.
        bind.todoToolbar.setOnMenuItemClickListener {
            when(it.itemId){
                R.id.menu_manage_category->{
                    directToCategoryManager()
                }
                R.id.menu_multiple_select -> {
                    // Multi-select can only be entered from View mode.
                    if(shareData.homeMode.value == HomeMode.View) shareData.beCheckListEditMode()
                }
                R.id.menu_refresh->{
                    refreshAllViewData()
                }
                R.id.menu_show_completed->{
                    showCompletedSettingDialog()
                }
                R.id.menu_divide_cards->{
                    showDivideSettingDialog()
                }
            }
            true
        }

        // The broadcast reloads only the visible page and the badge.
        loadReceiver = LoadReceiver().apply {
            received = {
                refreshCurrentViewData()
            }
        }
        val tabIntentFilter = IntentFilter().apply {
            addAction("com.za.note.broadcast.load")
        }

        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(requireContext(),loadReceiver,tabIntentFilter,ContextCompat.RECEIVER_NOT_EXPORTED)


        // Adjusts each tab's view: long clicks return false, and on API 26 and later the tooltip
        // text is replaced.
        for (i in 0 until bind.viewSwitch.tabCount){
            val tab= bind.viewSwitch.getTabAt(i)
            tab?.view?.setOnLongClickListener {
                false
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                tab?.view?.tooltipText=""
            }
        }

        // Switching tabs while editing returns to View mode; the View branch then clears edit
        // state on both pages, since the other page is now the current one.
        bind.viewSwitch.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                if(shareData.homeMode.value == HomeMode.CheckListEdit) shareData.beViewMode()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The title name is loaded for any stored id other than -1L; with no id, or -1L, the title
        // is left as it is.
        shareData.currentPlanCategoryId.value?.apply {
            if(this != -1L){
                lifecycleScope.launch(Dispatchers.IO) {
                    loadCategoryName(context,this@apply)
                }
            }
        }

    }



    /**
     * Created with this fragment, so the pages become children of childFragmentManager, which the
     * getters below search; any position other than 1 yields the list page.
     */
    inner class ViewPagerAdapter(fragment: Fragment) : androidx.viewpager2.adapter.FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = getViewTabs().size
        override fun createFragment(position: Int): Fragment {
            return if(position == 1){
                CalendarFragment()
            }else{
                TaskListFragment()
            }
        }
    }

    /**
     * UseInfo.updateLastUseTodo is called on every resume, before super.onResume.
     */
    override fun onResume() {
        UseInfo.updateLastUseTodo(requireContext())
        super.onResume()
    }



    /**
     * Returns null when the pager has not created that page yet, so callers use ?. and skip the
     * call.
     */
    private fun getTaskListFragment() : TaskListFragment?{
        return this.childFragmentManager.fragments.filterIsInstance<TaskListFragment>().firstOrNull()
    }

    private fun getCalendarFragment() : CalendarFragment?{
        return this.childFragmentManager.fragments.filterIsInstance<CalendarFragment>().firstOrNull()
    }


    /**
     * Reloads only the model behind the selected tab, then the badge.
     */
    fun refreshCurrentViewData(){
        when(bind.viewSwitch.selectedTabPosition){
            0->{
                taskData.refreshData(requireContext(),shareData.currentPlanCategoryId.value)
            }
            1->{
                calendarData.refreshCalendar(requireContext(),shareData.currentPlanCategoryId.value)
            }
        }
        refreshTabBadge()
    }

    /**
     * Reloads both models whatever tab is shown; used after activity results and category changes,
     * which affect both pages.
     */
    fun refreshAllViewData(){
        taskData.refreshData(requireContext(),shareData.currentPlanCategoryId.value)
        calendarData.refreshCalendar(requireContext(),shareData.currentPlanCategoryId.value)
        refreshTabBadge()
    }

    /**
     * Reloads only the list model, leaving the calendar as it is.
     */
    fun refreshListViewData(){
        taskData.refreshData(requireContext(),shareData.currentPlanCategoryId.value)
        refreshTabBadge()
    }

    /**
     * Started through resultLauncher, so the code it returns decides the refresh.
     */
    fun openTaskEdit(id:Int){
        val intent = Intent(requireContext(), DetailPlanActivity::class.java)
        intent.putExtra("checklist_id", id)
        resultLauncher.launch(intent)
    }

    /**
     * On the calendar tab the new plan is pre-dated to calendarData.selectedDate.dayLastSec(); on
     * the list tab no date is passed.
     */
    private fun addPlan(context: Context){
        val intent = if(bind.viewSwitch.selectedTabPosition==1) AddAPlanActivity.newIntent(context,shareData.currentPlanCategoryId.value,calendarData.selectedDate.dayLastSec(),CODE_ADD_NEW,true)
                    else AddAPlanActivity.newIntent(context, shareData.currentPlanCategoryId.value, null, CODE_ADD_NEW, true)
        resultLauncher.launch(intent)
    }


    /**
     * Builds the priority popup but does not show it; the chosen level is applied on IO to the ids
     * captured at creation, and showing or dismissing the popup toggles backCall.
     */
    private fun selectLevel(planIds:IntArray){
        val obj=LevelPop(requireContext()) {
            lifecycleScope.launch(Dispatchers.IO) {
                SelectLevelUpdate(this@PreviewPlanFragment,planIds,it).run()
            }
        }
        obj.isOutsideTouchable=true
        obj.dismissDone = {
            popMy=null
            backCall.isEnabled=false
        }
        popMy=obj
        backCall.isEnabled=true
    }


    /**
     * With a null target every value falls back to null or false, so the dialog starts empty.
     */
    private fun showDateDialog(targetPlan: TaskListItem?) {
        val time = targetPlan?.executionTime
        val haveHour = targetPlan?.haveHourTime == true
        val haveRemind = targetPlan?.haveReminder == true
        val rRule = targetPlan?.repeatRule
        ExecutionSelectDialog.newInstance(time, haveHour, haveRemind, rRule)
            .show(parentFragmentManager,null)
    }

    /**
     * ShowMoveDialog is created and shown from an IO coroutine in this fragment's lifecycleScope.
     */
    private fun showMoveDialog(context:Context){
        lifecycleScope.launch(Dispatchers.IO){
            ShowMoveDialog(this@PreviewPlanFragment,context).show()
        }
    }

    /**
     * Only String results are used, trimmed; the save runs in the dialog's own scope, so it stops
     * if that dialog is destroyed.
     */
    private fun createNewCategory(context: Context){
        val dialog=EditTextDialog.newInstance()
        dialog.setTitle(R.string.create_category )
        dialog.setCancelButton()
        dialog.setOkButton { obj: Any? ->
            if(obj is String){
                val name=obj.trim()
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    addNewCategory(context,name,dialog)
                }
            }
        }
        dialog.show(parentFragmentManager,null)
    }

    /**
     * One task gets the single message; otherwise the text is built by joining parts, e.g. 4 tasks
     * gives delete_task_2 + "4" + delete_task_3.
     */
    private fun showDeleteDialog(){
        val taskSize=data.selector.tasks.size
        val content=if(taskSize==1) getString(R.string.delete_task_1)
        else getString(R.string.delete_task_2)+taskSize+getString(R.string.delete_task_3)
        val dialog= SimpleDialog()
        dialog.title = content
        dialog.setCancelButton()
        dialog.setOkButton(R.string.delete){
            // The ids and the count are read before beViewMode is called and the toast is shown.
            val ids=data.selector.taskIdList
            shareData.beViewMode()
            Toast.makeText(dialog.context,
                "$taskSize${dialog.getString(R.string.delete_toast_part2)}",
                Toast.LENGTH_SHORT).show()
            // The dialog stays open while deleting; the callback closes it and reloads the visible
            // page.
            deleteSomeChecklist(dialog.requireContext(),dialog.lifecycleScope,ids){
                dialog.dismiss()
                refreshCurrentViewData()
            }
        }
        dialog.show(parentFragmentManager,null)
    }

    /**
     * Leaves edit mode first, then opens category management; a CODE_DELETE_CATEGORY result
     * triggers the category check.
     */
    private fun directToCategoryManager() {
        if(shareData.homeMode.value==HomeMode.CheckListEdit) shareData.beViewMode()
        val intent = Intent(requireContext(), CategoryManageActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun showCompletedSettingDialog(){
        // Leaving edit mode first keeps the selection bar from staying up behind the dialog.
        if(shareData.homeMode.value==HomeMode.CheckListEdit) shareData.beViewMode()
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.show_completed))

        // The stored choice is pre-checked, index 0 when unset; picking an item writes it to the
        // model and closes the dialog.
        val select=taskData.completedConfig.value?:0
        builder.setSingleChoiceItems(R.array.completed_display,select){ dialog, i ->
            taskData.completedConfig.value=i
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_alert_dialog_shape)
            dialog.window?.setWindowAnimations(R.style.Top_Popup)
        }

        dialog.show()
    }

    private fun showDivideSettingDialog(){
        if(shareData.homeMode.value==HomeMode.CheckListEdit) shareData.beViewMode()
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.divide_cards))

        // Same flow as the completed setting, for card division, but without the custom window
        // animation.
        val select=taskData.cardDivideConfig.value?:0
        builder.setSingleChoiceItems(R.array.task_card_divide,select){ dialog, i ->
            taskData.cardDivideConfig.value=i
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_alert_dialog_shape)
        }

        dialog.show()
    }

    /**
     * Reveals the bar that onCreateView made invisible, with SimplyAnimation.fadeIn and a duration
     * of 200.
     */
    fun onFirstLoad(){
        SimplyAnimation.fadeIn(bind.viewBar,200)
    }

    /**
     * Call this function after some onChange time, after refreshAllView or refreshTaskView or refreshCalendar
     */
    fun refreshTabBadge(){
        // Counts today's tasks for the current category on IO, then applies the number on the main
        // thread; the coroutine is cancelled if the fragment's lifecycle ends first.
        lifecycleScope.launch(Dispatchers.IO) {
            val context=this@PreviewPlanFragment.requireContext()
            val num=calendarData.getTaskCountToday(context,shareData.currentPlanCategoryId.value)
            withContext(Dispatchers.Main){
                refreshTabBadge(num,context)
            }
        }
    }

    /**
     * Determines if all selected tasks belong to the same category.
     *
     * @param ids A list of task IDs.
     * @return The category ID if all tasks belong to the same category (-1 if that ID is null), or `null` if the list is empty or they belong to different categories.
     */
    internal suspend fun getSameCategory(context: Context, ids: List<Int>): Long? {
        // Worked cases: ids whose categories are [5, 5, 5] give 5, [5, null] gives null because
        // the values differ, [null, null] gives -1L, and an empty result gives null.
        val dao=DataBaseManager.getInstance(context).planListDao()
        val categoryIds = dao.getCategoryIdByIds(ids)
        if (categoryIds.isEmpty()) return null
        val categoryId=categoryIds.first()
        return if(categoryIds.any { it != categoryId }){
            null
        }else{
            categoryId?:-1L
        }
    }
}

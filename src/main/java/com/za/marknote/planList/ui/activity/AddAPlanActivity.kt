/*
 * Lets the user enter one new plan with a title, optional checklist sub-items, a category, a
 * level, tags, and an execution time with a repeat rule. All of this form state lives in AddPlanVM
 * and reaches the views through LiveData observers. The category and level popups share the single
 * myPop slot, so only one is open at a time. Tags come back from TagsActivity through an activity
 * result launcher, and date settings come back from ExecutionSelectDialog through the "back_key"
 * fragment result. savePlan writes the plan, its sub-items and its tag links on the IO dispatcher,
 * then sets a result code and intent for the caller and finishes.
 */
package com.za.marknote.planList.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.chip.Chip
import com.za.marknote.R
import com.za.marknote.activity.TagsActivity
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossR
import com.za.marknote.databinding.ActivityAddAPlanBinding
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.ui.adapter.DetailChecklistAdapter
import com.za.marknote.planList.ui.edit.EditPlanFragment
import com.za.marknote.planList.ui.edit.ExecutionSelectDialog
import com.za.marknote.planList.ui.popup.CategoryPop
import com.za.marknote.planList.ui.popup.LevelPop
import com.za.marknote.planList.viewModel.AddPlanVM
import com.za.marknote.planList.widget.list.PlanListWidget
import com.za.marknote.util.KeyboardUtil
import com.za.marknote.util.RootViewDeferringInsetsCallback
import com.za.marknote.util.TranslateDeferringInsetsAnimationCallback
import com.za.marknote.util.getDp
import com.za.marknote.util.getDpf
import com.za.marknote.util.updateVisibility

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddAPlanActivity : AppCompatActivity() {
    private lateinit var bind: ActivityAddAPlanBinding
    /**
     * Holds every field of the form, so the input survives configuration changes.
     */
    private val data: AddPlanVM by viewModels()
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the popup currently shown, or null. Each popup clears it in its dismiss callback,
     * which lets dismissPop, back presses and outside taps tell whether a popup is open.
     */
    private var myPop: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityAddAPlanBinding.inflate(layoutInflater)

        // From API 30, the window draws edge to edge. The root defers IME insets while the
        // keyboard animates, and editBox is translated along with the keyboard. Below API 30 none
        // of this is set up, and the window keeps its default fitting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 使用 WindowInsetsAnimationCompat.Callback 处理动画
            bind.editBox.visibility = View.INVISIBLE
            val rootCallback = RootViewDeferringInsetsCallback(
                persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                deferredInsetTypes = WindowInsetsCompat.Type.ime()
            )
            ViewCompat.setWindowInsetsAnimationCallback(bind.root, rootCallback)
            ViewCompat.setOnApplyWindowInsetsListener(bind.root, rootCallback)
            ViewCompat.setWindowInsetsAnimationCallback(
                bind.editBox,
                TranslateDeferringInsetsAnimationCallback(
                    view = bind.editBox,
                    persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                    deferredInsetTypes = WindowInsetsCompat.Type.ime(),
                    dispatchMode = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
                )
            )
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        setContentView(bind.root)

        intent.getBooleanExtra(From_App, false)

        val sonListAdapter = DetailChecklistAdapter().apply {
            setBackgroundColorRes(R.color.fab_background)
            // An emptied checklist sends focus back to the title field. The new list goes to the
            // view model, whose observer submits it back to this adapter.
            setDataChanged {
                if (it.isEmpty()) bind.edit2.requestFocus()
                data.sonList.value = it
            }
        }
        bind.sonList2.layoutManager = LinearLayoutManager(bind.sonList2.context)
        bind.sonList2.adapter = sonListAdapter
        data.sonList.observe(this){
            sonListAdapter.submitList(it)
        }

        // 用于接收TagsActivity返回的选择项
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 1) {
                result.data?.getIntArrayExtra("selected_ids")?.let {
                    data.loadTagsByIds(this, it.toList())
                    KeyboardUtil.show(window, bind.edit2)
                }
            }
        }
        // Pressing enter in the title field saves, the same as the save button.
        bind.edit2.setEnterClick { savePlan() }
        data.category.observe(this) {
            // A null category shows the inbox label.
            bind.categoryChecklist.text = it?.name ?: getString(R.string.inbox)
        }
        data.level.observe(this) {
            bind.selectLevel.setImageResource(getLevelRes(it))
        }
        data.executionTime.observe(this) {
            bind.executionTime3.text =
                it?.let { time -> EditPlanFragment.makeExecutionString(this, time, null, data.haveHour) } ?: ""
            // repeatRule is a plain property, not LiveData, so the repeat icon only refreshes when
            // executionTime emits.
            bind.repeatIcon.updateVisibility(data.repeatRule != null, true)
            bind.setDate2.isSelected = it != null
        }
        data.tags.observe(this) {
            setInfo()
        }

        KeyboardUtil.show(window, bind.edit2)

        // The dialog's values are copied in a fixed order: repeatRule, haveHour and isSetRemind
        // are written before executionTime.value. The executionTime observer reads them when it
        // formats the label and toggles the repeat icon.
        supportFragmentManager.setFragmentResultListener(
            "back_key",
            this
        ) { requestKey, bundle ->
            if (requestKey != "back_key") return@setFragmentResultListener
            val rule = bundle.getString("r_rule")
            if (data.repeatRule != rule) {
                data.repeatRule = rule
                setInfo()
            }
            val haveHour = bundle.getBoolean("have_hour_init")
            data.haveHour = haveHour
            val time = bundle.getLong("execution_time", 0L)
            val remind = bundle.getBoolean("have_remind")
            data.isSetRemind = remind
            // A time of 0 means no date, so it becomes null and clears the label and the selected
            // state.
            data.executionTime.value = if (time == 0L) null else time
            KeyboardUtil.show(window, bind.edit2)
        }

        bind.savePlan.setOnClickListener {
            savePlan()
        }

        bind.addSon.setOnClickListener {
            // The first sub-item is only created when the title has text and no sub-items exist
            // yet. In that case it is a single blank item with no parent id.
            if (bind.edit2.text.isNotBlank() && data.sonList.value.isNullOrEmpty()) {
                sonListAdapter.selectFirst()
                data.sonList.value =
                    listOf(PlanItem(parentId = null, content = ""))
            }
        }
        bind.setDate2.setOnClickListener {
            setExecutionDate()
        }
        // A tap outside the edit box first closes an open popup. Otherwise the screen closes
        // without saving.
        bind.mainLayout2.setOnClickListener {
            if (myPop != null && myPop!!.isShowing) {
                myPop!!.dismiss()
            } else {
                bind.edit2.clearFocus()
                finish()
            }
        }
        bind.editBox.setOnClickListener {
            if (myPop != null && myPop!!.isShowing)
                myPop!!.dismiss()
        }
        bind.selecteTags.setOnClickListener {
            selectTag()
        }
        bind.categoryChecklist.setOnClickListener { selectCategory() }
        bind.selectLevel.setOnClickListener { selectLevel() }
    }

    /**
     * Back also closes an open popup before it leaves the screen.
     */
    override fun onBackPressed() {
        if (myPop != null && myPop!!.isShowing) {
            myPop!!.dismiss()
        } else
            super.onBackPressed()
    }

    /**
     * 切换弹窗时 收回已经打开的弹窗，
     * @return 如果<T> 已经打开，返回真，可以不打开新窗口，如果没有打开，返回假.
     * 如需再打开，记得置空 myPop
     * */
    private inline fun <reified T : PopupWindow> dismissPop(): Boolean {
        myPop?.let {
            if (it.isShowing) {
                it.dismiss()
                return it is T
            }
        }
        return false
    }

    private fun selectCategory() {
        val isShowSame = dismissPop<CategoryPop>()
        if (isShowSame.not()) {
            // The isAdd flag is kept so that savePlan can return result code 4.
            val p = CategoryPop.with(this) { category, isAdd ->
                data.isAddCategory = isAdd
                data.category.value = category
            }
            p.selectById(data.category.value?.categoryId)
            p.setDismissDone {
                myPop = null
            }
            // A negative y offset lifts the popup above its anchor by the anchor's height plus the
            // popup's height. For example, a 48px anchor and 244dp at density 2 (488px) give an
            // offset of -536.
            val h = 244.getDp()
            val originalHeight = bind.categoryChecklist.height
            val moveUp = -(originalHeight + h)
            p.showAsDropDown(bind.categoryChecklist, 0, moveUp)
            myPop = p
        }

    }

    private fun selectLevel() {
        val isShowSame = dismissPop<LevelPop>()
        if (isShowSame.not()) {
            val p = LevelPop(this) { level ->
                data.level.value = level
            }
            // Uses the same upward placement as the category popup, with a 181dp popup height.
            val h = 181.getDp()
            val originalHeight = bind.categoryChecklist.height
            val moveUp = -(originalHeight + h)
            p.showAsDropDown(bind.selectLevel, 0, moveUp)
            p.setDismissDone {
                myPop = null
            }
            myPop = p
        }
    }

    private fun savePlan() {
        val titleString = bind.edit2.editableText
        // A blank title is ignored, so nothing is saved and the screen stays open.
        if (titleString.isBlank()) return

        lifecycleScope.launch(Dispatchers.IO) {
            val categoryId = data.category.value?.categoryId
            val planList = PlanListEntity(
                title = titleString.toString(),
                categoryId = categoryId,
                executionTime = data.executionTime.value,
                haveRemind = data.isSetRemind,
                haveEXTime = data.haveHour,
                repeatRule = data.repeatRule,
                level = data.level.value ?: 9,
            )
            val newRowId: Long
            val newId: Int
            DataBaseManager.getInstance(this@AddAPlanActivity).also { manager ->
                val dao = manager.planListDao()
                newRowId = dao.insert(planList)
                // The row id from insert is turned into the plan's Int id, which then serves as
                // the parent id for the sub-items and the tag links.
                newId = dao.getIdByRowId(newRowId)
                //插入子项
                data.sonList.value?.let { items ->
                    val sList = items.mapIndexed { index, item ->
                        PlanListEntity(item, index, newId)
                    }
                    dao.insertSome(*sList.toTypedArray())
                }
                //插入用户选择的标签
                data.tags.value?.let {
                    it.map { tag ->
                        TagCrossR(newId, tag.tagId!!.toInt())
                    }.let { tRef ->
                        manager.CRTagDao()
                            .insert(*tRef.toTypedArray())
                    }
                }
            }
            // Reads the caller's finish key, falling back to 101 when the caller did not supply
            // one.
            val defaultRes = intent.getIntExtra(Add_Finish_Key, Add_Finish_Code_Default)
            val returnIntent = Intent()
            val code =
                if (data.isAddCategory) 4 else {
                    // Target_Category_Id is added only when the saved category differs from the
                    // launching one. Launched from category 5 and saved into 7, the extra is 7.
                    // Saved into 5, there is no extra. Launched without a category, -1 becomes
                    // null, so any chosen category is added.
                    val fromCategory = intent.getLongExtra(Category_Id, -1).takeIf { it != -1L }
                    categoryId?.let {
                        if (it != fromCategory) {
                            returnIntent.putExtra(Target_Category_Id, it)
                        }
                    }
                    defaultRes
                }
            (data.executionTime.value).let {
                if (it != null) {
                    returnIntent.putExtra(Select_Time, it)
                }
            }
            if (data.isSetRemind)
                returnIntent.putExtra(Have_Reminder, true)
            // The coroutine runs on IO, so the toast has to switch to Main.
            if (intent.getBooleanExtra(From_Outside, false)) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@AddAPlanActivity,
                        getString(R.string.successfully_added),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // A reminder is scheduled only when one was set, but the list widgets are refreshed on
            // every save.
            if (data.isSetRemind)
                RemindHelper.setPlanNearRemind(this@AddAPlanActivity)
            PlanListWidget.updateAllList(this@AddAPlanActivity)
            setResult(code, returnIntent)
            finish()
        }
    }


    /**
     * Despite its name, this closes whichever popup is open.
     */
    private fun closeCategoryPop() {
        if (myPop != null && myPop!!.isShowing) {
            myPop!!.dismiss()
        }
    }

    private fun setExecutionDate() {

        closeCategoryPop()
        val date = data.executionTime.value
        val rule = data.repeatRule

        val isHaveRemind = data.isSetRemind
        val isHaveHour = data.haveHour

        val dateSelectDialog = ExecutionSelectDialog.newInstance(
            date,
            isHaveHour,
            isHaveRemind,
            rule,
            intent.getBooleanExtra("show_past", true)
        )
        dateSelectDialog.show(supportFragmentManager, null)
    }

    private fun selectTag() {
        closeCategoryPop()
        // The current tag ids are sent so that TagsActivity can preselect them. The value is null
        // when no tags are loaded.
        val ids = data.tags.value?.map { it.tagId!! }?.toIntArray()
        val intent = Intent(this, TagsActivity::class.java)
        intent.putExtra("selected_ids", ids)
        resultLauncher.launch(intent)
    }


    private fun makeBaseChip(context: Context): Chip {
        return Chip(context).apply {
            setChipBackgroundColorResource(R.color.remind_info_bg)
            iconStartPadding = 20f
            chipIconSize = 18.getDpf()
            isEnsureMinTouchTargetSize = false
            textSize = 13f
        }
    }

    /**
     * Removes all chips and rebuilds them, so repeated calls never duplicate a tag.
     */
    private fun setInfo() {

        bind.chipGroup3.removeAllViews()
        data.tags.value?.forEach {
            val c = makeBaseChip(this)
                .apply {
                    setChipIconResource(R.drawable.ic_tag_gray_24)
                    tag = "Tag"
                }
            c.text = it.name
            bind.chipGroup3.addView(c)
        }
    }

    companion object {
        const val Add_Finish_Key = "add_finish_key"
        const val Select_Time = "select_time"
        const val Have_Reminder = "have_reminder"
        const val Category_Id = "from_category"
        const val Tag_Id = "tag_id"
        const val Target_Category_Id = "target_category_id"
        const val From_App = "from_app"//自己的
        const val From_Outside = "from_outside"
        const val Add_Finish_Code_Default = 101
        /**
         * Maps levels 1 to 3 to their icons, and every other value, including the default 9, to
         * the no-level icon.
         */
        fun getLevelRes(level: Int) = when (level) {
            1 -> R.drawable.ic_level_1
            2 -> R.drawable.ic_level_2
            3 -> R.drawable.ic_level_3
            else -> R.drawable.ic_level_no
        }

        /**
         * Null arguments are left out of the intent. The readers then use their defaults: -1 for
         * the category and 101 for the finish key.
         */
        fun newIntent(
            context: Context,
            categoryId: Long? = null,
            executionTime: Long? = null,
            finishKey: Int? = null,
            showPast: Boolean = true
        ): Intent {
            return Intent(context, AddAPlanActivity::class.java).apply {
                finishKey?.let {
                    putExtra(Add_Finish_Key, finishKey)
                }
                categoryId?.let {
                    putExtra(Category_Id, categoryId)
                }
                executionTime?.let {
                    putExtra(Select_Time, it)
                }
                putExtra("show_past", showPast)
            }
        }
    }
}

/*
 * Collects a new plan (a title, checklist sub-items, category, priority level, execution time with
 * repeat and remind flags, and tags) and saves it to the database. Editable state lives in the
 * AddPlanVM LiveData fields, and observers here push each change into the views. Popups for
 * category and level are tracked one at a time in myPop. The execution dialog reports back through
 * the "back_key" fragment result, and TagsActivity reports back through resultLauncher. savePlan
 * writes the plan on the IO dispatcher, then resets the form on the main thread so another plan
 * can be entered.
 */
package com.za.marknote.planList.activity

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
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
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
import com.za.marknote.planList.adapter.DetailChecklistAdapter
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.planList.fragment.EditPlanFragment
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.view.dialog.ExecutionSelectDialog
import com.za.marknote.planList.view.popup.CategoryPop
import com.za.marknote.planList.view.popup.LevelPop
import com.za.marknote.planList.viewModel.AddPlanVM
import com.za.marknote.util.KeyboardUtil
import com.za.marknote.util.RootViewDeferringInsetsCallback
import com.za.marknote.util.TranslateDeferringInsetsAnimationCallback
import com.za.marknote.util.getDp
import com.za.marknote.util.getDpf
import com.za.marknote.util.updateVisibility
import com.za.marknote.widget.planListWidget.PlanListWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddAPlanActivity : AppCompatActivity() {
    private lateinit var bind: ActivityAddAPlanBinding
    private val data: AddPlanVM by viewModels()
    /**
     * The one popup that may currently be open, either the category or the level list. The
     * dismissDone callbacks of those popups set it back to null, and back handling, outside taps
     * and the other pickers all check it before acting.
     */
    private var myPop: PopupWindow? = null

    /**
     * Assigned in onCreate because registerForActivityResult has to be called before the activity
     * reaches STARTED.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private val detailChecklistAdapter = DetailChecklistAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityAddAPlanBinding.inflate(layoutInflater)

        // 监听键盘高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, the root keeps its system-bar padding while the IME inset is
            // deferred, and editBox gets its own animation callback so it moves with the keyboard.
            bind.editBox.visibility = View.INVISIBLE
            val deferringInsetsListener = RootViewDeferringInsetsCallback(
                persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                deferredInsetTypes = WindowInsetsCompat.Type.ime(),
            )
            ViewCompat.setWindowInsetsAnimationCallback(bind.root, deferringInsetsListener)
            ViewCompat.setOnApplyWindowInsetsListener(bind.root, deferringInsetsListener)

            ViewCompat.setWindowInsetsAnimationCallback(
                bind.editBox, TranslateDeferringInsetsAnimationCallback(
                    view = bind.editBox,
                    persistentInsetTypes = WindowInsetsCompat.Type.systemBars(),
                    deferredInsetTypes = WindowInsetsCompat.Type.ime(), dispatchMode = 1
                )
            )
            // Turning off decor fitting hands all inset handling to the callbacks above; without
            // it the window would resize on its own as well.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        setContentView(bind.root)

        intent.getBooleanExtra(From_App, false)

        detailChecklistAdapter.apply {
            setBackgroundColorRes(R.color.fab_background)
            // Edits made in the adapter are written back to sonList so that savePlan stores them.
            // When the checklist becomes empty, focus returns to the title field.
            setDataChanged {
                if (it.isEmpty()) bind.edit2.requestFocus()
                data.sonList.value = it
            }
        }

        bind.sonList2.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = detailChecklistAdapter
        }
        // This closes the loop with setDataChanged: adapter changes go into sonList, and sonList
        // goes back into the adapter through submitList.
        data.sonList.observe(this) {
            detailChecklistAdapter.submitList(it)
        }

        // Only result code 1 is accepted here, not RESULT_OK, so TagsActivity must finish with 1
        // and a "selected_ids" int array.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 1) {
                val data = result.data
                data?.getIntArrayExtra("selected_ids")?.also {
                    // this.data is required because the local val named data, which holds the
                    // result Intent, shadows the view model property.
                    this.data.loadTagsByIds(this, it.toList())
                    KeyboardUtil.show(window, bind.edit2)
                }
            }
        }

        // Pressing enter in the title field behaves the same as the add-sub-item button.
        bind.edit2.enterClick = { addSon() }

        data.category.observe(this) { entity ->
            bind.categoryChecklist.text = entity?.name ?: getString(R.string.no_category)
        }

        data.level.observe(this) { level ->
            bind.selectLevel.setImageResource(getLevelRes(level!!))
        }

        // A null time clears the label, and a null from makeExecutionString also gives an empty
        // string. The repeat icon shows only when repeatRule is set, and setDate2 is marked
        // selected whenever a time exists.
        data.executionTime.observe(this) {
            bind.executionTime3.text =
                if (it != null) EditPlanFragment.makeExecutionString(
                    this, it, null,
                    data.haveHour
                ) ?: "" else ""

            bind.addPlanRepeatIcon.updateVisibility(data.repeatRule != null, true)
            bind.setDate2.isSelected = it != null
        }

        data.tags.observe(this) {
            setInfo()
        }

        KeyboardUtil.show(window, bind.edit2)

        supportFragmentManager.setFragmentResultListener(
            "back_key",
            this
        ) { key, bundle ->
            if (key != "back_key") return@setFragmentResultListener
            // repeatRule, haveHour and haveSetRemind are all assigned before executionTime.value.
            // The executionTime observer reads those fields, so this order makes the label and the
            // repeat icon reflect the new values. An execution_time of 0 means no time was chosen
            // and is stored as null.
            bundle.getString("r_rule").also { repeatRule ->
                if (data.repeatRule != repeatRule) {
                    data.repeatRule = repeatRule
                    setInfo()
                }
            }
            data.haveHour = bundle.getBoolean("have_hour_init")

            bundle.getLong("execution_time", 0L).also {
                val haveRemind = bundle.getBoolean("have_remind")
                data.haveSetRemind = haveRemind
                data.executionTime.value = if (it == 0L) null else it
            }
            KeyboardUtil.show(window, bind.edit2)
        }

        bind.savePlan.setOnClickListener {
            savePlan()
        }

        bind.addSon.setOnClickListener { addSon() }

        bind.setDate2.setOnClickListener {
            setExecutionDate()
        }

        // A tap outside the edit box first closes an open popup. Only when no popup was showing
        // does it clear focus and finish the activity. Every popup is a PopupWindow, so any popup
        // that is showing counts.
        bind.mainLayout2.setOnClickListener {
            if (!dismissPop<PopupWindow>()) {
                bind.edit2.clearFocus()
                finish()
            }
        }

        bind.editBox.setOnClickListener {
            dismissPop<PopupWindow>()
        }

        bind.selecteTags.setOnClickListener { selectTag() }

        bind.categoryChecklist.setOnClickListener {
            selectCategory()
        }

        bind.selectLevel.setOnClickListener {
            selectLevel()
        }
    }

    /**
     * If a popup is open, back closes only that popup and the activity stays.
     */
    override fun onBackPressed() {
        myPop?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Dismisses whatever popup is showing and returns true only if it was of type T, which is why
     * T is reified. It returns false when nothing is showing.
     */
    private inline fun <reified T : PopupWindow> dismissPop(): Boolean {
        myPop?.let {
            if (it.isShowing) {
                val result = it is T
                it.dismiss()
                return result
            }
        }
        return false
    }

    /**
     * The "show_past" extra defaults to true and is passed to the dialog as its last argument.
     */
    private fun setExecutionDate() {
        closeCategoryPop()

        val deadline = intent.getBooleanExtra("show_past", true)
        ExecutionSelectDialog.newInstance(
            data.executionTime.value, data.haveHour,
            data.haveSetRemind,
            data.repeatRule, deadline
        ).show(supportFragmentManager, null)
    }

    /**
     * A blank title shows a warning and stops. Otherwise, only an empty checklist is seeded with
     * one blank PlanItem (after selectFirst), and a non-empty checklist is left unchanged.
     */
    private fun addSon() {
        val editable = bind.edit2.editableText
        if (editable.isBlank()) {
            Toast.makeText(
                applicationContext,
                R.string.empty_task_name_warning,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (data.sonList.value.isNullOrEmpty()) {
            detailChecklistAdapter.selectFirst()
            data.sonList.value = listOf(PlanItem(null, ""))
        }
    }

    /**
     * Works as a toggle. If the category popup itself was open, the tap just closes it. If the
     * level popup was open, that one is closed and the category popup opens in its place.
     */
    private fun selectCategory() {
        val wasShowing = myPop?.let {
            if (it.isShowing) {
                val wasDismissed = it is CategoryPop
                it.dismiss()
                wasDismissed
            } else false
        } ?: false
        if (wasShowing) return

        val popupWindow = CategoryPop.with(this) { category, addNew ->
            if (addNew) {
                data.haveAddedCategory = true
            }
            data.category.value = category
        }.also {
            it.selectById(data.category.value?.categoryId)
            it.dismissDone = {
                this@AddAPlanActivity.myPop = null
            }

            // showAsDropDown places the popup below its anchor, so a negative offset of the list
            // height plus the anchor height lifts it above. For example, a 48 px anchor with a
            // list height of 488 px gives offsetY = -536.
            val lisHeight = getDp(244)

            // 计算偏移量，将弹出窗口显示在目标控件的顶部
            val offsetY = -(lisHeight + bind.categoryChecklist.height)
            it.showAsDropDown(bind.categoryChecklist, 0, offsetY)
        }
        myPop = popupWindow
    }

    /**
     * Same toggle logic as selectCategory, applied to LevelPop. The chosen level goes straight
     * into data.level.
     */
    private fun selectLevel() {
        val wasShowing = myPop?.let {
            if (it.isShowing) {
                val wasDismissed = it is LevelPop
                it.dismiss()
                wasDismissed
            } else false
        } ?: false
        if (wasShowing) return

        val popupWindow = LevelPop(this) {
            data.level.value = it
        }.also {
            val lisHeight = getDp(181)

            // 计算偏移量，将弹出窗口显示在目标控件的顶部
            val offsetY = -(lisHeight + bind.categoryChecklist.height)
            it.showAsDropDown(bind.selectLevel, 0, offsetY)

            it.dismissDone = {
                myPop = null
            }
        }
        myPop = popupWindow
    }

    /**
     * Passes the ids of the currently selected tags, or a null array when none are loaded, so
     * TagsActivity can preselect them. Every loaded tag is expected to have a non-null tagId.
     */
    private fun selectTag() {
        closeCategoryPop()
        data.tags.value?.let {
            val ids = IntArray(it.size) { i ->
                it[i].tagId!!
            }
            val myInt = Intent(this@AddAPlanActivity, TagsActivity::class.java)
            myInt.putExtra("selected_ids", ids)
            resultLauncher.launch(myInt)
        } ?: run {
            val myInt = Intent(this@AddAPlanActivity, TagsActivity::class.java)
            myInt.putExtra("selected_ids", null as IntArray?)
            resultLauncher.launch(myInt)
        }
    }

    /**
     * A blank title returns without any message. Database work runs on the IO dispatcher, and the
     * toast and form reset switch back to the main thread. The activity is not finished here, so
     * it stays open for the next plan.
     */
    private fun savePlan() {
        val editable = bind.edit2.editableText
        if (editable.isNullOrBlank()) return
        lifecycleScope.launch(Dispatchers.IO) {
            val name = editable.toString()

            val categoryId = data.category.value?.categoryId
            val level = data.level.value

            // A null level is saved as 9, the same value clearAll restores. getLevelRes maps 9 to
            // the no-level icon.
            val planListEntity = PlanListEntity(
                null, System.currentTimeMillis(), System.currentTimeMillis(),
                false, 0, false, name, "", null, null,
                data.executionTime.value, data.repeatRule, categoryId, null,
                level ?: 9, data.haveSetRemind, data.haveHour
            )
            val dataBaseManager = DataBaseManager.getInstance(this@AddAPlanActivity)
            val listDAO = dataBaseManager.planListDao()
            val rowId = listDAO.insert(planListEntity)
            // insert returns a row id, which is converted to the plan id that links the sub-items
            // and tag cross-references to this plan.
            val planId = listDAO.getIdByRowId(rowId)

            data.sonList.value?.also {
                val sonEntities = Array(it.size) { i ->
                    val item = it[i]

                    // The index i is passed in, so sub-items carry their list order. For example,
                    // the third item receives 2.
                    PlanListEntity(item, System.currentTimeMillis(), i, planId)
                }
                listDAO.insertSome(*sonEntities)
            }

            data.tags.value?.also {
                val crList = Array(it.size) { i ->
                    val tagId = it[i].tagId!!
                    TagCrossR(planId, tagId)
                }
                val crTagDao = dataBaseManager.CRTagDao()
                crTagDao.insert(*crList)
            }

            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@AddAPlanActivity,
                    getString(R.string.successfully_added),
                    Toast.LENGTH_SHORT
                ).show()
                clearAll()
            }
            // clearAll has already run at this point, but it does not reset haveSetRemind, so the
            // flag still describes the plan that was just saved.
            if (data.haveSetRemind) {
                RemindHelper.setPlanNearRemind(this@AddAPlanActivity)
            }

            PlanListWidget.updateAllList(this@AddAPlanActivity)

            // The caller's finish key becomes the result code, or 101 when newIntent received no
            // finishKey.
            val finishKey = intent.getIntExtra(Add_Finish_Key, Add_Finish_Code_Default)
            val intent = Intent()
            setResult(finishKey, intent)
        }
    }

    /**
     * The chip group is rebuilt from scratch on each call, so repeated calls from the tags
     * observer or from a repeat-rule change do not duplicate chips. It shows one chip per tag.
     */
    private fun setInfo() {
        fun makeBaseChip(context: Context): Chip = Chip(context).apply {
            setChipBackgroundColorResource(R.color.remind_info_bg)
            iconStartPadding = 20f
            chipIconSize = getDpf(18)
            setEnsureMinTouchTargetSize(false)
            textSize = 13f
        }

        bind.chipGroup3.removeAllViews()
        data.tags.value?.also {
            it.forEach { tagEntity ->
                bind.chipGroup3.addView(
                    makeBaseChip(this).apply {
                        setChipIconResource(R.drawable.ic_tag_gray_24)
                        tag = "Tag"
                        text = tagEntity.name
                    }
                )
            }
        }
    }

    /**
     * Despite its name, this closes whichever popup is showing, category or level.
     */
    private fun closeCategoryPop() {
        myPop?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Resets only the title, checklist, tags and level. Category, execution time, repeat rule and
     * the hour and remind flags carry over to the next plan.
     */
    fun clearAll() {
        bind.edit2.setText("")
        data.sonList.value = emptyList()
        data.tags.value = emptyList()
        data.level.value = 9
    }

    companion object {
        /**
         * Optional extras are written only when non-null, so the activity falls back to defaults
         * for missing keys, such as Add_Finish_Code_Default for the finish key. "show_past" is
         * always written.
         */
        fun newIntent(
            context: Context,
            categoryId: Long? = null,
            executionTime: Long? = null,
            finishKey: Int? = null,
            showPast: Boolean = true
        ): Intent {
            val intent = Intent(context, AddAPlanActivity::class.java)
            finishKey?.also {
                intent.putExtra(Add_Finish_Key, it)
            }
            categoryId?.also {
                intent.putExtra(Category_Id, it)
            }
            executionTime?.also {
                intent.putExtra(Select_Time, it)
            }
            intent.putExtra("show_past", showPast)
            return intent
        }

        @DrawableRes
        fun getLevelRes(level: Int): Int {
            return when (level) {
                1 -> R.drawable.ic_level_1
                2 -> R.drawable.ic_level_2
                3 -> R.drawable.ic_level_3
                else -> R.drawable.ic_level_no
            }
        }

        /**
         * Extra and result keys shared with callers. Note that Category_Id maps to the string
         * "from_category", not to its own name.
         */
        const val Select_Time = "select_time"
        const val ADD_NEW_PLAN = "add_new_plan"
        const val Have_Reminder = "have_reminder"

        // 其他
        const val Category_Id = "from_category"

        // 选择分类
        const val Target_Category_Id = "target_category_id"
        const val CHOOSE_CATEGORY = "choose_category"
        const val CHOOSE_CATEGORY_ID = "choose_category_id"

        const val Tag_Id = "tag_id"
        const val From_App = "from_app"
        const val From_Outside = "from_outside"
        const val Add_Finish_Key = "add_finish_key"
        const val Add_Finish_Code_Default = 101
        const val REFRESH_LIST = "refresh_list"
        const val REFRESH_CATEGORIES = "refresh_categories"
    }
}

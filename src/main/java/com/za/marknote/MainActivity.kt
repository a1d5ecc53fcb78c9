/*
 * Runs the app's home screen: a bottom navigation bar drives a three-page ViewPager2 that cannot
 * be swiped, holding the note list, plan preview and mine fragments. Window inset heights, the
 * selected menu id, the home mode and the current note folder and checklist category are kept in
 * the shared MainAVM view model, so the fragments and this activity read the same state. onCreate
 * restores the last tab and folder from UseInfo, and onStop writes them back. On first launch it
 * seeds default categories, welcome notes and sample checklist items. Each launch also queues
 * trash deletion work and plan reminders.
 */
package com.za.marknote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.navigation.NavigationBarView
import com.umeng.commonsdk.UMConfigure
import com.utils.privacy.LauncherLoadingTermsView
import com.za.marknote.activity.MineFragment
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.databinding.ActivityMainBinding
import com.za.marknote.helper.UseInfo
import com.za.marknote.note.NoteListFragment
import com.za.marknote.note.background.bean.ResBackground
import com.za.marknote.note.bean.FolderListItem
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.constant.FolderListItemType
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.planList.PreviewPlanFragment
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.planList.service.QuickAddService
import com.za.marknote.util.FileUtil
import com.za.marknote.util.constant.HomeMode
import com.za.marknote.util.updateVisibility
import com.za.marknote.viewModel.MainAVM
import com.za.marknote.worker.DeleteTrashWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The binding is created in onCreate before any other member uses it, and every later callback
 * reads bind without a null check.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var bind: ActivityMainBinding
    private val data: MainAVM by viewModels()
    /**
     * Tab order for both the pager and the bar: an item's index here is its page position and the
     * tab index stored in UseInfo or passed in TARGET_TAB_INDEX.
     */
    private val menuIds = arrayOf(
        R.id.note_nav_Item,
        R.id.plan_nav_Item,
        R.id.mine_nav_Item
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityMainBinding.inflate(layoutInflater)

        //隐私协议
        LauncherLoadingTermsView.tryShowWelcomeTips(this, 1, R.mipmap.ic_launcher, {
            // Runs UMConfigure.init from the first callback of the terms dialog, so it is not done
            // here directly.
            UMConfigure.init(this, 1, null)
        }, {
            // The second callback seeds the first-run data; each seeding method checks its own
            // preference flag, so calling it again after the first run inserts nothing.
            firstUseNote(this)
            firstUseCheckList(this)
        })


        //获取statusBar 高度和 navigationBar高度
        ViewCompat.setOnApplyWindowInsetsListener(bind.root) { v, windowInsets ->
            val sysBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            // Only the top of the system bars and the bottom of the navigation bar are kept, for
            // example 24 and 48 px, and they are published as LiveData for the fragments to pad
            // against.
            val sysNavHeight =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            data.systemBarsHeight.value = sysBarHeight
            data.sysNavHeight.value = sysNavHeight
            // The insets are returned unconsumed so child views still receive them.
            windowInsets
        }

        //设置不适应窗口
        WindowCompat.setDecorFitsSystemWindows(window, false)

        //ViewPager设置
        bind.viewPager.adapter = object : FragmentStateAdapter(this@MainActivity) {

            override fun getItemCount(): Int {
                return menuIds.size
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    1 -> {//计划
                        PreviewPlanFragment()
                    }
                    2 -> {//我的
                        MineFragment()
                    }

                    else -> {//Note
                        NoteListFragment()
                    }
                }
            }
        }

        bind.viewPager.apply {
            // Swiping is off, so a page changes only through the navigation listener below. With
            // three pages, a limit of 2 keeps every fragment alive whichever tab is shown.
            isUserInputEnabled = false
            offscreenPageLimit = 2
        }

        //导航设置
        bind.navigation.setOnItemSelectedListener(NavigationBarView.OnItemSelectedListener {
            // indexOf returns -1 for an id outside menuIds, and then neither the pager nor
            // navMenuId changes; returning true still marks the item selected.
            val index = menuIds.indexOf(it.itemId)
            if (index != -1) {
                bind.viewPager.setCurrentItem(index, false)
                data.navMenuId.value = it.itemId
            }
            true
        })

        //禁用长按弹窗
        bind.navigation.getChildAt(0).let {
            (it as ViewGroup).run {
                // Child i of the bar's first child is taken to be the item view for menuIds[i]; a
                // long-click listener that returns true consumes the press so the default
                // long-press popup never appears.
                val size = menuIds.size
                for (i in 0 until size) {
                    getChildAt(i).findViewById<View>(menuIds[i])
                        .setOnLongClickListener { true }
                }
            }
        }


        //恢复上次导航位置
        val navLastPosition = UseInfo.getNavLastPosition(this, 0)
        // An explicit tab in the launching intent wins over the saved position, for example an
        // extra of 1 opens the plan tab even if notes were last shown.
        val targetTabIndex = intent.getIntExtra(TARGET_TAB_INDEX, navLastPosition)
        // Setting selectedItemId goes through the selection listener above, which moves the pager,
        // so the listener has to be registered before this line.
        bind.navigation.selectedItemId = getNavId(targetTabIndex)
        // Only the folder for the tab being opened is restored; 0L means nothing was saved, and
        // then the view model keeps its default.
        when (targetTabIndex) {
            0 -> {
                val lastNoteFolderId = UseInfo.getLastNoteFolderId(this, 0L)
                if (lastNoteFolderId != 0L) {
                    val item = FolderListItem(
                        id = lastNoteFolderId,
                        type = FolderListItemType.Folder
                    )
                    data.currentFolderListItem.value = item
                }
            }

            1 -> {
                val lastChecklistFolderId = UseInfo.getLastChecklistFolderId(this, 0L)
                if (lastChecklistFolderId != 0L) {
                    data.currentPlanCategoryId.value = lastChecklistFolderId
                }
            }
        }

        //底部导航栏和系统导航高度
        data.homeMode.observe(this) { mode ->
            val isViewMode = mode == HomeMode.View
            // The bar is visible only in HomeMode.View; after its visibility changes, updateBottom
            // recalculates the pager padding.
            bind.navigation.updateVisibility(isViewMode, true)
            updateBottom()
        }

        // Reminder and trash jobs are started before the content view is set; neither depends on
        // the layout.
        setReminder()
        clearTrash(this)
        setContentView(bind.root)

        // A failure to open the quick-add bar is printed and ignored so that onCreate still
        // completes.
        try {
            QuickAddService.openBar(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // In any mode other than View, back only returns to View mode; the activity closes only
        // from View mode.
        if (data.homeMode.value != HomeMode.View) {
            data.beViewMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        //记录当前页面
        UseInfo.setNavLastPosition(this, if (bind.navigation.selectedItemId == R.id.plan_nav_Item) 1 else 0)
        // Null values are skipped, leaving the previously stored id in place.
        data.currentFolderListItem.value?.let {
            UseInfo.setLastNoteFolderId(this, it.id)
        }
        data.currentPlanCategoryId.value?.let {
            UseInfo.setLastChecklistFolderId(this, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onNewIntent(intent: Intent) {
        // -1 marks an intent with no tab extra, and the current tab is then kept.
        val targetTabIndex = intent.getIntExtra(TARGET_TAB_INDEX, -1)
        if (targetTabIndex != -1) {
            bind.navigation.selectedItemId = getNavId(targetTabIndex)
        }
        super.onNewIntent(intent)
    }

    /**
     * Indices outside 0..2 fall back to the note tab, for example getNavId(5) returns
     * note_nav_Item.
     */
    private fun getNavId(targetTabIndex: Int) =
        if (targetTabIndex in menuIds.indices) menuIds[targetTabIndex] else R.id.note_nav_Item

    //更新底部
    private fun updateBottom() {
        // Because decor no longer fits system windows, the pager draws under the navigation bar.
        // When the bottom bar is gone the pager is padded by the system navigation height, for
        // example 48 px, and when the bar is shown the padding is 0. A null height counts as 0.
        val navH = if (bind.navigation.visibility == View.GONE) {
            data.sysNavHeight.value ?: 0
        } else 0
        bind.viewPager.run {
            setPadding(paddingLeft, paddingTop, paddingRight, navH)
        }
    }

    private fun clearTrash(context: Context) {
        // The deletion runs only when the battery is not low.
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .build()
        val request = OneTimeWorkRequest
            .Builder(DeleteTrashWorker::class.java)
            .setConstraints(constraints)
            .build()
        // With the unique name "delete_trash" and KEEP, a request made while an earlier one is
        // still pending or running is dropped, so repeated launches do not stack copies of the
        // worker.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "delete_trash",
                ExistingWorkPolicy.KEEP,
                request
            )
    }

    private fun setReminder() {
        // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            RemindHelper.setPlanNearRemind(this@MainActivity)
        }
    }

    companion object {
        const val LOCK_NOTE_CODE = 10
        /**
         * Intent extra key holding a tab index into menuIds; it is read both in onCreate and in
         * onNewIntent.
         */
        const val TARGET_TAB_INDEX = "target_tab_index"
    }

    private fun firstUseCheckList(context: Context) {
        // getPreferences is private to this activity, so the flag is separate from preferences
        // held elsewhere in the app.
        val sp = getPreferences(Context.MODE_PRIVATE)
        // The flag defaults to true, meaning the seeding has not run yet; it is set to false right
        // after the insert is launched.
        if (sp.getBoolean("firstUseCheckList", true)) {
            val categories = arrayOf(
                ChecklistCategoryEntity(context.getString(R.string.life), 1),
                ChecklistCategoryEntity(context.getString(R.string.work), 2),
                ChecklistCategoryEntity(context.getString(R.string.study), 3),
            )
            // All three checklist rows share one timestamp for their two time fields.
            val timeMillis = System.currentTimeMillis()
            val checklist = arrayOf(
                //第一项
                PlanListEntity(
                    1, timeMillis, timeMillis, false, 0, false, "Welcome to checklist", "",
                    null, null, null, null, null, null, 9, false, false
                ),
                //第二项
                PlanListEntity(
                    null, timeMillis, timeMillis, false, 0, false, "Tap \"Enter\" to create a checklist of subtasks", "",
                    null, null, null, null, null, 1, 9, false, false
                ),
                //第三项
                PlanListEntity(
                    null, timeMillis, timeMillis, true, 1, false, "\uD83D\uDC48\uD83C\uDFFBTick this item to indicate that the task has been completed", "",
                    null, null, null, null, null, 1, 9, false, false
                ),
            )
            // Inserts run on IO, while the flag below is written on the calling thread without
            // waiting for them.
            lifecycleScope.launch(Dispatchers.IO) {
                DataBaseManager.getInstance(this@MainActivity).run {
                    categoryPlanDao().insertSome(*categories)
                    planListDao().insertSome(*checklist)
                }
            }
            sp.edit {
                putBoolean("firstUseCheckList", false)
            }
        }
    }

    private fun firstUseNote(context: Context) {
        val sp = getPreferences(Context.MODE_PRIVATE)
        // This flag works the other way round: it defaults to false for "not yet seeded" and is
        // set to true at the end.
        if (!sp.getBoolean("firstUse", false)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val dataBaseManager = DataBaseManager.getInstance(this@MainActivity)
                val currentTimeMillis = System.currentTimeMillis()
                // Fixed ids 1 to 3 give the categories known keys; the welcome notes below use
                // categoryId 3, the study category.
                val category1 =
                    CategoryEntity(id = 1, time = currentTimeMillis, category = context.getString(R.string.life), top = false, widgetId = null)
                val category2 =
                    CategoryEntity(id = 2, time = currentTimeMillis, category = context.getString(R.string.work), top = false, widgetId = null)
                val category3 =
                    CategoryEntity(id = 3, time = currentTimeMillis, category = context.getString(R.string.study), top = false, widgetId = null)
                dataBaseManager.categoryDao().insertSome(category1, category2, category3)

                //欢迎笔记
                run {
                    // The id string names the note's directory and is also stored in data, which
                    // links the row to the files copied from the welcomeNote/1 assets.
                    val noteId = 1.toString()
                    val destinationPath = NoteSaveManager.getNoteDir(context, noteId)
                    FileUtil.copyAssetFiles(context, "welcomeNote/1", destinationPath)
                    val unformattedNote = NoteEntity(
                        id = 1,
                        title = "User guide",
                        categoryId = 3,
                        imagePath = "image1673229055612.png",
                        text = """
<p dir="ltr">Welcome to Nice Note! Here's a tutorial for a quick start!</p> <br> <p dir="ltr"><span style="color:#3A8CEF;">How to create note?</span></p> <ol> <li dir="ltr">&#8206;&#8203;Click the <span style="color:#3A8CEF;">"+"</span> sign to create a new note</li> <li dir="ltr">&#8206;Input text: quick input tool&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;</li> </ol> <p dir="ltr">&#160; (Voice recognition input, OCR, PDF scan)</p> <br> <p dir="ltr"><span style="color:#3A8CEF;">How to edit note?</span></p> <p dir="ltr">&#128161;&#8206;<span style="color:#3A8CEF;"><span style="font-size:39px";>Rich text edit</span></span></p> </ol><ul> <li dir="ltr">&#8206;Make the text <b>bold</b>, <i>italic</i>, <u>underlined</u>, <span style="background-color:#FFEDB1;">highlighted</span>, and set the first second, and third level titles and <span style="color:#0AB33C;">font colors</span></li> </ul> <br> <ul> <li dir="ltr">&#8206;Use a project checklist or numbered list to quickly clear your mind</li> </ul> <p dir="ltr"><span style="color:#3A8CEF;"><span style="font-size:39px";>&#127381;Insert: image,&#160; audio, video, drawing</span></span></p> <p dir="ltr">Record everything, anywhere</p> <br> <ul> <li dir="ltr">&#8206;Record experience in text</li> <li dir="ltr">&#8206;Record travel in pictures</li> <li dir="ltr">&#8206;Record audio so you don&#8217;t miss important meetings</li> <li dir="ltr">&#8206;Draw your own inspiration quickly by handwriting</li> </ul> <p dir="ltr"><span style="color:#3A8CEF;"><span style="font-size:39px";>&#127912;&#8206;Embellish note with colorful background</span></span></p> <p dir="ltr">Use different note colors and awesome background themes for free</p> <p dir="ltr" style="text-align:center;"><span style="color:#9DA5B8;"><span style="font-size:26px";>50+&#160; Colorful background</span></span></p> <br> <p dir="ltr"><span style="color:#3A8CEF;"><span style="font-size:39px";>&#11093;</span></span><span style="color:#3A8CEF;"><span style="font-size:39px";>Outline</span></span></p> <p dir="ltr">Generate outline intelligently based on note, get the key points at glance</p> <p dir="ltr"><span style="color:#3A8CEF;"><span style="font-size:39px";>&#128274;&#8206;</span></span><span style="color:#3A8CEF;"><span style="font-size:39px";>Lock note</span></span></p> <p dir="ltr">Set a password to lock your notes</p> <br> <p dir="ltr"><span style="color:#3A8CEF;">&#128276;&#8206;</span><span style="color:#3A8CEF;"><span style="font-size:39px";>Organize</span></span><span style="color:#3A8CEF;"><span style="font-size:39px";> notes</span></span></p> <ul> <li dir="ltr">&#8206;Manage notes with folder, tags, reminder</li> <li dir="ltr">&#8206;Find your notes by searching keywords and tags</li> </ul> <br> <p dir="ltr"><span style="color:#3A8CEF;">Slidebar management</span></p> <ul> <li dir="ltr">&#8206;All: all notes</li> <li dir="ltr">&#8206;Reminders: all notes with reminders</li> <li dir="ltr">&#8206;Trash: notes deleted within 30 days</li> <li dir="ltr"><b>&#8206;</b>Locked notes: all locked notes</li> </ul> <br> <p dir="ltr">&#8206;</p> <p dir="ltr"><span style="color:#3A8CEF;">Export&amp;share</span></p> <p dir="ltr">Text, PNG(with background), PDF</p> <br> <p dir="ltr">&#8206;<span style="color:#3A8CEF;">Sync</span> </p><p dir="ltr">&#8206;Sync to Google drive</p>""".trimIndent(),
                        isHide = false,
                        colorStyle = ResBackground.None.id,
                        data = noteId,
                        time = currentTimeMillis, category = null, imageType = null, top = false, planList = null,
                        widgetId = null, calendarEventId = null, executionTime = null, customBackground = null,
                    )
                    // The guide gets the newest time, and the next two notes are 1 ms and 2 ms
                    // older, so the three notes have distinct times in a fixed order.
                    unformattedNote.time = currentTimeMillis
                    dataBaseManager.noteDao().insert(unformattedNote)
                }

                run {//添加小部件
                    val noteId = 2.toString()
                    val destinationPath = NoteSaveManager.getNoteDir(context, noteId)
                    // Same steps as the guide: copy the welcomeNote/2 asset folder into note
                    // directory "2" and then insert the row.
                    FileUtil.copyAssetFiles(context, "welcomeNote/2", destinationPath)
                    val unformattedNote = NoteEntity(
                        id = 2,
                        title = "Widgets introduction",
                        categoryId = 3,
                        imagePath = "image1673580055702.png",
                        text = """
<p dir="ltr">With widgets, you get timely information at a glance </p> <br> <p dir="ltr"><span style="color:#3A8CEF;">How to add widgets to your home screen</span></p> <p dir="ltr"><b>1.First step:</b> Enter the desktop, long press the blank part</p> <br> <p dir="ltr"><b>2.Second step:</b> A pop-up window will pop up at the bottom, find "Nice Note" in Widgets/Add Plugins/Desktop Widgets/Add Tools</p> <br> <p dir="ltr"><b>3.Third step:</b> Select a widget of Nice Note, click the widget to add it successfully</p> <br> <p dir="ltr"><span style="color:#3A8CEF;">Widget styles</span></p><p dir="ltr">Support multiple sizes, meet your daily needs</p>
""".trimIndent(),
                        isHide = false,
                        colorStyle = ResBackground.None.id,
                        data = noteId,
                        time = currentTimeMillis, category = null, imageType = null, top = false, planList = null,
                        widgetId = null, calendarEventId = null, executionTime = null, customBackground = null,
                    )
                    // One millisecond older than the guide note.
                    unformattedNote.time = currentTimeMillis - 1
                    dataBaseManager.noteDao().insert(unformattedNote)
                }

                run {//背景颜色
                    val noteId = 3.toString()
                    // This note has no asset folder; its content file is written from a single
                    // NoteBean of type 2, and text repeats the same HTML for the row.
                    val contentBeans = listOf(
                        NoteBean(
                            type = 2, content = "<p dir=\"ltr\">Background demo</p>"
                        )
                    )
                    NoteSaveManager.saveContentFile(this@MainActivity, noteId, contentBeans)
                    val unformattedNote = NoteEntity(
                        id = 3,
                        title = "Colorful background",
                        text = "<p dir=\"ltr\">Background demo</p>",
                        isHide = false,
                        colorStyle = ResBackground.GradientColor9.id,
                        data = noteId,
                        time = currentTimeMillis, category = null, imageType = null, imagePath = null, top = false, planList = null,
                        widgetId = null, calendarEventId = null, executionTime = null, customBackground = null,
                    )
                    // Two milliseconds older than the guide, so this note has the oldest time of
                    // the three.
                    unformattedNote.time = currentTimeMillis - 2
                    dataBaseManager.noteDao().insert(unformattedNote)
                }
            }
            // Written on the calling thread as soon as the coroutine is launched, without waiting
            // for the inserts to finish.
            sp.edit { putBoolean("firstUse", true) }
        }
    }
}

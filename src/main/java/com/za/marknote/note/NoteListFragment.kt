/*
 * Builds the home screen: a collapsible grid of folders, a collapsible grid of tags, and the note
 * list shown as a staggered grid or a linear list. Data comes from two activity-scoped view
 * models. NoteListVM holds the folders, tags, notes and folder counts. MainAVM holds the current
 * folder item, the current tag item and the home mode; a change to either item starts a reload on
 * Dispatchers.IO. The main layout stays invisible until all three lists have committed their first
 * submission, and then it fades in. A long press switches to NoteEdit mode. In that mode Selector
 * combines the folders it holds with the notes the adapter has selected, and runs pin, move,
 * delete, rename and lock through top-level helpers on the IO dispatcher.
 */
package com.za.marknote.note

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.midelor.hide.lock.ChooseLockPatternActivity
import com.midelor.hide.lock.UnlockPatternActivity
import com.midelor.hide.utils.PreferenceUtils
import com.za.marknote.R
import com.za.marknote.activity.LoginGoogleFragment
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.databinding.FragmentNoteListBinding
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.helper.MySetting
import com.za.marknote.network.googleDriver.ui.SyncingDialog
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.note.activity.HideSettingActivity
import com.za.marknote.note.adapter.previewHome.GridStyleAdapter
import com.za.marknote.note.adapter.previewHome.ListStyleAdapter
import com.za.marknote.note.adapter.previewHome.NoteStyleAdapter
import com.za.marknote.note.bean.Folder
import com.za.marknote.note.bean.FolderListItem
import com.za.marknote.note.constant.FolderListItemType
import com.za.marknote.note.viewModel.NoteListVM
import com.za.marknote.planList.view.dialog.SetCategoryDialog
import com.za.marknote.search.SearchActivity
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.animation.SimplyAnimation
import com.za.marknote.util.constant.HomeMode
import com.za.marknote.util.dp
import com.za.marknote.util.updateVisibility
import com.za.marknote.view.ArrowImage
import com.za.marknote.view.CircleImage
import com.za.marknote.viewModel.MainAVM
import com.za.marknote.widget.noteListWidget.NoteListWidget
import com.za.marknote.widget.noteListWidget.bean.CategoryItem
import com.za.marknote.widget.noteListWidget.bean.CategoryType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteListFragment : Fragment() {

    /**
     * Scoped to the activity, so the list data and the first-load flags outlive this fragment's
     * view.
     */
    val data: NoteListVM by activityViewModels()
    /**
     * Also scoped to the activity: it carries the current folder item, the current tag item, the
     * placeholder items and the home mode.
     */
    val shareData: MainAVM by activityViewModels()
    private var _binding: FragmentNoteListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!
    /**
     * Built with a null context during construction. Here setListAdapter sees c?.let{} as null,
     * and null != false is true, so the first adapter is always a GridStyleAdapter.
     * updateListStyle replaces it once a context exists.
     */
    private var styleAdapter: NoteStyleAdapter = setListAdapter(null)
    private val selector = Selector()
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * A single instance, so setLayoutManager can remove the same listener it added when the style
     * switches to list.
     */
    private val myAttachListener = MyAttachListener()
    /**
     * Set by the tag click handler. It stays true only when a tag is clicked while a non-All
     * folder is current and that tag was already the selected one.
     */
    var selectTagFlag = false
    // Set when the editor returns saved: the next committed list scrolls to the top, where the saved note is.
    private var scrollToTopFlag = false
    /**
     * Created in TagCollapsibleMenu's init block, so it is usable only after onViewCreated has
     * built that menu.
     */
    lateinit var tagListAdapter: TagListItemAdapter
    /**
     * Created in FolderCollapsibleMenu's init block; the observers in onViewCreated depend on it
     * existing.
     */
    lateinit var folderListAdapter: FolderListItemAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so this fragment holds no views after they are destroyed.
        _binding = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs on every fragment creation. The first-load flags that onFirstLoad checks live in
        // the activity-scoped model, so they must start over here or the fade-in would never run
        // again.
        data.resetFirstLoad()
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNoteListBinding.inflate(inflater, container, false)
        // Applies the system bar height as top padding and keeps the other three paddings. The !!
        // assumes the model never posts null.
        shareData.systemBarsHeight.observe(viewLifecycleOwner) {
            binding.mainLayout.setPadding(
                binding.mainLayout.paddingLeft,
                it!!,
                binding.mainLayout.paddingRight,
                binding.mainLayout.paddingBottom
            )
        }
        setHasOptionsMenu(true)
        // Hidden until onFirstLoad fades it in, so half-loaded lists are never shown.
        binding.coordinatorLayout.visibility = View.INVISIBLE
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Captured now because the coroutine below hands it to the Main-thread style update after
        // the IO load.
        val cx = view.context

        // Both menus must be built before the observers below, because their init blocks create
        // folderListAdapter and tagListAdapter.
        FolderCollapsibleMenu(requireContext(), view)
        TagCollapsibleMenu(requireContext(), view)

        //观察文件夹数据列表
        data.folders.observe(viewLifecycleOwner) {
            // The callback runs after the diff is applied to the adapter. The first commit marks
            // the folder list as loaded.
            folderListAdapter.submitList(it) {
                if (!data.folderListFirstLoadOver) {
                    data.folderListFirstLoadOver = true
                    onFirstLoad()
                }
            }
        }
        data.tags.observe(viewLifecycleOwner) {
            // Same first-commit bookkeeping as folders, using the tag flag.
            tagListAdapter.submitList(it) {
                if (!data.tagListFirstLoadOver) {
                    data.tagListFirstLoadOver = true
                    onFirstLoad()
                }
            }
        }
        //观察Note列表
        data.list().observe(viewLifecycleOwner) {
            // The first commit counts toward the fade-in, which calls setTip itself. Later commits
            // only refresh the empty-list hint.
            styleAdapter.submitList(it) {
                if (!data.noteListFirstLoadOver) {
                    data.noteListFirstLoadOver = true
                    onFirstLoad()
                } else setTip()
                // Scrolls only after the commit, so the adapter already holds the new order when
                // the list moves. The flag is cleared before scrolling so a later commit does not
                // scroll again.
                if (scrollToTopFlag) lifecycleScope.launch { scrollToTopFlag = false; scrollListToTop(this@NoteListFragment) }
            }
        }
        //列表刷新时，更新文件夹
        data.folderSizeArr.observe(viewLifecycleOwner) { folderListAdapter.updateView() }
        //当前folderItem变化时执行
        shareData.currentFolderListItem.observe(viewLifecycleOwner) { item ->
            lifecycleScope.launch(Dispatchers.IO) { setFolderData(this@NoteListFragment, item) }
        }

        // Runs the tag reload off the main thread, as the folder observer does.
        shareData.currentTagListItem.observe(viewLifecycleOwner) { tag ->
            lifecycleScope.launch(Dispatchers.IO) { setTagData(tag, this@NoteListFragment) }
        }

        //工具栏编辑栏切换
        shareData.homeMode.observe(viewLifecycleOwner) { mode -> changeMode(mode!!) }

        // Results from EditNoteActivity. Code 1 also scrolls to the top once the refreshed list
        // commits. Code 2 only reloads. Any other code is ignored.
        resultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                when (it.resultCode) {
                    1 -> {
                        scrollToTopFlag = true
                        lifecycleScope.launch(Dispatchers.IO) { refreshNotesFromView(this@NoteListFragment) }
                    }
                    2 -> lifecycleScope.launch(Dispatchers.IO) { refreshNotes(this@NoteListFragment) }
                }
            }

        binding.drawer.setOnClickListener {
            // In NoteEdit mode this button shows a close icon. Returning to View mode makes
            // changeMode clear the selection.
            shareData.homeMode.value = HomeMode.View
        }

        binding.addNote.setOnClickListener { view ->
            val intent = Intent(view.context, EditNoteActivity::class.java)
            // A new note opened from a user folder carries that folder's name, and one opened from
            // the safe box carries from_lock. All other folder types add no extra.
            shareData.currentFolderListItem.value?.let {
                when (it.type) {
                    FolderListItemType.Folder -> intent.putExtra("key_folder", it.name)
                    FolderListItemType.Locked -> intent.putExtra("from_lock", true)
                    else -> {}
                }
            }
            resultLauncher.launch(intent)
        }

        binding.toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.newFolder -> addFolderDialog()
                R.id.newTag -> addTagDialog()
                R.id.noteStyle -> toolbarStyleDialog()
                R.id.sortNote -> toolbarSortDialog()
            }
            // Every menu item is reported as handled, including ids not listed.
            true
        }

        binding.search2.setOnClickListener { view ->
            val intent = Intent(
                view.context, SearchActivity::class.java
            ).putExtra("default_tab", 0)
            // Inside the safe box, search is opened with from_hide so it can include hidden notes.
            if (shareData.currentFolderListItem.value?.type == FolderListItemType.Locked)
                intent.putExtra("from_hide", true)
            startActivity(intent)
        }

        binding.syncCloud.setOnClickListener {
            // Check if the user is logged in with a Google account
            val account = GoogleSignIn.getLastSignedInAccount(requireContext())
            // With no signed-in Google account, only the login sheet is shown and no sync starts.
            if (account == null) {
                // If the user is not logged in, show the Google login fragment
                LoginGoogleFragment.newInstance(true)
                    .show(parentFragmentManager, null)
            } else {
                // Registered before the dialog is shown so the "syncFinish" result lands here.
                // Registering again on a later click replaces the earlier listener for the same
                // key.
                setFragmentResultListener("syncFinish") { requestKey, _ ->
                    if (requestKey != "syncFinish") return@setFragmentResultListener
                    lifecycleScope.launch(Dispatchers.IO) { refreshNotesAndDelay(this@NoteListFragment) }
                }
                SyncingDialog.newInstance().show(parentFragmentManager, null)
            }
        }

        binding.hideSetting.setOnClickListener { view ->
            startActivity(Intent(view.context, HideSettingActivity::class.java))
        }

        binding.clearAllTrash.setOnClickListener { toolbarClearTrashDialog() }
        binding.editFolder.setOnClickListener { toolbarEditFolderDialog() }
        binding.editTag.setOnClickListener { toolbarEditTagDialog() }

        binding.delete.setOnClickListener { selector.delete() }
        binding.top.setOnClickListener { selector.top() }
        binding.rename.setOnClickListener { selector.rename() }
        binding.move.setOnClickListener { selector.moveNote() }

        binding.restoreNotes.setOnClickListener { view -> restoreNotes(view.context) }
        binding.hideAction.setOnClickListener { view -> lockNotes(view.context) }
        // Initial load: notes, folders, tags and counts on IO, then the list style is applied on
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            refreshNotesAndFolders(requireContext())
            withContext(Dispatchers.Main) { onViewCreatedMainUpdate(cx) }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    //数据加载后，在主线程设置列表样式
    suspend fun onViewCreatedMainUpdate(c: Context = requireContext()) = updateListStyleFromView(this, c)

    //更新列表布局样式
    fun updateListStyle(c: Context) {
        //set Adapter to styleAdapter
        styleAdapter = setListAdapter(c)
        //set Layout Manager to Recycler View
        setLayoutManager()
    }

    //设置列表Adapter
    private fun setListAdapter(c: Context?): NoteStyleAdapter {
        // Grid when no context is given or the saved setting is grid, for example c = null gives
        // grid and isGridStyle = false gives list. Both adapters pass the tapped note's id to
        // setListAdapterClick.
        return if (c?.let { MySetting(it).isGridStyle } != false) GridStyleAdapter {
            setListAdapterClick(c, it)
        } else ListStyleAdapter {
            setListAdapterClick(c, it)
        }
    }

    //设置recyclerView布局
    private fun setLayoutManager() {
        val isGrid = MySetting(requireContext()).isGridStyle
        val padding = if (isGrid) 8.dp else 0
        // Only the staggered grid gets the detach listener, which reloads the data when the grid
        // leaves the window.
        if (isGrid) {
            binding.list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            binding.list.addOnAttachStateChangeListener(myAttachListener)
        } else {
            binding.list.removeOnAttachStateChangeListener(myAttachListener)
            binding.list.layoutManager = LinearLayoutManager(requireContext())
        }
        // The adapter calls firstLongClick to enter NoteEdit mode, and sizeChanged whenever its
        // selection changes so the count and buttons follow.
        styleAdapter.firstLongClick = { shareData.homeMode.value = HomeMode.NoteEdit }
        styleAdapter.sizeChanged = { selector.freshMenu() }
        binding.list.adapter = styleAdapter
        // The new adapter starts empty, so the notes already in the model are submitted again
        // straight away.
        data.list().let { d -> d.value?.let { styleAdapter.submitList(it) } }
    }

    private fun restoreNotes(context: Context) {
        // Restores only what the adapter has selected; with nothing selected it does nothing.
        val list = styleAdapter.selectedItems
        if (list.isNotEmpty())
            lifecycleScope.launch(Dispatchers.IO) { restoreNotes(this@NoteListFragment, context, list) }
    }

    private fun lockNotes(context: Context) {
        // Without a saved unlock pattern the user is sent to set one first, and the selection is
        // left as it is.
        if (PreferenceUtils.getUnlockPattern(context).isBlank()) {
            startActivity(Intent(context, ChooseLockPatternActivity::class.java))
            return
        }
        val list = styleAdapter.selectedItems
        if (list.isNotEmpty()) {
            val isHideFolder =
                shareData.currentFolderListItem.value?.type == FolderListItemType.Locked
            // Locks unless every selected note is already hidden. With three selected and one
            // visible, isLock is true and all three get hidden; only an all-hidden selection is
            // unhidden.
            val isLock = list.any { !it.isHide }
            //dialog
            val tip = getString(R.string.are_you_sure_to) + getString(if (isHideFolder) R.string.notes_lock_toast_1 else R.string.notes_lock_toast_2) + getString(
                if (list.size == 1) R.string.notes_lock_toast_3 else R.string.notes_lock_toast_4
            )
            SimpleDialog().apply {
                title = tip
                setCancelButton()
                setOkButton(R.string.lock) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        setNotesHidden(context, list, isLock, this@NoteListFragment, this@apply)
                    }
                }
            }.show(parentFragmentManager, null)
        }
    }

    private fun clearAllTrash(context: Context) {
        data.list().value?.let { l ->
            if (l.isEmpty()) return
            SimpleDialog().apply {
                title = getString(R.string.clear_all_trash_dialogTitle)
                setCancelButton()
                setOkButton(R.string.delete) {
                    deleteNotes(context, l)
                    dismiss()
                }
            }.show(parentFragmentManager, null)
        }
    }

    /**
     * Loads by folder when the tag is the placeholder, otherwise by the selected tag. When the
     * current folder is null nothing loads, even if a tag is set.
     */
    suspend fun refreshNotes(context: Context) {
        shareData.currentFolderListItem.value?.let {
            if (shareData.currentTagListItem.value == shareData.defaultNullTagItem)
                data.setDataByCurrentFolderItem(context, it)
            else
                shareData.currentTagListItem.value?.let { data.setDataByCurrentTagItem(context, it) }
        }
    }

    /**
     * Notes first, then folder list, tag list and folder counts, all in this one coroutine.
     */
    suspend fun refreshNotesAndFolders(context: Context) {
        refreshNotes(context)
        data.loadFolderData(context)
        data.loadTagData(context)
        data.loadFolderListSize(context)
    }

    private fun addFolderDialog() {
        EditTextDialog.newInstance().apply {
            setTitle(R.string.new_folder)
            setCancelButton()
            setOkButton {
                // Only String results are accepted. The name is trimmed, and the dialog is passed
                // along to the IO check that adds the folder.
                if (it is String) lifecycleScope.launch(Dispatchers.IO) {
                    noteListFragmentAddFolderDialogCheck(it.trim(), this@apply)
                }
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    private fun addTagDialog() {
        EditTextDialog.newInstance().apply {
            setTitle(R.string.new_tag)
            setCancelButton()
            setOkButton {
                // Same flow as the folder dialog, for tags.
                if (it is String) lifecycleScope.launch(Dispatchers.IO) {
                    noteListFragmentAddTagDialogCheck(it.trim(), this@apply)
                }
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    private fun setToolbarButtonVis() {
        // Identity comparison with the placeholder tag, so only that exact object counts as "no
        // tag".
        val tagSelectedState =
            shareData.currentTagListItem.value !== shareData.defaultNullTagItem
        // A null current folder is treated as All.
        val currentFolderState =
            shareData.currentFolderListItem.value?.type ?: FolderListItemType.All
        val isTrashState = currentFolderState == FolderListItemType.Trash
        val isLockedState = currentFolderState == FolderListItemType.Locked
        val isFolderState = currentFolderState == FolderListItemType.Folder
        // Outside View mode every toolbar control below is hidden. In View mode in Trash, for
        // example, search, add and sync are hidden and clear-trash is shown.
        val isViewMode = shareData.homeMode.value == HomeMode.View
        binding.toolbar.updateVisibility(visible = isViewMode)
        binding.search2.updateVisibility(   //在文件夹和回收站隐藏搜索
            visible = isViewMode && !isFolderState && !isTrashState && !isLockedState && !tagSelectedState
        )
        binding.addNote.updateVisibility(visible = isViewMode && !isTrashState)
        binding.syncCloud.updateVisibility(visible = isViewMode && !isTrashState && !isLockedState)
        //当前文件夹是保险箱
        binding.hideSetting.updateVisibility(visible = isViewMode && isLockedState)
        //当前文件夹是回收站
        binding.clearAllTrash.updateVisibility(visible = isViewMode && isTrashState)
        //编辑文件夹
        binding.editFolder.updateVisibility(visible = isViewMode && isFolderState && !tagSelectedState)
        //编辑标签
        binding.editTag.updateVisibility(visible = isViewMode && tagSelectedState)
    }

    /**
     * Shows the empty-list image and text only when the note list is empty.
     */
    private fun setTip() {
        val isTrash = shareData.currentFolderListItem.value?.type == FolderListItemType.Trash
        val isFolder = shareData.currentFolderListItem.value?.type == FolderListItemType.Folder
        // True only when the note list exists and is empty; a null list hides the hint.
        val isList = data.list().value?.isEmpty() == true
        // True when no tag is selected, that is when the current tag equals the placeholder.
        val isTag = shareData.currentTagListItem.value == shareData.defaultNullTagItem
        binding.hintImage2.updateVisibility(visible = isList, he = true)
        binding.hintText2.updateVisibility(visible = isList, he = true)
        // The first match wins: folder, then trash, then a selected tag, then the general text. An
        // empty Trash therefore shows tip_trash, and an empty folder shows tip_folder_empty even
        // when a tag is set.
        binding.hintText2.text = when {
            isList && isFolder -> getString(R.string.tip_folder_empty)
            isList && isTrash -> getString(R.string.tip_trash)
            isList && !isTag -> getString(R.string.tip_tag_empty)
            else -> getString(R.string.tip_all_empty)
        }
    }

    private fun changeMode(mode: HomeMode) {
        // Toolbar visibility depends on the mode, so it is updated before the mode-specific views.
        setToolbarButtonVis()
        binding.menuEdit.updateVisibility(visible = mode == HomeMode.NoteEdit, he = true)
        when (mode) {
            HomeMode.View -> {

                binding.appTitle.visibility = View.VISIBLE
                binding.drawer.visibility = View.GONE
                binding.selectedNumber.visibility = View.GONE
                binding.drawer.setImageResource(R.drawable.ic_menu_2)
                // Leaving edit mode drops both the folder and the note selection.
                selector.clear()
            }

            HomeMode.NoteEdit -> {
                binding.appTitle.visibility = View.GONE
                binding.drawer.visibility = View.VISIBLE
                binding.selectedNumber.visibility = View.VISIBLE
                binding.drawer.setImageResource(R.drawable.ic_close)
            }

            else -> Unit
        }
    }

    fun deleteNotes(context: Context, list: List<NoteEntity>) {
        // The package-qualified name calls the top-level deleteNotes rather than this member,
        // which would recurse.
        lifecycleScope.launch(Dispatchers.IO) { com.za.marknote.note.deleteNotes(context, list) }
    }

    private fun onFirstLoad() {
        // Whichever of the three lists commits last triggers the fade-in; each of the three
        // observers calls this.
        if (data.folderListFirstLoadOver && data.tagListFirstLoadOver && data.noteListFirstLoadOver) {
            data.firstLoadOver = true
            // The hint is set after the 200 ms fade finishes.
            SimplyAnimation.fadeIn(binding.coordinatorLayout, 200L) { setTip() }
        }
    }

    /**
     * Holds the folders chosen by long press. Selected notes stay in styleAdapter.selectedItems,
     * and the actions here combine both.
     */
    inner class Selector {

        /**
         * Toggled by updateFolder and emptied by top and clear.
         */
        val folders = ArrayList<Folder>()


        fun top() {
            val noteList = styleAdapter.selectedItems
            // The direction is read from the label freshMenu last set: "Pin" means pin everything
            // selected, otherwise unpin everything.
            val top: Boolean =
                binding.topText.text.toString() == getString(R.string.Pin)
            if (folders.isNotEmpty()) {
                // Copies each selected folder into an entity stamped with the current time and the
                // chosen pin state.
                val entityList = Array(folders.size) {
                    folders.let { e ->
                        CategoryEntity(
                            id = e[it].id,
                            time = System.currentTimeMillis(),
                            category = e[it].name,
                            top = top,
                            widgetId = e[it].widgetId
                        )
                    }
                }
                // Cleared after the array is built, so the IO write still gets every folder.
                folders.clear()
                lifecycleScope.launch(Dispatchers.IO) {
                    noteListFragmentSelectorTopUpdate(entityList)
                }
            }
            if (noteList.isNotEmpty()) {
                noteList.forEach {
                    // Marked in memory first so the list reflects the pin before the database
                    // write ends.
                    it.top = top
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    noteListFragmentSelectorTopRefresh(noteList.toTypedArray(), top)
                }
                // The model reorders only when pinning; unpinning relies on the refreshed data.
                if (top) data.top(noteList, top)
                NoteListWidget.updateAllListData(requireContext())
            }
            // Always returns to View mode, even when nothing was selected.
            shareData.beViewMode()
        }


        fun moveNote() {
            val noteList = styleAdapter.selectedItems
            val folderList = folderListAdapter.currentList
            val categoryList = ArrayList<CategoryItem>()
            // The first choice is "no category" with id -1, which the click handler turns into a
            // null categoryId.
            categoryList.add(
                CategoryItem(CategoryType.All, -1L, getString(R.string.no_category), 0)
            )
            val categoryItems = folderList.map { folder ->
                CategoryItem(CategoryType.Folder, folder.id, folder.name, 0)
            }
            categoryList.addAll(categoryItems)
            // Preselects the current folder when it is a user folder still in the list; otherwise
            // -2, which differs from the -1 no-category entry.
            val id: Long = when (shareData.currentFolderListItem.value?.type) {
                FolderListItemType.Folder -> {
                    folderList.firstOrNull { f -> f.id == shareData.currentFolderListItem.value?.id }?.id
                        ?: -2L
                }

                else -> -2L
            }
            SetCategoryDialog.newInstance(categoryList, id).apply {
                setTitle(R.string.Move_to)
                setCancelButton()
                categoryClick = { f ->
                    val dao = DataBaseManager.getInstance(requireContext()).noteDao()
                    val folderId = if (f.id == -1L) null else f.id
                    noteList.forEach {
                        it.categoryId = folderId
                        it.time = System.currentTimeMillis()
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        moveNotesToCategory(dao, noteList, this@NoteListFragment, this@apply)
                    }
                }
            }.show(this@NoteListFragment.parentFragmentManager, null)
        }

        fun delete() {
            val list = styleAdapter.selectedItems
            if (list.isEmpty()) return
            val targetList = ArrayList<NoteEntity>()
            // Copies the selection without duplicates, using equals on NoteEntity.
            if (list.isNotEmpty()) list.forEach { if (!targetList.contains(it)) targetList.add(it) }
            if (targetList.isNotEmpty()) {
                val context = requireContext()
                val isTrash =
                    shareData.currentFolderListItem.value?.type == FolderListItemType.Trash
                // The tip is chosen by trash state and selection size: one note outside Trash
                // gives 1, several in Trash give 2, one in Trash gives 3, and several outside
                // Trash give 4.
                val tip = getString(R.string.are_you_sure_to) + (if (!isTrash && list.size == 1) {
                    getString(R.string.notes_delete_selected_1)
                } else if (isTrash && list.size != 1) {
                    getString(R.string.notes_delete_selected_2)
                } else if (isTrash && list.size == 1) {
                    getString(R.string.notes_delete_selected_3)
                } else getString(R.string.notes_delete_selected_4))
                SimpleDialog().apply {
                    title = tip
                    setCancelButton()
                    setOkButton(R.string.delete) {
                        // Uses the fragment's scope and passes whether the current folder is
                        // Trash, so the helper can tell a move to Trash from a permanent delete.
                        this@NoteListFragment.lifecycleScope.launch(Dispatchers.IO) {
                            deleteNotesAndCleanUp(
                                isTrash,
                                this@NoteListFragment,
                                context,
                                targetList,
                                this@apply
                            )
                        }
                    }
                }.show(this@NoteListFragment.parentFragmentManager, null)
            }
        }

        fun rename() {
            // Renames only the first selected folder; freshMenu shows this button only when
            // exactly one folder and no notes are selected.
            if (folders.isEmpty()) return
            val folder = folders.first()
            val name = folder.name
            EditTextDialog.newInstance(name).apply {
                setTitle(R.string.rename)
                setCancelButton()
                setOkButton {
                    if (it !is String) return@setOkButton
                    // A name that is unchanged after trimming writes nothing and keeps the dialog
                    // open, but the mode still returns to View.
                    if (it.trim() != name) {
                        val entity = CategoryEntity(
                            id = folder.id,
                            time = System.currentTimeMillis(),
                            category = it.toString(),
                            top = folder.top,
                            widgetId = folder.widgetId
                        )
                        this@NoteListFragment.lifecycleScope.launch(Dispatchers.IO) {
                            noteListFragmentSelectorRenameDialogUpdate(this@apply, entity)
                        }
                        dismiss()
                        // Updates the in-memory folder name right away, alongside the queued
                        // database write.
                        data.renameFolder(folder.id, it.toString())
                    }
                    shareData.beViewMode()
                }
            }.show(requireActivity().supportFragmentManager, null)
        }

        fun clear() {
            // Called from changeMode when View mode is entered.
            if (folders.isNotEmpty()) folders.clear()
            styleAdapter.clearSelected()
        }


        fun updateFolder(item: Folder) {
            // A second long press on the same folder removes it, so each folder appears at most
            // once.
            if (folders.contains(item)) folders.remove(item) else folders.add(item)
            freshMenu()
        }

        fun freshMenu() {
            // Does nothing outside NoteEdit mode.
            if (shareData.homeMode.value == HomeMode.NoteEdit) {
                val noteList = styleAdapter.selectedItems
                val items = noteList.size + folders.size  //notes && folder checked list
                binding.selectedNumber.text =
                    items.toString() + " " + getString(R.string.number_selected)

                val topItemList = ArrayList<Boolean>().apply {
                    addAll(folders.mapTo(mutableListOf()) { it.top })
                    addAll(noteList.mapTo(mutableListOf()) { it.top })
                }
                val isTrash =
                    shareData.currentFolderListItem.value?.type == FolderListItemType.Trash
                val isHideFolder =
                    shareData.currentFolderListItem.value?.type == FolderListItemType.Locked
                val oneFolderSelected = noteList.isEmpty() && folders.size == 1

                val isFolderListNotEmpty = data.folders.value?.isNotEmpty() == true

                // Moving needs at least one user folder, only notes selected, and neither Trash
                // nor the safe box open.
                val canMove =
                    (isFolderListNotEmpty && noteList.isNotEmpty() && folders.isEmpty() && !isTrash && !isHideFolder)
                val canHide = folders.isEmpty() && !isTrash
                // Shows "Pin" if any selected folder or note is unpinned. For example, two pinned
                // notes and one unpinned folder give "Pin", and top() then pins all three.
                if (topItemList.any { !it }) {
                    binding.topIcon.setImageResource(R.drawable.ic_action_pin)
                    binding.topText.text = getString(R.string.Pin)
                } else {
                    binding.topIcon.setImageResource(R.drawable.ic_action_unpin)
                    binding.topText.text = getString(R.string.UnPin)
                }
                binding.top.updateVisibility(visible = !isTrash, he = true)
                binding.rename.updateVisibility(visible = oneFolderSelected, he = true)
                binding.move.updateVisibility(visible = canMove, he = true)
                binding.restoreNotes.updateVisibility(visible = isTrash, he = true)
                binding.hideAction.updateVisibility(visible = canHide, he = true)
                // Same rule as lockNotes: "lock" while any selected note is visible.
                val isLock = noteList.any { !it.isHide }

                val lockText = if (isLock) R.string.lock else R.string.unlock
                binding.lockText.setText(lockText)
                val lockIcon = if (isLock) R.drawable.ic_action_lock else R.drawable.ic_action_unlock
                binding.lockIcon.setImageResource(lockIcon)

                // An emptied selection leaves edit mode, which runs changeMode and clears the
                // selection.
                if (items == 0) shareData.homeMode.value = HomeMode.View
            }
        }
    }


    /**
     * Returns true and opens the editor only when no folder is selected. Otherwise it returns
     * false and opens nothing.
     */
    private fun setListAdapterClick(c: Context?, it: Long): Boolean = selector.folders.isEmpty().also { boolean ->
        if (boolean) {
            Intent(c, EditNoteActivity::class.java).apply {
                putExtra("id", it)
                val isTrash = shareData.currentFolderListItem.value?.type == FolderListItemType.Trash
                // Notes opened from Trash open in view mode and carry from_trash.
                putExtra("note_view_mode", isTrash)
                putExtra("from_trash", isTrash)
                resultLauncher.launch(this)
            }
        }
    }

    /**
     * Common open and close logic for the folder and tag panels. Subclasses assign the views in
     * their init blocks and store the state in their own preferences file.
     */
    abstract inner class CollapsibleMenu {

        protected lateinit var switch: TextView
        protected lateinit var icon: ImageView
        protected lateinit var list: RecyclerView
        protected lateinit var arrow: ArrowImage
        protected lateinit var circle: CircleImage

        /**
         * Starts empty until a subclass sets the saved state; each change shows or hides the panel
         * and is saved.
         */
        private val isOpen = MutableLiveData<Boolean>()

        protected fun isOpen(): MutableLiveData<Boolean> {
            return isOpen
        }

        protected fun handleToggle() {
            // Does nothing while no state has been set.
            isOpen.value?.let { state -> isOpen.value = !state }
        }

        protected fun setListVis(list: RecyclerView, vis: Boolean) {
            // An open panel shows its list and hides the collapsed icon; a closed one does the
            // reverse.
            if (vis) {
                list.visibility = View.VISIBLE
                icon.visibility = View.GONE
                arrow.setOpen(true)
            } else {
                list.visibility = View.GONE
                icon.visibility = View.VISIBLE
                arrow.setOpen(false)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        protected fun handleArrowTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Toggles on press rather than release. Up and cancel are consumed too, so no
                // click is also delivered; other actions return false.
                MotionEvent.ACTION_DOWN -> {
                    circle.startTouchAnimator()
                    handleToggle()
                    return true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    return true
                }
            }
            return false
        }

        protected abstract fun saveState()
        protected abstract fun loadState(): Boolean
    }

    inner class FolderCollapsibleMenu(private val context: Context, private val view: View) :
        CollapsibleMenu() {

        private val sharedPreferences =
            context.getSharedPreferences(FOLDER_COLLAPSIBLE_MENU, Context.MODE_PRIVATE)

        init {
            // The observer only receives values once the view lifecycle reaches STARTED, and by
            // then the views below are assigned.
            isOpen().value = loadState()
            isOpen().observe(viewLifecycleOwner) {
                setListVis(list, it)
                saveState()
            }
            switch = view.findViewById(R.id.folder_list_switch)
            icon = view.findViewById(R.id.folder_list_icon)
            list = view.findViewById(R.id.folder_list)
            arrow = view.findViewById(R.id.folder_list_arrow)
            circle = view.findViewById(R.id.folder_list_circle)

            folderListAdapter = FolderListItemAdapter()
            list.adapter = folderListAdapter
            // Three cells per row.
            list.layoutManager = GridLayoutManager(context, 3)

            switch.setOnClickListener { handleToggle() }
            arrow.setOnTouchListener { view, event -> handleArrowTouch(view, event) }
        }

        override fun saveState() {
            val editor = sharedPreferences.edit()
            val current = isOpen().value
            // Nothing is saved while the state is null.
            if (current != null) {
                editor.putBoolean(OPENSTATE_KEY, current)
                editor.apply()
            }
        }

        override fun loadState(): Boolean {
            // A panel never opened before starts closed.
            return sharedPreferences.getBoolean(OPENSTATE_KEY, false)
        }
    }

    inner class TagCollapsibleMenu(private val context: Context, private val view: View) :
        CollapsibleMenu() {

        private val sharedPreferences =
            context.getSharedPreferences(TAG_COLLAPSIBLE_MENU, Context.MODE_PRIVATE)

        init {
            isOpen().value = loadState()
            isOpen().observe(viewLifecycleOwner) {
                setListVis(list, it)
                saveState()
            }
            switch = view.findViewById(R.id.tag_list_switch)
            icon = view.findViewById(R.id.tag_list_icon)
            list = view.findViewById(R.id.tag_list)
            arrow = view.findViewById(R.id.tag_list_arrow)
            circle = view.findViewById(R.id.tag_list_circle)

            tagListAdapter = TagListItemAdapter()
            list.adapter = tagListAdapter
            // Three tags per row, like the folder grid.
            list.layoutManager = GridLayoutManager(context, 3)

            switch.setOnClickListener { handleToggle() }
            arrow.setOnTouchListener { view, event -> handleArrowTouch(view, event) }
        }

        override fun saveState() {
            val editor = sharedPreferences.edit()
            val current = isOpen().value
            if (current != null) {
                editor.putBoolean(OPENSTATE_KEY, current)
                editor.apply()
            }
        }

        override fun loadState(): Boolean {
            return sharedPreferences.getBoolean(OPENSTATE_KEY, false)
        }
    }

    private fun backToAllList(context: Context) {
        // Reloads by the current folder alone, whatever tag is set.
        lifecycleScope.launch(Dispatchers.IO) {
            shareData.currentFolderListItem.value?.let {
                data.setDataByCurrentFolderItem(context, it)
            }
        }
    }

    /**
     * Adds one row past the tags for the "new tag" button. With three tags there are four rows,
     * and position 3 is the button.
     */
    inner class TagListItemAdapter : ListAdapter<Tag, RecyclerView.ViewHolder>(TagDiff) {

        private var VIEW_TYPE_TAG = 0
        private val VIEW_TYPE_BUTTON = 1
        private val visibleHolders: MutableList<TagViewHolder> = ArrayList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_TAG) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tag_list_item, parent, false)
                TagViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_button_item, parent, false)
                ButtonViewHolder(view)
            }
        }

        inner class TagViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {

            val tagName: TextView = binding.findViewById(R.id.tag_name)
            val tagBg: View = binding.findViewById(R.id.tag_selected_bg)
        }

        inner class ButtonViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {

            val buttonText: TextView = binding.findViewById(R.id.button_text)
        }

        override fun getItemViewType(position: Int): Int {
            // The last position is always the button, so an empty tag list shows only the button.
            return if (position == itemCount - 1) {
                VIEW_TYPE_BUTTON
            } else VIEW_TYPE_TAG
        }

        override fun getItemCount(): Int {
            return super.getItemCount() + 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TagViewHolder) {
                val item = getItem(position)
                holder.tagName.text = item.name
                visibleHolders.add(holder)

                // Highlights the row whose tagId matches the current tag; a null current tag is
                // compared as the placeholder.
                if ((shareData.currentTagListItem.value
                        ?: shareData.defaultNullTagItem).tagId == item.tagId
                ) {
                    holder.tagBg.visibility = View.VISIBLE
                } else {
                    holder.tagBg.visibility = View.GONE
                }

                holder.itemView.setOnClickListener {
                    // Picking a tag while a non-All folder is open first moves the current folder
                    // back to All.
                    if (shareData.currentFolderListItem.value?.type != FolderListItemType.All) {
                        selectTagFlag = true
                        shareData.currentFolderListItem.value = shareData.defaultAllFolderItem
                        folderListAdapter.updateView()
                    }
                    // Clicking the selected tag again clears it and reloads by folder; clicking
                    // any other tag selects it.
                    if (shareData.currentTagListItem.value != item) {
                        selectTagFlag = false
                        shareData.currentTagListItem.value = item
                    } else {
                        shareData.currentTagListItem.value = shareData.defaultNullTagItem
                        backToAllList(requireContext())
                    }

                    setToolbarButtonVis()
                    shareData.beViewMode()
                    // Full rebind so exactly one row keeps the highlight.
                    updateView()
                }
            } else if (holder is ButtonViewHolder) {
                holder.buttonText.text = getString(R.string.new_tag)
                holder.itemView.setOnClickListener {
                    // Ignored outside View mode.
                    if (shareData.homeMode.value == HomeMode.View) addTagDialog()
                }
            }
        }

        private fun clearAllSelected() {
            for (visibleHolder in visibleHolders) {
                visibleHolder.tagBg.visibility = View.GONE
            }
        }

        fun updateView() {
            notifyDataSetChanged()
        }

    }

    /**
     * Rows are All at 0, user folders at 1..n (getItem(position - 1)), then Reminders, Trash, safe
     * box and the "new folder" button. With two folders: 0 All, 1-2 folders, 3 Reminders, 4 Trash,
     * 5 safe box, 6 button.
     */
    inner class FolderListItemAdapter :
        ListAdapter<Folder, RecyclerView.ViewHolder>(FolderDiff) {
        private var VIEW_TYPE_ALL = 0
        private val VIEW_TYPE_FOLDER = 1
        private val VIEW_TYPE_BUTTON = 2
        private val visibleHolders: MutableList<FolderViewHolder> = ArrayList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if(viewType == VIEW_TYPE_ALL) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.folder_list_item, parent, false)
                AllViewHolder(view)
            }else if (viewType == VIEW_TYPE_FOLDER) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.folder_list_item, parent, false)
                FolderViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_button_item, parent, false)
                ButtonViewHolder(view)
            }
        }


        open inner class FolderViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {

            val folderName: TextView = binding.findViewById(R.id.folder_name)
            val folderSize: TextView = binding.findViewById(R.id.folder_size)
            val folderIcon: ImageView = binding.findViewById(R.id.folder_icon)
            val folderBg : View = binding.findViewById(R.id.folder_selected_bg)
        }

        /**
         * Its click listener here is replaced when onBindViewHolder sets one on the same view.
         */
        inner class AllViewHolder(binding: View) : FolderViewHolder(binding){

            init {
                binding.setOnClickListener {
                    if(folderBg.visibility == View.GONE){
                        clearAllSelected()
                        folderBg.visibility = View.VISIBLE
                    }
                }
            }
        }

        inner class ButtonViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {
            val buttonText: TextView = binding.findViewById(R.id.button_text)
        }

        override fun getItemCount(): Int {
            // Five fixed rows on top of the user folders.
            return super.getItemCount() + 5
        }

        /**
         * Only the first and last rows differ; every other row, fixed or user folder, uses the
         * folder layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                VIEW_TYPE_ALL
            }else if (position == itemCount - 1) {
                VIEW_TYPE_BUTTON
            }else if(position == itemCount - 2 || position == itemCount - 3 || position == itemCount - 4){
                VIEW_TYPE_FOLDER
            }else VIEW_TYPE_FOLDER
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // With no current folder, binding uses the All item and posts it as current. The post
            // is asynchronous, so this bind already highlights All.
            val defaultCurrentFolder = shareData.currentFolderListItem.value
                ?: let {
                    shareData.defaultAllFolderItem.also { it1 ->
                        shareData.currentFolderListItem.postValue(it1)
                    }
                }
            if(holder is AllViewHolder) {
                    // Writes the count into the shared All placeholder itself, so every holder of
                    // that object sees it.
                    val folder = shareData.defaultAllFolderItem.apply {
                        size = data.folderSizeArr.value?.get(0) ?: 99
                    }
                    holder.folderName.text = getString(R.string.all)
                    holder.folderSize.text =
                        (if (folder.size < 100) folder.size.toString() else "99")
                    visibleHolders.add(holder as FolderViewHolder)

                    if (defaultCurrentFolder.type == FolderListItemType.All &&
                        holder.folderBg.visibility == View.GONE
                    ) {
                        clearAllSelected()
                        holder.folderBg.visibility = View.VISIBLE
                    }
                    holder.itemView.setOnClickListener {
                        // Choosing All clears any selected tag.
                        if (shareData.currentTagListItem.value != shareData.defaultNullTagItem) {
                            shareData.currentTagListItem.value =
                                shareData.defaultNullTagItem
                            tagListAdapter.updateView()
                        }
                        shareData.currentFolderListItem.value = folder
                        setToolbarButtonVis()
                        shareData.beViewMode()
                        updateView()
                    }

            }else if (holder is FolderViewHolder){
                // The three fixed rows read their counts from indexes 1, 2 and 3 of folderSizeArr.
                val folder = when (position) {
                    itemCount - 4 -> FolderListItem(
                        id = 0L,
                        name = getString(R.string.reminders),
                        isTop = false,
                        size = data.folderSizeArr.value?.get(1) ?: 99,
                        type = FolderListItemType.Reminders,
                    )

                    itemCount - 3 -> FolderListItem(
                        id = 0L,
                        name = getString(R.string.trash),
                        isTop = false,
                        size = data.folderSizeArr.value?.get(2) ?: 99,
                        type = FolderListItemType.Trash,
                    )

                    itemCount - 2 -> FolderListItem(
                        id = 0L,
                        name = getString(R.string.safe_box),
                        isTop = false,
                        size = data.folderSizeArr.value?.get(3) ?: 99,
                        type = FolderListItemType.Locked,
                    )

                    else -> getItem(position - 1).run {
                        FolderListItem(
                            id = id,
                            name = name,
                            size = size,
                            isTop = top,
                            type = FolderListItemType.Folder,
                        )
                    }
                }
                holder.folderName.text = folder.name
                holder.folderSize.text = folder.size.toString()

                visibleHolders.add(holder)
                val img = when (folder.type) {
                    FolderListItemType.Reminders -> R.drawable.ic_reminders
                    FolderListItemType.Trash -> R.drawable.ic_trash
                    FolderListItemType.Locked -> R.drawable.ic_lockde
                    else -> R.drawable.ic_folders_2
                }
                holder.folderIcon.setImageResource(img)
                // User folders match the current item by type and id; fixed rows match by type
                // alone.
                when (folder.type) {
                    FolderListItemType.Folder -> {
                        if (defaultCurrentFolder.type == FolderListItemType.Folder &&
                            defaultCurrentFolder.id == folder.id
                        ) {
                            clearAllSelected()
                            holder.folderBg.visibility = View.VISIBLE
                        }
                    }

                    else ->
                        if (defaultCurrentFolder.type == folder.type) {
                            clearAllSelected()
                            holder.folderBg.visibility = View.VISIBLE
                        }
                }
                holder.itemView.setOnClickListener {
                    val defaultFolderOrCurrent = let {
                        val type =
                            shareData.currentFolderListItem.value?.type ?: FolderListItemType.All

                        // Entering the safe box first needs the unlock pattern, or setting one up
                        if (folder.type == FolderListItemType.Locked && type != FolderListItemType.Locked) {
                            if (PreferenceUtils.getUnlockPattern(requireContext()).isNotBlank()) {
                                startActivityForResult(
                                    Intent(
                                        requireContext(),
                                        UnlockPatternActivity::class.java
                                    ),
                                    10
                                )
                            } else {
                                startActivityForResult(
                                    Intent(requireContext(), ChooseLockPatternActivity::class.java),
                                    1102
                                )
                            }
                            // Leaves the handler without selecting anything until that result
                            // arrives.
                            return@let
                        }

                        // A folder choice clears any selected tag.
                        if (shareData.currentTagListItem.value != shareData.defaultNullTagItem) {
                            shareData.currentTagListItem.value = shareData.defaultNullTagItem
                            tagListAdapter.updateView()
                        }
                        shareData.currentFolderListItem.value = folder

                        setToolbarButtonVis()
                        shareData.beViewMode()
                        updateView()
                    }
                }
                // 长按文件夹进入选择（置顶、重命名）
                holder.itemView.setOnLongClickListener(if (folder.type != FolderListItemType.Folder) null else View.OnLongClickListener {
                    shareData.homeMode.value = HomeMode.NoteEdit
                    selector.updateFolder(getItem(position - 1))
                    true
                })


            }else if(holder is ButtonViewHolder){
                holder.buttonText.text = getString(R.string.new_folder)
                holder.itemView.setOnClickListener {
                    if (shareData.homeMode.value == HomeMode.View) addFolderDialog()
                }
            }
        }


        private fun clearAllSelected() {
            for (visibleHolder in visibleHolders) {
                visibleHolder.folderBg.visibility = View.GONE
            }
        }

        fun updateView() {
            notifyDataSetChanged()
        }

    }

    /**
     * When the staggered grid leaves the window, the note data is emptied and reloaded on IO.
     */
    inner class MyAttachListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            if (v is RecyclerView && v.layoutManager is StaggeredGridLayoutManager) {
                data.setDataEmpty()
                lifecycleScope.launch(Dispatchers.IO) { refreshAfterViewDetached(this@NoteListFragment, v) }
            }
        }
    }

    object TagDiff : ItemDiff<Tag>() {
        /**
         * Two tags are the same item when both name and tagId match.
         */
        override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean {
            return oldItem.name == newItem.name && oldItem.tagId == newItem.tagId
        }
    }

    object FolderDiff : ItemDiff<Folder>() {
        override fun areItemsTheSame(oldItem: Folder, newItem: Folder): Boolean {
            // Two folders are the same item when both name and id match.
            return oldItem.name == newItem.name && oldItem.id == newItem.id
        }
    }

    private fun toolbarSortDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.order_of_notes)
            // Opens with the model's current sort index checked; picking a choice applies it and
            // closes.
            setSingleChoiceItems(R.array.sortList, data.sortState) { dialog, which ->
                data.sortO(which)
                dialog.dismiss()
            }
        }.create().apply {
            setOnShowListener {
                window?.setBackgroundDrawableResource(R.drawable.bg_alert_dialog_shape)
            }
        }.show()
    }

    private fun toolbarStyleDialog() {
        //默认item
        val c = requireContext()
        val setting = MySetting(c)
        // Choice 1 is grid and 0 is list.
        val defaultItem = if (setting.isGridStyle) 1 else 0
        requireContext().let {
            AlertDialog.Builder(it).apply {
                setTitle(R.string.style_of_notes)
                setSingleChoiceItems(R.array.noteStyle, defaultItem) { dialog, which ->
                    setting.isGridStyle = which == 1
                    updateListStyle(context)
                    dialog.dismiss()
                }
            }.create().apply {
                setOnShowListener {
                    window?.setBackgroundDrawableResource(R.drawable.bg_alert_dialog_shape)
                }
            }.show()
        }
    }

    private fun toolbarEditFolderDialog() {
        val folderItem = shareData.currentFolderListItem.value
        // Available only while a user folder is current.
        if (folderItem == null || folderItem.type != FolderListItemType.Folder) return

        val folderName = folderItem.name
        EditTextDialog.newInstance(folderName).apply {
            setTitle(R.string.edit_folder)
            setCancelButton()
            setLeftButton(R.string.delete) {
                toolbarDeleteFolderDialog()
                true
            }
            setOkButton {
                if (it !is String) return@setOkButton
                val newName = it.trim()
                // An unchanged trimmed name shows a toast instead of saving.
                if (newName != folderName) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveFolderName(
                            this@NoteListFragment, newName, folderItem, it, this@apply
                        )
                    }
                } else Toast.makeText(context, getString(R.string.toast_same_name), Toast.LENGTH_SHORT)
                    .show()
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    private fun toolbarEditTagDialog(){
        val tagItem = shareData.currentTagListItem.value?.let{
            // The placeholder tag returns from the whole function, and so does a null tag.
            if(it === shareData.defaultNullTagItem) return
            else it
        }?: return

        val name = tagItem.name
        EditTextDialog.newInstance(name).apply {
            setTitle(R.string.edit_tag)
            setCancelButton()
            setLeftButton(R.string.delete) {
                toolbarDeleteTagDialog()
                true
            }
            setOkButton {
                if (it !is String) return@setOkButton
                val newName = it.trim()
                if (newName != name) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveTagName(
                            this@NoteListFragment, newName, this@apply, tagItem
                        )
                    }
                } else Toast.makeText(context, getString(R.string.toast_same_name), Toast.LENGTH_SHORT)
                    .show()
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    private fun toolbarClearTrashDialog(){
        shareData.currentFolderListItem.value?.let {
            // Available only in Trash with a non-empty list; that list snapshot is what gets
            // cleared.
            if(it.type != FolderListItemType.Trash) return
            val dataList = data.list().value ?: return
            if(dataList.isEmpty())return
            SimpleDialog().apply {
                setTitle(R.string.clear_all_trash_dialogTitle)
                setCancelButton()
                setOkButton(R.string.delete){
                    lifecycleScope.launch(Dispatchers.IO) {
                        clearTrashCoroutine(this@NoteListFragment, this@apply, dataList)
                    }
                }
            }.show(parentFragmentManager, null)
        }
    }

    private fun toolbarDeleteTagDialog(){
        val tagItem = shareData.currentTagListItem.value?: shareData.defaultNullTagItem
        if(tagItem === shareData.defaultNullTagItem) return
        val tip = getString(R.string.notes_delete_tag_toast) +
                "'${tagItem.name}'" + "?"
        SimpleDialog().apply {
            setCancelButton()
            title = tip
            setOkButton(R.string.delete){
                // The fragment's scope, not the dialog's: dismiss() below would cancel the delete
                this@NoteListFragment.lifecycleScope.launch(Dispatchers.IO) { deleteTagFromDatabase(this@NoteListFragment, tagItem) }
                // Removes the tag from memory, resets the current tag, redraws the tags and
                // reloads by folder without waiting for the database.
                data.deleteTagById(tagItem.tagId)
                shareData.currentTagListItem.postValue(shareData.defaultNullTagItem)
                dismiss()
                tagListAdapter.updateView()
                backToAllList(requireContext())
            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    private fun toolbarDeleteFolderDialog(){
        val folder = shareData.currentFolderListItem.value?.let {
            // Only a user folder can be deleted.
            if(it.type != FolderListItemType.Folder) return
            else it
        }?:return

        val tip = getString(R.string.notes_delete_folder_toast) +
                "'${folder.name}'" + "?"
        SimpleDialog().apply {
            setCancelButton()
            title = tip
            setOkButton(R.string.delete){
                this@NoteListFragment.lifecycleScope.launch(Dispatchers.IO) { deleteFolderCoroutine(this@NoteListFragment, folder) }
                data.deleteFolderById(folder.id)
                // setValue runs synchronously, so the folder observer reloads the All notes at
                // once.
                shareData.currentFolderListItem.setValue(shareData.defaultAllFolderItem)
                dismiss()
                folderListAdapter.updateView()

            }
        }.show(requireActivity().supportFragmentManager, null)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fun handleEnterSafebox() {
            shareData.currentFolderListItem.value = shareData.defaultLockedFolderItem
            shareData.beViewMode()
            if (shareData.currentTagListItem.value != shareData.defaultNullTagItem) {
                shareData.currentTagListItem.value = shareData.defaultNullTagItem
                tagListAdapter.updateView()
            }
            setToolbarButtonVis()
            shareData.beViewMode()
        }

        // A cancelled or failed pattern screen leaves the current folder unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            // Both request codes, unlock and first pattern setup, open the safe box.
            10 -> handleEnterSafebox()
            1102 -> handleEnterSafebox()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Preference file names for each panel, plus the key they share for the open state.
         */
        const val FOLDER_COLLAPSIBLE_MENU = "FolderCollapsibleMenu"
        const val OPENSTATE_KEY = "OpenState"
        const val TAG_COLLAPSIBLE_MENU = "TagCollapsibleMenu"
    }


}

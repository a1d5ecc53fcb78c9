/*
 * Edits one note as a tree of NoteBean blocks kept in EditNoteVM, shown as a flat list by
 * NoteDetailAdapter, and saved to the database and the note's content file. Every structural
 * change goes through changeData, which records deep copies of the tree before and after the
 * change for undo and then posts the new tree. The noteData observer makes sure the tree ends in a
 * text block, then resubmits it to the list and the outline. Style calls and inserted media act on
 * focusedEdit, the text block that last took focus. saveNote runs on IO and compares against the
 * before* snapshot in the view model to skip unchanged notes.
 */
package com.za.marknote.note.activity

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.Layout
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.za.lib.drawBoard.ui.DrawActivity
import com.rensatec.ocr.OcrFragment
import com.rensatec.rpdf.PdfFragment
import com.za.marknote.R
import com.za.marknote.activity.PhotoViewActivity
import com.za.marknote.activity.TagsActivity
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote
import com.za.marknote.databinding.ActivityEditNoteBinding
import com.za.marknote.databinding.ItemNoteAudioBinding
import com.za.marknote.databinding.ItemNoteImageBinding
import com.za.marknote.databinding.ItemNoteTextBinding
import com.za.marknote.databinding.ItemNoteVideoBinding
import com.za.marknote.databinding.SharePopupBinding
import com.za.marknote.dialog.DateTimePickerDialog
import com.za.marknote.dialog.EditTextDialog
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.note.adapter.NoteCatalogAdapter
import com.za.marknote.note.background.NoteBGFragment
import com.za.marknote.note.background.bean.Background
import com.za.marknote.note.bean.ImageInfo
import com.za.marknote.note.bean.NoteBean
import com.za.marknote.note.command.AllNoteData
import com.za.marknote.note.command.ChangeText
import com.za.marknote.note.constant.FolderType
import com.za.marknote.note.constant.MenuState
import com.za.marknote.note.constant.NoteConstant
import com.za.marknote.note.fragment.MoreMediaFragment
import com.za.marknote.note.fragment.NoteSelectFolderDialog
import com.za.marknote.note.fragment.ParagraphStyleFragment
import com.za.marknote.note.fragment.TextStyleFragment
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.note.ocr.OcrActivity
import com.za.marknote.note.html.EditorTool
import com.za.marknote.note.html.ParagraphHead
import com.za.marknote.note.html.span.BulletListSpan
import com.za.marknote.note.html.span.NumberListSpan
import com.za.marknote.note.html.span.TodoSpan
import com.za.marknote.note.html.util.HtmlUtils
import com.za.marknote.note.presenter.EditNotePresenter
import com.za.marknote.note.presenter.TreeModel
import com.za.marknote.note.presenter.dropTagKey
import com.za.marknote.note.presenter.isMyTagKey
import com.za.marknote.note.view.ImageActionPop
import com.za.marknote.note.view.NoteEditText
import com.za.marknote.note.view.TagsPopup
import com.za.marknote.note.viewModel.EditNoteVM
import com.za.marknote.note.viewModel.TextStyleVM
import com.za.marknote.planList.helper.RemindHelper
import com.za.marknote.util.KeyboardState
import com.za.marknote.util.KeyboardUtil
import com.za.marknote.util.PermissionUtil
import com.za.marknote.util.gone
import com.za.marknote.util.updateVisibility
import com.za.marknote.util.visible
import com.za.marknote.view.ZoomImage
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 便签编辑页: title and typed blocks (text, title, image, drawing, audio, video, tags), saved to
 * the database and the note's content.json on back or done.
 */
class EditNoteActivity : AppCompatActivity(), TextStyleFragment.StyleClick,
    ParagraphStyleFragment.StyleClick, MoreMediaFragment.ActionClick, PdfFragment.PdfResult,
    OcrFragment.OnOcrFinish {

    companion object {
        const val Key_Quick_Action = "quick_action"
        const val Key_View_Mode = "note_view_mode"
        const val Key_From_Trash = "from_trash"

        // 返回码: list refresh after a save, and after trash / restore / delete
        const val Result_Saved = 1
        const val Result_Removed = 2

        /**
         * These result codes are handed to PhotoViewActivity for an edited image and a deleted
         * image. viewPhoto matches on them when the viewer returns.
         */
        private const val Image_Changed = 21
        private const val Image_Deleted = 22

        /**
         * 分享和备份用的缓存目录
         */
        fun shareCacheFolderPdf(context: Context): File =
            File(context.cacheDir, "share").apply { if (!exists()) mkdirs() }

        /**
         * Plain text of the note's first title block, "" when it has none.
         */
        fun getOnlyTitle(list: List<NoteBean>): String {
            // Only the first title found in tree order is used, because the isEmpty check skips
            // every later one. Its HTML is reduced to trimmed plain text.
            var title = ""
            TreeModel.forEach(list) {
                if (title.isEmpty() && it.type == NoteConstant.Title) {
                    title = HtmlCompat.fromHtml(it.content, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
                }
            }
            return title
        }
    }

    lateinit var bind: ActivityEditNoteBinding
    /**
     * Per-note state lives in EditNoteVM: the tree, title, folder, background, reminder, undo
     * history and the before* save snapshot. TextStyleVM holds the current character and paragraph
     * style. Focused text blocks write that style, and styleTyped reads it.
     */
    val data: EditNoteVM by ViewModelLazy(
        EditNoteVM::class, ViewModelStoreProducer(this), ViewModelFactoryProducer(this),
        ViewModelExtrasProducer(null, this)
    )
    private val styleData: TextStyleVM by ViewModelLazy(
        TextStyleVM::class, ActivityStoreProducer(this), ActivityFactoryProducer(this),
        ActivityExtrasProducer(null, this)
    )
    lateinit var noteAdapter: NoteDetailAdapter
    private val presenter = EditNotePresenter()
    private val editorTool = EditorTool()
    /**
     * Tapping an entry in the outline drawer jumps to that title in the list.
     */
    private val catalogAdapter = NoteCatalogAdapter { jumpToTitle(it) }

    // 当前编辑的文字块, target of styles and of inserted media
    private var focusedEdit: NoteEditText? = null
    /**
     * Trash and view mode both make the note read-only. The value is recomputed on every read from
     * the two view model flags that onCreate sets.
     */
    private val readOnly get() = data.fromTrash || data.isViewMode
    /**
     * Set only by quick action 2, so picked images go through CreateNoteImagesCopy instead of
     * ActivityResultCopyImages. selectImage clears it again.
     */
    private var quickImages = false
    // 快捷操作 0 / 4 wait for the first content to focus its text
    private var pendingFocusAction = -1
    /**
     * Holds the image block being viewed and the index of the image inside its imageList, kept
     * until PhotoViewActivity returns.
     */
    private var photoTarget: Pair<NoteBean, Int>? = null
    /**
     * The camera writes into the share cache first. The takePhoto callback copies the file into
     * the note and then deletes this file.
     */
    private var cameraFile: File? = null

    /**
     * An empty selection does nothing. Otherwise the progress view is shown, and the copy runs on
     * IO with the note's folder name.
     */
    private val pickImages = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isEmpty()) return@registerForActivityResult
        bind.progress4.visible()
        lifecycleScope.launch(Dispatchers.IO) {
            if (quickImages) CreateNoteImagesCopy(uris, this@EditNoteActivity, noteFileName(), this@EditNoteActivity)()
            else ActivityResultCopyImages(uris, this@EditNoteActivity, noteFileName(), this@EditNoteActivity)()
        }
    }
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { done ->
        val file = cameraFile ?: return@registerForActivityResult
        // A cancelled capture, or one that left no file, is dropped. The cache file is deleted
        // only after a successful copy.
        if (!done || !file.exists()) return@registerForActivityResult
        bind.progress4.visible()
        lifecycleScope.launch(Dispatchers.IO) {
            ActivityResultCopyImages(listOf(Uri.fromFile(file)), this@EditNoteActivity, noteFileName(), this@EditNoteActivity)()
            file.delete()
        }
    }
    private val pickVideo = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        lifecycleScope.launch(Dispatchers.IO) {
            // The MIME subtype becomes the file extension, so "video/webm" gives "webm". An
            // unknown type falls back to "mp4", and the timestamp in the name keeps successive
            // videos apart.
            val suffix = contentResolver.getType(uri)?.substringAfter('/') ?: "mp4"
            val file = NoteSaveManager.getMediaFile(this@EditNoteActivity, noteFileName(), "video${System.currentTimeMillis()}.$suffix")
            // When the stream cannot be opened, the coroutine ends and no block is added.
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return@launch
            // The adapter is only changed on the main thread, where the new block goes in at the
            // cursor like any other media.
            withContext(Dispatchers.Main) { noteAdapter.addMedias(listOf(NoteBean(NoteConstant.VideoContent, file.name))) }
        }
    }
    private val recordAudio = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(AudioActivity.Key_Audio_Name)?.takeIf { result.resultCode == RESULT_OK }?.let {
            noteAdapter.addMedias(listOf(NoteBean(NoteConstant.AudioContent, it)))
        }
    }
    private val drawing = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val path = result.data?.getStringExtra(DrawActivity.File_Path)?.takeIf { result.resultCode == RESULT_OK }
            ?: return@registerForActivityResult
        // A drawing is a folder, and its block stores only that folder's name.
        val name = File(path).name
        data.drawingHaveChanged = true
        // Finishing an existing drawing only redraws the list, because its preview on disk has
        // changed. A new drawing is inserted at the cursor. The view model flag is set in both
        // cases.
        if (noteAdapter.positionOf { it.type == NoteConstant.DrawingContent && it.content == name } >= 0) {
            noteAdapter.notifyDataSetChanged()
        } else noteAdapter.addMedias(listOf(NoteBean(NoteConstant.DrawingContent, name)))
    }
    private val ocr = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(OcrActivity.Ocr_Finish_Text)?.let { insertText(it) }
    }
    private val speechInput = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let { insertText(it) }
    }
    private val selectTags = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val ids = result.data?.getIntArrayExtra(TagsActivity.Selected_Ids) ?: return@registerForActivityResult
        val noteId = data.id ?: return@registerForActivityResult
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = DataBaseManager.getInstance(this@EditNoteActivity).tagCNoteDao()
            dao.deleteByParentId(noteId)
            dao.insert(*ids.map { TagCrossNote(noteId, it) }.toTypedArray())
            withContext(Dispatchers.Main) { data.loadTagsByIds(this@EditNoteActivity, ids.toList()) }
        }
    }
    private val viewPhoto = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val (bean, index) = photoTarget ?: return@registerForActivityResult
        photoTarget = null
        when (result.resultCode) {
            Image_Deleted -> {
                val images = bean.imageList
                // Deleting one of several images in a block removes only that entry, as one undo
                // step. Deleting the last image removes the whole block through deleteMedia.
                if (images != null && images.size > 1) {
                    changeData { images.removeAt(index); it }
                } else noteAdapter.deleteMedia(bean)
            }
            Image_Changed -> changeData { list ->
                bean.imageList?.getOrNull(index)?.let { info ->
                    val size = imageSize(NoteSaveManager.getMediaFile(this, noteFileName(), info.path))
                    bean.imageList!![index] = info.copy(width = size.first, height = size.second)
                }
                list
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityEditNoteBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // Both flags are set before any observer or init step reads readOnly.
        data.fromTrash = intent.getBooleanExtra(Key_From_Trash, false)
        data.isViewMode = intent.getBooleanExtra(Key_View_Mode, false)

        noteAdapter = NoteDetailAdapter()
        bind.noteRecycle.layoutManager = LinearLayoutManager(this)
        bind.noteRecycle.adapter = noteAdapter
        bind.scrollerButton.bindRecyclerView(lifecycleScope, bind.noteRecycle)
        bind.catalogList.layoutManager = LinearLayoutManager(this)
        bind.catalogList.adapter = catalogAdapter

        data.noteData().observe(this) { list ->
            var last: NoteBean? = null
            // Finds the last block in tree order, skipping the tags block.
            TreeModel.forEach(list) { if (it.type != NoteConstant.Tags) last = it }
            // In editable mode a tree that does not end in a text block is not shown. A corrected
            // tree is posted instead, and this observer runs again with it. An empty tree is
            // replaced by a single empty block. Otherwise presenter.update builds the replacement.
            if (!readOnly && last?.type != NoteConstant.TextContent) {
                // 保证末尾总有可输入的文字块
                data.setNoteData(if (list.isEmpty()) listOf(NoteBean(2, "")) else presenter.update(list))
                return@observe
            }
            noteAdapter.submit(list)
            catalogAdapter.submitList(titlesOf(list))
            // Quick actions 0 and 4 wait for the first shown tree. The flag is reset before
            // posting so later updates do not refocus, and post lets layout create the holder
            // first.
            if (pendingFocusAction >= 0) {
                val action = pendingFocusAction
                pendingFocusAction = -1
                bind.noteRecycle.post {
                    focusText(noteAdapter.positionOf { it.type == NoteConstant.TextContent })
                    if (action == 4) setListStyle(ParagraphHead.ListStyle.Todo)
                }
            }
        }
        // When nothing has set an id yet, a new note is started.
        if (data.id == null) initNewNote()
        // A null savedInstanceState means first creation, so a quick action does not run again
        // after recreation.
        if (savedInstanceState == null) runQuickAction(intent.getIntExtra(Key_Quick_Action, -1))

        initTitleAndFolder()
        initBackground()
        initMenus()
        initTrashMode()
        // The keyboard height feeds the menu height. When the keyboard opens while a second menu
        // is showing, makeSecondMenuState is called again with that same state.
        lifecycle.addObserver(KeyboardState(this).also { state ->
            state.changedListener(bind.root, { height, navHeight ->
                data.decideTextStyleHeight(height, navHeight)
            }, isOpen = { open ->
                val menu = data.secondMenuState().value
                if (open && menu != null && menu != MenuState.Normal) data.makeSecondMenuState(menu)
            })
        })

        // This callback takes over back. Instead of the default finish, it starts BackPressedSave
        // on IO.
        onBackPressedDispatcher.addCallback(this) {
            lifecycleScope.launch(Dispatchers.IO) { BackPressedSave(this@EditNoteActivity)() }
        }
    }

    /**
     * A new note gets its id (and so its folder) at once, so media and tags can be stored before
     * the first save; the row is inserted on the first save.
     */
    fun initNewNote() {
        // The id is the current time in milliseconds. noteFileName turns it into the note's folder
        // name.
        data.setNoteId(System.currentTimeMillis())
    }

    /**
     * The folder name is the id as a decimal string.
     */
    private fun noteFileName() = data.id.toString()

    private fun runQuickAction(action: Int) {
        when (action) {
            0, 4 -> pendingFocusAction = action
            1 -> addAudio()
            2 -> {
                quickImages = true
                pickImages.launch("image/*")
            }
            3 -> addDrawing()
        }
    }

    private fun initTitleAndFolder() {
        // The equality check stops the observer from resetting text that came from the title's own
        // watcher, which would move the cursor.
        data.title.observe(this) { if (bind.title.text.toString() != it) bind.title.setText(it) }
        bind.title.addTextChangedListener { data.title.value = it.toString() }
        bind.folderText.setText(R.string.no_category)
        data.category.observe(this) {
            // A null category is shown as "no category".
            bind.folderText.text = it ?: getString(R.string.no_category)
        }
        bind.folderFrom.setOnClickListener {
            if (readOnly) return@setOnClickListener
            NoteSelectFolderDialog.newInstance(data.category.value).apply {
                // Add opens the new-folder dialog, Inbox clears the category and Select sets it by
                // name. None of these saves by itself; saveNote writes the value later.
                click = { item ->
                    when (item.type) {
                        FolderType.Add -> newFolderDialog()
                        FolderType.Inbox -> data.category.value = null
                        FolderType.Select -> data.category.value = item.name
                    }
                }
            }.show(supportFragmentManager, null)
        }
        data.haveReminder.observe(this) { bind.remind2.isSelected = it }
    }

    private fun newFolderDialog() {
        val dialog = EditTextDialog.newInstance()
        dialog.setTitle(R.string.new_folder)
        dialog.setOkButton { name ->
            lifecycleScope.launch(Dispatchers.IO) {
                saveCategory(DataBaseManager.getInstance(this@EditNoteActivity).categoryDao(), name as String, dialog)
            }
        }
        dialog.setCancelButton()
        dialog.show(supportFragmentManager, null)
    }

    private fun initBackground() {
        // One observer serves both the background id and the custom background, so a change to
        // either recomputes the background. Palette and content colour work then runs on IO.
        val showBackground = Observer<Any?> {
            // An unset background id counts as 0.
            val background = Background.getByNote(this, data.backgroundIdNote.value ?: 0, data.customBackground.value)
            val mainColor = Background.getBgMainColor(this, background, R.color.white)
            Background.setMainBg(this, background, mainColor, bind.noteBackground)
            lifecycleScope.launch(Dispatchers.IO) {
                applyBackgroundPalette(background)
                SetContentColor(this@EditNoteActivity, mainColor, this@EditNoteActivity)()
            }
        }
        data.backgroundIdNote.observe(this, showBackground)
        data.customBackground.observe(this, showBackground)
        // Every block is rebound so that the adapter's new textColor reaches the text holders.
        data.contentColor.observe(this) {
            bind.title.setTextColor(it)
            noteAdapter.textColor = it
            noteAdapter.notifyDataSetChanged()
        }
        bind.noteTheme.setOnClickListener { NoteBGFragment().show(supportFragmentManager, null) }
    }

    private fun initMenus() {
        bind.back.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Undo and redo are enabled only when the executor has a step, and they are dimmed to 30%
        // alpha otherwise.
        data.commandExecutor.setNotEmptyListener { canUndo, canRedo ->
            bind.undo.isEnabled = canUndo
            bind.undo.alpha = if (canUndo) 1f else 0.3f
            bind.redo.isEnabled = canRedo
            bind.redo.alpha = if (canRedo) 1f else 0.3f
        }
        // The stored tree is copied before it is posted, so later in-place edits of live beans
        // cannot change the history entry.
        bind.undo.setOnClickListener { data.commandExecutor.undo()?.let { data.setNoteData(TreeModel.copy(it)) } }
        bind.redo.setOnClickListener { data.commandExecutor.redo()?.let { data.setNoteData(TreeModel.copy(it)) } }

        bind.toolbar.inflateMenu(R.menu.edit_note_menu)
        bind.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.editorDone -> invokeSaveDone {
                    focusedEdit?.let { KeyboardUtil.hide(window, it) }
                    lifecycleScope.launch(Dispatchers.IO) { saveNote() }
                }
                R.id.editorOutline -> bind.drawerLayout2.openDrawer(GravityCompat.END)
                // The current tag ids are passed so the tags screen opens with them selected. An
                // empty array is sent when the note has none.
                R.id.editorTags -> selectTags.launch(Intent(this, TagsActivity::class.java).putExtra(
                    TagsActivity.Selected_Ids, data.getSelectedTags()?.mapNotNull { it.tagId }?.toIntArray() ?: IntArray(0)
                ))
                R.id.editorDelete -> moveToTrash()
            }
            true
        }
        bind.closeCatalog.setOnClickListener { bind.drawerLayout2.closeDrawer(GravityCompat.END) }

        bind.textStyle.setOnClickListener { data.makeSecondMenuState(MenuState.TextStyle) }
        bind.paragraphMenu.setOnClickListener { data.makeSecondMenuState(MenuState.Paragraph) }
        bind.media.setOnClickListener { data.makeSecondMenuState(MenuState.MoreMedia) }
        // Each menu state shows its own fragment. Any other state, such as Normal, removes the
        // current fragment and hides the container.
        data.secondMenuState().observe(this) { state ->
            val fragment = when (state) {
                MenuState.TextStyle -> TextStyleFragment()
                MenuState.Paragraph -> ParagraphStyleFragment()
                MenuState.MoreMedia -> MoreMediaFragment()
                else -> null
            }
            if (fragment == null) {
                supportFragmentManager.findFragmentById(R.id.menuFragments)?.let {
                    supportFragmentManager.beginTransaction().remove(it).commit()
                }
                bind.menuFragments.gone()
            } else {
                focusedEdit?.let { KeyboardUtil.hide(window, it) }
                // The navigation bar height is passed as an argument, and 0 is used when it is not
                // yet known.
                fragment.arguments = Bundle().apply { putInt("key_nav_height", data.mNavHeight ?: 0) }
                // The menu takes the keyboard's place; before any keyboard was measured it wraps its content
                bind.menuFragments.layoutParams = bind.menuFragments.layoutParams.apply {
                    height = state.containerHeight.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
                }
                bind.menuFragments.visible()
                supportFragmentManager.beginTransaction().replace(R.id.menuFragments, fragment).commit()
            }
        }
        bind.planMode.setOnClickListener { setListStyle(ParagraphHead.ListStyle.Todo) }
        bind.speech.setOnClickListener {
            try {
                // Free-form speech recognition. A device with no recognizer app shows a toast
                // instead of crashing.
                speechInput.launch(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, R.string.editor_no_app, Toast.LENGTH_SHORT).show()
            }
        }
        bind.remind2.setOnClickListener { setReminder() }
        bind.shareNote.setOnClickListener { showSharePopup() }
    }

    private fun initTrashMode() {
        // The restore and delete bar shows only for trash. View mode just hides the editing
        // controls below.
        bind.noteTrashActionBar.updateVisibility(data.fromTrash, true)
        if (!readOnly) return
        bind.editBar.gone()
        bind.keyboardBox.gone()
        bind.title.isEnabled = false
        bind.toolbar.menu.clear()
        bind.noteRestoreBtn.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                // With a null id the coroutine ends, and the screen stays open.
                DataBaseManager.getInstance(this@EditNoteActivity).noteDao().restoreFromTrash(data.id ?: return@launch)
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@EditNoteActivity, "1" + getString(R.string.notes_restored_toast), Toast.LENGTH_SHORT).show()
                    // Result_Removed tells the caller that the note left the list it came from.
                    setResult(Result_Removed)
                    finish()
                }
            }
        }
        bind.noteDeleteBtn.setOnClickListener {
            SimpleDialog().apply {
                setTitle(R.string.delete)
                setOkButton {
                    dismiss()
                    deleteForever()
                }
                setCancelButton()
            }.show(supportFragmentManager, null)
        }
    }

    /**
     * Removes the note row, its tag links and its content folder, then closes with Result_Removed.
     */
    private fun deleteForever() {
        val id = data.id ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            val db = DataBaseManager.getInstance(this@EditNoteActivity)
            db.noteDao().delete(NoteEntity(id))
            db.tagCNoteDao().deleteByParentId(id)
            NoteSaveManager.deleteNoteContent(this@EditNoteActivity, id.toString())
            withContext(Dispatchers.Main) {
                Toast.makeText(this@EditNoteActivity, "1" + getString(R.string.notes_deleted_toast), Toast.LENGTH_SHORT).show()
                setResult(Result_Removed)
                finish()
            }
        }
    }

    private fun moveToTrash() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The note is saved first, so pending edits go into the trashed copy.
            val saved = saveNote()
            val id = data.id ?: return@launch
            // A row is moved only if it was just saved or already existed. A new, empty note that
            // saveNote discarded has no row, but the screen still closes with Result_Removed.
            if (saved || DataBaseManager.getInstance(this@EditNoteActivity).noteDao().getById(id) as NoteEntity? != null) {
                DataBaseManager.getInstance(this@EditNoteActivity).noteDao().moveToTrash(id)
                withContext(Dispatchers.Main) { MoveToTrashToast(this@EditNoteActivity, this@EditNoteActivity)() }
            }
            withContext(Dispatchers.Main) {
                setResult(Result_Removed)
                finish()
            }
        }
    }

    /**
     * 返回时保存并关闭
     */
    suspend fun onBackPressedAccess() {
        // A read-only note is never written. finish must run on the main thread.
        if (!readOnly) saveNote()
        withContext(Dispatchers.Main) { finish() }
    }

    /**
     * Writes content.json and the note row when anything changed; a new note with nothing in it
     * is dropped. Returns whether the note was written.
     */
    private suspend fun saveNote(): Boolean {
        // With no id, nothing is saved and false is returned.
        val id = data.id ?: return false
        val list = withContext(Dispatchers.Main) {
            // 失去焦点时文字块会写回数据
            focusedEdit?.clearFocus()
            // The tags block is left out of the saved content, because tag links live in their own
            // table.
            noteAdapter.currentTree().filter { it.type != NoteConstant.Tags }
        }
        val title = data.title.value.orEmpty()
        val db = DataBaseManager.getInstance(this)
        val noteDao = db.noteDao()
        // A null row means this note was never inserted.
        val old = noteDao.getById(id) as NoteEntity?
        val contentString = list.toString()
        // The reminder counts as changed when it was switched on or off or its time moved.
        val remindChanged = data.beforeHaveReminder != (data.haveReminder.value == true) ||
                data.beforeExecutionTime != data.currentExecutionTime.value
        // An existing note whose content string, title, other view model changes and reminder all
        // match the snapshot is not written, and false is returned. A never-inserted note always
        // goes on.
        if (old != null && contentString == data.beforeString && title == data.beforeTitle &&
            !data.noteHaveChanged() && !remindChanged
        ) return false

        var text: String? = null
        var image: NoteBean? = null
        var haveAudio = false
        var haveVideo = false
        var haveDrawing = false
        // The callback fills the preview fields. text and image stay null when the note has no
        // such content.
        EditNotePresenter.getPreviewInfo(this, list) { t, img, audio, video, drawing ->
            text = t
            image = img
            haveAudio = audio
            haveVideo = video
            haveDrawing = drawing
        }
        val tags = data.getSelectedTags().orEmpty()
        // A never-inserted note with no text, image, audio, video, title or tags is discarded
        // together with its folder, so opening and leaving a new note stores nothing.
        if (old == null && text == null && image == null && !haveAudio && !haveVideo && title.isBlank() && tags.isEmpty()) {
            NoteSaveManager.deleteNoteContent(this, id.toString())
            return false
        }
        NoteSaveManager.saveContentFile(this, id.toString(), list)
        val category = data.category.value
        // A blank title is stored as null. For a drawing the preview path is its folder name,
        // otherwise it is the first image's path. categoryId is looked up by folder name and is
        // null when there is no match.
        val entity = NoteEntity(
            id = id,
            time = System.currentTimeMillis(),
            category = category,
            title = title.ifBlank { null },
            imageType = image?.type,
            imagePath = image?.let { if (it.type == NoteConstant.DrawingContent) it.content else it.imageList?.firstOrNull()?.path },
            text = text,
            top = data.beforeTop,
            colorStyle = data.backgroundIdNote.value ?: 0,
            data = id.toString(),
            planList = null,
            widgetId = data.widgetId,
            haveAudio = haveAudio,
            haveVideo = haveVideo,
            haveDrawing = haveDrawing,
            calendarEventId = data.calendarEventId.value,
            executionTime = data.currentExecutionTime.value,
            customBackground = data.customBackground.value,
            isHide = data.isLocked.value == true,
            categoryId = category?.let { name -> db.categoryDao().all().firstOrNull { it.category == name }?.id },
            haveReminder = data.haveReminder.value == true,
        )
        // Tag links are inserted only with the first insert. Later tag changes write their links
        // at once, through selectTags and addTagToNote.
        if (old == null) {
            noteDao.insert(entity)
            db.tagCNoteDao().insert(*tags.mapNotNull { tag -> tag.tagId?.let { TagCrossNote(id, it) } }.toTypedArray())
        } else noteDao.update(entity)

        // The snapshot is moved to what was just written, so the next save compares against it.
        data.beforeString = contentString
        data.beforeTitle = title
        data.beforeStyle = entity.colorStyle
        data.beforeFolder = category
        data.beforeCustomBg = entity.customBackground
        data.beforeHaveReminder = entity.haveReminder
        data.beforeExecutionTime = entity.executionTime
        // Reminders are rescheduled only when the reminder itself changed.
        if (remindChanged) RemindHelper.setNoteNearRemind(this)
        // When the screen was opened from a widget, only that widget id gets an update broadcast,
        // limited to this package.
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            .takeIf { it != AppWidgetManager.INVALID_APPWIDGET_ID }?.let {
                sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(packageName)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(it)))
            }
        // Result_Saved is set on the main thread so the caller refreshes its list.
        withContext(Dispatchers.Main) { setResult(Result_Saved) }
        return true
    }

    // ----------------------- reminder / share -----------------------

    private fun setReminder() {
        if (readOnly) return
        // On Android 13 and later, notification permission is requested. The picker is shown
        // whatever the outcome is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtil.with(this).request(Manifest.permission.POST_NOTIFICATIONS)
        }
        // An existing time is preselected only while it still lies in the future.
        val dialog = DateTimePickerDialog.newInstance(data.currentExecutionTime.value?.takeIf { it > System.currentTimeMillis() })
        dialog.setOkButton { calendar ->
            data.currentExecutionTime.value = (calendar as java.util.Calendar).timeInMillis
            data.haveReminder.value = true
            dialog.dismiss()
        }
        // The delete button appears only while a reminder is on, and it clears both the flag and
        // the time.
        if (data.haveReminder.value == true) dialog.setLeftButton(R.string.delete) {
            data.haveReminder.value = false
            data.currentExecutionTime.value = null
            true
        }
        dialog.setCancelButton()
        dialog.show(supportFragmentManager, null)
    }

    private fun showSharePopup() {
        val popBind = SharePopupBinding.inflate(layoutInflater)
        val pop = PopupWindow(popBind.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popBind.shareText.setOnClickListener {
            pop.dismiss()
            // The shared text starts with the title, followed by each text-type block as plain
            // text with the placeholder removed. Blank lines are skipped and the rest are joined
            // with newlines, so title "A" with blocks "x", " ", "y" gives "A\nx\ny".
            val text = StringBuilder(data.title.value.orEmpty())
            TreeModel.forEach(noteAdapter.currentTree()) {
                if (NoteConstant.isTextType(it.type)) {
                    val line = HtmlUtils.fromHtml(this, it.content).toString().replace(EditorTool.Place_String, "")
                    if (line.isNotBlank()) text.append(if (text.isEmpty()) "" else "\n").append(line)
                }
            }
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.toString()), null))
        }
        popBind.shareByPNG.setOnClickListener {
            pop.dismiss()
            bind.progress4.visible()
            lifecycleScope.launch {
                shareScreenshot(bind.noteRecycle, data.backgroundIdNote.value ?: 0, bind.title, this@EditNoteActivity)
            }
        }
        popBind.shareByPDF.setOnClickListener {
            pop.dismiss()
            // When no document can be built, nothing is shared.
            val document = com.za.marknote.util.RecyclerViewUtils.getPDFFromRecyclerView(bind.noteRecycle, data.backgroundIdNote.value ?: 0)
                ?: return@setOnClickListener
            lifecycleScope.launch(Dispatchers.IO) {
                // Characters that file names cannot hold become "_", so "a/b:c" gives "a_b_c.pdf".
                // A blank title gives "note.pdf", and a file of the same name in the share cache
                // is overwritten.
                val name = data.title.value?.takeIf { it.isNotBlank() }?.replace(Regex("[\\\\/:*?\"<>|]"), "_") ?: "note"
                val file = File(shareCacheFolderPdf(this@EditNoteActivity), "$name.pdf")
                file.outputStream().use { document.writeTo(it) }
                document.close()
                withContext(Dispatchers.Main) { sharePdf(this@EditNoteActivity, file, this@EditNoteActivity) }
            }
        }
        pop.showAsDropDown(bind.shareNote)
    }

    // ----------------------- structure -----------------------

    /**
     * Runs a change of the block tree as one undo step.
     */
    private fun changeData(change: (List<NoteBean>) -> List<NoteBean>) {
        // The before-tree is deep-copied before change runs, because change may edit the live
        // beans in place. The result is copied too, so the history step stays fixed.
        val before = TreeModel.copy(noteAdapter.currentTree())
        val after = change(noteAdapter.currentTree())
        data.commandExecutor.pushDataCmd(AllNoteData(before, TreeModel.copy(after)))
        data.setNoteData(after)
    }

    private fun flatten(list: List<NoteBean>): List<NoteBean> {
        // Lifts every nested block into one list in tree order and clears its children. This
        // changes the beans themselves, so callers run it inside changeData, after the
        // before-copy.
        val flat = ArrayList<NoteBean>()
        TreeModel.forEach(list) { flat.add(it) }
        flat.forEach { it.childNodes = null }
        return flat
    }

    /**
     * Keeps only title blocks, recursing into each title's children. The copies are shown
     * expanded. Titles nested under a non-title block are not reached, because the filter drops
     * that block first.
     */
    private fun titlesOf(list: List<NoteBean>): List<NoteBean> = list.filter { it.type == NoteConstant.Title }.map {
        it.copy(childNodes = titlesOf(it.childNodes.orEmpty()).toMutableList(), isHidden = false)
    }

    private fun jumpToTitle(target: NoteBean) {
        // Returns true when the target is at or under a block. Every title on the path to it gets
        // isHidden = false, so the whole branch becomes visible.
        fun open(list: List<NoteBean>): Boolean = list.any { bean ->
            (bean.index == target.index && bean.type == NoteConstant.Title) ||
                    (bean.childNodes?.let { open(it) } == true).also { if (it) bean.isHidden = false }
        }
        open(noteAdapter.currentTree())
        // The expanded tree is resubmitted so that the flat positions include the target.
        noteAdapter.submit(noteAdapter.currentTree())
        val position = noteAdapter.positionOf { it.index == target.index && it.type == NoteConstant.Title }
        bind.drawerLayout2.closeDrawer(GravityCompat.END)
        // When the title is not in the list, the drawer still closes but nothing scrolls.
        if (position < 0) return
        bind.noteRecycle.scrollToPosition(position)
        lifecycleScope.launch(Dispatchers.Default) { blinkNoteTitle(position) }
    }

    private fun focusText(position: Int) {
        (bind.noteRecycle.findViewHolderForAdapterPosition(position) as? NoteDetailAdapter.TextHolder)?.binding?.editText?.let {
            it.requestFocus()
            it.setSelection(it.length())
            KeyboardUtil.show(window, it)
        }
    }

    /**
     * Speech and OCR text goes in at the cursor, or as a new text block when no block was edited.
     */
    private fun insertText(text: String) {
        // With no focused block, the text is appended as a new text block before the tags block.
        if (focusedEdit?.mBindData == null) {
            noteAdapter.addMedias(listOf(NoteBean(NoteConstant.TextContent, HtmlUtils.toHtml(SpannedString(text)))))
            return
        }
        applyStyle { edit ->
            edit.editableText.replace(edit.selectionStart.coerceAtLeast(0), edit.selectionEnd.coerceAtLeast(0), text)
            HtmlUtils.toHtml(SpannedString.valueOf(edit.editableText))
        }
    }

    // ----------------------- text styles -----------------------

    /**
     * Applies a style change to the focused text block and records it for undo.
     */
    private fun applyStyle(action: (NoteEditText) -> String?) {
        val edit = focusedEdit ?: return
        val bean = edit.mBindData ?: return
        val before = bean.content
        // A null result means no change. A changed result is pushed with the content captured
        // before the action, so undo restores it.
        val after = action(edit) ?: return
        if (after != bean.content) {
            data.commandExecutor.pushTextChange(ChangeText(edit, bean, before, after))
            bean.content = after
        }
    }

    /**
     * Styles the selection; with only a cursor the style is kept for the text typed next.
     */
    private fun charStyle(on: Boolean = true, action: (NoteEditText, Int, Int, Int) -> String) {
        val edit = focusedEdit ?: return
        // With a collapsed selection the block is flagged so typed text gets the style through
        // styleTyped. Switching a style on ends here. Switching it off goes on to applyStyle over
        // the empty range.
        if (edit.selectionStart == edit.selectionEnd) {
            edit.needChangedStyle = true
            if (on) return
        }
        applyStyle {
            // EXCLUSIVE_INCLUSIVE lets text typed at the end of a span take that span's style.
            // EXCLUSIVE_EXCLUSIVE ends the style at the selection.
            action(it, it.selectionStart, it.selectionEnd, if (on) Spanned.SPAN_EXCLUSIVE_INCLUSIVE else Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Applies the current styleData to a freshly typed range. Underline and strike are toggles, so
     * each one is called only when its presence differs from the wanted state. Typing inside an
     * underline with underline off finds spans, true differs from false, and the underline is
     * toggled away. The size is applied only when it differs from the default.
     */
    private fun styleTyped(edit: NoteEditText, start: Int, end: Int) {
        val flags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        val editable = edit.editableText
        editorTool.setTypeSpan(styleData.boldState.value == true, start, end, edit, EditorTool.FontType.Bold, flags)
        editorTool.setTypeSpan(styleData.italicState.value == true, start, end, edit, EditorTool.FontType.Italic, flags)
        if (editable.getSpans(start, end, UnderlineSpan::class.java).isNotEmpty() != (styleData.underLineState.value == true))
            editorTool.setUnderLine(start, end, editable, flags)
        if (editable.getSpans(start, end, StrikethroughSpan::class.java).isNotEmpty() != (styleData.strikeState.value == true))
            editorTool.setStrikethroughSpan(start, end, editable, flags)
        styleData.selectedTextColor.value?.let { editorTool.setTextColor(start, end, edit, it, flags) }
        editorTool.setBackgroundColor(start, end, editable, styleData.selectedBackground.value, flags)
        styleData.selectedSizePx.value?.takeIf { it != resources.getDimensionPixelOffset(EditorTool.Default_Size_Text) }
            ?.let { editorTool.setTextSize(start, end, edit, it, flags) }
    }

    override fun setTextColor(color: Int) = charStyle { e, s, t, f -> editorTool.setTextColor(s, t, e, color, f) }

    override fun setTextBackgroundColor(color: Int?) =
        charStyle { e, s, t, f -> editorTool.setBackgroundColor(s, t, e.editableText, color, f) }

    override fun setTextSize(px: Int) = charStyle { e, s, t, f -> editorTool.setTextSize(s, t, e, px, f) }

    /**
     * For bold and italic, the wanted state also decides whether a cursor-only change stops early.
     */
    override fun setTextBold(isBold: Boolean) =
        charStyle(isBold) { e, s, t, f -> editorTool.setTypeSpan(isBold, s, t, e, EditorTool.FontType.Bold, f) }

    override fun setTextItalic(isItalic: Boolean) =
        charStyle(isItalic) { e, s, t, f -> editorTool.setTypeSpan(isItalic, s, t, e, EditorTool.FontType.Italic, f) }

    override fun setUnderLine() =
        charStyle(styleData.underLineState.value == true) { e, s, t, f -> editorTool.setUnderLine(s, t, e.editableText, f) }

    override fun setStrike() =
        charStyle(styleData.strikeState.value == true) { e, s, t, f -> editorTool.setStrikethroughSpan(s, t, e.editableText, f) }

    override fun setParagraphAlign(align: Layout.Alignment) = applyStyle { editorTool.setAlignment(it, align) }

    override fun setListStyle(listStyle: ParagraphHead) {
        // Lists apply only to plain text blocks, never to titles.
        if (focusedEdit?.mBindData?.type != NoteConstant.TextContent) return
        applyStyle {
            when (listStyle) {
                ParagraphHead.ListStyle.Ordered -> editorTool.setListStyle(it, NumberListSpan::class.java)
                ParagraphHead.ListStyle.Unordered -> editorTool.setListStyle(it, BulletListSpan::class.java)
                ParagraphHead.ListStyle.Todo -> editorTool.setListStyle(it, TodoSpan::class.java)
                else -> editorTool.removeListStyle(it)
            }
        }
    }

    /**
     * H1–H3 turn the cursor's line into a title block that heads the blocks below it; "Normal"
     * turns a title block back into text.
     */
    override fun setHeadLine(paragraphHead: ParagraphHead) {
        val edit = focusedEdit ?: return
        val bean = edit.mBindData ?: return
        // A text block plus a headline becomes a title through addTitleToData. A title plus a
        // headline just changes its level. A title plus Normal turns back into text. The tree is
        // then flattened and handed to checkDataFormat. Every path is recorded as one undo step.
        changeData { list ->
            when {
                paragraphHead is ParagraphHead.HeadLine && bean.type == NoteConstant.TextContent ->
                    EditNotePresenter.addTitleToData(list, bean, edit, paragraphHead) { _, _ -> }
                bean.type == NoteConstant.Title -> {
                    val flat = flatten(list)
                    if (paragraphHead is ParagraphHead.HeadLine) bean.titleLevel = paragraphHead.id
                    else bean.type = NoteConstant.TextContent
                    EditNotePresenter.checkDataFormat(flat)
                }
                else -> list
            }
        }
    }

    // ----------------------- media -----------------------

    override fun selectImage() {
        quickImages = false
        pickImages.launch("image/*")
    }

    override fun takePhoto() {
        // The camera writes into the share cache through a FileProvider uri. A missing camera app
        // shows a toast.
        val file = File(shareCacheFolderPdf(this), "camera${System.currentTimeMillis()}.jpg")
        cameraFile = file
        try {
            takePhoto.launch(FileProvider.getUriForFile(this, "note.notepad.notes.provider", file))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.editor_no_app, Toast.LENGTH_SHORT).show()
        }
    }

    override fun addAudio() {
        // The recorder opens only once RECORD_AUDIO is granted.
        PermissionUtil.with(this).onGranted {
            recordAudio.launch(AudioActivity.makeIntent(this, noteFileName()))
        }.request(Manifest.permission.RECORD_AUDIO)
    }

    override fun selectVideo() {
        pickVideo.launch("video/*")
    }

    override fun addDrawing() {
        openDrawBoard(null)
    }

    /**
     * Opens the drawing screen on the drawing folder [drawingName] of this note, or on a new one.
     */
    private fun openDrawBoard(drawingName: String?) {
        // With no name a new drawing folder is made; otherwise the folder of that drawing in this
        // note is opened.
        val folder = if (drawingName == null) NoteSaveManager.newDrawingFile(this, noteFileName())
        else NoteSaveManager.getDrawingFolder(this, noteFileName(), drawingName)
        drawing.launch(Intent(this, DrawActivity::class.java).putExtra(DrawActivity.File_Path, folder.path))
    }

    override fun startOcr() {
        ocr.launch(OcrActivity.makeIntent(this))
    }

    override fun scanPdf(uri: Uri) {
        PdfFragment.newInstance(uri.toString(), null, null, null).show(supportFragmentManager, null)
    }

    /**
     * A page cut from the PDF goes into the note as an image.
     */
    override fun onPdfResult(bitmap: android.graphics.Bitmap, mode: Int) {
        // The page is written to a new file in the note as a PNG, which is lossless, then added on
        // the main thread with its bitmap size.
        lifecycleScope.launch(Dispatchers.IO) {
            val file = NoteSaveManager.newImageFile(this@EditNoteActivity, noteFileName(), "page.png")
            file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            withContext(Dispatchers.Main) { addPdfPage(file, bitmap.width, bitmap.height) }
        }
    }

    override fun onOcrFinish(result: String, isContinue: Boolean) {
        insertText(result)
    }

    private fun imageSize(file: File): Pair<Int, Int> {
        // Only the bounds are decoded, not the pixels. If the file cannot be decoded, both values
        // are -1, which ImageHolder treats as "no size".
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return options.outWidth to options.outHeight
    }

    /**
     * Decoded at once (not async) so that holders made for the PNG/PDF page draw their images.
     */
    private fun loadBitmap(file: File, width: Int): android.graphics.Bitmap? {
        val (fileWidth, _) = imageSize(file)
        var sample = 1
        // The sample size doubles while the image at twice that sample is still at least the
        // target width. For a 4000 px file and a 900 px target, the sample goes 1 → 2 → 4 and
        // stops because 500 < 900, giving a 1000 px bitmap. A width of 0 keeps the sample at 1.
        while (width > 0 && fileWidth / (sample * 2) >= width) sample *= 2
        return BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /**
     * Before layout the list width is 0, so the screen width is used. The list's side padding is
     * subtracted in both cases.
     */
    private fun maxImageWidth() = (bind.noteRecycle.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels) -
            bind.noteRecycle.paddingLeft - bind.noteRecycle.paddingRight

    /**
     * Any failure to start a viewer, not just a missing app, ends in a toast.
     */
    private fun openFile(file: File, type: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, "note.notepad.notes.provider", file), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: Exception) {
            Toast.makeText(this, R.string.editor_no_app, Toast.LENGTH_SHORT).show()
        }
    }

    // ----------------------- tags -----------------------

    private val tagsPopup by lazy {
        // Built on first use and shared by every tag holder.
        TagsPopup(this) { tag -> addTagToNote(tag) }
    }

    private fun addTagToNote(tag: Tag) {
        val noteId = data.id ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            val db = DataBaseManager.getInstance(this@EditNoteActivity)
            // Add_Id marks a tag typed by the user. An existing tag with that name is reused;
            // otherwise one is inserted and its new row id is used.
            val tagId = if (tag.tagId == TagsActivity.Add_Id) {
                db.tagDao().getByName(tag.name).firstOrNull()?.tagId ?: db.tagDao().insert(TagEntity(tag.name)).toInt()
            } else tag.tagId
            db.tagCNoteDao().insert(TagCrossNote(noteId, tagId))
            // The shown ids are the current ones plus the new one. distinct drops it if it was
            // already selected.
            val ids = data.getSelectedTags().orEmpty().mapNotNull { it.tagId } + tagId
            withContext(Dispatchers.Main) { data.loadTagsByIds(this@EditNoteActivity, ids.distinct()) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses when the screen leaves the foreground. The player is kept, so its
        // position survives.
        noteAdapter.mediaPlayer?.let { if (it.isPlaying) it.pause() }
    }

    override fun onDestroy() {
        noteAdapter.releasePlayer()
        super.onDestroy()
    }

    /**
     * 便签内容列表: the visible blocks of the tree, in order.
     */
    inner class NoteDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The shared player, with the path of the clip it holds.
         */
        inner class AudioPlayer(val path: String) : MediaPlayer()

        /**
         * One player serves the whole list. Loading another clip releases the previous one first.
         */
        var mediaPlayer: AudioPlayer? = null
        var textColor: Int? = null
        /**
         * tree is the full block tree. items are the visible blocks in order, without the children
         * of collapsed titles.
         */
        private var tree: List<NoteBean> = emptyList()
        private var items: List<NoteBean> = emptyList()

        fun currentTree() = tree

        /**
         * Flattens the visible part of the tree and redraws every row.
         */
        fun submit(list: List<NoteBean>) {
            tree = list
            val visible = ArrayList<NoteBean>()
            TreeModel.ergodicTreeWithoutHide(list) { item, _ -> visible.add(item) }
            items = visible
            notifyDataSetChanged()
        }

        /**
         * Returns a position in the visible list, or -1 when no block matches.
         */
        fun positionOf(predicate: (NoteBean) -> Boolean) = items.indexOfFirst(predicate)

        override fun getItemCount() = items.size

        /**
         * The block type is the view type. Images and drawings share a holder, and any other type,
         * titles included, falls back to TextHolder.
         */
        override fun getItemViewType(position: Int) = items[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                NoteConstant.ImageContent, NoteConstant.DrawingContent ->
                    ImageHolder(ItemNoteImageBinding.inflate(inflater, parent, false))
                NoteConstant.AudioContent -> AudioHolder(ItemNoteAudioBinding.inflate(inflater, parent, false))
                NoteConstant.VideoContent -> VideoHolder(ItemNoteVideoBinding.inflate(inflater, parent, false))
                NoteConstant.Tags -> TagHolder(inflater.inflate(R.layout.item_note_tags, parent, false))
                else -> TextHolder(ItemNoteTextBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = items[position]
            when (holder) {
                is TextHolder -> holder.bind(bean)
                is ImageHolder -> holder.bind(bean, position)
                is AudioHolder -> holder.bind(bean)
                is VideoHolder -> holder.bind(bean)
                is TagHolder -> holder.bind(bean)
            }
        }

        fun addMedias(list: List<NoteBean>) {
            val edit = focusedEdit
            val current = edit?.mBindData
            // The text is written back and the focus let go first, so the rebound block neither writes the
            // whole text back into the split's first half nor stays the target of the next insert.
            edit?.clearFocus()
            focusedEdit = null
            changeData { source ->
                var result = source
                // siblings is either the parent's own child list, which is changed in place, or a
                // copy of the root list, which becomes the new root.
                val parent = current?.let { TreeModel.findParent(source, it) }
                val siblings = parent?.childNodes ?: source.toMutableList()
                val index = siblings.indexOf(current)
                // A focused text block is split at the cursor, and the media goes between the
                // halves. With the cursor at 3 in "abcdef" the result is "abc", the media, then
                // "def".
                if (edit != null && current != null && current.type == NoteConstant.TextContent && index >= 0) {
                    // 在光标处拆开文字块, media goes between the two halves
                    val (lead, end) = HtmlUtils.cutSpan(edit.selectionStart, edit)
                    current.content = HtmlUtils.toHtml(SpannedString.valueOf(lead))
                    siblings.addAll(index + 1, list)
                    siblings.add(index + 1 + list.size, NoteBean(NoteConstant.TextContent, HtmlUtils.toHtml(SpannedString.valueOf(end))))
                    if (parent == null) result = siblings
                } else {
                    // Without a text cursor the media is appended, but it goes before a trailing
                    // tags block so that block stays last.
                    val at = if (siblings.lastOrNull()?.type == NoteConstant.Tags) siblings.lastIndex else siblings.size
                    siblings.addAll(at, list)
                    if (parent == null) result = siblings
                }
                // The result passes through presenter.update before it is posted.
                presenter.update(result)
            }
            // The cursor goes to the start of the text block after what was inserted: where the user was.
            if (edit != null) bind.noteRecycle.post {
                (bind.noteRecycle.findViewHolderForAdapterPosition(positionOf { it === list.last() } + 1) as? TextHolder)?.binding?.editText?.run { requestFocus(); setSelection(0) }
            }
        }

        fun insertImageToNote(context: Context, files: List<File>) {
            addMedias(files.map { file ->
                val size = imageSize(file)
                NoteBean(
                    type = NoteConstant.ImageContent, textLine = "",
                    imageList = mutableListOf(ImageInfo(path = file.name, width = size.first, height = size.second))
                )
            })
        }

        fun deleteMedia(bean: NoteBean) {
            changeData { list ->
                val parent = TreeModel.findParent(list, bean)
                val siblings = parent?.childNodes ?: list
                // The block's index is taken among its own siblings. presenter.deleteMedia's
                // result replaces those siblings, or the root list when the block has no parent.
                val merged = presenter.deleteMedia(this@EditNoteActivity, siblings, siblings.indexOf(bean))
                val result = if (parent != null) {
                    parent.childNodes = merged
                    list
                } else merged
                presenter.update(result)
            }
        }

        fun onImageClick(
            activity: EditNoteActivity, adapter: NoteDetailAdapter, position: Int, imageIndex: Int,
            bean: NoteBean, context: Context, path: String, info: ImageInfo, file: File, view: View
        ) {
            // Tapping a drawing opens the draw board, except in read-only mode. Tapping an image
            // opens the viewer.
            if (bean.type == NoteConstant.DrawingContent) {
                if (!readOnly) openDrawBoard(bean.content)
                return
            }
            photoTarget = bean to imageIndex
            // In read-only mode the viewer gets Delete_Default_Code instead of Image_Deleted, so
            // viewPhoto never sees a delete.
            viewPhoto.launch(Intent(context, PhotoViewActivity::class.java)
                .putExtra(PhotoViewActivity.Image_File_Path, path)
                .putExtra(PhotoViewActivity.Key_Photo_Changed, Image_Changed)
                .putExtra(PhotoViewActivity.Key_Delete_Photo, if (readOnly) PhotoViewActivity.Delete_Default_Code else Image_Deleted))
        }

        fun onImageLongClick(
            activity: EditNoteActivity, bean: NoteBean, adapter: NoteDetailAdapter, position: Int,
            imageIndex: Int, count: Int, image: ZoomImage, file: File, holder: ImageHolder,
            info: ImageInfo, context: Context, view: View
        ): Boolean {
            // Long-press acts only on editable image blocks, not on drawings.
            if (readOnly || bean.type != NoteConstant.ImageContent) return false
            val pop = ImageActionPop(context, info.width >= maxImageWidth())
            pop.beHalfWidth = ImageActionCallback(pop, position, activity, file, info, adapter, imageIndex)
            pop.crop = {
                pop.dismiss()
                adapter.onImageClick(activity, adapter, position, imageIndex, bean, context, file.path, info, file, view)
            }
            // When a pinch ends, the new size minus the padding on both sides is stored as an undo
            // step. A 600 px wide view with 8 px padding stores 584.
            image.scaleState = { state, size ->
                if (state == ZoomImage.State.End) {
                    val padding = ZoomImage.getImagePadding(resources)
                    changeData { list ->
                        bean.imageList?.set(imageIndex, info.copy(width = size.first - padding * 2, height = size.second - padding * 2))
                        list
                    }
                }
            }
            // The border shows only while the popup is open.
            pop.setOnDismissListener { image.showBorder(false) }
            image.showBorder(true)
            pop.showAsDropDown(view)
            return true
        }

        /**
         * Half-width toggle from the image popup: a full-width image goes to half the width, any
         * other to the full width.
         */
        fun onImageActionConfirmed(
            pop: ImageActionPop, position: Int, activity: EditNoteActivity, file: File, info: ImageInfo,
            adapter: NoteDetailAdapter, imageIndex: Int, isFullImage: Boolean
        ) {
            pop.dismiss()
            // The block is looked up again by position, so a removed row ends the action.
            val bean = items.getOrNull(position) ?: return
            val width = if (isFullImage) maxImageWidth() / 2 else maxImageWidth()
            // The height keeps the aspect ratio, so 800×600 shrunk to 400 wide becomes 300 high. A
            // zero width keeps the old height.
            val height = if (info.width > 0) info.height * width / info.width else info.height
            changeData { list ->
                bean.imageList?.set(imageIndex, info.copy(width = width, height = height))
                list
            }
        }

        fun loadAudio(path: String, prepared: (AudioPlayer) -> Unit) {
            // The previous clip is released first. If preparing fails, no player is kept and a
            // toast is shown.
            releasePlayer()
            val player = AudioPlayer(path)
            try {
                player.setDataSource(path)
                player.prepare()
            } catch (e: Exception) {
                player.release()
                Toast.makeText(this@EditNoteActivity, R.string.editor_no_app, Toast.LENGTH_SHORT).show()
                return
            }
            mediaPlayer = player
            prepared(player)
        }

        fun releasePlayer() {
            mediaPlayer?.release()
            mediaPlayer = null
        }

        fun playAudio(
            bindAdapter: ItemNoteAudioBinding, adapter: NoteDetailAdapter, activity: EditNoteActivity,
            path: String, player: AudioPlayer
        ) {
            player.start()
            bindAdapter.ivPlay.setImageResource(android.R.drawable.ic_media_pause)
            // The seek bar range is the clip's duration in milliseconds.
            bindAdapter.seekBar.max = player.duration
            player.setOnCompletionListener {
                // The holder may have been rebound to another clip by now, so the row is reset
                // only while its tag is still this path.
                if (bindAdapter.root.tag == path) {
                    bindAdapter.ivPlay.setImageResource(android.R.drawable.ic_media_play)
                    bindAdapter.seekBar.progress = 0
                }
            }
            activity.lifecycleScope.launch {
                // Progress updates every 200 ms until the player is replaced, pauses or ends, or
                // the row shows another clip.
                while (adapter.mediaPlayer == player && player.isPlaying && bindAdapter.root.tag == path) {
                    bindAdapter.seekBar.progress = player.currentPosition
                    bindAdapter.tvCurrentTime.text = audioTime(player.currentPosition, player.duration)
                    delay(200)
                }
            }
        }

        fun pauseAudio(bindAdapter: ItemNoteAudioBinding, player: AudioPlayer) {
            if (player.isPlaying) player.pause()
            bindAdapter.ivPlay.setImageResource(android.R.drawable.ic_media_play)
        }

        private fun audioTime(position: Int, duration: Int): String {
            // Milliseconds are shown as mm:ss, so 83500 gives "01:23".
            fun f(ms: Int) = String.format(Locale.getDefault(), "%02d:%02d", ms / 60000, ms / 1000 % 60)
            return "${f(position)}/${f(duration)}"
        }

        inner class TextHolder(val binding: ItemNoteTextBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                val edit = binding.editText
                // Typing history goes to the shared executor, so text edits and structural changes
                // share one undo stack.
                edit.commitHistory = { data.commandExecutor.pushTextChange(it) }
                // Only the focused block drives the style menus; others change selection when rebound
                edit.updateCharStyle = { color, size, bold, italic, underline, strike, background ->
                    if (edit.hasFocus()) {
                        styleData.selectedTextColor.value = color
                        size?.let { styleData.selectedSizePx.value = it }
                        styleData.boldState.value = bold
                        styleData.italicState.value = italic
                        styleData.underLineState.value = underline
                        styleData.strikeState.value = strike
                        styleData.selectedBackground.value = background
                    }
                }
                edit.updateListStyle = { if (edit.hasFocus()) styleData.listStyle.value = it }
                edit.updateAlign = { if (edit.hasFocus()) styleData.alignSelected.value = it }
                edit.addRichText = { start, end -> styleTyped(edit, start, end) }
                // None removes the list style. Any other list style starts a new line at the
                // cursor and applies that style to it.
                edit.listModeEnter = { head ->
                    if (head == ParagraphHead.None) setListStyle(ParagraphHead.None)
                    else {
                        val at = edit.selectionStart
                        edit.editableText.insert(at, "\n")
                        edit.setSelection(at + 1)
                        setListStyle(head)
                    }
                }
                edit.titleEnter = titleEnter@{
                    val bean = edit.mBindData ?: return@titleEnter
                    // The position is taken before changeData rebinds the list. The row after the
                    // title is then its first child, now a text block.
                    val position = bindingAdapterPosition
                    // Enter in a title makes sure the title's first child is a text block. It
                    // expands the title, inserting an empty block if needed, then focuses that
                    // block.
                    if (bean.childNodes?.firstOrNull()?.type != NoteConstant.TextContent) {
                        changeData { list ->
                            bean.isHidden = false
                            bean.childNodes = (bean.childNodes ?: mutableListOf()).apply { add(0, NoteBean(NoteConstant.TextContent, "")) }
                            list
                        }
                    }
                    bind.noteRecycle.post { focusText(position + 1) }
                }
                edit.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // Each focused block becomes the target of styles and inserts. The
                        // head-line level is sent to the paragraph menu, with None for plain text.
                        focusedEdit = edit
                        styleData.headLineLevel.value = edit.mBindData?.takeIf { it.type == NoteConstant.Title }
                            ?.let { ParagraphHead.HeadLine.getHeadLineById(it.titleLevel) } ?: ParagraphHead.None
                    }
                }
                // Collapsing or expanding only flips isHidden and resubmits the same tree. It is
                // not recorded as an undo step.
                binding.titleIcon2.setOnClickListener {
                    items.getOrNull(bindingAdapterPosition)?.let {
                        it.isHidden = !it.isHidden
                        submit(tree)
                    }
                }
            }

            fun bind(bean: NoteBean) {
                val edit = binding.editText
                // The bean is detached while the new text is set, so loading the text is not
                // treated as an edit of any bean.
                edit.mBindData = null
                edit.setText(HtmlUtils.fromHtml(this@EditNoteActivity, bean.content))
                edit.mBindData = bean
                edit.isEnabled = !readOnly
                textColor?.let { edit.setTextColor(it) }
                val isTitle = bean.type == NoteConstant.Title
                val head = ParagraphHead.HeadLine.getHeadLineById(bean.titleLevel)
                // A title uses the text size of its level. Other blocks, and titles without a
                // known level, use the default size.
                edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    if (isTitle && head != null) head.spRes else EditorTool.Default_Size_Text
                ))
                edit.setTypeface(null, if (isTitle) Typeface.BOLD else Typeface.NORMAL)
                // The arrow appears only on titles with children, and it is turned -90° while they
                // are hidden.
                binding.titleIcon2.updateVisibility(isTitle && !bean.childNodes.isNullOrEmpty(), true)
                binding.titleIcon2.rotation = if (bean.isHidden) -90f else 0f
                binding.titleBlink.gone()
            }
        }

        inner class ImageHolder(val binding: ItemNoteImageBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(bean: NoteBean, position: Int) {
                val context = this@EditNoteActivity
                // A drawing shows one preview. An image block shows at most two of its images, one
                // per ZoomImage.
                val images = if (bean.type == NoteConstant.DrawingContent) listOf(ImageInfo(path = bean.content, width = 0, height = 0))
                else bean.imageList.orEmpty()
                binding.addSecondImage.gone()
                listOf(binding.zoomImage1, binding.zoomImage2).forEachIndexed { index, image ->
                    val info = images.getOrNull(index)
                    image.updateVisibility(info != null, true)
                    if (info == null) return@forEachIndexed
                    val file = if (bean.type == NoteConstant.DrawingContent)
                        NoteSaveManager.getCellPreviewImage(context, noteFileName(), bean.content)
                    else NoteSaveManager.getMediaFile(context, noteFileName(), info.path)
                    val padding = ZoomImage.getImagePadding(resources)
                    // Each shown image gets an equal share of the width, so a 1000 px list with
                    // two images gives 500 px each.
                    val maxWidth = maxImageWidth() / images.size
                    val size = if (info.width > 0 && info.height > 0) info.width to info.height else imageSize(file)
                    // The image width plus padding on both sides, capped at its share. A 300 px
                    // image with 8 px padding takes 316 px.
                    val width = if (size.first > 0) minOf(size.first + padding * 2, maxWidth) else maxWidth
                    image.imageSize = size.first.coerceAtLeast(1) to size.second.coerceAtLeast(1)
                    image.setImageMaxWidthMy(maxWidth)
                    image.layoutParams = image.layoutParams.apply {
                        this.width = width
                        height = ZoomImage.calculateItemHeight(resources, image.imageSize, width)
                    }
                    // The bitmap is decoded on the main thread during bind.
                    image.setImageBitmap(loadBitmap(file, width))
                    image.setOnClickListener(NoteImageClickListener(context, this@NoteDetailAdapter, position, index, bean, context, file.path, info, file))
                    image.setOnLongClickListener(NoteImageLongClickListener(
                        context, bean, this@NoteDetailAdapter, position, index, images.size, image, file, this, info, context
                    ))
                }
            }
        }

        inner class AudioHolder(val binding: ItemNoteAudioBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(bean: NoteBean) {
                val path = NoteSaveManager.getMediaFile(this@EditNoteActivity, noteFileName(), bean.content).path
                binding.root.tag = path
                // A player that already holds this clip is reused, so rebinding keeps its progress
                // and play state.
                val player = mediaPlayer?.takeIf { it.path == path }
                // Without such a player the duration comes from the file's metadata. Any failure
                // gives 0.
                val duration = player?.duration ?: try {
                    MediaMetadataRetriever().run {
                        setDataSource(path)
                        extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull().also { release() }
                    }
                } catch (e: Exception) {
                    null
                } ?: 0
                binding.seekBar.max = duration
                binding.seekBar.progress = player?.currentPosition ?: 0
                binding.tvCurrentTime.text = audioTime(player?.currentPosition ?: 0, duration)
                binding.ivPlay.setImageResource(
                    if (player?.isPlaying == true) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
                )
                binding.seekBar.setOnSeekBarChangeListener(AudioSeekBarListener(this@NoteDetailAdapter, path, binding, this@EditNoteActivity))
                binding.ivPlay.setOnClickListener {
                    val current = mediaPlayer
                    // A second tap on the playing clip pauses it, or resumes it. Another clip
                    // loads its own player, which releases the old one.
                    if (current != null && current.path == path) {
                        if (current.isPlaying) pauseAudio(binding, current)
                        else playAudio(binding, this@NoteDetailAdapter, this@EditNoteActivity, path, current)
                    } else loadAudio(path) { playAudio(binding, this@NoteDetailAdapter, this@EditNoteActivity, path, it) }
                }
                binding.ivDelete.updateVisibility(!readOnly, true)
                binding.ivDelete.setOnClickListener {
                    // The player is released before its block is deleted.
                    if (mediaPlayer?.path == path) releasePlayer()
                    deleteMedia(bean)
                }
            }
        }

        inner class VideoHolder(val binding: ItemNoteVideoBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(bean: NoteBean) {
                val file = NoteSaveManager.getMediaFile(this@EditNoteActivity, noteFileName(), bean.content)
                binding.name.text = file.name
                // The first frame is the preview. It is null when the file cannot be read.
                binding.videoPreImage.setImageBitmap(try {
                    MediaMetadataRetriever().run {
                        setDataSource(file.path)
                        getFrameAtTime(0).also { release() }
                    }
                } catch (e: Exception) {
                    null
                })
                binding.root.setOnClickListener { openFile(file, "video/*") }
                binding.icDeleteVideo.updateVisibility(!readOnly, true)
                binding.icDeleteVideo.setOnClickListener { deleteMedia(bean) }
            }
        }

        inner class TagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val chips: ChipGroup = itemView.findViewById(R.id.noteTagChips)
            private val input: NoteEditText = itemView.findViewById(R.id.noteTagInput)

            init {
                input.removeTag = { name ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        removeTagFromNote(DataBaseManager.getInstance(this@EditNoteActivity), name, this@EditNoteActivity, input)
                    }
                }
                input.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) {
                        // The watcher reacts only when the first character is the tag key. The
                        // rest of the text, trimmed, goes to the shared popup with all tags read
                        // on IO.
                        if (s.firstOrNull()?.isMyTagKey() != true) return
                        lifecycleScope.launch {
                            val all = withContext(Dispatchers.IO) { DataBaseManager.getInstance(this@EditNoteActivity).tagDao().all() }
                            tagsPopup.setTags(all)
                            tagsPopup.addInfo(s.dropTagKey().toString().trim())
                            if (!tagsPopup.isShowing) tagsPopup.showAsDropDown(input)
                        }
                    }
                })
                // Closing the popup clears the input field.
                tagsPopup.dismissDone = { input.text?.clear() }
            }

            fun bind(bean: NoteBean) {
                chips.removeAllViews()
                input.updateVisibility(!readOnly, true)
                // The chips come from the view model's selected tags, not from the bean.
                data.getSelectedTags().orEmpty().forEach { tag ->
                    val chip = LayoutInflater.from(itemView.context).inflate(R.layout.item_tag, chips, false) as Chip
                    chip.text = "#${tag.name}"
                    chip.isCloseIconVisible = !readOnly
                    // The close icon removes the tag through the same path as the input field.
                    chip.setOnCloseIconClickListener { input.removeTag?.invoke(tag.name) }
                    chips.addView(chip)
                }
            }
        }
    }
}

/*
 * Shows a searchable list of tags in which the user can toggle selection, add a tag from the
 * search text, or delete a tag through a menu dialog. Selection state lives in TagsVM, and the
 * adapter callbacks forward to it. The observed tag list and the search filter both feed the same
 * adapter through submitList. When the user leaves, any changed selection is returned to the
 * caller as the activity result.
 */
package com.za.marknote.activity

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.databinding.ActivityTagBinding
import com.za.marknote.planList.adapter.TagSelectedAdapter
import com.za.marknote.planList.viewModel.TagsVM
import com.za.marknote.util.KeyboardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TagsActivity : AppCompatActivity() {

    companion object {
         const val Refresh_Tags = 1
         const val Key_Refresh_Tags = "key_refresh_tags"
         const val Selected_Ids = "selected_ids"
         const val Add_Id = -2
    }
    internal val data: TagsVM by viewModels()
    private lateinit var bind: ActivityTagBinding
    /**
     * Only a non-null result from tagSelectedChanged sets a result. The result code is the
     * caller's Key_Refresh_Tags extra, defaulting to Refresh_Tags (1), and the selection is put
     * back into the launching intent.
     */
    override fun onBackPressed() {
        val allSelected = data.tagSelectedChanged()
        if(allSelected != null){
            val key = intent.getIntExtra(Key_Refresh_Tags, Refresh_Tags)
            intent.putExtra(Selected_Ids, allSelected)
            setResult(key, intent)
        }
        // setResult has to run before this call, which finishes the activity.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityTagBinding.inflate(layoutInflater)
        setContentView(bind.root)

        val adapter = TagSelectedAdapter{ tag, selected->
            data.setSelected(tag.name, selected)
        }
        // The top system-bar inset becomes the header's top padding, and the bottom navigation-bar
        // inset becomes the list's bottom padding. Other paddings are kept, and the insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(bind.root) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            bind.tagSearchHeader.setPadding(bind.tagSearchHeader.paddingLeft,top,bind.tagSearchHeader.paddingRight,bind.tagSearchHeader.paddingBottom)
            bind.tagList.setPadding(bind.tagList.paddingLeft, bind.tagList.paddingTop, bind.tagList.paddingRight,bottom)
            insets
        }
        // The search text is cleared so the list stops being filtered by the name just added. The
        // completion callback is empty.
        adapter.addTag = { name ->
            bind.searchTag.setText("")
            bind.searchTag.clearFocus()
            data.addTag(this, name){
            }
        }
        adapter.clickMenu = {
            val tid = it.tagId
            val builder = AlertDialog.Builder(this)
            builder.setItems(arrayOf(getString(R.string.delete))){_,w ->
                if(w == 0){
                    val db = DataBaseManager.getInstance(this)
                    val tdb = db.tagDao()
                    // The rows in the two link tables that reference the tag are deleted before
                    // the tag row itself.
                    lifecycleScope.launch(Dispatchers.IO) {
                        db.CRTagDao().deleteByTagId(tid)
                        db.tagCNoteDao().deleteByTagId(tid)
                        tdb.delete(TagEntity(tid))

                        // The in-memory list changes only after all three deletes finish, and it
                        // changes on the main thread.
                        withContext(Dispatchers.Main){
                            data.deleteById(tid)
                        }
                    }
                }
            }
            val dialog = builder.create()
            dialog.show()
        }
        bind.tagList.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        data.tags().observe(this){
            // For an empty list, the keyboard opens so the user can type a tag. The adapter is not
            // updated, so a previous non-empty list stays visible.
            if(it.isEmpty()){
                KeyboardUtil.show(window, bind.searchTag)
            }else {
                adapter.submitList(it)
            }
        }

        bind.searchTag.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each edit replaces the adapter contents with the filtered list until the observed
            // LiveData emits again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    val newList = data.filterData(s.toString())
                    adapter.submitList(newList)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Actions other than Done return false and fall through to the default editor handling.
        bind.searchTag.setOnEditorActionListener { _, actionId, _ ->
            //消费完成键事件
            actionId == EditorInfo.IME_ACTION_DONE
        }

        // The toolbar back button goes through onBackPressed, so the selection result is set the
        // same way as with the system back action.
        bind.back14.setOnClickListener {
            onBackPressed()
        }
    }
}

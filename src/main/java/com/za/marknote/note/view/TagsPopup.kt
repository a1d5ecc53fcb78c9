/*
 * Shows a tag picker in a popup window. setTags stores the full tag list, and addInfo filters that
 * list by the typed text. Picking an item hands the tag to addTag and closes the popup. Every
 * dismiss also runs dismissDone.
 */
package com.za.marknote.note.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.databinding.PopupTagsBinding
import com.za.marknote.note.adapter.TagPopAdapter
import com.za.marknote.util.updateVisibility

class TagsPopup(context: Context, addTag: (Tag) -> Unit) : PopupWindow(context) {
    private val bind = PopupTagsBinding.inflate(LayoutInflater.from(context), null, false)
    private val listAdapter = TagPopAdapter { tag ->
        addTag(tag)
        dismiss()
    }
    private var allTags: List<Tag> = listOf()

    init {
        width = WRAP_CONTENT
        height = WRAP_CONTENT
        setBackgroundDrawable(null)
        bind.listTags2.run {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        contentView = bind.root
        bind.dismissPop.setOnClickListener {
            dismiss()
        }
    }


    fun addInfo(newTag: String) {
        val list = allTags.filter { it.name.contains(newTag) }.toMutableList()
        // The typed text is offered first with id -2; e.g. allTags "work","home" and newTag "wo"
        // give "wo", "work".
        if (newTag.isNotBlank()) list.add(0, Tag(-2, newTag))
        // Passes whether the list has entries, so an empty result can hide the content.
        bind.root.updateVisibility(list.isNotEmpty(), true)
        listAdapter.submitList(list)
    }

    fun setTags(tags: List<TagEntity>) {
        val isEmpty = tags.isEmpty()
        bind.root.updateVisibility(!isEmpty, true)
        // An empty input leaves allTags and the adapter holding the previous tags.
        if (isEmpty.not()) {
            // Throws if any entity has a null tagId.
            allTags = tags.map { Tag(it.tagId!!, it.name) }
            listAdapter.submitList(allTags)
        }
    }

    var dismissDone: (() -> Unit)? = null
    /**
     * This runs after item selection, the dismissPop click, and any other dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        dismissDone?.invoke()
    }
}

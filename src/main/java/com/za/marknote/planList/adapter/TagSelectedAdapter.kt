/*
 * Lists tags with a selection check for the plan page. An entry whose tagId is -2 is a "Create"
 * row: tapping it passes its name to addTag instead of toggling it. A tap on a normal row flips
 * isSelected on the item in place, refreshes its icon and reports the new state through click. The
 * menu icon passes the item to clickMenu. The list is diffed by tagId for identity and by equals
 * for contents.
 */
package com.za.marknote.planList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.planList.bean.TagSelected
import com.za.marknote.util.updateVisibility

/**
 * 计划页的tag列表
 * @param click Function2<TagSelected, Boolean, Unit>
 * */
class TagSelectedAdapter(private val click: (TagSelected, isSelected: Boolean) -> Unit) : ListAdapter<TagSelected, TagSelectedAdapter.Holder>(MyDiff) {

    /**
     * Optional; if unset, a tap on the menu icon does nothing.
     */
    var clickMenu: ((TagSelected) -> Unit)? = null

    /**
     * Optional; if unset, a tap on the "Create" row does nothing.
     */
    var addTag: ((String) -> Unit)? = null

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tagName)
        val selectedIcon: ImageView = itemView.findViewById(R.id.tagIsSelected)
        val menu: ImageView = itemView.findViewById(R.id.tagMenu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_tag, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // For example, tagId -2 with name "work" shows Create "work" in blue, while any other
        // tagId shows just the name in the normal text colour.
        val name = if (item.tagId != -2) item.name else "Create \"${item.name}\""
        val color = ContextCompat.getColor(holder.itemView.context, if (item.tagId != -2) R.color.text_color_my else R.color.blue_400)
        setIcon(item, holder)
        holder.name.setTextColor(color)
        holder.name.text = name
        holder.itemView.setOnClickListener {
            if (item.tagId != -2) {
                // The item is changed in place and no new list is submitted; the row is updated
                // only through setIcon.
                item.isSelected = !item.isSelected
                setIcon(item, holder)
                click(item, item.isSelected)
            } else {
                addTag?.invoke(item.name)
            }

        }

        // The menu icon is shown only for existing tags, never for the "Create" row.
        holder.menu.updateVisibility(item.tagId != -2, true)

        holder.menu.setOnClickListener {
            clickMenu?.invoke(item)
        }

    }

    private fun setIcon(selected: TagSelected, holder: Holder) {
        holder.selectedIcon.apply {
            // The "Create" row shows a tag drawable; other rows show a check drawable, and the
            // view's selected state carries isSelected.
            setImageResource(if (selected.tagId != -2) R.drawable.ic_check else R.drawable.ic_tag_black)
            isSelected = selected.isSelected
        }
    }

    object MyDiff : DiffUtil.ItemCallback<TagSelected>() {
        override fun areItemsTheSame(oldItem: TagSelected, newItem: TagSelected): Boolean = oldItem.tagId == newItem.tagId

        /**
         * Contents are compared with TagSelected's equals, so a change to any field it compares
         * triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: TagSelected, newItem: TagSelected): Boolean = oldItem == newItem
    }


}

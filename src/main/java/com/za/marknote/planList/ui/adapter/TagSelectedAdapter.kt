/*
 * Shows a list of tags diffed by tagId, in which a row with tagId -2 acts as a "Create" entry for
 * the given name. A create row gets blue text, a tag icon and no menu, and clicking it calls
 * addTag with the name. Other rows toggle their selected state in place and report it through
 * click, while their menu icon calls clickMenu.
 */
package com.za.marknote.planList.ui.adapter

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
 *
 *  动态添加修改的tag 列表
 */
class TagSelectedAdapter( private val click : (TagSelected,Boolean) -> Unit) : ListAdapter<TagSelected,TagSelectedAdapter.Holder>(MyDiff){

    var addTag : ((String) ->Unit)? = null

    var clickMenu : ((TagSelected) ->Unit)? = null

    class Holder(itemView : View) : RecyclerView.ViewHolder(itemView){
        val name = itemView.findViewById<TextView>(R.id.tagName)
        val selectedIcon = itemView.findViewById<ImageView>(R.id.tagIsSelected)
        val menu = itemView.findViewById<ImageView>(R.id.tagMenu)

    }


    /**
     * Rows match by tagId and are redrawn when == between the old and new item is false.
     */
    object MyDiff : DiffUtil.ItemCallback<TagSelected>(){
        override fun areItemsTheSame(oldItem: TagSelected, newItem: TagSelected): Boolean {
            return oldItem.tagId == newItem.tagId
        }

        override fun areContentsTheSame(oldItem: TagSelected, newItem: TagSelected): Boolean {
            return oldItem == newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return LayoutInflater.from(parent.context).inflate(R.layout.adapter_tag
            ,parent,false)
            .let { Holder(it) }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // Example: the name "work" with tagId -2 reads Create "work".
        val des = if (item.tagId == -2) {
            "Create \"${item.name}\""
        }else{
            item.name
        }
        val colorId = if (item.tagId == -2){
            R.color.blue_400
        }else{
            R.color.text_color_my
        }
        val color = ContextCompat.getColor(holder.itemView.context, colorId)

        setIcon(item,holder)
        holder.name.apply {
            setTextColor(color)
            text = des
        }
        holder.itemView.setOnClickListener {
            if ( item.tagId == -2){
                addTag?.invoke(item.name)
                return@setOnClickListener
            }
            // The flip changes the item object held by the current list itself; setIcon then
            // redraws just this row, and no new list is submitted.
            item.isSelected = !item.isSelected
            setIcon(item,holder)
            click(item,item.isSelected)

        }
        // The menu's visibility follows whether the row is a real tag rather than the create row.
        updateVisibility(
            holder.menu,
            item.tagId != -2,
            true
        )
        holder.menu.setOnClickListener {
            clickMenu?.invoke(item)
        }

    }

    /**
     * The same isSelected flag drives the icon on both kinds of row; only the drawable differs.
     */
    private fun setIcon(selected: TagSelected,holder : Holder){
        val id = if (selected.tagId == -2){
            R.drawable.ic_tag
        }else{
            R.drawable.ic_check
        }
        holder.selectedIcon.apply {
            setImageResource(id)
            isSelected = selected.isSelected
        }
    }
}

/*
 * Shows Tag entries as coloured text and passes the tapped tag to the callback. The entry that
 * offers to create a tag is worded and coloured differently from existing tags. Rows are diffed by
 * tag id.
 */
package com.za.marknote.note.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.dataBase.bean.Tag
import com.za.marknote.util.ItemDiff

class TagPopAdapter(private val click:(Tag)->Unit)
    :ListAdapter<Tag,TagPopAdapter.Holder>(MyDiff) {

    class Holder(itemView:View):RecyclerView.ViewHolder(itemView){
        val text:TextView = itemView.findViewById(R.id.textView22)
    }
    object MyDiff:ItemDiff<Tag>(){
        override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean {
            // Identity is the tagId, so a tag renamed under the same id is treated as the same
            // row.
            return oldItem.tagId == newItem.tagId
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tag_text,parent,false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // tagId -2 marks the entry that offers to create a new tag
        val text = if (item.tagId == -2) "Create \"${item.name}\"" else item.name
        // The create entry is drawn in blue, and every other tag uses the regular text colour.
        val colour = if (item.tagId == -2) R.color.blue_400 else R.color.text_color_my
        holder.text.apply {
            setTextColor(ContextCompat.getColor(holder.itemView.context, colour))
            setText(text)
        }

        // The listener is set on the text view, so only taps on the text reach the callback.
        holder.text.setOnClickListener { click(item) }
    }

}

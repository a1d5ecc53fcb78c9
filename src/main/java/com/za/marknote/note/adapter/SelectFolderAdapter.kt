/*
 * Lists FolderSelectItem entries, each showing its name and an icon that is visible only while the
 * item is selected. The adapter keeps no selection state of its own. A tap only hands the item to
 * the callback, so the checks change only when a new list is submitted.
 */
package com.za.marknote.note.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.note.bean.FolderSelectItem
import com.za.marknote.note.constant.FolderType
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.updateVisibility

class SelectFolderAdapter(private val click:(FolderSelectItem)->Unit): ListAdapter<FolderSelectItem,SelectFolderAdapter.Holder>(MyDiff) {

    class Holder(itemView: View):RecyclerView.ViewHolder(itemView){
        val text:TextView = itemView.findViewById(R.id.text19)
        val checked:ImageView = itemView.findViewById(R.id.checked4)
    }
    object MyDiff : ItemDiff<FolderSelectItem>() {
        override fun areItemsTheSame(
            oldItem: FolderSelectItem,
            newItem: FolderSelectItem
        ): Boolean {
            // Rows are matched by name alone, and the content comparison is left to ItemDiff.
            return oldItem.name == newItem.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_note_select_folder,parent,false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // An Add-type item gets the add icon instead of the check, but the icon is still hidden
        // unless the item is selected.
        val icon = if (item.type == FolderType.Add) R.drawable.ic_add_2 else R.drawable.ic_baseline_check_24
        holder.checked.apply {
            setImageResource(icon)
            updateVisibility(item.selected)
        }
        holder.text.text = item.name

        holder.itemView.setOnClickListener { click(item) }
    }
}

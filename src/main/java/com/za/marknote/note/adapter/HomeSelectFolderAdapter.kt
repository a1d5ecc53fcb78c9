/*
 * Lists folders to pick from: an inbox entry, named folders and an entry for adding a new folder.
 * The picked folder is shown in blue. currentId holds the active folder id, and -1 stands for the
 * inbox. Each bind first resets colour and visibility, because holders are reused across entry
 * types. Taps are passed on to the callback, and the caller updates currentId.
 */
package com.za.marknote.note.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.note.bean.FolderSelectItem
import com.za.marknote.note.constant.FolderType
import com.za.marknote.util.ItemDiff

class HomeSelectFolderAdapter(
    private val click: (FolderSelectItem) -> Unit
): ListAdapter<FolderSelectItem, HomeSelectFolderAdapter.Holder>(FolderSelectDiff) {

    /**
     * Null means no entry is coloured. -1 colours the inbox. Any other value colours the Select
     * entry with that id.
     */
    var currentId: Long? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = R.layout.adapter_home_select_folder
        val holder = Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // Restore the plain state so a recycled holder does not keep the blue text or the hidden
        // label from a previous entry.
        holder.text.setTextColor(holder.defaultColors)
        holder.text.visibility = View.VISIBLE
        holder.addIcon.visibility = View.GONE
        when(item.type){
            FolderType.Inbox -> {
                holder.text.text = context.getString(R.string.all_todo)
                if(currentId == -1L) holder.text.setTextColor(
                    ContextCompat.getColor(context, R.color.blue_400)
                )
            }
            FolderType.Select -> {
                holder.text.text = item.name
                if(currentId == item.id) holder.text.setTextColor(
                    ContextCompat.getColor(context, R.color.blue_400)
                )
            }
            FolderType.Add -> {
                // The add entry shows only its icon.
                holder.text.visibility = View.GONE
                holder.addIcon.visibility = View.VISIBLE
            }
        }
        holder.itemView.setOnClickListener {
            click(item)
        }
    }
    object FolderSelectDiff: ItemDiff<FolderSelectItem>() {
        override fun areItemsTheSame(oldItem: FolderSelectItem, newItem: FolderSelectItem): Boolean {
            // Entries count as the same item when their names match; the id is not compared.
            return oldItem.name == newItem.name
        }
    }

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val text = itemView.findViewById<TextView>(R.id.folderName)
        val addIcon = itemView.findViewById<ImageView>(R.id.addNewFolderIcon)
        /**
         * Captured at inflation, before any bind changes the colour, so it keeps the layout's
         * original text colours.
         */
        val defaultColors = text.textColors
    }
}

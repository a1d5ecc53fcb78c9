/*
 * Shows a list of image file paths as background tiles, with a null entry drawn as an add icon
 * instead of an image. Each bind compares the path with the stored selection to draw the highlight
 * and loads the file with Glide if it exists. Taps go to onClick and the delete icon goes to
 * deleteCustomImage. selectItem replaces the stored selection and rebinds every row.
 */
package com.za.marknote.note.background.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.za.marknote.R
import com.za.marknote.note.background.bean.BGItemHolder
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.updateVisibility
import java.io.File

class ThemeCustomImageAdapter(
    private val onClick: (String?) -> Unit
) : ListAdapter<String, BGItemHolder>(MyDiff) {
    /**
     * 删除自定义背景图
     */
    var deleteCustomImage: ((String) -> Unit)? = null

    /**
     * Path of the highlighted row. Rows are highlighted by plain equality with their path.
     */
    private var selectedItem = ""

    /**
     * Rebinds all rows so the old highlight is cleared and the new one is drawn; a path not in the
     * list leaves no row highlighted.
     */
    fun selectItem(path: String) {
        selectedItem = path
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BGItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_custom_background, parent, false)
        return BGItemHolder(view)
    }

    override fun onBindViewHolder(holder: BGItemHolder, position: Int) {
        val item = getItem(position)
        // A null entry is the add tile: it shows the add icon, and its image and delete icon are
        // hidden below.
        if (item == null) {
            holder.icon.setImageResource(R.drawable.ic_add_2)
        } else {
            holder.icon.setImageDrawable(null)
        }

        if (item == selectedItem) {
            holder.icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
        } else {
            holder.icon.background = null
        }

        holder.image.updateVisibility(item != null)
        item?.let {
            val file = File(it)
            // Only files that still exist are passed to Glide.
            if (file.exists()) {
                Glide.with(holder.itemView.context)
                    .load(file)
                    .into(holder.image)
            }
        }

        // onClick gets the path, or null for the add tile. The selection is then stored without
        // notifying the adapter.
        holder.itemView.setOnClickListener {
            onClick(item)
            selectedItem = item ?: ""
        }

        holder.deleteIcon.updateVisibility(item != null)
        holder.deleteIcon.setOnClickListener {
            item?.let { path -> deleteCustomImage?.invoke(path) }
        }
    }

    object MyDiff : ItemDiff<String>() {
        /**
         * Rows count as the same item only when their paths are equal.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}

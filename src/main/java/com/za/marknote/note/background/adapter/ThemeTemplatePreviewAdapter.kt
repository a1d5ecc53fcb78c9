/*
 * Shows BgPreview entries as tiles. An entry with id 0 gets a block icon and no image, and any
 * other entry has its preview loaded by Request.setPreview from previewName and previewZip. The
 * selection is held as a data id in selectId. Setting it moves the highlight on visible holders,
 * found through the RecyclerView saved in onAttachedToRecyclerView, and rebinds every row when the
 * old holder can't be found. A tap only calls onClick with the entry and the tile's progressBar;
 * the selection changes only when selectId is assigned.
 */
package com.za.marknote.note.background.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lib.request.Request
import com.za.marknote.R
import com.za.marknote.note.background.bean.BGItemHolder
import com.za.marknote.note.background.bean.BgPreview
import com.za.marknote.util.updateVisibility

class ThemeTemplatePreviewAdapter(
    private val onClick: (data: BgPreview, loadingView: ProgressBar) -> Unit
) : ListAdapter<BgPreview, BGItemHolder>(MyDiff) {
    private var mRecyclerView: RecyclerView? = null

    object MyDiff : DiffUtil.ItemCallback<BgPreview>() {
        override fun areItemsTheSame(oldItem: BgPreview, newItem: BgPreview): Boolean {
            // Items are matched by id, and their contents are compared with ==.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BgPreview, newItem: BgPreview): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Holds an id, not a position, so the selection follows an entry after the list is reordered.
     */
    var selectId = -1
        set(value) {
            // Clear the highlight of the previous selection, or rebind all if its holder is not visible
            val oldHolder = getHolderByDataId(field)
            if (oldHolder != null) {
                oldHolder.icon.background = null
            } else {
                notifyDataSetChanged()
            }

            getHolderByDataId(value)?.apply {
                icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
            }
            // The field is assigned last because both lookups above must use the old id first. Any
            // rebind queued by notifyDataSetChanged then reads the new id.
            field = value
        }

    private fun getHolderByDataId(dataId: Int): BGItemHolder? {
        // Returns null when the row with this id is not laid out, so callers must handle a missing
        // holder.
        val position = currentList.indexOfFirst {
            it.id == dataId
        }

        return mRecyclerView?.findViewHolderForAdapterPosition(position) as? BGItemHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BGItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_custom_background, parent, false)
        return BGItemHolder(view)
    }

    override fun onBindViewHolder(holder: BGItemHolder, position: Int) {
        val context = holder.itemView.context
        val item = getItem(position)

        // Id 0 marks the none tile, which shows the block icon and no preview image.
        holder.image.updateVisibility(item.id != 0)

        if (item.id == 0) {
            holder.icon.setImageResource(R.drawable.ic_baseline_block_24)
        } else {
            holder.icon.setImageDrawable(null)

            Request.setPreview(
                context,
                holder.image,
                item.previewName,
                item.previewZip,
                0,
                null
            )
        }

        if (item.id == selectId) {
            holder.icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
        } else {
            holder.icon.background = null
        }

        // The progress bar is handed over so the caller can show loading on this tile.
        holder.itemView.setOnClickListener {
            onClick(item, holder.progressBar)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }
}

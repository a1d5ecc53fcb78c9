/*
 * Shows BgPreview items in a ListAdapter that is diffed by id, with one selection tracked by item
 * id in selectId. Binding loads a preview image through Request.setPreview for every nonzero id,
 * and draws the ring and content button for the selected item. Assigning selectId restyles the old
 * and new holders in place when they are on screen, and falls back to a full rebind when the old
 * holder is not. A click passes the item and the cell's progress bar to onClick, which decides
 * whether to change selectId.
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
import com.za.marknote.util.inVisible
import com.za.marknote.util.updateVisibility
import com.za.marknote.util.visible

class BgPreviewAdapter(
    private val onClick: (BgPreview, ProgressBar) -> Unit
) :
    ListAdapter<BgPreview, BGItemHolder>(MyDiff) {
    var contentBGClick: (() -> Unit)? = null
    var selectId = 0
        set(value) {
            // Reads the backing field before it is overwritten, so this finds the holder of the
            // previous selection. Example: going from 3 to 5 clears item 3's ring and button, then
            // rings item 5.
            val holderByDataId = getHolderByDataId(selectId)
            if (holderByDataId != null) {
                holderByDataId.icon.background = null
                holderByDataId.contentBg.inVisible()
            } else {
                // The rebind runs later, after field holds the new value, so it also draws the new
                // selection.
                notifyDataSetChanged()
            }
            val holderByDataId1 = getHolderByDataId(value)
            holderByDataId1?.let {
                it.icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
                it.contentBg.visible()
            }
            field = value
        }

    private fun getHolderByDataId(dataId: Int): BGItemHolder? {
        val position1 = currentList.indexOfFirst { it.id == dataId }
        // Returns null before the adapter is attached, or when the item's holder is not laid out.
        return mRecyclerView?.findViewHolderForAdapterPosition(position1) as? BGItemHolder
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BGItemHolder {
        return BGItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_custom_background, parent, false
            )
        )
    }

    object MyDiff : DiffUtil.ItemCallback<BgPreview>() {
        override fun areItemsTheSame(oldItem: BgPreview, newItem: BgPreview): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BgPreview, newItem: BgPreview): Boolean {
            // Items that are equal are not rebound after submitList.
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: BGItemHolder, position: Int) {
        val context = holder.itemView.context
        val bgPreview = getItem(position)
        // id 0 is the "no background" entry, shown with a block icon
        holder.contentBg.updateVisibility(isSelected(bgPreview) && bgPreview.id != 0)
        holder.image.updateVisibility(bgPreview.id != 0)
        if (bgPreview.id == 0) {
            holder.icon.setImageResource(R.drawable.ic_baseline_block_24)
        } else {
            // Clears a block icon left on a recycled holder that last showed id 0.
            holder.icon.setImageDrawable(null)
            Request.setPreview(context, holder.image, bgPreview.previewName, bgPreview.previewZip, 0, null)
        }
        if (isSelected(bgPreview)) {
            holder.icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
        } else {
            holder.icon.background = null
        }
        holder.itemView.setOnClickListener {
            onClick.invoke(bgPreview, holder.progressBar)
        }
        contentBGClick?.let { click ->
            holder.contentBg.setOnClickListener {
                click.invoke()
            }
        }
    }

    private fun isSelected(preview: BgPreview) = preview.id == selectId

    private var mRecyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }
}

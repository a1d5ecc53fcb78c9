/*
 * A base adapter for a single-selection list of ResBackground items. Subclasses fill each cell
 * through bindView, while this class draws the selection ring and the new badge and handles
 * clicks. setData replaces the whole list, and refreshById moves the selection to the item with a
 * given id. A click restyles the old and new cells directly and then reports the item through
 * onClick. The adapter keeps the RecyclerView it is attached to so that it can find the previously
 * selected holder.
 */
package com.za.marknote.note.background.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.note.background.bean.BGItemHolder
import com.za.marknote.note.background.bean.ResBackground
import com.za.marknote.util.updateVisibility

abstract class BaseBGItemAdapter(private val onClick: (ResBackground) -> Unit) :
    RecyclerView.Adapter<BGItemHolder>() {
    /**
     * Holds a position, not an id, and starts at 0. After refreshById with an unknown id it
     * becomes -1, so no cell is drawn as selected.
     */
    private var selectedPosition = 0
    protected val list = ArrayList<ResBackground>()
    private var recyclerView: RecyclerView? = null
    /**
     * Must be set before binding; holders bound earlier get no content click listener.
     */
    var contentBGClick: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return list.size
    }

    abstract fun bindView(
        holder: BGItemHolder,
        data: ResBackground,
        position: Int,
        context: Context
    )

    fun refreshById(backgroundId: Int) {
        val index = list.indexOfFirst {
            it.id == backgroundId
        }
        selectedPosition = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BGItemHolder {
        return BGItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_custom_background, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BGItemHolder, position: Int) {
        val background = list[position]
        val view = holder.itemView
        val context = view.context
        if (position == selectedPosition) {
            holder.icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
        } else {
            holder.icon.background = null
        }
        holder.isNew.updateVisibility(ResBackground.isNew(background.id))
        bindView(holder, background, position, context)
        holder.itemView.setOnClickListener {
            // The old ring is cleared only if its holder is on screen. An off-screen holder is
            // restyled from selectedPosition when it is next bound.
            recyclerView?.findViewHolderForAdapterPosition(selectedPosition)?.let {
                (it as? BGItemHolder)?.icon?.background = null
            }
            holder.icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
            selectedPosition = holder.bindingAdapterPosition
            this@BaseBGItemAdapter.onClick.invoke(background)
        }
        contentBGClick?.let { click ->
            holder.contentBg.setOnClickListener {
                click.invoke()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    fun setData(data: List<ResBackground>) {
        this.list.clear()
        this.list.addAll(data)
        notifyDataSetChanged()
    }
}

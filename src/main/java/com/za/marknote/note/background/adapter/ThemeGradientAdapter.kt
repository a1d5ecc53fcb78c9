/*
 * Lists ResBackground entries as tappable tiles, with a None entry first followed by plain colors
 * and gradients, and reports the tapped entry through onClick. The selection is kept as a list
 * index. refreshById sets that index from a background id and rebinds every row. A tap clears the
 * previous tile's highlight through the attached RecyclerView and highlights its own tile
 * directly. bindView picks each tile's look from mainBackgroundType, filling the card with a color
 * or the image with a gradient drawable from EditNotePresenter. setData replaces the list built in
 * init.
 */
package com.za.marknote.note.background.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.note.background.bean.BGItemHolder
import com.za.marknote.note.background.bean.ResBackground
import com.za.marknote.note.background.bean.ResType
import com.za.marknote.note.presenter.EditNotePresenter
import com.za.marknote.util.updateVisibility

class ThemeGradientAdapter(
    private val onClick: ((item: ResBackground) -> Unit)
) : RecyclerView.Adapter<BGItemHolder>() {
    /**
     * Filled with the default entries in init until setData replaces them.
     */
    protected val list = ArrayList<ResBackground>()
    /**
     * Index in list of the highlighted tile; -1 highlights nothing, and refreshById also stores -1
     * when no entry matches the id.
     */
    private var selectedPosition = -1
    /**
     * Saved so a tap can find the holder of the previously selected row.
     */
    private var recyclerView: RecyclerView? = null

    init {
        // This order is the display order, so None sits at position 0.
        val dataList = listOf(
            ResBackground.None,

            ResBackground.Color1,
            ResBackground.Color3,
            ResBackground.Color6,
            ResBackground.Color2,
            ResBackground.Color4,
            ResBackground.Color5,
            ResBackground.Color7,
            ResBackground.Color8,
            ResBackground.Color9,
            ResBackground.Color10,
            ResBackground.Color11,
            ResBackground.GradientColor1,
            ResBackground.GradientColor2,
            ResBackground.GradientColor3,
            ResBackground.GradientColor4,
            ResBackground.GradientColor5,
            ResBackground.GradientColor6,
            ResBackground.GradientColor7,
            ResBackground.GradientColor10,
            ResBackground.GradientColor11,
            ResBackground.GradientColor12,
            ResBackground.GradientColor13,
            ResBackground.GradientColor8,
            ResBackground.GradientColor9,
            ResBackground.GradientColor14,
            ResBackground.GradientColor21
        )

        list.addAll(dataList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BGItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_custom_background, parent, false)
        return BGItemHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: BGItemHolder, position: Int) {
        val data = list[position]
        val context = holder.itemView.context

        if (position == selectedPosition) {
            holder.icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
        } else {
            holder.icon.background = null
        }

        holder.isNew.updateVisibility(ResBackground.isNew(data.id))

        bindView(holder, data, position, context)

        holder.itemView.setOnClickListener {
            // If the previous row is not laid out, no holder is found and nothing is cleared here.
            // That row still draws unhighlighted when it is next bound, because selectedPosition
            // has moved by then.
            recyclerView?.findViewHolderForAdapterPosition(selectedPosition).apply {
                if (this is BGItemHolder) {
                    this.icon.background = null
                }
            }
            holder.icon.setBackgroundResource(R.drawable.bg_selected_custom_background)
            // The position is read when the tap happens rather than the captured position, which
            // can be out of date after the list changes.
            selectedPosition = holder.bindingAdapterPosition
            onClick(data)
        }
    }

    private fun bindView(holder: BGItemHolder, data: ResBackground, position: Int, context: Context) {
        // Color entries set the card color from resInt, GradientColor entries show the image with
        // a gradient, and other types only get the icon handling.
        val resInt = data.mainBackgroundResInt
        val type = data.mainBackgroundType

        if (data == ResBackground.None) {
            holder.icon.setImageResource(R.drawable.ic_baseline_block_24)
        } else {
            holder.icon.setImageDrawable(null)
        }

        holder.image.updateVisibility(type == ResType.GradientColor)

        if (type == ResType.Color) {
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, resInt))
        } else if (type == ResType.GradientColor) {
            // The image drawable is only replaced when getGradientBGDrawable returns one.
            EditNotePresenter.getGradientBGDrawable(context, resInt)?.let {
                holder.image.setImageDrawable(it)
            }
        }

        // Runs after the type branches, so None never keeps an image from a recycled holder.
        if (data == ResBackground.None) {
            holder.image.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun refreshById(backgroundId: Int) {
        // Example: an id that matches the entry at index 3 highlights the fourth tile; an
        // unmatched id gives -1 and no tile is highlighted.
        selectedPosition = list.indexOfFirst {
            it.id == backgroundId
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ResBackground>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
}

/*
 * Shows every tag as a Chip inside one ChipGroup that fills a single adapter row. setData replaces
 * the held list and rebinds that row. Binding clears the group and inflates one chip per tag. A
 * tap on the group or on any chip calls the same click callback.
 */
package com.za.marknote.planList.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.za.marknote.R
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.util.getDp

/**
 * The default padding is 24dp on the left and 10dp on top, with none on the right or bottom.
 */
class TagGroupAdapter(
    private val paddingRect: Rect = Rect(24.getDp(), 10.getDp(), 0, 0),
    private val click: () -> Unit
) :
    RecyclerView.Adapter<TagGroupAdapter.Holder>() {

    private val list = arrayListOf<TagEntity>()

    /**
     * There is always exactly one row, even when the tag list is empty, in which case the group is
     * shown with no chips.
     */
    override fun getItemCount() = 1

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val group: ChipGroup = itemView.findViewById(R.id.tagGroup)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_tag_group, parent, false)
        return Holder(view)
            .apply {
                group.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom)
                group.setOnClickListener { click() }

            }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.itemView.context
        val group = holder.group
        // Old chips are cleared first so a rebind does not stack a second set of chips.
        group.removeAllViews()

        list.forEach {
            // The layout is inflated without a parent and cast softly, so a root that is not a
            // Chip is skipped instead of throwing.
            val chip = LayoutInflater.from(context).inflate(R.layout.item_tag, null) as? Chip?
            chip?.apply {
                text = it.name
                setOnClickListener { click() }
                group.addView(this)
            }


        }

    }

    fun setData(data: List<TagEntity>) {
        list.clear()
        list.addAll(data)
        // Only row 0 exists, so this rebinds the whole chip group.
        notifyItemChanged(0)
    }


}

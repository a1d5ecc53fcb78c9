/*
 * Shows all tags as chips inside one ChipGroup, which fills the only row this adapter ever has.
 * setData replaces the stored tags and rebinds that row. Binding clears the group and inflates one
 * chip per tag. Any click on the group or on a chip calls the same argument-less click.
 */
package com.za.marknote.planList.ui.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.za.marknote.R
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.util.dp

/**
 *  用于展示tag
 */
class TagGroupAdapter(private val paddingRect: Rect = Rect(
    24.dp,
    10.dp,
    0,
    0
) ,private val click :() -> Unit
) : RecyclerView.Adapter<TagGroupAdapter.Holder>() {

    private val list = ArrayList<TagEntity>()

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val group = itemView.findViewById<ChipGroup>(R.id.tagGroup)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_tag_group,
                parent,
                false
            )
        )
            .also {
                // The padding is applied once per holder; by default it is 24dp on the left and
                // 10dp on top.
                it.group.setPadding(
                    paddingRect.left,
                    paddingRect.top,
                    paddingRect.right,
                    paddingRect.bottom
                )
                it.group.setOnClickListener { click() }
            }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.apply {
            val context = itemView.context
            // Clearing first keeps chips from piling up when the same holder is bound again.
            group.removeAllViews()
            // Inflated views that are not a Chip are dropped by the filter below, so such a tag
            // shows no chip.
            list.map { it to (LayoutInflater.from(context)
                .inflate(R.layout.item_tag,
                    null) as? Chip)  }
                .filter { it.second != null }
                .forEach {
                    val tag = it.first
                    it.second!!.text = tag.name
                    it.second!!.apply {
                        setOnClickListener {
                            click()
                        }
                    }
                    group.addView(it.second!!)
            }
        }
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, even with no tags, so the padded group stays on screen.
        return 1
    }

    fun setData(data: List<TagEntity>) {
        list.clear()
        list.addAll(data)
        // Only row 0 exists, so rebinding it redraws every chip.
        notifyItemChanged(0)
    }
}

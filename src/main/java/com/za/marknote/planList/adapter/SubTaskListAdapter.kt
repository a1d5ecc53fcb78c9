/*
 * Shows up to five sub tasks of a plan as rows with a check icon and title, and lets the user tick
 * them off. A tap on a title calls handleSubTaskClick. A tap on the icon, allowed only while
 * MainAVM's homeMode is View, flips the item's isDone in place and repaints the row directly. It
 * then passes the change to handleSubTaskDone with a copy of the list and submits that copy.
 * subTaskMainData and both lateinit callbacks must be set before any row is bound or tapped.
 */
package com.za.marknote.planList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.constant.HomeMode
import com.za.marknote.viewModel.MainAVM

class SubTaskListAdapter : ListAdapter<PlanItem, SubTaskListAdapter.SubTaskHolder>(SubTaskListDiff) {

    /**
     * Read on each icon tap to check homeMode; it must be assigned before the first tap.
     */
    lateinit var subTaskMainData: MainAVM

    /**
     * Caps the rows at five, so a list of 8 sub tasks shows only the first 5, and a list of 3
     * shows all 3.
     */
    override fun getItemCount(): Int {
        return if (currentList.size >= 5) {
            5
        } else {
            super.getItemCount()
        }
    }

    lateinit var handleSubTaskClick: () -> Unit

    /**
     * Receives the sub task id, its new done state, whether that tap finished the last open sub
     * task, and a copy of the current list.
     */
    lateinit var handleSubTaskDone: (id: Int, isDone: Boolean, isParentSelected: Boolean, list: List<PlanItem>) -> Unit


    inner class SubTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkIcon: ImageView = itemView.findViewById(R.id.planStatePreview)
        val taskTitle: TextView = itemView.findViewById(R.id.planText)
    }

    object SubTaskListDiff : ItemDiff<PlanItem>() {
        /**
         * Rows are matched by id, so a changed PlanItem with the same id is treated as the same
         * row.
         */
        override fun areItemsTheSame(oldItem: PlanItem, newItem: PlanItem): Boolean = oldItem.id == newItem.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubTaskHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_preview_plan_item, parent, false)
        return SubTaskHolder(view)
    }

    override fun onBindViewHolder(holder: SubTaskHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.checkIcon.setImageResource(if (item.isDone) R.drawable.ic_plan_done else R.drawable.ic_plan_normal)
        holder.taskTitle.setTextColor(ContextCompat.getColor(context, if (item.isDone) R.color.text_second_color else R.color.text_color_my))
        holder.taskTitle.text = item.text
        holder.taskTitle.setOnClickListener {
            handleSubTaskClick()
        }


        // The local copy is what the click lambda below captures.
        val handleSubTaskDone = handleSubTaskDone
        holder.checkIcon.setOnClickListener {
            // Toggling is only allowed in view mode
            if (subTaskMainData.homeMode.value != HomeMode.View) Unit else {
                // True when this is the last unfinished sub task and it is being marked done
                val isParentSelected = currentList.filter { !it.isDone }.size == 1 && !item.isDone
                // The PlanItem inside currentList is mutated directly, so the copied list below
                // holds the changed object.
                item.isDone = !item.isDone


                // Repaints icon and text colour at once rather than waiting for a rebind after the
                // list is submitted.
                holder.checkIcon.setImageResource(if (item.isDone) R.drawable.ic_plan_done else R.drawable.ic_plan_normal)
                holder.taskTitle.setTextColor(ContextCompat.getColor(context, if (item.isDone) R.color.text_second_color else R.color.text_color_my))

                // Example for isParentSelected: with two sub tasks, one done, tapping the open one
                // gives a filter size of 1 and a not-done item, so the value is true.
                val newList = ArrayList(currentList)

                handleSubTaskDone(item.id!!, item.isDone, isParentSelected, newList)

                if (item.isDone || !isParentSelected) {
                    submitList(newList)
                }

            }
        }
    }
}

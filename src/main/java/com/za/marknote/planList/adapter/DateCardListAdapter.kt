/*
 * Shows a scrolling list of date cards, each with an optional date header and a nested list of
 * tasks that the header collapses and expands. Every callback and shared object in the lateinit
 * fields must be set before the first card is bound, because binding copies them into a fresh
 * TaskListV2Adapter for that card. Each bound holder is recorded so that enterEditState and
 * exitEditState can reach every nested adapter it has created. exitEditState also empties the
 * selector's task collection.
 */
package com.za.marknote.planList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.planList.bean.DateCardItem
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.view.selector.TaskSelector
import com.za.marknote.util.ItemDiff
import com.za.marknote.viewModel.MainAVM

class DateCardListAdapter : ListAdapter<DateCardItem, DateCardListAdapter.DateCardHolder>(DateCardListDiff) {
    inner class DateCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Replaced on every bind, so it always points at the nested adapter that belongs to the
         * card currently shown in this holder.
         */
        var taskListItemAdapter: TaskListV2Adapter? = null
        val dateText = itemView.findViewById<TextView>(R.id.dateText)
        val header = itemView.findViewById<View>(R.id.taskCardHeader)
        val arrow = itemView.findViewById<ImageView>(R.id.dateArrow)
        val taskList = itemView.findViewById<RecyclerView>(R.id.taskCardList)
        /**
         * A new nested adapter is built on each bind instead of resubmitting to the old one, so
         * recycled holders never keep another card's callbacks or tasks.
         */
        fun bindAdapter(taskItemList: List<TaskListItem>) {
            val adapter = TaskListV2Adapter()
            adapter.mainData = taskListMainData
            adapter.selector = taskListSelector
            adapter.doneParentTaskCallback = taskListDoneParentTaskCallback
            adapter.doneTaskCallback = taskListDoneTaskCallback
            adapter.openTaskEdit = taskListOpenTaskEdit
            taskListItemAdapter = adapter
            adapter.submitList(taskItemList)
            taskList.adapter = adapter
            taskList.layoutManager = LinearLayoutManager(itemView.context)
            // Turns off item change animations in the nested task list.
            taskList.itemAnimator = null
        }
    }

    /**
     * Read while a card is being bound. Binding before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var taskListMainData: MainAVM
    lateinit var taskListSelector: TaskSelector
    lateinit var taskListDoneParentTaskCallback: (Int, Boolean, TaskListItem) -> Unit
    lateinit var taskListDoneTaskCallback: (Int, Boolean, TaskListItem) -> Unit
    lateinit var taskListOpenTaskEdit: (Int) -> Unit
    private val visibleCardHolders = mutableListOf<DateCardHolder>()

    object DateCardListDiff : ItemDiff<DateCardItem>() {
        override fun areItemsTheSame(oldItem: DateCardItem, newItem: DateCardItem): Boolean {
            // Cards match only when both the task list and the date string are equal. The same
            // date with one task changed counts as a different item.
            return oldItem.list == newItem.list && oldItem.dateString == newItem.dateString
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateCardHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.task_month_view_card, parent, false)
        return DateCardHolder(view)
    }

    override fun onBindViewHolder(holder: DateCardHolder, position: Int) {
        val item = getItem(position)

        // Records each bound holder so edit-state changes can be forwarded to its nested adapter.
        visibleCardHolders.add(holder)

        // A date string that is blank or only whitespace, such as "  ", hides the header, and with
        // it the tap target for collapsing.
        if (item.dateString.trim().isNotEmpty()) {
            holder.header.visibility = View.VISIBLE
            holder.dateText.text = item.dateString
        } else {
            holder.header.visibility = View.GONE
        }

        // A recycled holder may still be collapsed from an earlier card, so each bind resets it to
        // expanded with the up arrow.
        holder.bindAdapter(item.list)
        holder.arrow.setImageResource(R.drawable.ic_arrow_bold_top)
        holder.taskList.visibility = View.VISIBLE

        // Each header tap toggles the card from its own current visibility.
        holder.header.setOnClickListener {
            // True when the list is hidden: the tap expands it with the up arrow. Otherwise it
            // collapses with the down arrow.
            val isShow = holder.taskList.visibility != View.VISIBLE
            if (isShow) {
                holder.arrow.setImageResource(R.drawable.ic_arrow_bold_top)
                holder.taskList.visibility = View.VISIBLE
            } else {
                holder.arrow.setImageResource(R.drawable.ic_arrow_bold_bottom)
                holder.taskList.visibility = View.GONE
            }
        }
    }

    /**
     * 退出编辑状态
     */
    fun exitEditState() {
        visibleCardHolders.forEach {
            it.taskListItemAdapter?.exitEditState()
        }
        taskListSelector.tasks.clear()
    }

    /**
     * 进入编辑状态
     */
    fun enterEditState() {
        visibleCardHolders.forEach {
            it.taskListItemAdapter?.enterEditState()
        }
    }
}

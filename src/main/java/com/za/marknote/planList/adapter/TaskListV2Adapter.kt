/*
 * Binds task items into task cards, each with its own nested subtask list, and changes card
 * behaviour according to the home mode held in mainData. In View mode, tapping a card opens the
 * editor through openTaskEdit, and the check icon toggles completion through
 * doneParentTaskCallback. In CheckListEdit mode, tapping toggles the task in selector and redraws
 * only that card's check icon. The lateinit callbacks, mainData and selector must all be assigned
 * before the first bind, or reading them throws. Bound holders are recorded so that enterEditState
 * can reset their icons in place, while exitEditState rebinds every row.
 */
package com.za.marknote.planList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.presenter.EditPresenter
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.view.selector.TaskSelector
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.constant.HomeMode
import com.za.marknote.util.isToday
import com.za.marknote.util.isTomorrow
import com.za.marknote.util.updateVisibility
import com.za.marknote.viewModel.MainAVM

class TaskListV2Adapter: ListAdapter<TaskListItem, TaskListV2Adapter.TaskItemHolder>(TaskListDiff) {

    /**
     * Each bind appends its holder here, and enterEditState reads this list to reset check icons
     * without a rebind.
     */
    private val visibleTaskHolders = mutableListOf<TaskItemHolder>()

    lateinit var openTaskEdit: (Int) -> Unit
    lateinit var doneTaskCallback: (Int, Boolean, TaskListItem) -> Unit
    lateinit var doneParentTaskCallback: (Int, Boolean, TaskListItem) -> Unit
    lateinit var mainData: MainAVM
    lateinit var selector: TaskSelector

    object TaskListDiff: ItemDiff<TaskListItem>() {
        /**
         * A change in isAllDone, or in executionTime when both sides repeat, counts as a different
         * item, so the row is replaced rather than rebound. If only one side has a repeatRule, the
         * time is ignored.
         */
        override fun areItemsTheSame(oldItem: TaskListItem, newItem: TaskListItem): Boolean {
            // Repeating tasks are also compared by execution time
            return if (oldItem.repeatRule != null && newItem.repeatRule != null)
                oldItem.id == newItem.id && oldItem.isAllDone == newItem.isAllDone && oldItem.executionTime == newItem.executionTime
            else
                oldItem.id == newItem.id && oldItem.isAllDone == newItem.isAllDone
        }
    }

    inner class TaskItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val taskCardView: View = itemView.findViewById(R.id.taskCardView)
        val checkIcon: ImageView = itemView.findViewById(R.id.taskCheckIcon)
        val taskTitle: TextView = itemView.findViewById(R.id.taskTitle)
        val createTime: TextView = itemView.findViewById(R.id.createTime)
        val categoryName: TextView = itemView.findViewById(R.id.taskCategoryName)
        val remindIcon: ImageView = itemView.findViewById(R.id.taskRemindIcon)
        val levelIcon: ImageView = itemView.findViewById(R.id.taskLevelIcon)
        val endTime: TextView = itemView.findViewById(R.id.endTime)
        val repeatIcon: ImageView = itemView.findViewById(R.id.taskRepeatIcon)
        val repeatText: TextView = itemView.findViewById(R.id.taskRepeatText)
        val subtaskList: RecyclerView = itemView.findViewById(R.id.subTaskList)
        val btnMore: ImageView = itemView.findViewById(R.id.btnMore)

        /**
         * Each holder owns one subtask adapter, created with the holder and reused for whichever
         * task the holder is later bound to.
         */
        val subTaskListAdapter = SubTaskListAdapter()

        init {
            subtaskList.adapter = subTaskListAdapter
            subtaskList.layoutManager = LinearLayoutManager(itemView.context)
            // With no item animator, subtask list updates redraw at once without change
            // animations.
            subtaskList.itemAnimator = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskItemHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.task_list_item, parent, false)
        return TaskItemHolder(v)
    }

    override fun onBindViewHolder(holder: TaskItemHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        visibleTaskHolders.add(holder)

        val isDone = item.isAllDone

        // In CheckListEdit the icon shows selection, so a task in selector.tasks gets ic_check_ed
        // even if undone. In any other mode it shows completion, for example ic_plan_done for a
        // finished task.
        holder.checkIcon.setImageResource(
            if (mainData.homeMode.value == HomeMode.CheckListEdit) {
                if (selector.tasks.contains(item)) R.drawable.ic_check_ed else R.drawable.ic_check_un
            } else if (item.isAllDone) R.drawable.ic_plan_done else R.drawable.ic_plan_normal
        )

        val taskTitle = item.title
        val taskTitleColor = ContextCompat.getColor(context, if (isDone) R.color.text_second_color else R.color.text_color_my)
        holder.taskTitle.apply {
            setTextColor(taskTitleColor)
            text = taskTitle
        }

        holder.taskCardView.setOnClickListener {
            handleTaskClick(item, holder)
        }

        holder.categoryName.updateVisibility(item.categoryName.isNotEmpty(), true)
        holder.categoryName.text = item.categoryName

        holder.remindIcon.updateVisibility(item.haveReminder, true)

        // The level icon appears only for levels below 4 on unfinished tasks, so a level 4 task or
        // a done task hides it.
        holder.levelIcon.updateVisibility(item.level < 4 && !item.isAllDone, true)
        holder.levelIcon.setImageResource(AddAPlanActivity.getLevelRes(item.level))

        val createTimeString = PreviewPresenter.makeTimeString(context, item.createTime, false)
        holder.createTime.text = createTimeString

        val endTimeL = item.executionTime
        // Views are recycled, so each branch sets the visibility explicitly.
        if (endTimeL != null) {
            holder.endTime.visibility = View.VISIBLE
            val endTimeString = PreviewPresenter.makeTimeString(context, endTimeL, item.haveHourTime)
            // Colour trace: for an undone task due later today or tomorrow, blue_400; due in three
            // days, plan_execution_time; already past, red_warm. A done task uses
            // text_second_color whatever its time.
            val endTimeColor = ContextCompat.getColor(
                context,
                if (!isDone) {
                    if (endTimeL > System.currentTimeMillis()) {
                        if (endTimeL.isToday() || endTimeL.isTomorrow()) R.color.blue_400 else R.color.plan_execution_time
                    } else R.color.red_warm
                } else R.color.text_second_color
            )
            holder.endTime.apply {
                text = endTimeString
                setTextColor(endTimeColor)
            }
        }
        else holder.endTime.visibility = View.GONE

        val repeatRule = item.repeatRule
        if (repeatRule != null) {
            val str = EditPresenter().makeRepeatText(context, repeatRule)
            holder.repeatText.text = str
            holder.repeatIcon.visibility = View.VISIBLE
            holder.repeatText.visibility = View.VISIBLE
        }
        else {
            holder.repeatIcon.visibility = View.GONE
            holder.repeatText.visibility = View.GONE
        }

        holder.checkIcon.setOnClickListener {
            // Completion toggles only in View mode and passes the negated done flag, so tapping an
            // undone task sends true.
            if (mainData.homeMode.value != HomeMode.View) return@setOnClickListener
            doneParentTaskCallback.invoke(item.id, !item.isAllDone, item)
        }

        // A done task hides its subtasks even when it has some.
        holder.subtaskList.updateVisibility(item.subList.isNotEmpty() && !isDone, true)
        if (item.subList.isNotEmpty()) {
            val subTaskListAdapter = holder.subTaskListAdapter
            // The list is submitted only for undone tasks; a done task's holder keeps its earlier
            // list, hidden by the visibility rule above.
            if (!isDone) subTaskListAdapter.submitList(item.subList)
            subTaskListAdapter.subTaskMainData = mainData
            
            // Both subtask callbacks are reassigned on every bind, because the holder may now show
            // a different task and the lambdas capture this item.
            subTaskListAdapter.handleSubTaskClick = {
                handleTaskClick(item, holder)
            }

            // The returned subtask list replaces item.subList first. If isAll reports every
            // subtask done, the parent is marked done; otherwise only the single subtask id and
            // its new state are forwarded, with the parent item.
            subTaskListAdapter.handleSubTaskDone = { id, done, isAll, subList ->
                item.subList = subList.toMutableList()
                if (isAll)
                    doneParentTaskCallback.invoke(item.id, true, item)
                else
                    doneTaskCallback.invoke(id, done, item)
            }
        }

        // The more button shows only when there are over five subtasks, for example 6, on an
        // undone task, and it acts like a card tap.
        holder.btnMore.updateVisibility(item.subList.size > 5 && !isDone, true)
        holder.btnMore.setOnClickListener {
            handleTaskClick(item, holder)
        }
    }

    /**
     * Shared by card, subtask and more-button taps. Modes other than View and CheckListEdit do
     * nothing.
     */
    private fun handleTaskClick(item: TaskListItem, holder: TaskItemHolder) {
        if (mainData.homeMode.value == HomeMode.View) {
            openTaskEdit.invoke(item.id)
        }
        else if (mainData.homeMode.value == HomeMode.CheckListEdit) {
            selector.updateSelectedTask(item)

            val isChecked = selector.tasks.contains(item)
            // The selection state is read back after the toggle, so the icon matches selector even
            // if updateSelectedTask declined the change.
            holder.checkIcon.setImageResource(if (isChecked) R.drawable.ic_check_ed else R.drawable.ic_check_un)
        }
    }

    fun exitEditState() {
        // A full rebind switches every row's check icon back to its done-state drawing once
        // mainData has left CheckListEdit.
        notifyDataSetChanged()
    }

    fun enterEditState() {
        // Only recorded holders are reset; holders bound later show their selection state on bind.
        visibleTaskHolders.forEach {
            it.checkIcon.setImageResource(R.drawable.ic_check_un)
        }
    }

}

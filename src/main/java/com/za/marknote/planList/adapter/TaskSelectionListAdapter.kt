/*
 * Binds task items into selectable cards showing title, priority level, execution time, subtask
 * count and done state. Tapping a card reports the task id through the click lambda given at
 * construction. Rows are filled in bindData, an override of BasicRecycleAdapter, and the views are
 * found once per holder in ListHolder.
 */
package com.za.marknote.planList.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.planList.activity.AddAPlanActivity
import com.za.marknote.planList.bean.TaskListItem
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.util.isToday
import com.za.marknote.util.isTomorrow
import com.za.marknote.util.base.BasicRecycleAdapter
import com.za.marknote.util.updateVisibility

class TaskSelectionListAdapter(
    private val click: (Int) -> Unit
): BasicRecycleAdapter<TaskListItem, TaskSelectionListAdapter.ListHolder>() {

    class ListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.taskSelectCard)
        val taskTitle: TextView = itemView.findViewById(R.id.taskSelectTitle)
        val taskLevel: ImageView = itemView.findViewById(R.id.taskSelectLevel)
        val taskTime: TextView = itemView.findViewById(R.id.taskSelectTime)
        val taskDoneIcon: TextView = itemView.findViewById(R.id.taskSelectDoneIcon)
        val subTasksNum: TextView = itemView.findViewById(R.id.taskSubtasksNum)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_select_task, parent, false)
        return ListHolder(v)
    }

    override fun bindData(holder: ListHolder, item: TaskListItem, position: Int, context: Context) {
        // The item and context are fetched again from the position and the holder's view,
        // shadowing the passed parameters.
        val item = getItem(position)
        val context = holder.itemView.context

        holder.taskTitle.text = item.title

        // As in the task list, the level icon shows only for levels below 4; here it stays visible
        // for done tasks as well.
        holder.taskLevel.updateVisibility(item.level < 4, true)
        holder.taskLevel.setImageResource(AddAPlanActivity.getLevelRes(item.level))

        holder.taskTime.updateVisibility(item.executionTime != null, true)
        // A null executionTime hides the time view and leaves its old text unchanged.
        item.executionTime?.let { time ->
            val timeStr = PreviewPresenter.makeTimeString(context, time, item.haveHourTime)
            // A done task uses text_color_my. For an undone task, a time later today or tomorrow
            // gives blue_400, a later time gives plan_execution_time, and a past time gives
            // red_warm.
            val timeColor = ContextCompat.getColor(
                context,
                if (item.isAllDone) R.color.text_color_my
                else {
                    if (time > System.currentTimeMillis()) {
                        if (time.isToday() || time.isTomorrow()) R.color.blue_400 else R.color.plan_execution_time
                    } else R.color.red_warm
                }
            )
            holder.taskTime.apply {
                text = timeStr
                setTextColor(timeColor)
            }
        }

        holder.subTasksNum.updateVisibility(item.subList.isNotEmpty(), true)
        // The count is the subtask number followed by the sub_tasks_number string, so three
        // subtasks show "3" before that text. The text is set even when the view is hidden for an
        // empty list.
        holder.subTasksNum.text = item.subList.size.toString() + context.getString(R.string.sub_tasks_number)

        // The badge's label and background both depend on isAllDone: done with colorGreen, undone
        // with gray_900.
        holder.taskDoneIcon.text = context.getString(if (item.isAllDone) R.string.done else R.string.undone)
        holder.taskDoneIcon.setBackgroundColor(ContextCompat.getColor(context, if (item.isAllDone) R.color.colorGreen else R.color.gray_900))

        holder.card.setOnClickListener {
            // The id sent is the one captured at bind time for this row.
            click.invoke(item.id)
        }
    }

}

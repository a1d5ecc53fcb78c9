/*
 * Shows up to five plan items as a preview, each with a check icon and text whose look follows its
 * done state. Row clicks, long clicks and touches go to the caller's lambdas, and in edit mode a
 * tap on the check icon acts as a row click. Outside edit mode a tap flips the item's done state
 * and moves it in the base adapter's data: done items go to the end and reopened ones to the
 * front. It then reports the id, the new state, whether this was the last open item, the reordered
 * list and a "done / all" progress string through donePlan, and submits the new list.
 */
package com.za.marknote.planList.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.za.marknote.R
import com.za.marknote.base.BaseRecycleAdapter
import com.za.marknote.planList.bean.PlanItem

/**
 *  预览计划列表的adapter
 */
class PreviewPlanAdapter(private val editMode:Boolean,
                         private val click: () -> Unit)
    : BaseRecycleAdapter<PlanItem, PreviewPlanAdapter.Holder>(){

    var longClick :(() -> Unit)? = null

    var onTouch :((View, MotionEvent) -> Boolean)? = null

    /**
     * Bound rows get a click listener on the check icon only when this is set; the second Boolean
     * is the state after the toggle.
     */
    var donePlan :((Int, //id
                      Boolean, //当前是否已完成
                      Boolean, //是否最后一次完成
                      List<PlanItem>, // new List
                      String //进度 done / all
                     )-> Unit)? = null

    companion object{
        const val Max_Size  = 5
    }

    override fun getItemCount(): Int {
        // Caps the row count: with 8 items only 5 rows are shown, and with 3 items the base count
        // is used.
        return if (currentList.size >= Max_Size) {
            Max_Size
        }else{
            super.getItemCount()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_preview_plan_item,
                parent,
                false
            )
        )
            .also {
                it.itemView.setOnClickListener { click() }
                // Returning true consumes the long press, so no click follows it.
                it.itemView.setOnLongClickListener {
                    longClick?.invoke()
                    true
                }
                // With no onTouch set this returns false, so the view still handles clicks and
                // long clicks.
                it.itemView.setOnTouchListener{v,e ->  onTouch?.invoke(v,e)?: false }
            }
    }

    override fun bindData(holder: Holder, item: PlanItem, position: Int, context: Context) {
        holder.apply {
            val icon= check
            val isDone = item.isDone
            val text =textView
            setIcon(context,icon,text,isDone)
            text.text = item.text
            donePlan?.let { callback ->
                holder.check.setOnClickListener {
                    //编辑模式下，直接进入编辑
                    if (editMode) {
                        click()
                        return@setOnClickListener
                    }
                    //判断未完成数是1，则说明这次点击后，全部完成
                    val isLastDone = currentList.filter { !it.isDone  }.size == 1
                            && !item.isDone
                    // The icon is redrawn at once from the inverted old state, before the list is
                    // rebuilt.
                    setIcon(context,icon,text,!item.isDone)
                    val newList = if (item.isDone){
                        beNotDone(item)
                    }else{
                        donePlan(item)
                    }
                    // Example: if 2 of 5 items are done after the toggle, the progress string is
                    // "2 / 5".
                    val doneNum = newList.filter { it.isDone }.size
                    val process = "$doneNum / ${newList.size}"
                    // By this point donePlan or beNotDone has already flipped item.isDone, so the
                    // callback gets the new state; the id must be non-null here.
                    callback(item.id!!,item.isDone,isLastDone,newList,process)
                    //未完成时，只有不是最后一次完成才更新adapter list；完成时总是更新
                    if (!item.isDone) {
                        if (!isLastDone)
                            submitList(newList)
                    } else {
                        submitList(newList)
                    }
                }
            }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val check = itemView.findViewById<ImageView>(R.id.planStatePreview)
        val textView =itemView.findViewById<TextView>(R.id.planText)
    }

    private fun setIcon(
        context: Context,
        check: ImageView,
        textView: TextView,
        isDone: Boolean
    ) {
        val iconId = if (isDone) {
            R.drawable.ic_plan_done
        } else {
            R.drawable.ic_plan_normal
        }
        val color = ContextCompat.getColor( context,if (isDone) {
            R.color.text_second_color
        } else {
            R.color.text_color_my
        })
        check.setImageResource(iconId)
        textView.setTextColor(color)
    }

    /**
     * Marks the item done and appends a fresh done copy to the end of data, so finished plans sink
     * below open ones.
     */
    private fun donePlan(item :PlanItem):List<PlanItem>{
        val list = data
        list.remove(item)
        item.isDone = true
        list.add(PlanItem(
            id = item.id,
            isDone = true,
            text = item.text
        ))
        return list
    }

    /**
     * Moves a reopened item to the front of data.
     */
    private fun beNotDone(item :PlanItem
    ):List<PlanItem>{
        val list = data
        list.remove(item)
        item.isDone = false
        list.add(0 ,item)
        return list
    }
}

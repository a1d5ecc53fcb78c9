/*
 * Lists plan categories with delete and rename buttons and a drag handle for reordering them.
 * Pressing the handle starts an ItemTouchHelper drag. Each move swaps two entries in a copy of
 * currentList and submits that copy. When the drag ends, moveFinish is called so the caller can
 * act on the final order. The helper is created when the adapter is attached to a RecyclerView,
 * and the handle's touch listener depends on it.
 */
package com.za.marknote.planList.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.planList.bean.PlanCategory
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.updateVisibility
import java.util.Collections

class ManageCategoryAdapter :
    ListAdapter<PlanCategory, ManageCategoryAdapter.Holder>(MyDiff) {

    object MyDiff : ItemDiff<PlanCategory>() {
        override fun areItemsTheSame(oldItem: PlanCategory, newItem: PlanCategory): Boolean {
            // Rows are matched by categoryId alone, so a renamed category keeps its row identity.
            return oldItem.categoryId == newItem.categoryId
        }
    }

    private lateinit var itemTouchHelper: ItemTouchHelper

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val delete: ImageView = itemView.findViewById(R.id.deleteCategoryPlan)
        val text: TextView = itemView.findViewById(R.id.text21)
        val rename: ImageView = itemView.findViewById(R.id.renameCategoryPlan)
        val action: Group = itemView.findViewById(R.id.actionGroup4)
        val move: ImageView = itemView.findViewById(R.id.move14)
    }

    /**
     * Gets the category and its index in currentList at click time, so the index reflects any
     * reordering done after binding.
     */
    var delete: ((PlanCategory, Int) -> Unit)? = null

    var rename: ((PlanCategory) -> Unit)? = null

    var moveFinish: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_category_manage, parent, false)
        )

        // Pressing down on the handle starts the drag at once. Returning true consumes every touch
        // event on the handle.
        holder.move.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder)
            }
            return@setOnTouchListener true
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.apply {
            itemView.context.apply {
                // The condition is false only for a category whose id is -1, so only that row has
                // its action group changed differently from the rest.
                action.updateVisibility(item.categoryId == null || item.categoryId != -1L, true)
                text.text = item.name
                delete.setOnClickListener {
                    // indexOf compares by equality and yields -1 if the item is no longer in the
                    // list.
                    this@ManageCategoryAdapter.delete?.let { it1 -> it1(item, currentList.indexOf(item)) }
                }
                rename.setOnClickListener { this@ManageCategoryAdapter.rename?.invoke(item) }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper = ItemTouchHelper(TouchCallback())
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Allows dragging up and down only. Swipe directions are 0, so onSwiped is never triggered.
     */
    inner class TouchCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP.or(ItemTouchHelper.DOWN),
        0
    ) {
        /**
         * Set while a submitted list is still being diffed. Further moves are refused until the
         * commit callback clears it, so a swap never works on an out-of-date currentList.
         */
        private var submitting = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            if (submitting || fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                return false
            }
            val list = arrayListOf<PlanCategory>()
            list.addAll(currentList)
            // For example, dragging the row at 2 onto the row at 1 swaps those two categories.
            // Only they change places.
            Collections.swap(list, fromPosition, toPosition)
            submitting = true
            submitList(list) { submitting = false }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        /**
         * Scales the picked-up row to 103%. When the drag is released, viewHolder is null and
         * nothing is scaled.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            viewHolder?.itemView?.let {
                it.scaleX = 1.03f
                it.scaleY = 1.03f
            }
        }

        /**
         * Runs when the interaction ends. It restores the row's normal scale and then reports the
         * finished move.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.apply {
                scaleX = 1.0f
                scaleY = 1.0f
            }
            moveFinish?.invoke()
        }
    }
}

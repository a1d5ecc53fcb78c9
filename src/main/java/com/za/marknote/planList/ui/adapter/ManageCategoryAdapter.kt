/*
 * Reorderable list adapter for plan categories showing each name with rename and delete actions
 * plus a drag handle. Pressing the handle starts an ItemTouchHelper drag. Each onMove swaps two
 * entries in a copy of currentList and submits it, rejecting further moves until that list is
 * applied. When the drag ends, clearView calls moveFinish. The helper is created in
 * onAttachedToRecyclerView, which must run before any handle is touched.
 */
package com.za.marknote.planList.ui.adapter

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

class ManageCategoryAdapter : ListAdapter<PlanCategory, ManageCategoryAdapter.Holder>(MyDiff) {
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val delete: ImageView = itemView.findViewById(R.id.deleteCategoryPlan)
        val text: TextView = itemView.findViewById(R.id.text21)
        val rename: ImageView = itemView.findViewById(R.id.renameCategoryPlan)
        val action: Group = itemView.findViewById(R.id.actionGroup4)
        val move: ImageView = itemView.findViewById(R.id.move14)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_category_manage, parent, false)
        val holder = Holder(view)
        holder.move.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // itemTouchHelper is lateinit and set in onAttachedToRecyclerView; returning true
                // below consumes every touch on the handle.
                itemTouchHelper.startDrag(holder)
            }
            true
        }

        return holder
    }

    var delete: ((PlanCategory, Int) -> Unit)? = null
    var rename: ((PlanCategory) -> Unit)? = null
    var moveFinish: (() -> Unit)? = null
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.itemView.context

        // The category with id -1 has no rename/delete actions
        val showAction = item.categoryId == null || item.categoryId != -1L
        holder.action.updateVisibility(showAction, true)
        holder.text.text = item.name

        holder.delete.setOnClickListener {
            // The index is looked up at click time rather than captured at bind, so it follows
            // later reorders; indexOf gives -1 if the item is no longer in the list.
            delete?.invoke(item, currentList.indexOf(item))
        }

        holder.rename.setOnClickListener {
            rename?.invoke(item)
        }
    }

    private lateinit var itemTouchHelper: ItemTouchHelper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val callback = TouchCallback()
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    inner class TouchCallback :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.DOWN or ItemTouchHelper.UP, 0) {

        /**
         * True while a submitted list is still being diffed; ListAdapter applies lists
         * asynchronously.
         */
        private var movePending = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Rejecting moves while pending keeps positions from being read against a currentList
            // that does not yet hold the last swap.
            if (movePending) return false
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            val t = mutableListOf<PlanCategory>()
            t.addAll(currentList)

            // Only the two rows trade places, e.g. dragging from 2 to 3 swaps those entries; a
            // drag across several rows arrives as one onMove per step.
            Collections.swap(t, fromPosition, toPosition)
            movePending = true
            submitList(t) { movePending = false }

            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // viewHolder is null when the drag ends, so only the picked-up row is enlarged by 3%.
            if (viewHolder != null) {
                viewHolder.itemView.scaleX = 1.03f
                viewHolder.itemView.scaleY = 1.03f
            }
        }

        /**
         * Runs once the dragged row is released, restoring its scale and telling the owner the
         * order is final.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val view = viewHolder.itemView
            view.scaleX = 1f
            view.scaleY = 1f
            moveFinish?.invoke()
        }

        /**
         * Swipe directions are 0 in the constructor, so nothing here reacts to swipes.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    object MyDiff : ItemDiff<PlanCategory>() {
        /**
         * Rows are matched by categoryId alone; two categories with null ids count as the same
         * item.
         */
        override fun areItemsTheSame(oldItem: PlanCategory, newItem: PlanCategory): Boolean {
            return oldItem.categoryId == newItem.categoryId
        }
    }
}

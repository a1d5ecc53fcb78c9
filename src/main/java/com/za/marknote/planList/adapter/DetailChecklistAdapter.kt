package com.za.marknote.planList.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.R
import com.za.marknote.databinding.ItemPlanBinding
import com.za.marknote.planList.bean.PlanItem
import com.za.marknote.util.ItemDiff
import java.util.Collections

/**
 * The sub-items of a checklist on the add and detail screens, each typed in place. Every change
 * (text, done, Enter, backspace on an empty row, drag) is handed to dataChanged as a new list; the
 * owner stores it and submits it back. The blank row with id -11 becomes a new item once typed in.
 */
class DetailChecklistAdapter : ListAdapter<PlanItem, DetailChecklistAdapter.Holder>(DetailDiff) {

    private var dataChanged: ((List<PlanItem>) -> Unit)? = null
    private var deleteItem: ((Int) -> Unit)? = null
    @ColorRes
    private var backgroundColorRes: Int? = null
    // the row whose text field takes the focus when it is bound; -1 for none
    private var selectedPosition = -1
    private lateinit var itemTouchHelper: ItemTouchHelper
    // the newest list, handed out or submitted; currentList lags behind it until its diff is done
    private var latest: List<PlanItem> = emptyList()

    fun setDataChanged(dataChanged: (List<PlanItem>) -> Unit) {
        this.dataChanged = dataChanged
    }

    fun setDeleteItem(deleteItem: (Int) -> Unit) {
        this.deleteItem = deleteItem
    }

    fun setBackgroundColorRes(@ColorRes colorRes: Int) {
        backgroundColorRes = colorRes
    }

    fun selectFirst() {
        selectedPosition = 0
    }

    fun unSelected() {
        selectedPosition = -1
    }

    object DetailDiff : ItemDiff<PlanItem>() {
        // Rows without an id match in order; the blank row stays the same row once typed in.
        override fun areItemsTheSame(oldItem: PlanItem, newItem: PlanItem): Boolean =
            oldItem.id == newItem.id || (oldItem.id == -11 && newItem.id == null)

        // A payload keeps the same holder on a change, so the row being typed in keeps the focus.
        override fun getChangePayload(oldItem: PlanItem, newItem: PlanItem): Any = newItem
    }

    inner class Holder(val bind: ItemPlanBinding) : RecyclerView.ViewHolder(bind.root) {
        var binding = false
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val position = bindingAdapterPosition
                if (binding || position == RecyclerView.NO_POSITION) return
                val item = latest[position]
                val text = s.toString()
                if (item.text == text) return
                change { it[position] = PlanItem(if (item.id == -11) null else item.id, item.isDone, text) }
            }
        }
    }

    private fun change(edit: (MutableList<PlanItem>) -> Unit) {
        val list = latest.toMutableList()
        edit(list)
        latest = list
        dataChanged?.invoke(list)
    }

    override fun submitList(list: List<PlanItem>?) {
        latest = list ?: emptyList()
        super.submitList(list)
    }

    override fun submitList(list: List<PlanItem>?, commitCallback: Runnable?) {
        latest = list ?: emptyList()
        super.submitList(list, commitCallback)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(ItemPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        val edit = holder.bind.planEditText
        edit.addTextChangedListener(holder.watcher)
        edit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) selectedPosition = holder.bindingAdapterPosition
        }
        // Enter adds an empty row below and moves there.
        edit.enterClick = {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                selectedPosition = position + 1
                change { it.add(position + 1, PlanItem(null, "")) }
            }
        }
        // Backspace on an empty row removes it and moves to the row above.
        edit.setOnKeyListener { _, keyCode, event ->
            val position = holder.bindingAdapterPosition
            if (keyCode != KeyEvent.KEYCODE_DEL || event.action != KeyEvent.ACTION_DOWN ||
                position == RecyclerView.NO_POSITION || edit.length() != 0
            ) return@setOnKeyListener false
            val item = latest[position]
            selectedPosition = position - 1
            change { it.removeAt(position) }
            // The row above is unchanged, so it is bound again here to take the focus.
            if (position > 0) notifyItemChanged(position - 1, Unit)
            item.id?.takeIf { it >= 0 }?.let { deleteItem?.invoke(it) }
            true
        }
        holder.bind.check.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = latest[position]
            if (item.id == -11) return@setOnClickListener
            change { it[position] = PlanItem(item.id, !item.isDone, item.text) }
        }
        holder.bind.movePlan.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) itemTouchHelper.startDrag(holder)
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        backgroundColorRes?.let {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, it))
        }
        holder.bind.check.setImageResource(if (item.isDone) R.drawable.ic_plan_done else R.drawable.ic_plan_normal)
        val edit = holder.bind.planEditText
        edit.setTextColor(ContextCompat.getColor(context, if (item.isDone) R.color.text_second_color else R.color.text_color_my))
        if (edit.text.toString() != item.text) {
            holder.binding = true
            edit.setText(item.text)
            holder.binding = false
        }
        if (position == selectedPosition) {
            edit.requestFocus()
            edit.setSelection(edit.length())
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val list = latest.toMutableList()
                Collections.swap(list, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                submitList(list)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun isLongPressDragEnabled() = false

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                dataChanged?.invoke(latest)
            }
        })
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }
}

/*
 * ListAdapter base that diffs items with ItemUtil and passes each bind to bindData with the item,
 * its position and the holder's context. add and delete copy currentList, change the copy and
 * submit it.
 */
package com.za.marknote.util.base

import android.content.Context
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.util.ItemUtil

abstract class BasicRecycleAdapter<T, VH : RecyclerView.ViewHolder> :
    ListAdapter<T, VH>(ItemUtil<T>()) {
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        bindData(holder, item, position, context)
    }

    fun getData(): ArrayList<T> {
        val list = ArrayList<T>()
        // Copied because currentList is read-only, and submitting a new list lets the diff run.
        list.addAll(currentList)
        return list
    }

    abstract fun bindData(holder: VH, item: T, position: Int, context: Context)

    open fun add(index: Int, item: T) {
        val data = getData()
        data.add(index, item)
        submitList(data)
    }

    open fun delete(item: T) {
        val data = getData()
        data.remove(item)
        submitList(data)
    }
}

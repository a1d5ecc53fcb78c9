/*
 * A generic ListAdapter base, diffed with ItemUtil, whose subclasses supply only bindData. Each
 * edit copies currentList, changes the copy and submits it, because the list ListAdapter holds
 * must not be mutated in place.
 */
package com.za.marknote.base

import android.content.Context
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.util.ItemUtil

abstract class BaseRecycleAdapter<T, VH : RecyclerView.ViewHolder> :
    ListAdapter<T, VH>(ItemUtil()) {

    abstract fun bindData(holder: VH, item: T, position: Int, context: Context)


    override fun onBindViewHolder(holder: VH, position: Int) {
        val d = getItem(position)
        val context = holder.itemView.context
        bindData(holder, d, position, context)
    }

    /**
     * Returns a new ArrayList holding the current items, so callers can change it freely.
     */
    fun getData(): ArrayList<T> {
        val ds = ArrayList<T>()
        ds.addAll(currentList)
        return ds
    }

    open fun add(index: Int, item: T) {
        val list = getData()
        list.add(index, item)
        submitList(list)
    }

    open fun delete(item: T) {
        val list = getData()
        // Removes only the first equal item; if nothing matches, the unchanged contents are
        // resubmitted.
        list.remove(item)
        submitList(list)
    }
}

package com.za.marknote.util

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback for lists of data classes: equal items are the same item with the same contents.
 */
class ItemUtil<T> : DiffUtil.ItemCallback<T>() {
    /**
     * Because sameness is equality here, an edited item shows as a removal plus an insertion, not
     * as a change.
     */
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
}

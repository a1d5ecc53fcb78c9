package com.za.marknote.util

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback whose contents are the same when the items are equal; subclasses say which
 * items are the same.
 */
abstract class ItemDiff<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Equality uses the equals of T, so items without a field-wise equals compare by identity.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

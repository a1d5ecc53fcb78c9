package com.za.marknote.note.activity

import androidx.lifecycle.Observer

/**
 * Adapts a plain lambda into a LiveData Observer.
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        function(it) // This will be invoked on data change
    }

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    /**
     * Hash follows the wrapped function so it stays consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}

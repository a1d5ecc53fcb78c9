/*
 * Wraps a lambda as a LiveData Observer whose equality follows the wrapped function, so wrapping
 * the same lambda twice gives equal observers.
 */
package com.za.marknote.note

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * 一个可以让lambda正常被Observer.class调用的方法
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Observer<*> || other !is FunctionAdapter) false
        else functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the delegate so it agrees with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

/*
 * Adapts a (Any?) -> Unit lambda into a LiveData Observer: each onChanged value is forwarded to
 * the lambda, which is also exposed as the FunctionAdapter delegate.
 */
package com.za.marknote.planList

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PreviewPlanFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // 两个适配器包装同一个函数时视为相等
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate()
        else false

    /**
     * Hashing the delegate keeps hashCode consistent with equals, which compares delegates.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}

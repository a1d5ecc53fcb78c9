/*
 * Hands a fragment's host-activity default ViewModel factory out as a no-argument function.
 */
package com.za.marknote.note

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 获取activity ViewModelProvider Factory
 */
class ActivityViewModelFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException if this runs before the fragment is
        // attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}

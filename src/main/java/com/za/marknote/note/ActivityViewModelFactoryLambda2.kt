/*
 * Gives a fragment's host-activity default ViewModel factory as a no-argument function for
 * activity-scoped view models.
 */
package com.za.marknote.note

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 获取activity ViewModelProvider Factory
 */
class ActivityViewModelFactoryLambda2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Fails with an exception when the fragment has no attached activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}

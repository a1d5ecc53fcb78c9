/*
 * Exposes a fragment's host-activity ViewModelStore as a no-argument function, so view models are
 * shared at activity scope.
 */
package com.za.marknote.note

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 获取activity ViewModelStore
 */
class ActivityViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Read on each call; throws if the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}

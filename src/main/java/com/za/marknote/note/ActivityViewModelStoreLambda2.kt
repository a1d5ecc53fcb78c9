package com.za.marknote.note

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 获取activity ViewModelStore
 */
class ActivityViewModelStoreLambda2(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Same as ActivityViewModelStoreLambda; throws if the fragment is not attached.
        return fragment.requireActivity().viewModelStore
    }
}

/*
 * Returns the host activity's ViewModelStore on each call, so fragment-created view models are
 * held at activity scope.
 */
package com.za.marknote.planList

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider (private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

/*
 * Lazily returns the activity's ViewModelStore, read from the activity on each invocation.
 */
package com.za.marknote.note.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}

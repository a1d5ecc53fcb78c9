/*
 * Lazily returns the activity's ViewModelStore, fetched from the activity on every invocation.
 */
package com.za.marknote.note.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore = activity.viewModelStore
}

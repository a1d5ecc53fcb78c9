/*
 * Lazily supplies the activity's default ViewModel factory, read from the activity each time it is
 * invoked.
 */
package com.za.marknote.note.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

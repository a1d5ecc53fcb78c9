/*
 * Lazily supplies the activity's default ViewModelProvider factory, read from the activity each
 * time it is invoked.
 */
package com.za.marknote.note.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

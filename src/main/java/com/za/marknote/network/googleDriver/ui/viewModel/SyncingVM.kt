/*
 * View model holding a syncing flag that observers can watch.
 */
package com.za.marknote.network.googleDriver.ui.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SyncingVM : ViewModel() {
	/**
	 * Starts with no value, so observers get nothing until one is set.
	 */
	val isSyncing: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
}

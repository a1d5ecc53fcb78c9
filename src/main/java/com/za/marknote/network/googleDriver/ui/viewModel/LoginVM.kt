/*
 * View model that exposes the Google account last signed in on this device as observable LiveData.
 */
package com.za.marknote.network.googleDriver.ui.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class LoginVM(application: Application) : AndroidViewModel(application) {
	
	/**
	 * Lazy, so the stored sign-in is read on first access; the value is null when no account is
	 * stored.
	 */
	val signInAccount: MutableLiveData<GoogleSignInAccount> by lazy {
		MutableLiveData(GoogleSignIn.getLastSignedInAccount(application))
	}
}

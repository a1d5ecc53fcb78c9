/*
 * Forwards every broadcast it receives to the received callback, and does nothing while that
 * callback is null.
 */
package com.za.marknote.planList.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LoadReceiver : BroadcastReceiver() {
    var received: (() -> Unit)? = null
    override fun onReceive(context: Context, intent: Intent) {
        received?.invoke()
    }
}

/*
 * Maps a 0-to-1 fraction onto the first stage, 0 to 45. For example, 0.5 reports 22.
 */
package com.za.marknote.network.googleDriver

import com.za.marknote.network.googleDriver.bean.SyncResult

class ProgressStart(private val callback:suspend (process:SyncResult) -> Unit) {
    suspend operator fun invoke(progress:Float){
        callback(SyncResult.Progress((progress * 45).toInt()))
    }
}

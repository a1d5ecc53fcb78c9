/*
 * Maps a 0-to-1 fraction onto the middle stage, 45 to 90. For example, 0.5 reports 67.
 */
package com.za.marknote.network.googleDriver

import com.za.marknote.network.googleDriver.bean.SyncResult

class ProgressMiddle(private val callback:suspend (process:SyncResult) -> Unit) {
    suspend operator fun invoke(progress:Float){
        callback(SyncResult.Progress((progress * 45).toInt() + 45))
    }
}

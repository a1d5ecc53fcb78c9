/*
 * Maps a 0-to-1 fraction onto the last stage, 90 to 100. For example, 0.5 reports 95.
 */
package com.za.marknote.network.googleDriver

import com.za.marknote.network.googleDriver.bean.SyncResult

class ProgressEnd(private val callback:suspend (process:SyncResult) -> Unit) {
    suspend operator fun invoke(progress:Float){
        callback(SyncResult.Progress((progress * 10).toInt() + 90))
    }
}

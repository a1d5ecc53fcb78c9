/*
 * Sealed outcome of a sync: failure, progress value, or success.
 */
package com.za.marknote.network.googleDriver.bean

sealed class SyncResult {
	class Error(val exception: Exception) : SyncResult()
	class Progress(val process: Int) : SyncResult()
	/**
	 * deleteNoteSize is 0 when the caller gives no count.
	 */
	class Success(val deleteNoteSize: Int = 0) : SyncResult()
}

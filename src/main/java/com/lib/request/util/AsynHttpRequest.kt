package com.lib.request.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs request work (downloads, unzipping, file writes) off the main thread.
 */
object AsynHttpRequest {
    /**
     * A cached pool runs each task at once on an idle or new thread, with no limit on how many run
     * together.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    fun doRunnableAsyncTask(task: () -> Unit) {
        executor.execute(task)
    }
}

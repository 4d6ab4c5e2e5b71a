// Stand-in for the CAS ad SDK's executors, which no registry serves: the main thread and one
// background thread.
package com.velvovik.sdk.base

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object SdkExecutor {
    val main = Handler(Looper.getMainLooper())
    val handler = MainQueue()
    val backgroundQueue = BackgroundQueue()

    fun runOnMain(task: Runnable) {
        main.post(task)
    }

    fun postDelayed(delayMillis: Int, task: Runnable) {
        main.postDelayed(task, delayMillis.toLong())
    }

    class MainQueue {
        fun schedule(delayMillis: Int, task: Runnable) = postDelayed(delayMillis, task)
    }

    class BackgroundQueue {
        private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "CAS.AI").apply { isDaemon = true } }

        fun schedule(delayMillis: Int, task: Runnable): ScheduledFuture<*> =
            executor.schedule(task, delayMillis.toLong(), TimeUnit.MILLISECONDS)
    }
}

// A timeout that can be cancelled before it fires.
class TimeoutTask(private val future: ScheduledFuture<*>) {
    fun cancel() {
        future.cancel(false)
    }
}

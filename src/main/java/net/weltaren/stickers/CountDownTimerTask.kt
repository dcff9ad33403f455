/*
 * Runs a countdown on a coroutine scope the caller supplies. It calls a tick callback on the main
 * thread once per interval, and a finish callback when the time runs out or a tick throws.
 * Instances come only from getTimer, whose block sets the callbacks through onTick and onFinish
 * before startCountDown runs; cancel stops the loop through a shared flag and the job.
 */
package net.weltaren.stickers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import net.weltaren.stickers.utilities.extensions.LogUtil

class CountDownTimerTask private constructor(
    var remainingTime: Long = 0L,
    val interval: Long
) {
    private val TAG = javaClass.simpleName
    var isCancelled: Boolean = false
    private var actionToDo: (remainingTime: Long) -> Unit = { }
    private var onTimerEnd: (exception: Exception?) -> Unit = {}
    var job: Job? = null

    companion object {
        /**
         * Runs the builder block with the new timer as receiver, so the callbacks are in place
         * before the timer is returned.
         */
        fun getTimer(
            remainingTime: Long = 0L,
            interval: Long,
            init: (CountDownTimerTask.() -> Unit)
        ): CountDownTimerTask {
            val timer = CountDownTimerTask(remainingTime, interval)
            timer.init()
            return timer
        }
    }

    fun cancel() {
        this.isCancelled = true
        this.job?.cancel()
    }

    fun onTick(init: (remainingTime: Long) -> Unit) {
        this.actionToDo = init
    }

    fun onFinish(init: (exception: Exception?) -> Unit) {
        this.onTimerEnd = init
    }

    /**
     * Cancels any earlier job first, so one timer drives at most one loop at a time.
     */
    fun startCountDown(coroutineScope: CoroutineScope): Job? {
        job?.cancel()
        job = coroutineScope.launch {
            while (isActive && !isCancelled && isActive) {

                val startTime = System.currentTimeMillis()
                try {
                    // A tick that throws ends the timer: onFinish gets the exception, and cancel()
                    // makes the check below break out of the loop.
                    withContext(Dispatchers.Main) { actionToDo(remainingTime) }
                } catch (e: Exception) {
                    LogUtil.error(TAG, "$job -- CoroutineTimer task$e")
                    withContext(Dispatchers.Main) { onTimerEnd(e) }
                    cancel()
                }

                val timeTaken = System.currentTimeMillis() - startTime
                if (!isCancelled && isActive) {
                    remainingTime -= interval
                    LogUtil.error(TAG, "$job --Remaining time $remainingTime \n")
                    // With 3000 remaining and an interval of 1000, ticks see 3000, 2000, 1000 and
                    // 0; after the last tick the value is -1000 and onFinish(null) runs.
                    if (remainingTime >= 0) {
                        // Subtracting the tick's own run time keeps ticks about one interval
                        // apart; a tick slower than the interval gets no wait.
                        delay(kotlin.math.max(0L, interval - timeTaken))
                        yield()
                    } else {
                        withContext(Dispatchers.Main) { onTimerEnd(null) }
                        break
                    }
                } else {
                    break
                }

            }
        }
        LogUtil.error(TAG," timertask initiated ${this}")
        return job
    }

}

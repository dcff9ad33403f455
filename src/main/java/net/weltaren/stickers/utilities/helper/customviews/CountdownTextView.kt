/*
 * Shows a countdown to an end time as text that updates each second, and keeps the countdown in
 * step with window attachment and the host lifecycle. startCountDown stores the end time and the
 * completion callback, then calculateAndStart builds a CountDownTimerTask and starts it with this
 * view as its coroutine scope. Attaching to a window restarts the timer and subscribes observer2
 * to the shared CountdownTextViewLifecycleObserver. Detaching cancels the timer and unsubscribes.
 * Once the callback has run, isFinished stops restartTimer from starting the timer again.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.util.AttributeSet

import java.text.ParseException
import java.util.Date
import java.util.Observable
import java.util.Observer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import net.weltaren.stickers.CountDownTimerTask
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.calculateRemainingTime
import net.weltaren.stickers.utilities.extensions.getTimeDifference
import net.weltaren.stickers.utilities.extensions.isDateExist
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class CountdownTextView : CustomFontTextview, CoroutineScope {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private var endMillis: Long = 0
    var isFinished = false
    /**
     * Coroutines in this scope run on the main thread under mJob, so cancelling mJob stops them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob
    private var timerTask: CountDownTimerTask? = null
    val TAG: String = this.javaClass.simpleName
    var mJob: Job = Job()

    // Pauses and resumes the countdown with the host lifecycle
    private val observer2 = object : Observer {
        override fun update(observable: Observable?, arg: Any?) {
            // Reads the event that the shared object stored just before notifying, so every
            // subscribed view sees the same value.
            when (CountdownTextViewLifecycleObserver.lifecycleEvent) {
                LifecycleEvent.OnStart -> {
                    LogUtil.error(TAG, " onStart")
                    restartTimer()
                }
                LifecycleEvent.OnPause -> {
                    LogUtil.error(TAG, " onPause")
                    cancelTimer()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartTimer()
        CountdownTextViewLifecycleObserver.addObserver(observer2)
        LogUtil.error(TAG, " onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
        CountdownTextViewLifecycleObserver.deleteObserver(observer2)
        LogUtil.error(TAG, " onDetachedFromWindow")
    }

    /**
     * Tick interval passed to the timer, in milliseconds.
     */
    private val ONE_SECOND: Long = 1000
    /**
     * The default does nothing, so the finishing branches are harmless before startCountDown
     * supplies a callback.
     */
    private var onFinish: (Exception?) -> Unit = {}

    init {
        LogUtil.error(TAG, "Initiated $this")
    }

    internal fun restartTimer() {
        mJob.cancel()
        if (!isFinished) {
            calculateAndStart()
        }
    }

    /**
     * Clears isFinished so a view that has already finished can count down to a new end time.
     * Returns the job from the timer's start, or null when no timer is held.
     */
    fun startCountDown(endMillis: Long, onFinish: (Exception?) -> Unit): Job? {
        this.isFinished = false
        this.onFinish = onFinish
        this.endMillis = endMillis
        return calculateAndStart()
    }

    private fun calculateAndStart(): Job? {
        val startTime = System.currentTimeMillis()
        LogUtil.error(TAG, "startTime = $startTime , endTime = $endMillis")

        // Both the current time and the end time must pass isDateExist. Otherwise the countdown is
        // treated as finished at once.
        if (isDateExist(startTime.toString()) && isDateExist(endMillis.toString())) {
            try {
                val timeDifference = getTimeDifference(Date(), Date(endMillis))
                // An end time that is not in the future calls onFinish(null) at once instead of
                // building a timer.
                if (timeDifference > 0) {
                    // The old timer is cancelled and a fresh Job is created before the new timer
                    // is built, because restartTimer has already cancelled mJob.
                    timerTask?.cancel()
                    mJob = Job()
                    timerTask = CountDownTimerTask.getTimer(timeDifference, ONE_SECOND) {
                        onTick {
                            // Each tick turns the remaining amount it receives into the displayed
                            // text.
                            text = calculateRemainingTime(it)
                        }
                        onFinish {
                            onFinish(it)
                            // Marks the view finished after the callback, so later attach or
                            // resume events do not restart it.
                            isFinished = true

                        }
                    }
                } else {
                    onFinish(null)
                    isFinished = true

                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        } else {
            onFinish(null)
            isFinished = true

        }
        // Starts whichever timer is held, with this view as its coroutine scope.
        return timerTask?.startCountDown(this)

    }

    /**
     * Stops the timer and any coroutines on mJob but leaves isFinished unchanged, so a later
     * restartTimer starts counting again.
     */
    fun cancelTimer() {
        timerTask?.cancel()
        mJob.cancel()
    }

}

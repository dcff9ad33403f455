/*
 * Gives activities a main-thread coroutine scope whose Job is made in onCreate and cancelled in
 * onDestroy, which cancels every coroutine launched from it.
 */
package net.weltaren.stickers.features.base

import android.os.Bundle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class BaseActivityWithJob : BaseActivity(), CoroutineScope {
    lateinit var mJob: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }

    /**
     * Reading this before onCreate throws, because mJob is lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

}

/*
 * Gives fragments a main-thread coroutine scope tied to the view's lifetime: each onCreateView
 * makes a fresh Job and onDestroyView cancels it.
 */
package net.weltaren.stickers.features.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseFragmentWithJob : BaseFragment(), CoroutineScope {
    lateinit var mJob: Job
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new Job is needed each time because the previous one is cancelled, and coroutines
        // launched under a cancelled Job are cancelled at once.
        mJob = Job()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mJob.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

}

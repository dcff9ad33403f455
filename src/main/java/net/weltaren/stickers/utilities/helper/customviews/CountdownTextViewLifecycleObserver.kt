/*
 * Registers on a Lifecycle and rebroadcasts its resume and pause to subscribed views as
 * LifecycleEvent values. Each callback stores the event in lifecycleEvent, where the notified
 * views read it, and then notifies them. On destroy it drops every subscriber.
 */
package net.weltaren.stickers.utilities.helper.customviews

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import java.util.Observable

/**
 * Process-wide bridge that rebroadcasts a host's onResume and onPause to every registered countdown
 * view.
 */
object CountdownTextViewLifecycleObserver : Observable(), DefaultLifecycleObserver {
    var lifecycleEvent: LifecycleEvent? = null


    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun deRegisterLifecycle(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        lifecycleEvent = LifecycleEvent.OnPause
        notifyAllObservers()
    }

    override fun onResume(owner: LifecycleOwner) {
        lifecycleEvent = LifecycleEvent.OnStart
        notifyAllObservers()
    }


    private fun notifyAllObservers() {
        // Observable.notifyObservers does nothing unless setChanged is called first.
        setChanged()
        notifyObservers()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        deleteObservers()
    }
}

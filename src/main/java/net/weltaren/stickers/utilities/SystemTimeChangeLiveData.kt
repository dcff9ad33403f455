/*
 * A process-wide LiveData that turns the system's time and time-zone broadcasts into timestamps.
 * LiveData's counting of active observers drives registration. onActive registers the receiver
 * with the application context when the first observer becomes active, and onInactive unregisters
 * it when the last one stops, so the two calls always come in pairs.
 */
package net.weltaren.stickers.utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import net.weltaren.stickers.StickersApplication

/**
 * Emits the current time whenever the device clock or time zone is changed. The system broadcasts
 * are listened to only while at least one observer is active.
 */
object SystemTimeChangeLiveData : LiveData<Long>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // onReceive runs on the main thread here, so setting value directly is allowed.
            value = System.currentTimeMillis()
        }
    }

    /**
     * The change already stored when [observer] subscribes is not delivered to it, so only changes
     * made after subscribing are reported.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in Long>) {
        // Captured separately for each observer, so every subscriber skips only the value that was
        // current when it subscribed.
        val changeBeforeSubscribing = value
        super.observe(owner, Observer { if (it != changeBeforeSubscribing) observer.onChanged(it) })
    }

    override fun onActive() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        StickersApplication.mApplication.registerReceiver(receiver, filter)
    }

    override fun onInactive() {
        StickersApplication.mApplication.unregisterReceiver(receiver)
    }
}

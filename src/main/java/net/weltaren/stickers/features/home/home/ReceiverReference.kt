/*
 * A bound reference whose get and set go straight to the mReceiver property of the activity passed
 * in; set casts the value to BroadcastReceiver.
 */
package net.weltaren.stickers.features.home.home

import android.content.BroadcastReceiver
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Reference to the activity's broadcast receiver property
 * */
internal class ReceiverReference(activity: HomeActivity) :
    MutablePropertyReference0Impl(
        activity,
        HomeActivity::class.java,
        "mReceiver",
        "getMReceiver()Landroid/content/BroadcastReceiver;",
        0
    ) {
    override fun get() = (receiver as HomeActivity).mReceiver

    override fun set(value: Any?) {
        (receiver as HomeActivity).mReceiver = value as BroadcastReceiver
    }
}

/*
 * A bound, mutable reference to the activity's swapFragment: get reads it from the receiver given
 * at construction, and set writes it back after casting the value to SwapFragment.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl
import net.weltaren.stickers.features.home.swap.fragments.SwapFragment

internal class OnReceiveSwapFragmentReference1(activity: HomeActivity) :
    MutablePropertyReference0Impl(
        activity,
        HomeActivity::class.java,
        "swapFragment",
        "getSwapFragment()Lnet/weltaren/stickers/features/home/swap/fragments/SwapFragment;",
        0
    ) {
    override fun get() = (receiver as HomeActivity).swapFragment

    override fun set(value: Any?) {
        (receiver as HomeActivity).swapFragment = value as SwapFragment
    }
}

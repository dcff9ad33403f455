/*
 * A second reference to the activity's swapFragment that works like the first. The receiver is
 * cast back to HomeActivity on each access, and in set any value that is not a SwapFragment fails
 * the cast.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl
import net.weltaren.stickers.features.home.swap.fragments.SwapFragment

internal class OnReceiveSwapFragmentReference2(activity: HomeActivity) :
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

package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.swap.fragments.SwapFragment

// Property reference to HomeActivity.swapFragment
internal class HomeActivitySwapFragmentProperty(
    host: HomeActivity,
) : MutablePropertyReference0Impl(
    host,
    HomeActivity::class.java,
    "swapFragment",
    "getSwapFragment()Lnet/weltaren/stickers/features/home/swap/fragments/SwapFragment;",
    0
) {
    /**
     * Reads and writes go straight to the host's swapFragment; set fails with a cast error for a
     * null or non-SwapFragment value.
     */
    override fun get(): Any? = (receiver as HomeActivity).swapFragment
    override fun set(value: Any?) { (receiver as HomeActivity).swapFragment = value as SwapFragment }
}

/*
 * Acts as a mutable property reference bound to one HomeFragment for its swapSelectionListener
 * property. get and set read and write that property directly on the fragment, so a value that is
 * not a SwapSelectionListener fails the cast in set.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl
import net.weltaren.stickers.features.SwapSelectionListener

internal class SwapSelectionListenerReference(fragment: HomeFragment) :
    MutablePropertyReference0Impl(
        fragment,
        HomeFragment::class.java,
        "swapSelectionListener",
        "getSwapSelectionListener()Lnet/weltaren/stickers/features/SwapSelectionListener;",
        0
    ) {
    public override fun get(): Any? {
        return (receiver as HomeFragment).swapSelectionListener
    }

    public override fun set(value: Any?) {
        (receiver as HomeFragment).swapSelectionListener = (value as SwapSelectionListener)
    }
}

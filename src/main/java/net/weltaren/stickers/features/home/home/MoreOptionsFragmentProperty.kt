/*
 * Exposes HomeActivity's moreOptionsFragment through a mutable property reference bound to one
 * activity. get returns the current field value, and set replaces it after a type cast.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.more.MoreOptionsFragment

internal class MoreOptionsFragmentProperty(activity: HomeActivity) : MutablePropertyReference0Impl(
	activity,
	HomeActivity::class.java,
	"moreOptionsFragment",
	"getMoreOptionsFragment()Lnet/weltaren/stickers/features/home/more/MoreOptionsFragment;", 0
) {
	override fun get() = (receiver as HomeActivity).moreOptionsFragment

	override fun set(value: Any?) {
		(receiver as HomeActivity).moreOptionsFragment = value as MoreOptionsFragment
	}

}

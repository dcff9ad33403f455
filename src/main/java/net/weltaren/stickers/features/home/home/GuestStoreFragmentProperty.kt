/*
 * Gives a bound mutable property reference to HomeActivity's storeFragment, reading and writing
 * the field on the activity passed in at construction.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.store.fragments.StoreFragment

internal class GuestStoreFragmentProperty(activity: HomeActivity) : MutablePropertyReference0Impl(
	activity,
	HomeActivity::class.java,
	"storeFragment",
	"getStoreFragment()Lnet/weltaren/stickers/features/home/store/fragments/StoreFragment;",
	0
) {
	override fun get() = (receiver as HomeActivity).storeFragment

	override fun set(value: Any?) {
		(receiver as HomeActivity).storeFragment = value as StoreFragment
	}

}

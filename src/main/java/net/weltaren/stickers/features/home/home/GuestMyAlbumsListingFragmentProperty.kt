/*
 * Binds a mutable property reference to one HomeActivity's myAlbumsListingFragment. get reads the
 * field from the stored receiver and set writes it back, casting both the receiver and the value.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.albums.MyAlbumListingFragment

internal class GuestMyAlbumsListingFragmentProperty(activity: HomeActivity) :
	MutablePropertyReference0Impl(
		activity,
		HomeActivity::class.java,
		"myAlbumsListingFragment",
		"getMyAlbumsListingFragment()Lnet/weltaren/stickers/features/home/albums/MyAlbumListingFragment;",
		0
	) {
	override fun get() = (receiver as HomeActivity).myAlbumsListingFragment

	override fun set(value: Any?) {
		(receiver as HomeActivity).myAlbumsListingFragment = value as MyAlbumListingFragment
	}

}

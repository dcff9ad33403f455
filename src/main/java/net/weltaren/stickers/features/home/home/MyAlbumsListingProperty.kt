/*
 * Binds a mutable property reference to HomeActivity's myAlbumsListingFragment.
 * GuestMyAlbumsListingFragmentProperty targets the same field, so both classes read and write the
 * same activity state.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

import net.weltaren.stickers.features.home.albums.MyAlbumListingFragment

internal class MyAlbumsListingProperty(activity: HomeActivity) : MutablePropertyReference0Impl(
	activity,
	HomeActivity::class.java,
	"myAlbumsListingFragment",
	"getMyAlbumsListingFragment()Lnet/weltaren/stickers/features/home/albums/MyAlbumListingFragment;", 0
) {
	override fun get() = (receiver as HomeActivity).myAlbumsListingFragment

	override fun set(value: Any?) {
		(receiver as HomeActivity).myAlbumsListingFragment = value as MyAlbumListingFragment
	}

}

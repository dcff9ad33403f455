/*
 * A bound reference to the activity's albumsFragment: get returns the receiver's current fragment,
 * and set casts the value to AlbumsFragment before assigning it.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl
import net.weltaren.stickers.features.home.albums.AlbumsFragment

internal class OnReceiveAlbumsFragmentReference1(activity: HomeActivity) :
    MutablePropertyReference0Impl(
        activity,
        HomeActivity::class.java,
        "albumsFragment",
        "getAlbumsFragment()Lnet/weltaren/stickers/features/home/albums/AlbumsFragment;",
        0
    ) {
    override fun get() = (receiver as HomeActivity).albumsFragment

    override fun set(value: Any?) {
        (receiver as HomeActivity).albumsFragment = value as AlbumsFragment
    }
}

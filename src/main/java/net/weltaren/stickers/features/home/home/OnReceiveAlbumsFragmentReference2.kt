/*
 * Another bound albumsFragment reference on a given HomeActivity. Each get reads the live
 * property, so a fragment replaced on the activity is seen at once, and set needs an
 * AlbumsFragment value.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl
import net.weltaren.stickers.features.home.albums.AlbumsFragment

internal class OnReceiveAlbumsFragmentReference2(activity: HomeActivity) :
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

/*
 * A mutable property reference bound to one HomeActivity, whose get and set read and write its
 * albumsFragment; the name and getter signature passed to the base class describe that property.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.MutablePropertyReference0Impl
import net.weltaren.stickers.features.home.albums.AlbumsFragment

internal class LoadAlbumsFragmentReference(activity: HomeActivity) :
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

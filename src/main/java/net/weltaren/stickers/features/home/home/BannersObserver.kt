/*
 * Gives a banner resource both outcome handlers, each built around this instance so they can reach
 * its fragment and its loginVisible flag.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.BannerData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class BannersObserver(val fragment: HomeFragment, val loginVisible: Boolean) :
    (ResourceObserver<BannerData>) -> Unit {
    override operator fun invoke(resourceObserver: ResourceObserver<BannerData>) {
        resourceObserver.onSuccess(BannersSuccess(this))

        resourceObserver.onFailure(BannersFailure(this))
    }
}

package net.weltaren.stickers.features.recommendedAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

/**
 * Provides the callback to be invoked during loading state of [TrendingAlbum] share-link generation.
 * @param owner -  The Observer that owns the State.
 */
class AlbumShareLinkLoadingCallback(private val owner: AlbumShareLinkObserver)
    : Function0<Unit> {

    /**
     * Shows a progress dialog that stays up until the success or failure callback dismisses it, so
     * one of them must run for every request.
     */
    override fun invoke() {

        owner.fragment.progressDialogHelper.showProgressDialog(
            context = owner.fragment.requireActivity(),
            message = owner.fragment.getString(R.string.please_wait)
        )
    }
}

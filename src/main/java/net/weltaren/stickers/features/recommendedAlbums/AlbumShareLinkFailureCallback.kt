package net.weltaren.stickers.features.recommendedAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * Provides the callback to be invoked during failure state of [TrendingAlbum] share-link generation.
 * @param owner -  The Observer that owns the State.
 */
class AlbumShareLinkFailureCallback(private val owner: AlbumShareLinkObserver)
    : Function2<String?, Throwable?, Unit> {

    override fun invoke(error: String?, throwable: Throwable?) {

        // Dismissed first so the progress dialog never outlives a failed request.
        owner.fragment.progressDialogHelper.dismissProgressDialog()

        // With a null error nothing is shown, and throwable is never used.
        error?.let {

            showAlert(
                activity = owner.fragment.requireActivity(),
                message = it,
                positiveButton = owner.fragment.getString(R.string.ok_title)
            )
        }
    }
}

package net.weltaren.stickers.features.recommendedAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * Provides the callback to be invoked during success state of [TrendingAlbum] share-link generation.
 * @param owner -  The Observer that owns the State.
 */
class AlbumShareLinkSuccessCallback(private val owner: AlbumShareLinkObserver)
    : Function2<String?, String?, Unit> {

    override fun invoke(url: String?, status: String?) {

        // Dismissed before anything else, even when url is null, so the dialog never outlives the
        // request.
        owner.fragment.progressDialogHelper.dismissProgressDialog()

        // A null url ends here with no share and no alert.
        url?.let { link ->

            when(link.isEmpty()) {

                false -> owner.fragment.shareAlbumLink(
                    shareableLink = link,
                    albumCoverImageUri = owner.albumCoverImage,
                    trendingAlbum = owner.trendingAlbum
                )
                else -> showAlert(
                    activity = owner.fragment.requireActivity(),
                    message = status.toString(),
                    positiveButton = owner.fragment.getString(R.string.ok_title)
                )
            }
        }
    }
}

package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R

/**
 * [FetchAlbumShareLinkLoading] represents the loading
 * block for fetching share album link api call
 */
class FetchAlbumShareLinkLoading(
    private val albumActivity: AlbumPreviewActivity
) : () -> Unit {
    /**
     * Shows a blocking progress dialog with a please-wait message while the share link is fetched.
     */
    override fun invoke() {
        albumActivity.progressDialogHelper.showProgressDialog(
            context = albumActivity,
            message = albumActivity.getString(R.string.please_wait)
        )
    }
}

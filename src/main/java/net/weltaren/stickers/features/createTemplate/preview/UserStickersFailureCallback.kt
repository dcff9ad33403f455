package net.weltaren.stickers.features.createTemplate.preview

/**
 * Failure callback for user sticker API call
 * Handles error cases when sticker data cannot be retrieved
 */
internal class UserStickersFailureCallback(
    private val parent: UserStickersCallback
) : Function2<String?, Throwable?, Unit> {
    
    /**
     * Errors are ignored; the pager is still built so the album shows without per-user glue state.
     */
    override fun invoke(errorCode: String?, throwable: Throwable?) {
        // Set up the album pager without the user's sticker data
        parent.activity.setUpAlbumPager(parent.shouldOpenPurchasePreview, parent.preview1)
    }
}

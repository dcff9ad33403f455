/*
 * Runs after the user's sticker list arrives: it decides whether to show the missing-stickers
 * button and a one-time dialog, then walks every page's sticker images and marks each one glued or
 * available by matching ids against the list. It also counts glued matches, records the page of
 * the selected unglued sticker, preloads unglued images, sets whether pack metadata is needed and
 * finally sets up the album pager.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.preview.model.StickerPreview
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.extensions.preload
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.network.templateDetails.GluedStatus

/**
 * Success callback for user sticker API call
 * Handles processing of sticker data and preparation for display
 */
internal class UserStickersSuccessCallback(
    private val parent: UserStickersCallback
) : Function2<ArrayList<StickerPreview>?, String?, Unit> {
    /**
     * Exposes the parent callback.
     */
    internal val observer get() = parent
    
    override fun invoke(it: ArrayList<StickerPreview>?, resp: String?) {
        var numberOfGluedStickers = 0
        
        // Check if missing stickers button should be shown
        val missingStickers = parent.activity.album.stickers_count - parent.activity.album.have_count
        
        // The button needs a published project album with some stickers missing, but no more than
        // show_missing_stickers_at: 50 stickers with 47 owned and a threshold of 5 gives 3
        // missing, so the button shows.
        val shouldShowMissingButton = missingStickers <= parent.activity.album.show_missing_stickers_at 
                && parent.activity.album.isProjectAlbum 
                && parent.activity.album.status == AlbumStatus.PUBLISHED.name
                && parent.activity.album.stickers_count - parent.activity.album.have_count > 0
        
        if (shouldShowMissingButton) {
            parent.activity.findViewById<CustomFontButton>(R.id.missingStickersButton).visibility = View.VISIBLE
            // The shown status is set before the dialog, which is launched on the main dispatcher
            // with the missing count wrapped in an IntRef.
            if (parent.activity.album.missing_stickers_popup_shown != 1) {
                parent.activity.setPopupShownStatus(parent.activity.album.id)
                var missingStickers = parent.activity.album.stickers_count - parent.activity.album.have_count
                GlobalScope.launch(Dispatchers.Main) {
                    showMissingStickersDialog(Ref.IntRef().apply { element = missingStickers })
                }
            }
        }
        
        parent.activity.getNonGluAlbums()
        
        // Mark each sticker image as glued or available
        for (i in 0 until parent.activity.album.schema?.pages!!.size) {
            val page = parent.activity.album.schema?.pages!![i]
            
            page?.stickers?.forEach { item ->
                item?.elements!!.forEach { element ->
                    if (element.type.toInt() == 4 && element.properties.stickerImages != null) {
                        // Each sticker image is compared with every preview, and images with no
                        // matching id keep their earlier glued value.
                        element.properties.stickerImages?.forEach { stickerImage ->
                            it?.forEach { preview ->
                                if (stickerImage.stickerId == preview?.id) {
                                    if (preview?.is_glued == 1) {
                                        numberOfGluedStickers++
                                        stickerImage.glued = GluedStatus.IS_GLUED.name
                                    } else {
                                        // When an unglued match is the selected sticker, this page
                                        // index is stored in navigateToPage.
                                        if (parent.activity.selectedStickerId == stickerImage.stickerId) {
                                            parent.activity.navigateToPage = i
                                        }
                                        
                                        // Preload the sticker image
                                        preload(parent.activity, stickerImage.imageUrl)
                                        stickerImage.glued = GluedStatus.IS_AVAILABLE.name
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Every glued match is counted, so with 20 stickers and 20 glued matches no pack metadata
        // is needed; any shortfall sets this to true.
        parent.activity.isPackMetaNeeded = parent.activity.album.stickers_count != numberOfGluedStickers
        
        // Set up the album pager with processed data
        parent.activity.setUpAlbumPager(parent.shouldOpenPurchasePreview, parent.preview1)
    }
}

package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.curl.CustomViewPager
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.templateDetails.GluedStatus

/**
 * Failure callback for sticker glue API call
 * Handles failures in the API call and reverts UI changes
 */
internal class GlueStickerFailureCallback(private val parent: GlueStickerCallback) : 
    Function2<String?, Throwable?, Unit> {
    
    /**
     * Undoes the optimistic glued state set before the request.
     */
    override fun invoke(errorCode: String?, throwable: Throwable?) {
        // Revert sticker glued status to available
        parent.stickerImage.glued = GluedStatus.IS_AVAILABLE.name
        
        // Refresh pager to show updated state
        val pagerPosition = parent.activity.findViewById<CustomViewPager>(R.id.albumPreviewPager).currentItem
        // The current page is read before the refresh and restored after it, so the user stays on
        // the same page.
        parent.activity.albumPagerAdapter.notifyDataSetChanged()
        parent.activity.findViewById<CustomViewPager>(R.id.albumPreviewPager).setCurrentItem(pagerPosition)
        
        // Dismiss progress dialog
        parent.activity.progressDialogHelper.dismissProgressDialog()
        
        // Show error alert
        errorCode?.let { parent.activity.showAlert(it, parent.activity.getString(R.string.ok_title)) }
    }
}

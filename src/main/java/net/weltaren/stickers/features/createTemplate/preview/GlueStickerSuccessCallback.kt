/*
 * Runs after a sticker glue request succeeds: it marks the sticker glued, closes the progress
 * dialog, and uses the server's remaining count to open either the congratulations screen or, once
 * the album's print threshold is reached, the PDF-available screen. Both paths then send home and
 * subscription refresh broadcasts and log an add-sticker analytics event from the returned glued
 * count.
 */
package net.weltaren.stickers.features.createTemplate.preview

import java.math.BigDecimal
import java.math.RoundingMode
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.preview.model.RemainingGluedCountResponse
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.network.templateDetails.GluedStatus
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.createAddStickerEvent

/**
 * Success callback for sticker glue API call
 * Handles successful sticker gluing and updates UI accordingly
 */
internal class GlueStickerSuccessCallback(private val parent: GlueStickerCallback) : 
    Function2<RemainingGluedCountResponse?, String?, Unit> {
    
    override fun invoke(response: RemainingGluedCountResponse?, errorCode: String?) {
        // Update sticker glued status
        parent.stickerImage.glued = GluedStatus.IS_GLUED.name
        
        // Dismiss progress dialog
        parent.activity.progressDialogHelper.dismissProgressDialog()
        
        // Calculate completion percentage
        val numOfStickers = parent.activity.album.stickers_count
        val remaningGluedCount = response!!.remGluedCount!!
        val givenNumber = numOfStickers - remaningGluedCount
        // This is the integer percentage of stickers given, rounded down: 40 stickers with 30
        // remaining gives 10 * 100 / 40 = 25.
        val per = (givenNumber * 100) / numOfStickers
        val isPopUpIsShown = response.albumPrintPopupShown!! != 0
        
        // Zero remaining means the album is complete, so the action buttons are hidden before the
        // congratulations screen starts, and the PDF check below is skipped.
        if (remaningGluedCount == 0) {
            // Album completed - show congratulations screen
            parent.activity.findViewById<CustomFontButton>(R.id.freePackButton).goneView()
            parent.activity.findViewById<CustomFontButton>(R.id.viewStickersButton).goneView()
            parent.activity.findViewById<CustomFontButton>(R.id.buyCoinsButton).goneView()
            parent.activity.findViewById<CountdownTextView>(R.id.timerButton).goneView()
            parent.activity.startCongratulationsScreen()
        } else if (per >= parent.activity.album.pdf_print_percentage!! && 
                  parent.activity.album.can_pdf_print!! == 1 && 
                  !isPopUpIsShown && 
                  !parent.activity.isPopupInvocationInProgress) {
            // Show PDF print option
            parent.activity.isPopupInvocationInProgress = true
            // This is reached only when stickers remain, the percentage meets
            // pdf_print_percentage, can_pdf_print is 1, the server reports the popup unshown and
            // no invocation is in progress; the flag set just before blocks repeat calls while it
            // stays true.
            parent.activity.showPDFAvailableMessageScreen()
        }
        
        // Send refresh broadcasts to update other screens
        sendRefreshBroadCast(RefreshTags.HOME)
        sendRefreshBroadCast(RefreshTags.MY_SUBSCRIPTIONS)
        
        // Track sticker addition in analytics
        val gluedCount = response.gluedCount!!
        val totalCount = parent.activity.album.stickers_count
        val percentage = gluedCount.toDouble() / totalCount.toDouble()
        // The ratio of glued to total stickers is rounded half-up to two decimals: 1 glued of 3
        // gives 33.33.
        val gluedPercentage = BigDecimal(percentage * 100).setScale(2, RoundingMode.HALF_UP).toDouble()
        val albumType = if (parent.activity.album.isProjectAlbum) UpshotAlbumType.B2C.name else UpshotAlbumType.C2C.name
        createAddStickerEvent(parent.activity.album.name,
                parent.activity.album.id, totalCount, gluedCount, totalCount - gluedCount, gluedPercentage, albumType)
    }
}

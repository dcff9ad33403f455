/*
 * Stores a loaded pricing list on the activity, then asks it to check availability using the
 * album's id, its page count and the observer's print source. If the list is null, the unavailable
 * alert is shown instead.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.utilities.extensions.LogUtil

class PricingSuccess(private val observer: PricingObserver) :
    (ArrayList<AlbumPDFPricing>?, String?) -> Unit {
    override fun invoke(list: ArrayList<AlbumPDFPricing>?, response: String?) {
        // The list is logged even when it is null, as the text "null".
        LogUtil.info("pricing listing", "" + list)
        if (list != null) {
            observer.activity.albumPricingList = list
            observer.activity.checkAvailabilityAndProceed(
                observer.activity.album?.id,
                observer.activity.album.pages_count,
                observer.source,
            )
        } else observer.activity.showPDFUnavailableAlert(response)
    }


}

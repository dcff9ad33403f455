/*
 * Wires the pricing-list load to three handlers. Each one gets this observer, so all three reach
 * the same activity and print source. Loading shows a dialog, success stores the list, and failure
 * alerts.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.upshot.PrintSourceType

class PricingObserver(val activity: AlbumPreviewActivity, val source: PrintSourceType) :
    (ResourceObserver<ArrayList<AlbumPDFPricing>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<AlbumPDFPricing>>) {
        observer.onLoading(PricingLoading(this))
        observer.onSuccess(PricingSuccess(this))
        observer.onFailure(PricingFailure(this))
    }

}

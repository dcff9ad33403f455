/*
 * Connects a PDF availability request to the album preview screen. Loading shows a progress dialog
 * with an empty message. A success that carries data opens the purchase overview dialog for the
 * given print source. A success without data, or any failure, shows the PDF-unavailable alert with
 * the received message.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.pdfPurchase.model.PDFAvailabilityResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.upshot.PrintSourceType

/**
 * [CheckAvailabilityObserver] represents observer for checking whether
 * pdf purchase is available or not and shows an alert if it's not available
 */
class CheckAvailabilityObserver(
    private val albumActivity: AlbumPreviewActivity,
    private val source: PrintSourceType
) : (ResourceObserver<PDFAvailabilityResponse>) -> Unit {
    override fun invoke(observer: ResourceObserver<PDFAvailabilityResponse>) {
        observer.onLoading {
            albumActivity.progressDialogHelper.showProgressDialog(
                context = albumActivity, message = ""
            )
        }
        observer.onSuccess { data, message ->
            LogUtil.info("pdf availability response","$data")
            if (data != null) {
                // A missing purchaseId becomes an empty string and a missing baseAmount becomes
                // 0.0. A baseAmount of 12 is passed as 12.0, and the currency symbol is forwarded
                // unchanged.
                albumActivity.showPurchaseOverviewDialog(
                    data.purchaseId ?: "",
                    source,
                    data.baseAmount?.toDouble() ?: 0.0,
                    data.currencySymbol
                )
            } else {
                // A success with no data is handled like unavailability, using the success message
                // as the alert text.
                albumActivity.showPDFUnavailableAlert(message)
            }
        }
        // The progress dialog is dismissed before the alert, so the two never show at once.
        observer.onFailure { message, _ ->
           albumActivity.progressDialogHelper.dismissProgressDialog()
            albumActivity.showPDFUnavailableAlert(message)
        }
    }
}

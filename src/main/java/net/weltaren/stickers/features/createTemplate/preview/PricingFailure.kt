/*
 * On a failed pricing request, this closes the progress dialog and passes the message to the
 * activity's PDF-unavailable alert.
 */
package net.weltaren.stickers.features.createTemplate.preview

class PricingFailure(private val observer: PricingObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        observer.activity.showPDFUnavailableAlert(message)
    }

}

/*
 * Handles a failed promo-code request by closing the progress dialog and showing the failure
 * message in an alert with an OK button.
 */
package net.weltaren.stickers.features.pdfPurchase

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class ApplyPromoCodeFailureCallback(private val observer: ApplyPromoCodeObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(msg: String?, throwable: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        observer.activity.showAlert(msg.toString(), observer.activity.getString(R.string.ok_title))
    }
}

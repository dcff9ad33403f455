/*
 * Picks the next step after a purchase is confirmed, based on the response's result type. A free
 * purchase goes straight to payment confirmation with the purchase id. A paid one opens the
 * payment web view when the network is available. Any other type shows a generic error alert.
 */
package net.weltaren.stickers.features.pdfPurchase

import java.util.Locale
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

class ConfirmPurchaseSuccessCallback(private val observer: ConfirmPurchaseObserver) : (PDFPurchaseResponse?, String?) -> Unit {
    override fun invoke(response: PDFPurchaseResponse?, responseMessage: String?) {
        response?.let {
            // With a null response or a null result type nothing here runs, so the progress dialog
            // is left as it is.
            it.resultType?.let { resultType ->
                observer.activity.progressDialogHelper.dismissProgressDialog()
                // Trimmed and lowercased in the default locale before comparing with the string
                // resources, e.g. " PAID " becomes "paid", which matches only if the resource text
                // is exactly that.
                val responseResultType = resultType.trim().lowercase(Locale.getDefault())
                val paymentMethodFree = observer.activity.getString(R.string.payment_method_free)
                if (responseResultType == paymentMethodFree) {
                    // A free result needs a purchase id; the !! throws if it is null.
                    observer.activity.confirmPayment(it.purchaseId!!)
                } else {
                    val paymentMethodPaid = observer.activity.getString(R.string.payment_method_paid)
                    if (responseResultType == paymentMethodPaid) {
                        // Without a network, a titled connection-lost alert is shown instead of
                        // the web view.
                        if (StickersApplication.mApplication.isNetworkAvailable()) {
                            observer.activity.openWebView(it)
                        } else {
                            observer.activity.showAlert(
                                observer.activity.getString(R.string.connect_lost_message),
                                observer.activity.getString(R.string.ok_title),
                                observer.activity.getString(R.string.connection_lost),
                                null,
                                null
                            )
                        }
                    } else {
                        // Reached for any result type that matches neither the free nor the paid
                        // resource text.
                        observer.activity.showAlert(observer.activity.getString(R.string.something_went_wrong_message), observer.activity.getString(R.string.ok_title))
                    }
                }
            }
        }
    }
}

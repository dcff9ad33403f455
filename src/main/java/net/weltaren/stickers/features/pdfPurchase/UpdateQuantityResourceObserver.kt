/*
 * Handles the result of a PDF availability request made after the copy count changes. It is a
 * function value that registers loading, success and failure callbacks on a ResourceObserver.
 * Loading shows a progress dialog. Success copies the purchase id and price lines into the
 * activity and commits the pending copy selection. Failure puts back the current selection. Both
 * outcomes dismiss the dialog, and success with null data shows an alert instead.
 */
package net.weltaren.stickers.features.pdfPurchase

import net.weltaren.stickers.R
import net.weltaren.stickers.features.pdfPurchase.model.PDFAvailabilityResponse
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

class UpdateQuantityResourceObserver(
    private val activity: PurchaseReviewActivity,
) :
    (ResourceObserver<PDFAvailabilityResponse>) -> Unit {
    override fun invoke(observer: ResourceObserver<PDFAvailabilityResponse>) {
        observer.onLoading {
            activity.progressDialogHelper.showProgressDialog(activity, "")
        }
        observer.onSuccess { data, message ->
            activity.progressDialogHelper.dismissProgressDialog()
            if (data != null) {
                // The returned purchaseId replaces the activity's value, and a null id throws here
                // before any text is updated.
                activity.purchaseId = data.purchaseId!!
                activity.findViewById<CustomFontTextview>(R.id.baseAmountTV).text =
                    activity.getPriceInEuro(
                        data.baseAmount.toString(),
                        data.currencySymbol!!
                    )
                activity.findViewById<CustomFontTextview>(R.id.shippingAmountTV).text =
                    activity.getPriceInEuro(
                        data.shippingAmount.toString(),
                        data.currencySymbol!!
                    )
                activity.findViewById<CustomFontTextview>(R.id.grandTotalTV).text =
                    activity.getPriceInEuro(
                        data.grandTotal!!.toString(),
                        data.currencySymbol!!
                    )
                // This line joins the stored shipping method title, " : " and the new formatted
                // shipping amount.
                activity.findViewById<CustomFontTextview>(R.id.shippingMethodDetailsTV).text =
                    activity.shippingMethodInfo!!.methodTitle + " : " + activity.getPriceInEuro(
                        data.shippingAmount!!.toString(),
                        data.currencySymbol!!
                    )
                activity.handleDiscountUI(
                    data.discountAmount,
                    data.couponCode,
                    data.currencySymbol
                )
                // shouldUpdate is false only while setSelectedCopy runs and is set back to true
                // right after; the failure path does the same.
                activity.shouldUpdate = false
                if (activity.isInitial) {
                    activity.isInitial = false
                }
                // The pending newSelectedCopy and newSelectedCopyIndex become the shown selection
                // only after a successful response.
                activity.setSelectedCopy(activity.newSelectedCopy, activity.newSelectedCopyIndex)
                activity.shouldUpdate = true
            } else {
                showAlert(activity, message.toString(), activity.getString(R.string.ok_title))
            }
        }
        observer.onFailure { message, _ ->
            // Restore the previous copy selection since the update failed
            activity.shouldUpdate = false
            activity.setSelectedCopy(activity.currentCopy, activity.currentCopyIndex)
            activity.shouldUpdate = true
            // On failure the dialog closes after the selection is restored, while on success it
            // closes before anything else.
            activity.progressDialogHelper.dismissProgressDialog()
            showAlert(activity, message.toString(), activity.getString(R.string.ok_title))
        }
    }
}

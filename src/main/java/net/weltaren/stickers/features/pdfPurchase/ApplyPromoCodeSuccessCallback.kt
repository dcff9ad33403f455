/*
 * Applies a promo-code success result to the purchase review screen. It first closes the progress
 * dialog. It then refreshes the shown amounts, the shipping line and the discount, or shows the
 * message as an alert when no response body came.
 */
package net.weltaren.stickers.features.pdfPurchase

import net.weltaren.stickers.R
import net.weltaren.stickers.features.pdfPurchase.model.CouponCodeResponse
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

class ApplyPromoCodeSuccessCallback(private val observer: ApplyPromoCodeObserver) : (CouponCodeResponse?, String?) -> Unit {
    override fun invoke(response: CouponCodeResponse?, msg: String?) {
        LogUtil.info("coupon code response", "${response}")
        observer.activity.progressDialogHelper.dismissProgressDialog()
        if (response != null) {
            // A missing purchase id is stored as an empty string, so this step never sets the
            // activity field to null.
            observer.activity.purchaseId = response.purchaseId ?: ""
            // Each amount goes through the activity's getPriceInEuro with the response's currency
            // symbol; the symbol must be present, since the !! throws otherwise.
            observer.activity.findViewById<CustomFontTextview>(R.id.baseAmountTV).text =
                observer.activity.getPriceInEuro("${response.baseAmount}", response.currencySymbol!!)
            observer.activity.findViewById<CustomFontTextview>(R.id.shippingAmountTV).text =
                observer.activity.getPriceInEuro("${response.shippingAmount}", response.currencySymbol!!)
            observer.activity.findViewById<CustomFontTextview>(R.id.grandTotalTV).text =
                observer.activity.getPriceInEuro("${response.grandTotal!!}", response.currencySymbol!!)

            //Update Shipping method details
            val shippingAmount = "${observer.activity.shippingMethodInfo!!.methodTitle} : ${
                observer.activity.getPriceInEuro(
                    "${response.shippingAmount!!}",
                    response.currencySymbol
                )
            }"
            // The label joins the selected shipping method title and the formatted shipping amount
            // with " : ". The activity's shippingMethodInfo must already be set before this runs.
            observer.activity.findViewById<CustomFontTextview>(R.id.shippingMethodDetailsTV).text = shippingAmount

            //Show Discount
            observer.activity.handleDiscountUI(response.discountAmount, response.couponCode, response.currencySymbol)
        } else {
            // Reached when the success state carries no body; the accompanying message is shown as
            // it is.
            observer.activity.showAlert(msg.toString(), observer.activity.getString(R.string.ok_title))
        }
    }
}

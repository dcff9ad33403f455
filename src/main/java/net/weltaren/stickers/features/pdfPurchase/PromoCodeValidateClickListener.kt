/*
 * Checks the promo code field before applying it. Non-empty text clears any field error and calls
 * applyPromoCode(false). Empty text shakes the field and shows a validation message. Clicks within
 * debounceTime of the last handled one are ignored.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.vibrateAndShake

class PromoCodeValidateClickListener(
    private val debounceTime: Long,
    private val activity: PurchaseReviewActivity
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        if (activity.findViewById<AppCompatEditText>(R.id.etReviewPromoCode)?.text?.toString()?.isNotEmpty()!!) {
            activity.findViewById<AppCompatEditText>(R.id.etReviewPromoCode)?.error = null
            activity.applyPromoCode(false)
        } else {
            activity.findViewById<AppCompatEditText>(R.id.etReviewPromoCode)?.vibrateAndShake()
            activity.findViewById<AppCompatEditText>(R.id.etReviewPromoCode)?.error =
                activity.getString(R.string.promo_code_validation_message)
        }
        // Rejected empty input also updates lastClickTime, so a second tap must wait out
        // debounceTime too.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}

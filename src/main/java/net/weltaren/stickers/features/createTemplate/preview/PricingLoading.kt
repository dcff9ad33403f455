/*
 * Shows the activity's progress dialog with an empty message while pricing loads.
 */
package net.weltaren.stickers.features.createTemplate.preview

class PricingLoading(private val observer: PricingObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.progressDialogHelper.showProgressDialog(
            observer.activity,
            ""
        )
    }
}

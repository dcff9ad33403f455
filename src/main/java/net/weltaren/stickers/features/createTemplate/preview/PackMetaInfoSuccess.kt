/*
 * Handles pack meta info by storing the data on the activity, then, when both pack and time are
 * present, optionally starting the purchase overview and enabling the buy and free buttons.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.createTemplate.preview.model.PreviewPackData
import net.weltaren.stickers.features.home.store.holder.PacketViewHolder
import net.weltaren.stickers.utilities.extensions.LogUtil

internal class PackMetaInfoSuccess(
    private val observer: PackMetaInfoObserver
) : (PreviewPackData?, String?) -> Unit {

    override fun invoke(data: PreviewPackData?, message: String?) {
        LogUtil.verbos("preview pack data", "" + data)
        // the purchase preview keeps the progress dialog until its pricing list is loaded
        if (!observer.shouldOpenPurchasePreview) observer.activity.progressDialogHelper.dismissProgressDialog()

        data?.let { previewPackData ->

            observer.activity.previewPackData = previewPackData

            previewPackData.pack?.let { packet ->

                val packPrice = previewPackData.time?.toLong()
                // A null time skips both the purchase overview and the button setup, leaving only
                // the stored data.
                packPrice?.let { price: Long ->
                    if (observer.shouldOpenPurchasePreview) observer.activity.getAlbumPricingListAndShowPurchaseOverviewDialog(observer.sourceType)
                    // A free_after of 0, or any negative except -1, gives FREE; -1 or a positive
                    // value such as 5 gives PAID.
                    observer.activity.enableBuyAndFreePackButtons(
                        observer.activity.previewPackData.pack,
                        price,
                        if (packet.free_after <= 0L && packet.free_after != -1L) PacketViewHolder.PackType.FREE else PacketViewHolder.PackType.PAID
                    )
                }
            }
        }
    }
}

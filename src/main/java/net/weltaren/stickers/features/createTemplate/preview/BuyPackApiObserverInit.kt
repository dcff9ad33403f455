/*
 * Wires a pack-purchase ResourceObserver to the album preview screen. Loading shows a dialog, and
 * success hands control to NavigateAfterPurchaseAction, built with this object. Failure posts a
 * purchase-failure event, dismisses the progress dialog and then alerts the user. The text of the
 * failure message decides which alert appears. A not-enough-coins message gets a prompt that can
 * swap the free-pack button for a buy-coins button, and any other message gets a plain alert.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.upshot.UpshotStatus

/**
 * [BuyPackApiObserverInit] represents observer init for buying pack api
 * calls
 */
class BuyPackApiObserverInit(
    private val albumActivity: AlbumPreviewActivity
) : (ResourceObserver<Packet>) -> Unit {
    /**
     * Public read access to the private activity field, for any object handed this instance, such
     * as the success action.
     */
    val activity get() = albumActivity

    override fun invoke(observer: ResourceObserver<Packet>) {
        observer.onLoading(ShowLoadingDialogAction(albumActivity))
        observer.onSuccess(NavigateAfterPurchaseAction(this))
        observer.onFailure { message, _ ->
            val pack = albumActivity.previewPackData.pack
            // The failure event is posted only when the preview holds a pack, and the pack's free
            // flag is passed along with it.
            if (pack != null) {
                albumActivity.postPackPurchaseEvent(
                    UpshotStatus.Failure, pack,
                    pack.isPackFree
                )
            }
            albumActivity.progressDialogHelper.dismissProgressDialog()
            // The check is a substring match against the localized not-enough-coins string.
            // Comparing with true makes a null message count as no coin shortage, so it falls
            // through to the plain alert.
            val isErrorBecauseOfLessCoins = message?.contains(albumActivity.getString(R.string.not_enough_coins)) == true
            if (isErrorBecauseOfLessCoins) {
                showAlert(
                    albumActivity,
                    albumActivity.getString(R.string.not_enough_coins_message),
                    albumActivity.getString(R.string.buy),
                    albumActivity.getString(R.string.store_buy_coins_text),
                    albumActivity.getString(R.string.cancel_title)
                ) { button ->
                    if (!button) {
                        // This runs only when the alert callback gets false. For example, with a
                        // pack price of 50, the button text becomes the buy-pack title followed by
                        // 50, a newline and the coins title.
                        goneView(albumActivity.findViewById<CustomFontButton>(R.id.freePackButton))
                        visibleView(albumActivity.findViewById<CustomFontButton>(R.id.buyCoinsButton))
                        albumActivity.findViewById<CustomFontButton>(R.id.buyCoinsButton).text =
                            "${albumActivity.getString(R.string.stickerpack_get_pack_button_title_buypack_)}${albumActivity.previewPackData.pack?.price}\n${albumActivity.getString(
                                R.string.buycoins_title_coins
                            )}"
                    }
                }

            } else {
                // Any other failure shows the raw message alongside the free-pack-limit string.
                // BuyPackApiNoOp is passed as the callback, so closing the alert triggers nothing.
                showAlert(
                    albumActivity,
                    message.toString(),
                    albumActivity.getString(R.string.ok_title),
                    albumActivity.getString(R.string.free_pack_limit),
                    null,
                    BuyPackApiNoOp
                )
            }
        }
    }
}

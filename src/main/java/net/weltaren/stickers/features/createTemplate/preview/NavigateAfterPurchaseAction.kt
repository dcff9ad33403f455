/*
 * Handles a finished pack purchase. It always closes the progress dialog. When a packet came back,
 * it preloads each sticker image and records a successful purchase event for the previewed pack.
 * It then broadcasts a store refresh and moves to the animation screen.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.utilities.extensions.preload
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.upshot.UpshotStatus

internal class NavigateAfterPurchaseAction(private val parent: BuyPackApiObserverInit) :
    Function2<Packet?, String?, Unit> {
    override fun invoke(packet: Packet?, message: String?) {
        parent.activity.progressDialogHelper.dismissProgressDialog()
        // A null packet only dismisses the dialog, and the message argument is never read; a null
        // previewed pack skips just the event.
        packet?.let {
            for (sticker in packet.stickers) {
                parent.activity.applicationContext.preload(sticker.image)
            }
            parent.activity.previewPackData.pack?.let {
                parent.activity.postPackPurchaseEvent(
                    UpshotStatus.Success,
                    it,
                    packet.isPackFree
                )

            }
            RefreshTags.STORE.sendRefreshBroadCast()
            parent.activity.navigateToAnimation(packet)

        }
    }
}

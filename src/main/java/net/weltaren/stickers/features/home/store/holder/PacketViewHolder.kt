/*
 * Binds one packet row of the store list. bindData decides from free_after whether the packet is
 * free or paid, sets the buy button, get-it button and timer to match, starts the countdown toward
 * endTime and shows the price. The countdown gets a PacketCountDownLambda that calls back into the
 * public helpers here to switch the row's state. Each helper sets the same four views, so
 * whichever helper runs last decides what the row shows.
 */
package net.weltaren.stickers.features.home.store.holder

import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.PackmetaItemBinding
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.format
import net.weltaren.stickers.utilities.extensions.getStickerString
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView

class PacketViewHolder(internal val packmetaItemBinding: PackmetaItemBinding) :
    RecyclerView.ViewHolder(packmetaItemBinding.root) {
    /**
     * For a null packet, only the binding's packet is cleared, and the explicit view updates below
     * are skipped.
     */
    fun bindData(packet: Packet?) {
        LogUtil.verbos("Packet Data", "$packet")
        packmetaItemBinding.packet = packet
        packet?.let {
            // For 12 stickers, the text is "12 " followed by whatever getStickerString(12)
            // returns.
            packmetaItemBinding.noOfStickers.text = "" + it.stickers_in_pack + " " + getStickerString(it.stickers_in_pack)
            // Only a free_after of zero or below, other than -1, counts as free. So 0 and -5 give
            // FREE, while -1 and 3600 give PAID.
            var mode = if (it.free_after <= 0 && it.free_after != -1L) PackType.FREE else PackType.PAID
            if (mode == PackType.PAID) {
                enableBuyAndTime(packmetaItemBinding)
            } else {
                // A free packet starts with the timer visible and the get-it button shown but
                // neither clickable nor selected.
                disableGetItAndShowTimer(packmetaItemBinding)
            }

            // The callback keeps the mode computed here, so the later state change still follows
            // the packet's original type.
            packmetaItemBinding.countDownText.startCountDown(
                it.endTime,
                PacketCountDownLambda(mode, it, packmetaItemBinding, this, it)
            )
            showCoins(packmetaItemBinding, mode, it.price)
        }
    }

    fun showCoins(binding: PackmetaItemBinding, mode: PackType, price: Int) {
        // The trailing space separates the bold amount from the label appended after it.
        val coin = "${price.toString().format()} "
        if (mode == PackType.PAID) {
            binding.noOfCoins.text = buildSpannedString {
                bold { append(coin) }
                append(itemView.context.getString(R.string.buycoins_title_coins))
            }
            binding.noOfCoins.visibleView()
            binding.coinImage.visibleView()
        } else {
            binding.noOfCoins.invisibleView()
            binding.coinImage.invisibleView()
        }
    }

    private fun disableGetItAndShowTimer(binding: PackmetaItemBinding) {
        binding.buyButton.invisibleView()
        binding.timerLayout.visibleView()
        binding.freeTextview.visibleView()
        binding.getItButton.visibleView()
        binding.getItButton.isClickable = false
        binding.getItButton.isSelected = false
    }

    fun enableGetItAndHideTimer(binding: PackmetaItemBinding) {
        binding.buyButton.invisibleView()
        binding.timerLayout.invisibleView()
        binding.freeTextview.visibleView()
        binding.getItButton.visibleView()
        binding.getItButton.isClickable = true
        binding.getItButton.isSelected = true
    }

    private fun enableBuyAndTime(binding: PackmetaItemBinding) {
        binding.buyButton.visibleView()
        binding.timerLayout.visibleView()
        binding.freeTextview.invisibleView()
        binding.getItButton.invisibleView()
    }

    /**
     * The countdown callback uses this for packets whose free_after is -1.
     */
    fun enableBuyAndHdeTime(binding: PackmetaItemBinding) {
        binding.buyButton.visibleView()
        binding.timerLayout.invisibleView()
        binding.freeTextview.invisibleView()
        binding.getItButton.invisibleView()
    }

    /**
     * The view changes here are the same as those in enableGetItAndHideTimer.
     */
    fun disableBuyAndTime(binding: PackmetaItemBinding) {
        binding.buyButton.invisibleView()
        binding.timerLayout.invisibleView()
        binding.freeTextview.visibleView()
        binding.getItButton.visibleView()
        binding.getItButton.isClickable = true
        binding.getItButton.isSelected = true
    }

    enum class PackType {
        FREE, PAID
    }
}

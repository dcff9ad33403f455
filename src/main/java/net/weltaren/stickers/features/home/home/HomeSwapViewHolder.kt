/*
 * Fills a home swap card from a Swap; a null swap leaves whatever the recycled views already show.
 * It first hides the expiry overlay, then starts a countdown to endTime. When the countdown
 * finishes, it marks the swap inactive and reveals the overlay with the expired icon.
 */
package net.weltaren.stickers.features.home.home

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SwapHomeCardItemBinding
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.utilities.extensions.getString
import net.weltaren.stickers.utilities.extensions.getStickerString
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.extensions.loadUserImage
import net.weltaren.stickers.utilities.helper.constants.APIConstants

class HomeSwapViewHolder(internal val itemBinding: SwapHomeCardItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bindData(swap: Swap?) {
        if (swap != null) {
            itemBinding.userName.text = swap.user_nm
            itemBinding.albumName.text = swap.albm_nm
            itemBinding.cardBackground.isClickable = true

            // The count line is written only when count is non-null, so a recycled holder can keep
            // an earlier card's text.
            swap.count?.let {
                itemBinding.stickerCount.text = "$it ${it.getStickerString()}"
            }

            itemBinding.userImageview.loadUserImage(swap.user_img)
            itemBinding.createdBy.text = swap.albm_by
            itemBinding.stickerImageview.loadImageWithRoundedCorners(swap.img)

            // The overlay is hidden on each bind, so a reused holder does not keep showing an
            // expired state from another swap.
            itemBinding.shadow.invisibleView()
            itemBinding.stateIcon.invisibleView()
            itemBinding.statusText.invisibleView()
            // The hidden status text is preset to the INACTIVE key, so it is already correct if it
            // is shown without the callback rewriting it.
            itemBinding.statusText.text = APIConstants.SwapStatusType.INACTIVE.key

            itemBinding.timerTextview.isFinished = true
            // The finish callback writes INACTIVE into the Swap object itself, so the model
            // records the expiry. The label then reads swap.status().key from that updated value.
            itemBinding.timerTextview.startCountDown(swap.endTime) {
                itemBinding.timerTextview.text = itemBinding.timerTextview.getString(R.string.empty_timer)
                swap.status = APIConstants.SwapStatusType.INACTIVE.name
                itemBinding.shadow.visibleView()
                itemBinding.stateIcon.visibleView()
                itemBinding.statusText.visibleView()
                itemBinding.statusText.text = swap.status().key
                itemBinding.stateIcon.setImageResource(R.drawable.ic_swap_expired)
            }
        }
    }
}

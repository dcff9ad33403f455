/*
 * Fills one swap card from a nullable Swap: the album, user, sticker count and both images are set
 * first, then the card is reset to an ended look, with the overlay, status icon and text shown and
 * a placeholder timer. A when on status() then picks the icon and text for accepted, rejected,
 * expired or cancelled swaps. For an active swap, it hides the overlay and starts a countdown to
 * endTime. When that countdown ends, the callback rewrites the Swap's status to INACTIVE, so a
 * later bind of the same object takes the expired branch.
 */
package net.weltaren.stickers.features.home.swap.holder

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SwapCardItemBinding
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.extensions.loadUserImage
import net.weltaren.stickers.utilities.extensions.getStickerString
import net.weltaren.stickers.utilities.extensions.getString
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.APIConstants

class SwapViewHolder(internal val itemBinding: SwapCardItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {


    fun bindData(swap: Swap?) {

        // A null swap leaves every view as the recycled card last showed it.
        swap?.let {strSwap->
            itemBinding.cardBackground.isClickable = true
            itemBinding.albumName.text = strSwap.albm_nm
            itemBinding.userName.text = strSwap.user_nm
            // A null count keeps the old text; a count of 2 shows "2 " followed by
            // getStickerString of 2.
            strSwap.count?.run {  itemBinding.stickerCount.text = "$this "+this.getStickerString()}
            itemBinding.createdBy.text = strSwap.albm_by
            itemBinding.stickerImageview.loadImageWithRoundedCorners(strSwap.img)
            itemBinding.userImageview.loadUserImage(strSwap.user_img)
            // Resetting these on every bind stops a recycled active card from keeping a hidden
            // overlay or stale timer text.
            itemBinding.shadow.visibleView()
            itemBinding.stateIcon.visibleView()
            itemBinding.statusText.visibleView()
            itemBinding.timerTextview.text =" -- : -- : -- "
            itemBinding.timerTextview.isFinished = true

            when(strSwap.status()){
                APIConstants.SwapStatusType.ACCEPTED ->{
                    itemBinding.stateIcon.setImageResource(R.drawable.ic_swap_accepted)
                    itemBinding.statusText.text = itemBinding.statusText.getString(R.string.swap_accepted)
                }
                APIConstants.SwapStatusType.REJECTED ->{
                    itemBinding.stateIcon.setImageResource(R.drawable.ic_swap_rejected)
                    itemBinding.statusText.text = itemBinding.statusText.getString(R.string.swap_rejected)
                }
                APIConstants.SwapStatusType.INACTIVE ->{
                    itemBinding.stateIcon.setImageResource(R.drawable.ic_swap_expired)
                    itemBinding.statusText.text = itemBinding.statusText.getString(R.string.swap_expired)
                }
                APIConstants.SwapStatusType.CANCELLED ->{
                    itemBinding.stateIcon.setImageResource(R.drawable.ic_swap_cancelled)
                    itemBinding.statusText.text = itemBinding.statusText.getString(R.string.swap_cancelled)
                }

                APIConstants.SwapStatusType.ACTIVE ->{
                    itemBinding.shadow.invisibleView()
                    itemBinding.stateIcon.invisibleView()
                    itemBinding.statusText.invisibleView()
                    itemBinding.timerTextview.startCountDown(strSwap.endTime) {
                        itemBinding.timerTextview.text = itemBinding.timerTextview.getString(R.string.empty_timer)
                        // Changing the model here means that rebinding this Swap takes the
                        // INACTIVE branch instead of starting the countdown again.
                        strSwap.status = APIConstants.SwapStatusType.INACTIVE.name
                        itemBinding.shadow.visibleView()
                        itemBinding.stateIcon.visibleView()
                        itemBinding.statusText.visibleView()
                        itemBinding.statusText.text = strSwap.status().key
                        itemBinding.stateIcon.setImageResource(R.drawable.ic_swap_expired)
                    }
                }
                else ->{
                }
            }
        }
    }
}

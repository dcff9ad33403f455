/*
 * Binds one Avatar to a grid cell: the layout receives the model, and two shadow overlays show
 * only for the selected avatar.
 */
package net.weltaren.stickers.features.home.userProfile.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.AvatarGridItemBinding
import net.weltaren.stickers.features.home.userProfile.model.Avatar

/**
 * View holder class to display [AvatarGridItemBinding] view.
 * */
class AvatarViewHolder(internal val avatarGridItemBinding: AvatarGridItemBinding) :
    RecyclerView.ViewHolder(avatarGridItemBinding.root) {

    fun bindData(avatar: Avatar) {
        avatarGridItemBinding.avatar = avatar
        // Selection is read once per bind, so a later change to isSelected shows only after the
        // item is rebound.
        val selected = avatar.isSelected
        // INVISIBLE keeps the overlays' layout space, so toggling selection does not resize the
        // cell.
        avatarGridItemBinding.shadowImage.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        avatarGridItemBinding.shadow.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}

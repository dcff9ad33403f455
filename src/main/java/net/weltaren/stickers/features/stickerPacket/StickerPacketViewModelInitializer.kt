package net.weltaren.stickers.features.stickerPacket

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

// Lazily provides the StickerPacketViewModel scoped to the given activity
class StickerPacketViewModelInitializer(private val activity: FragmentActivity) : () -> ViewModel {
    /**
     * Each call asks the activity's ViewModelProviders store, so repeated calls return the same
     * instance while that activity lives.
     */
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(activity).get(StickerPacketViewModel::class.java)
    }
}

package net.weltaren.stickers.features.home.home

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription

internal class TrendingAlbumSuccessCallback(private val observer: TrendingAlbumObserver) :
    ((AlbumSubscription?, String?) -> Unit) {
    override fun invoke(subscription: AlbumSubscription?, message: String?) {
        observer.apply {
                fragment.progressDialogHelper.dismissProgressDialog()
                // The list shrinks before the adapter is told. The index must still match the
                // tapped item, or a later entry is removed.
                currentList.removeAt(position)
                // The adapter is told that this one row was removed. A missing adapter
                // skips the refresh silently.
                fragment.requireView().findViewById<RecyclerView>(R.id.recommendedRv).adapter?.notifyItemRemoved(
                    position
                )

        }
    }
}

/*
 * Binds one MyOrder into a row of a RecyclerView list of digital orders, changing the layout
 * according to the purchase type. bindData sets the binding variable first. Coin purchases then
 * hide the album and status fields and show a coin label and icon. Any other type shows the album
 * name and status with an album icon, and the status background is picked from the album's status.
 */
package net.weltaren.stickers.features.home.more

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyDigitalOrdersItemBinding
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.features.home.more.model.OrderPurchaseType
import net.weltaren.stickers.utilities.extensions.getString
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class MyDigitalOrdersViewHolder(val itemBinding: MyDigitalOrdersItemBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bindData(
        myOrder: MyOrder
    ) {
        // Gives the generated binding the order, so expressions in the layout can read its fields.
        itemBinding.myOrder = myOrder
        // Within this block an unqualified text refers to albumName, which is what the assignment
        // in the non-coin branch sets.
        with(itemBinding.albumName) {
            // Starts hidden; only the non-coin branch makes it visible again.
            itemBinding.albumName.goneView()
            when (myOrder.purchaseType()) {

                OrderPurchaseType.COINS -> {
                    // Coin rows hide all five views, including the album purchase-type pair, which
                    // the non-coin branch never shows again.
                    arrayOf<CustomFontTextview>(
                        itemBinding.albumName,
                        itemBinding.status,
                        itemBinding.statusLabel,
                        itemBinding.albumPurchaseType,
                        itemBinding.albumPurchaseTypeLabel
                    ).forEach {
                        // Any exception thrown while hiding a view is swallowed, so the remaining
                        // views are still processed.
                        runCatching { it.goneView() }
                    }
                    with(itemBinding.purchaseType) {
                        text = getString(R.string.store_price_text_coins)
                    }
                    with(itemBinding.purchaseTypeImage) {
                        setImageResource(R.drawable.orders_coin)
                    }
                }

                else -> {
                    text = myOrder.albumName
                    with(itemBinding.purchaseTypeImage) {
                        setImageResource(R.drawable.ic_orders_album)
                    }
                    with(itemBinding.purchaseType) {
                        text = getString(R.string.albums_title_albums)
                    }

                    arrayOf<CustomFontTextview>(
                        itemBinding.albumName,
                        itemBinding.status,
                        itemBinding.statusLabel
                    ).forEach {
                        runCatching { it.visibleView() }
                    }

                    // INREVIEW and INDRAFT share one drawable, and both rejection states share
                    // another. Any other status leaves the view's current background unchanged.
                    when (myOrder.albumStatus()) {
                        AlbumStatus.INREVIEW -> {
                            with(itemBinding.status) {
                                setBackgroundResource(R.drawable.status_in_draft)
                            }
                        }

                        AlbumStatus.PUBLISHED -> {
                            with(itemBinding.status) {
                                setBackgroundResource(R.drawable.status_published)
                            }
                        }

                        AlbumStatus.REJECTED, AlbumStatus.REJECTEDFOREVER -> {
                            with(itemBinding.status) {
                                setBackgroundResource(R.drawable.status_rejected)
                            }
                        }

                        AlbumStatus.INDRAFT -> {
                            with(itemBinding.status) {
                                setBackgroundResource(R.drawable.status_in_draft)
                            }
                        }

                        else -> {

                        }
                    }
                }
            }

        }
    }

}

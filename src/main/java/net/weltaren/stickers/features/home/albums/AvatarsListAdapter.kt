/*
 * Shows avatars in a paged grid and lets the user pick one, with a shadow overlay marking the
 * current pick. Each created row is an AvatarViewHolder over an inflated avatar_grid_item binding,
 * and binding attaches a click listener to the avatar image. A tap moves the selection: the
 * previously tracked row is cleared, the tapped one is marked and shown, and the selection
 * listener is called. addDataItems resets the tracked selection before handing new data to the
 * base adapter.
 */
package net.weltaren.stickers.features.home.albums

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.AvatarGridItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.base.ViewTypeToShow
import net.weltaren.stickers.features.home.userProfile.holder.AvatarViewHolder
import net.weltaren.stickers.features.home.userProfile.model.Avatar
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView

class AvatarsListAdapter(
    val selectionListener: AvatarSelectionListener,
    private var currentImageUrl: String? = null
) : RecyclerViewPagingAdapter<Avatar>() {
    /**
     * previousView and previousPosition together track the one selected row, meaning the view
     * whose shadow views are shown and its index, with -1 meaning nothing is selected.
     */
    var previousView: View? = null
    private val TAG = MyAlbumsAdapter::class.java.simpleName
    var previousPosition = -1

    override fun onViewHolderCreate(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: AvatarGridItemBinding =
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.avatar_grid_item, parent, false)

        return AvatarViewHolder(binding)
    }

    override fun onViewHolderBind(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is AvatarViewHolder) {
            // The !! means a null entry at this position throws instead of binding.
            holder.bindData(arrayList[position]!!)

            // A new listener is made on every bind, so its lastClickTime starts at 0 each time and
            // the debounce covers only that bound listener.
            holder.avatarGridItemBinding.avatarImageView.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    // Ignore repeated taps within 600 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime < 600L) return
                    // For example, with previousPosition 2, a tap on position 5 clears item 2's
                    // flag and hides its shadows; tapping 5 again skips this block and only shows
                    // them again.
                    if (previousPosition != position && previousPosition != -1) {
                        arrayList[previousPosition]?.isSelected = false
                        previousView?.findViewById<View>(R.id.shadow)?.let { it1 -> invisibleView(it1) }
                        previousView?.findViewById<View>(R.id.shadowImage)?.let { it1 -> invisibleView(it1) }
                    }

                    previousView = holder.itemView
                    previousPosition = position

                    arrayList[position]?.isSelected = true
                    previousView?.findViewById<View>(R.id.shadow)?.let { it1 -> visibleView(it1) }
                    previousView?.findViewById<View>(R.id.shadowImage)?.let { it1 -> visibleView(it1) }

                    // The listener gets the item at the holder's current adapter position and the
                    // drawable now shown, which may be null.
                    selectionListener.onAvatarSelected(
                        getItem(holder.adapterPosition),
                        holder.avatarGridItemBinding.avatarImageView.drawable
                    )
                    // The time is stored after the callback, so the 600 ms window counts from when
                    // handling finished.
                    lastClickTime = SystemClock.elapsedRealtime()
                }

            })
        }
    }

    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_DEAFULT
    }

    fun addDataItems(list: ArrayList<Avatar>?, completion: (ViewTypeToShow) -> Unit) {
        // Clearing the tracking first keeps a stale view or index from older data from being
        // deselected on the next tap.
        previousView = null
        previousPosition = -1
        addData(list, completion)
    }

    interface AvatarSelectionListener{
        fun onAvatarSelected(avatar: Avatar, selectedDrawable: Drawable? = null)
    }
}

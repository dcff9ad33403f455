/*
 * Shows trending albums in a RecyclerView, with each row inflated from a data-binding layout and
 * bound to its album. Tapping a row's subscribe button passes the album, its position and the
 * whole list to the listener, and repeat taps that come too quickly are ignored.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.TrendingRecommendedItemViewBinding
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding

class AdapterTrending(val recommendedSelectionListener: RecommendedSelectionListener, val list: List<TrendingAlbum>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.trending_recommended_item_view, parent, false
        )
        return ViewHolderBinding(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The double cast holds because onCreateViewHolder always returns a ViewHolderBinding that
        // wraps this trending layout's binding.
        val itemBinding = (holder as ViewHolderBinding).binding as TrendingRecommendedItemViewBinding
        itemBinding.item = list[position]

        // A new listener is attached on every bind, so the position is fixed at bind time and the
        // debounce timer restarts whenever the row is rebound.
        itemBinding.subscribeButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime = 600L // Minimum interval between handled clicks, in ms
            override fun onClick(v: View) {
                // For example, if lastClickTime is 1000, a tap at 1400 is ignored (400 < 600),
                // while a tap at 1700 is handled.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (list[position] != null) {
                    val recommendedAblums = list[position]
                    recommendedSelectionListener.onRecommendSelected(recommendedAblums, position, list)
                }
                // Only handled taps update the timestamp, so ignored taps never extend the window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    interface RecommendedSelectionListener{
        fun onRecommendSelected(recommededData: TrendingAlbum, position: Int, list: List<TrendingAlbum>)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}

/*
 * Each row is a data-binding view of one RecommendedData from a list that the adapter reads but
 * never changes. The click listener is rebuilt on every bind and keeps that bind's position, which
 * it uses to read the list again when tapped. The list handed to onRecommendSelected is the
 * adapter's own. Clicks within 600 ms of the last handled one are dropped, with the time tracked
 * separately by each listener.
 */
package net.weltaren.stickers.features.home.home

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.RecommendedItemViewBinding
import net.weltaren.stickers.features.home.store.model.RecommendedData
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding

/**
 * The recommended albums row on Home. A tap on subscribe goes to the listener: an album that is
 * only coming soon reports its description instead of being subscribed to.
 */
class AdapterRecommended(
    val recommendedSelectionListener: RecommendedSelectionListener,
    val list: MutableList<RecommendedData>,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with the adapter's context rather than the parent's.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.recommended_item_view, parent, false
        )
        // ViewHolderBinding holds the generic binding; onBindViewHolder casts it to
        // RecommendedItemViewBinding, so this layout must produce that binding type.
        return ViewHolderBinding(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemBinding = (holder as ViewHolderBinding).binding as RecommendedItemViewBinding
        // The layout's bindings read every displayed field from the item.
        itemBinding.item = list[position]

        itemBinding.subscribeButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime = 600L // Minimum interval between handled clicks, in ms
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                // The position is the one captured at bind time, and the list is read again when
                // the button is tapped.
                val recommendedAlbum = list[position]
                // A coming-soon album passes only its description to the listener and is not
                // subscribed to.
                if (recommendedAlbum.isComingSoonAlbum) {
                    recommendedSelectionListener.onComingSoonAlbumSelected(recommendedAlbum.comingSoonDesc)
                } else {
                    recommendedSelectionListener.onRecommendSelected(recommendedAlbum, position, list)
                }
                // The time is stamped after the listener returns, so the 600 ms window runs from
                // the end of handling.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    interface RecommendedSelectionListener {
        fun onRecommendSelected(recommededData: RecommendedData, position: Int, list: List<RecommendedData>)
        fun onComingSoonAlbumSelected(albumDesc: String)
    }

    override fun getItemCount(): Int {
        // The row count follows the shared list directly.
        return list.size
    }
}

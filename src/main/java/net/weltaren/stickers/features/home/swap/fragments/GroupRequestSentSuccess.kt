/*
 * Called with the loaded sent group requests. It stops the refresh indicator, then either shows
 * the see-all link and hands the sender list and its id to the fragment's
 * setUpIofferedRecyclerViewAndAdapter, or hides the link, pager and indicator and shows the empty
 * message. Like the failure handler, it needs the fragment's view to exist when it runs.
 */
package net.weltaren.stickers.features.home.swap.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.GroupRequestSent
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * Shows the sent group requests in the pager, or the empty sent message when there are none; the
 * same handling as the success branch of GroupRequestSentObserver.
 */
class GroupRequestSentSuccess(private val callbacks: GroupRequestSentCallbacks) :
    (GroupRequestSent?, String?) -> Unit {
    override fun invoke(data: GroupRequestSent?, message: String?) {
        val view = callbacks.fragment.requireView()
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
        // Null data, a null sender list and an empty one all lead to the empty state, and message
        // is never read.
        if (data?.sender != null && data.sender.isNotEmpty()) {
            // The see-all link shows only when there is at least one sent request.
            view.findViewById<CustomFontTextview>(R.id.seeAlTv).visibleView()
            callbacks.fragment.setUpIofferedRecyclerViewAndAdapter(data.sender, data.id)
        } else {
            view.findViewById<CustomFontTextview>(R.id.seeAlTv).goneView()
            view.findViewById<CustomFontTextview>(R.id.emptySentTv).visibleView()
            view.findViewById<ViewPager2>(R.id.requestSentRv).goneView()
            view.findViewById<ScrollingPagerIndicator>(R.id.indicator).goneView()
        }
    }
}

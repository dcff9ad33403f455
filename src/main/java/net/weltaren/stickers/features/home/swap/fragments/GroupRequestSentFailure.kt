/*
 * A function object that the sent-requests screen calls when loading its sent group requests
 * fails. It reaches every view through the fragment held by callbacks, so it must run only while
 * that fragment has a view, because requireView throws otherwise. After it runs the pager and
 * indicator are hidden, the empty text shows and, if there is a message, an alert appears.
 */
package net.weltaren.stickers.features.home.swap.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * Shows the empty sent message after a failed load, and the failure message when there is one;
 * the same handling as the failure branch of GroupRequestSentObserver.
 */
class GroupRequestSentFailure(private val callbacks: GroupRequestSentCallbacks) :
    (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        val fragment = callbacks.fragment
        val view = fragment.requireView()
        // Only the refresh view is looked up with a safe call, so a layout without it is simply
        // skipped here.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
        view.findViewById<ViewPager2>(R.id.requestSentRv).invisibleView()
        view.findViewById<CustomFontTextview>(R.id.emptySentTv).visibleView()
        view.findViewById<ScrollingPagerIndicator>(R.id.indicator).goneView()
        // There is no alert when the message is null, for example when a failure carries only a
        // Throwable; the Throwable itself is never shown.
        message?.let {
            fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title))
        }
    }
}

/*
 * Handles a page of digital orders. It stops the refresh spinner and appends the page to the
 * digital adapter. Through the list-visible callback it then either shows the digital list or its
 * empty message. The radio group's checked button and the fragment's selected option decide which
 * views change.
 */
package net.weltaren.stickers.features.home.more

import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.StickersPreferences

internal class DigitalOrdersSuccessHandler(private val fragment:MyOrdersFragment) :
    (ArrayList<MyOrder>?, String?) -> Unit {
    override fun invoke(data: ArrayList<MyOrder>?, message: String?) {
        val swipeRefreshLayout =
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.hideProgress()
        // This is read before addData changes the count. That lets the callback tell a first page
        // (0 items before) from a later one (for example 20 items before).
        val wasEmpty = fragment.myDigitalOrdersAdapter.itemCount == 0
        fragment.myDigitalOrdersAdapter.addData(data, ListVisibleCallback.get {
            onShowList {
                // The digital list replaces the physical views only while the digital tab is
                // checked, so an unselected tab never takes over the screen.
                if (fragment.view!!.findViewById<RadioGroup>(R.id.ordersRadioGroup).checkedRadioButtonId == R.id.btnDigitalOrders) {
                    fragment.view!!.findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).visibleView()
                    fragment.view!!.findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).goneView()
                    fragment.view!!.findViewById<CustomFontTextview>(R.id.physicalOrderEmptyMsgView).goneView()
                }
                // The digital empty message is hidden whichever tab is checked, since the list now
                // has items.
                fragment.view!!.findViewById<CustomFontTextview>(R.id.digitalOrderEmptyMsgView).goneView()
                // Scroll and load-more wiring happen even when the digital tab is hidden, so the
                // list is ready when selected. Only a list that was empty returns to the top; pages
                // added later keep the current position.
                if (wasEmpty) fragment.view!!.findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).scrollToPosition(0)
                fragment.myDigitalOrdersAdapter.setUpLoadMoreListener(
                    fragment.view!!.findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView),
                    fragment.myDigitalOrdersLoadMoreListener)
            }

            onShowEmptyState {
                // Here the tab is judged by selectedOption, not by the radio group's checked
                // button as in onShowList.
                if (fragment.selectedOption == APIConstants.OrderType.DIGITAL) {
                    fragment.view!!.findViewById<CustomFontTextview>(R.id.digitalOrderEmptyMsgView).visibleView()
                }
                // Guest users get different empty text. It is set even when the message stays
                // hidden, so it is ready when the digital tab is selected.
                if (StickersPreferences.guestUserStatus) {
                    fragment.view!!.findViewById<CustomFontTextview>(R.id.digitalOrderEmptyMsgView).text =
                        fragment.getString(R.string.guest_user_empty_state_msg)
                }
                // The digital list is hidden whichever tab is selected.
                fragment.view!!.findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).invisibleView()
            }
        })
    }
}

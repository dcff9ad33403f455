package net.weltaren.stickers.features.home.more

import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class PhysicalDataShowListHandler(private val parent: PhysicalDataVisibilityHandler) : () -> Unit {
    // Built before the adapter appends the page, so this tells whether the list was empty.
    private val wasEmpty = parent.parent.parent.fragment.myPhysicalOrdersAdapter.itemCount == 0

    override fun invoke() {
        parent.parent.parent.fragment.apply {
            // The physical list is shown and the digital views hidden only when the physical tab
            // is checked. Otherwise the data is stored without changing what is on screen.
            if (requireView().findViewById<RadioGroup>(R.id.ordersRadioGroup)
                    .checkedRadioButtonId == R.id.btnPhysicalOrders
            ) {
                requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView)
                    .visibleView()
                requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView)
                    .goneView()
                requireView().findViewById<CustomFontTextview>(R.id.digitalOrderEmptyMsgView)
                    .goneView()
            }
            requireView().findViewById<CustomFontTextview>(R.id.physicalOrderEmptyMsgView).goneView()
            // Re-attaching the load-more listener runs whatever tab is selected, so paging on the
            // physical list keeps working after each page loads. Only a list that was empty
            // returns to the top.
            if (wasEmpty) requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView)
                .scrollToPosition(0)
            myPhysicalOrdersAdapter.setUpLoadMoreListener(
                requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView),
                myPhysicalOrdersLoadMoreListener
            )
        }
    }
}

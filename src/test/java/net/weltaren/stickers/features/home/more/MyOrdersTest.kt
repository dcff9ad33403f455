/*
 * Buys a print as jonas through buyPrint, then goes to Home's More tab, opens My Orders, switches
 * to physical orders and checks the order before and after a cancel. Rows are read through texts,
 * which sees only attached children.
 */
package net.weltaren.stickers.features.home.more

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.buyPrint
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My orders: a bought print shows among the physical orders, and cancelling refunds it. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {

    @Before
    fun signedIn() = startSignedIn("jonas-token")

    private fun RecyclerView.texts(id: Int): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(id)?.text?.toString()
    }

    @Test
    fun aBoughtPrintShowsInMyOrdersAndIsRefundedWhenCancelled() {
        // The purchase happens before Home opens, so the order already exists when the orders list
        // loads.
        buyPrint(coupon = null, checks = false)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(4)!!.select()
        // Waits until the menu rows are bound and one is titled "My Orders".
        waitUntil { home.findViewById<RecyclerView>(R.id.moreRecyclerview)?.texts(R.id.titleTxt)?.contains("My Orders") == true }
        val more = home.findViewById<RecyclerView>(R.id.moreRecyclerview)
        more.getChildAt(more.texts(R.id.titleTxt).indexOf("My Orders")).tap()
        // The orders screen must be shown before its physical orders button can be tapped.
        waitUntil { home.findViewById<View>(R.id.btnPhysicalOrders)?.isShown == true }
        home.findViewById<View>(R.id.btnPhysicalOrders).tap()

        val orders = home.findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView)
        // Exactly one row, with status Paid.
        waitUntil { orders.texts(R.id.status) == listOf("Paid") }
        assertEquals(listOf("World Football 2024"), orders.texts(R.id.purchasedAlbumName))

        orders.getChildAt(0).findViewById<View>(R.id.btnCancelOrder).tap()
        // Two alerts in turn: the confirmation, then the result.
        answerAlert("Are you sure you want cancel this order?")
        answerAlert("Order cancelled")
        // itemCount == 1 means the order stays listed with status Refunded instead of
        // disappearing.
        waitUntil { orders.adapter!!.itemCount == 1 && orders.texts(R.id.status) == listOf("Refunded") }
    }
}

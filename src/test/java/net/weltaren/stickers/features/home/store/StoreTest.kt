/*
 * Drives the home screen's Store tab through Robolectric for a signed-in user, and checks pack
 * purchases, the daily free coins and the buy-coins screen. store() signs in, builds HomeActivity,
 * selects the Store tab and waits for the first pack row. The tests then read the balance text and
 * the first row of packetRecyclerview after each step. Every successful get or buy must be
 * followed by packetOpens, which skips the animation dialog and expects CongratulationsActivity to
 * start.
 */
package net.weltaren.stickers.features.home.store

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.buyCoins.BuyCoinsActivity
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.stickerPacketAnimation.CongratulationsActivity
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The Store tab: packs for coins, the daily free coins, and buying coins where no store can sell. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {

    /**
     * Runs the main-looper tasks that fall due within ms of virtual time, so that posted and
     * delayed work fires before the next step.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Home with its Store tab open, once the packs are listed. */
    private fun store(token: String): HomeActivity {
        startSignedIn(token)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Index 3 is the fourth tab, the Store tab. The !! fails the test if the bar has fewer
        // tabs.
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(3)!!.select()
        idle(1000)
        // A packetTitle view exists only once the pack list has bound rows, so later pack() calls
        // find a child at position 0.
        waitUntil { home.findViewById<RecyclerView>(R.id.packetRecyclerview)?.findViewById<View>(R.id.packetTitle) != null }
        return home
    }

    private fun Activity.balance() = findViewById<TextView>(R.id.avaialbleCoins).text.toString()

    /**
     * This is always the first laid-out row, so the tests assume the same pack stays at position 0
     * across purchases.
     */
    private fun Activity.pack() = findViewById<RecyclerView>(R.id.packetRecyclerview).getChildAt(0)

    /**
     * Returns the most recently shown dialog that is still showing with exactly this message text,
     * or null if waitFor gives up.
     */
    private fun alertShows(message: String): Dialog? =
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message } }

    /** The packet animation opened: skipped to the stickers won. */
    private fun packetOpens(home: HomeActivity) {
        // The skip button is looked for in the last dialog that is still showing. The !! fails the
        // test if the animation never appears.
        val skip = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.skipBt) }!!
        idle(700)
        skip.performClick()
        // nextStartedActivity consumes the intent it returns, so each opening is checked against a
        // start of its own.
        val won = waitFor { shadowOf(home).nextStartedActivity }!!
        assertEquals(CongratulationsActivity::class.java.name, won.component!!.className)
    }

    @Test
    fun aFreePackIsOpenedThenOneBoughtForCoinsAndTheDailyCoinsClaimed() {
        val home = store("emma-token")
        // The free opening must not cost coins: the balance starts at 60 and is still 60 after the
        // animation.
        waitUntil { home.balance() == "60" && home.pack().findViewById<View>(R.id.getItButton).isSelected }
        idle(700)
        home.pack().findViewById<View>(R.id.getItButton).performClick()
        packetOpens(home)
        assertEquals("60", home.balance())

        waitUntil { home.pack().findViewById<View>(R.id.buyButton).isShown }
        assertEquals("50 Coins", home.pack().findViewById<TextView>(R.id.noOfCoins).text.toString())
        idle(700)
        home.pack().findViewById<View>(R.id.buyButton).performClick()
        packetOpens(home)
        // Worked number: 60 minus the 50-coin price leaves 10.
        waitUntil { home.balance() == "10" }

        idle(700)
        home.pack().findViewById<View>(R.id.buyButton).performClick()
        // With 10 coins the 50-coin pack cannot be bought. button2 is the alert's negative button,
        // and the balance must stay at 10.
        alertShows(home.getString(R.string.not_enough_coins_message))!!.findViewById<View>(android.R.id.button2).performClick()
        assertEquals("10", home.balance())

        assertEquals("50 Coins", home.findViewById<TextView>(R.id.noOfFreeCoins).text.toString())
        home.findViewById<View>(R.id.view1).performClick()
        // The daily 50 coins take 10 back to 60. A second claim must show the already-claimed
        // alert and leave the balance at 60.
        waitUntil { home.balance() == "60" }
        idle(700)
        home.findViewById<View>(R.id.view1).performClick()
        alertShows("The daily coins are already claimed")!!
        assertEquals("60", home.balance())
    }

    @Test
    fun buyCoinsSaysThatNothingCanBeBoughtWithoutAStore() {
        val home = store("emma-token")
        idle(700)
        home.findViewById<View>(R.id.buyCoins).performClick()
        // buyCoins starts BuyCoinsActivity for a result, so the intent is read from
        // nextStartedActivityForResult. The activity is then built by hand from that intent,
        // because Robolectric does not launch it.
        val opened = waitFor { shadowOf(home).nextStartedActivityForResult }!!
        assertEquals(BuyCoinsActivity::class.java.name, opened.intent.component!!.className)
        val buy = Robolectric.buildActivity(BuyCoinsActivity::class.java, opened.intent).setup().get()
        // When no store is available, the billing alert shows and the empty message view becomes
        // visible.
        alertShows(buy.getString(R.string.billing_unavailable))!!
        waitUntil { buy.findViewById<View>(R.id.emptyMsgView).isShown }
    }
}

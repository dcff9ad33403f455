/*
 * Tests swap requests between two users of the same album: building one step by step in
 * SwapCreationActivity, backing out right after typing a search, accepting a swap, and refusing an
 * offer the sender can no longer meet. swapTab builds a fresh HomeActivity for whichever token is
 * saved, so switching users means calling saveAuthToken and then swapTab. Two tests create their
 * swaps directly through Repository and wait for them with result(), then check how each side's
 * lists show the outcome.
 */
package net.weltaren.stickers.features.home.swap

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.host.result
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.StickersPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Swaps between the stand-in's two collectors of album 101: sending a request, answering it. */
@RunWith(RobolectricTestRunner::class)
class SwapTest {

    @Before
    fun signedIn() = startSignedIn("mila-token")

    /**
     * Returns only the children currently laid out, not every item in the adapter.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    private fun View.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    /**
     * Returns false both when the view is absent and when the view or one of its ancestors is
     * hidden.
     */
    private fun Activity.shown(id: Int): Boolean = findViewById<View>(id)?.isShown == true

    /** Home on its Swap tab, for the user whose token is saved. */
    private fun swapTab(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(1)!!.select()
        // startASwap being shown marks the Swap tab's content as ready.
        waitUntil { home.shown(R.id.startASwap) }
        return home
    }

    /**
     * Waits until the DialogFragment with this tag exists and has a view, and fails the test
     * through !! otherwise.
     */
    private fun FragmentActivity.dialogView(tag: String): View =
        waitFor { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view }!!

    @Test
    fun aSwapRequestBuiltStepByStepReachesTheOtherCollector() {
        val home = swapTab()
        home.findViewById<View>(R.id.startASwap).performClick()
        // startASwap starts SwapCreationActivity. Robolectric does not launch it, so it is built
        // from the started intent.
        val swap = Robolectric.buildActivity(SwapCreationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val albums = { swap.findViewById<RecyclerView>(R.id.mySubscriptionsRecyclerView) }
        waitUntil { albums()?.rows()?.any { it.text(R.id.albumName) == "World Football 2024" } == true }
        albums().rows().first { it.text(R.id.albumName) == "World Football 2024" }.findViewById<View>(R.id.imageCardview).performClick()

        // Stickers I need: no Next before one is chosen, and at most four.
        val stickers = { swap.findViewById<RecyclerView>(R.id.stickersRecyclerView) }
        // At least five stickers must be listed so that five can be tapped.
        waitUntil { (stickers()?.childCount ?: 0) >= 5 }
        assertFalse(swap.shown(R.id.rightOption))
        // Five taps against a limit of four: the fifth is refused, and the toast checked next
        // shows the refusal.
        stickers().rows().take(5).forEach { it.findViewById<View>(R.id.imageCardview).performClick() }
        assertEquals(swap.getString(R.string.stickersoffered_description_label_text), ShadowToast.getTextOfLatestToast())
        swap.findViewById<View>(R.id.rightOption).performClick()

        // Who to swap with: confirming without a choice stays on the question.
        val ask = swap.dialogView("AskUserSwapWithFriendsFragment")
        // Confirming with no radio button chosen leaves the dialog showing.
        ask.findViewById<View>(R.id.confirmBt).performClick()
        assertEquals(true, ask.isShown)
        ask.findViewById<View>(R.id.usersRadioButton).performClick()
        // Advances the main looper 700 ms between the radio tap and the confirm tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        ask.findViewById<View>(R.id.confirmBt).performClick()

        val collectors = { swap.findViewById<RecyclerView>(R.id.collectorsRecyclerView) }
        waitUntil { collectors()?.rows()?.any { it.text(R.id.userName) == "jonas" } == true }
        collectors().rows().first { it.text(R.id.userName) == "jonas" }.findViewById<View>(R.id.rootCl).performClick()

        // Stickers I offer, then the summary.
        waitUntil { swap.findViewById<TextView>(R.id.toolbarTitle).text == swap.getString(R.string.stickers_i_offer) && (stickers()?.childCount ?: 0) > 0 }
        assertFalse(swap.shown(R.id.rightOption))
        stickers().rows().first().findViewById<View>(R.id.imageCardview).performClick()
        swap.findViewById<View>(R.id.rightOption).performClick()
        waitUntil { swap.shown(R.id.sendRequestButton) }
        // recyclerView1 is the summary list, and it must hold at least one item before the request
        // is sent.
        assertTrue(swap.findViewById<RecyclerView>(R.id.recyclerView1).adapter!!.itemCount > 0)
        swap.findViewById<View>(R.id.sendRequestButton).performClick()
        // The success message is searched for in every fragment's view rather than looked up by a
        // tag.
        waitUntil { swap.supportFragmentManager.fragments.any { it.view?.text(R.id.successMessageTv) == "Your swap request has been sent to jonas." } }

        // Jonas finds it among the swaps he got.
        StickersPreferences.saveAuthToken("jonas-token")
        val jonas = swapTab()
        waitUntil { jonas.findViewById<RecyclerView>(R.id.iGotRecyclerview).rows().any { it.text(R.id.userName) == "mila" } }
    }

    /** Back from Stickers I need right after typing a search returns to the album list once the search delay is over. */
    @Test
    fun backRightAfterTypingASearchInStickersINeedReturnsToTheAlbums() {
        val home = swapTab()
        home.findViewById<View>(R.id.startASwap).performClick()
        val swap = Robolectric.buildActivity(SwapCreationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val albums = { swap.findViewById<RecyclerView>(R.id.mySubscriptionsRecyclerView) }
        waitUntil { albums()?.rows()?.any { it.text(R.id.albumName) == "World Football 2024" } == true }
        albums().rows().first { it.text(R.id.albumName) == "World Football 2024" }.findViewById<View>(R.id.imageCardview).performClick()
        // Waits for the stickers, so the search field is typed into only once this step has
        // loaded.
        waitUntil { (swap.findViewById<RecyclerView>(R.id.stickersRecyclerView)?.childCount ?: 0) > 0 }

        swap.findViewById<EditText>(R.id.searchAutoCompleteTextView).setText("Goal")
        // Back is pressed before any delayed search work has run. Idling one second then lets that
        // work fire after the step change, and the album list and its title must still be what is
        // shown.
        swap.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(swap.shown(R.id.mySubscriptionsRecyclerView))
        assertEquals(swap.getString(R.string.albumselection_title_swap), swap.findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }

    @Test
    fun theReceiverAcceptsASwapAndTheSenderSeesItAccepted() {
        // Mila asks Jonas for his spare no. 5 and offers her spare no. 1 (the app's own calls).
        val jonasId = result(Repository.getMatchingCollectors(101, 10, 0, intArrayOf(101005), null)).first { it.nm == "jonas" }.userId
        // The ids are passed wanted first and offered second, matching the swap described above,
        // and the receiver's id is passed as a string.
        result(Repository.saveSwap(101, jonasId.toString(), intArrayOf(101005), intArrayOf(101001)))

        StickersPreferences.saveAuthToken("jonas-token")
        val jonas = swapTab()
        val got = jonas.findViewById<RecyclerView>(R.id.iGotRecyclerview)
        // A visible timerLayout marks the row as still pending.
        waitUntil { got.rows().any { it.text(R.id.userName) == "mila" && it.findViewById<View>(R.id.timerLayout).isShown } }
        got.rows().first { it.text(R.id.userName) == "mila" }.findViewById<View>(R.id.cardBackground).performClick()
        waitUntil { jonas.shown(R.id.acceptButton) }
        jonas.findViewById<View>(R.id.acceptButton).performClick()
        waitUntil { jonas.shown(R.id.congratulationsMsg) }

        StickersPreferences.saveAuthToken("mila-token")
        val mila = swapTab()
        mila.findViewById<View>(R.id.iOffered).performClick()
        val offered = mila.findViewById<RecyclerView>(R.id.iOfferedRecyclerview)
        // The sender sees the swap under iOffered, with the accepted status text next to the
        // receiver's name.
        waitUntil { offered.rows().any { it.text(R.id.statusText) == mila.getString(R.string.swap_accepted) && it.text(R.id.userName) == "jonas" } }
    }

    @Test
    fun aSwapTheSenderCanNoLongerMeetIsRefusedOnAcceptAndCanStillBeRejected() {
        // Mila's only spare no. 7 offered twice for Jonas's no. 9; once he has it, the second offer fails.
        val jonasId = result(Repository.getMatchingCollectors(101, 10, 0, intArrayOf(101009), null)).first { it.nm == "jonas" }.userId
        val first = result(Repository.saveSwap(101, jonasId.toString(), intArrayOf(101009), intArrayOf(101007)))
        // The same offer is saved twice, and each returned id is used below to open that swap
        // directly.
        val second = result(Repository.saveSwap(101, jonasId.toString(), intArrayOf(101009), intArrayOf(101007)))

        StickersPreferences.saveAuthToken("jonas-token")
        val jonas = swapTab()
        // onSwapSelected opens the swap by id without tapping a row; only the id is set on the
        // Swap passed in.
        jonas.onSwapSelected(Swap(id = first.toLong()))
        waitUntil { jonas.shown(R.id.acceptButton) }
        jonas.findViewById<View>(R.id.acceptButton).performClick()
        waitUntil { jonas.shown(R.id.congratulationsMsg) }

        jonas.onSwapSelected(Swap(id = second.toLong()))
        waitUntil { jonas.shown(R.id.acceptButton) }
        jonas.findViewById<View>(R.id.acceptButton).performClick()
        // The second accept fails because the first swap took the only sticker offered. The
        // server's message names the sender and the sticker.
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == "mila no longer has sticker 101007" } }
        // Every shown dialog is dismissed so the reject button underneath can be tapped.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        jonas.findViewById<View>(R.id.rejectButton).performClick()

        StickersPreferences.saveAuthToken("mila-token")
        val mila = swapTab()
        mila.findViewById<View>(R.id.iOffered).performClick()
        val offered = mila.findViewById<RecyclerView>(R.id.iOfferedRecyclerview)
        // The rejected swap must then show as rejected on the sender's side.
        waitUntil { offered.rows().any { it.text(R.id.statusText) == mila.getString(R.string.swap_rejected) } }
    }
}

/*
 * Album screens under Robolectric, signed in as "mila-token" on HomeActivity's third bottom tab.
 * The first test takes a draft through preview, a back press, the pencil, and the preview's Edit.
 * It then invites from a published album and deletes the draft. The second test swipes a published
 * row open and uses its actions: more subscribers, the leaderboard, and a longer duration. names()
 * reads the adapter's data while row() forces a layout to reach a view holder. swipeLeft feeds a
 * synthetic touch gesture, and started activities are built from the intents the screens sent.
 */
package net.weltaren.stickers.features.home.albums

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.leaderboard.LeaderBoardActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.next
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.itemHolder
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** My albums: the albums I made, a draft opened and kept and continued, an invite link, a draft deleted; a published album's swipe actions. */
@RunWith(RobolectricTestRunner::class)
class MyAlbumsTest {

    /**
     * Reads the adapter's list, not the views, so albums not yet laid out count too. Null items or
     * names are dropped, which would shift indexes used by row().
     */
    private fun RecyclerView.names(): List<String> = (adapter as AlbumsAdapter).arrayList.mapNotNull { it?.name }

    /** The row of the album [name], laid out on a tall screen. */
    private fun RecyclerView.row(name: String): android.view.View {
        // An exact 1080 by 4000 measure and layout gives rows on screen, so every album up to that
        // height gets a view holder.
        measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // If the name is missing, indexOf gives -1, no holder is found, and !! fails.
        return findViewHolderForAdapterPosition(names().indexOf(name))!!.itemView
    }

    @Test
    fun myAlbumsListsOpensInvitesAndDeletes() {
        startSignedIn("mila-token")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(2)!!.select()
        val list = waitFor { home.findViewById<RecyclerView>(R.id.myAlbumsRecyclerView) }!!
        // Checks the exact order of the three albums.
        waitUntil { list.names() == listOf("City Lights", "Old Trains", "Harbour Boats") }
        assertEquals(home.getString(R.string.album_status_indrafts), list.row("Old Trains").findViewById<TextView>(R.id.status).text.toString())

        // A draft opens in the preview; coming back leaves it listed.
        list.row("Old Trains").findViewById<android.view.View>(R.id.albumCl).tap()
        val preview = next(home, AlbumPreviewActivity::class.java)
        // Robolectric delivers no result between separately built activities. After back, the
        // preview's result code and intent are handed to home by hand.
        preview.onBackPressed()
        shadowOf(home).receiveResult(Intent(home, AlbumPreviewActivity::class.java),
            shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        waitUntil { list.names().contains("Old Trains") }

        // The pencil continues designing it.
        list.row("Old Trains").findViewById<android.view.View>(R.id.editImageView).tap()
        val edit = waitFor { shadowOf(home).nextStartedActivity }!!
        assertEquals(PageHandlingActivity::class.java.name, edit.component!!.className)
        // The draft's album_id; -1 as the default makes a missing extra fail the check.
        assertEquals(106, edit.getIntExtra("album_id", -1))

        // So does the preview's More, Edit.
        list.row("Old Trains").findViewById<android.view.View>(R.id.albumCl).tap()
        val again = next(home, AlbumPreviewActivity::class.java)
        again.findViewById<View>(R.id.rightOption).tap()
        // Position 0 of the showing alert's list is Edit, clicked with no view.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }!!.listView.performItemClick(null, 0, 0)
        // The edit screen is built from the intent the preview started; setup() must complete.
        Robolectric.buildActivity(PageHandlingActivity::class.java, started(again, PageHandlingActivity::class.java)).setup()

        // A published album invites with the server's share link.
        list.row("Harbour Boats").findViewById<android.view.View>(R.id.inviteButton).tap()
        val chooser = waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }!!
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // 104 is the Harbour Boats id, the same one the leaderboard intent later carries.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/share/104"))

        // Deleting the draft asks first, then it is gone from the server and the list.
        list.row("Old Trains").findViewById<android.view.View>(R.id.deleteLl).tap()
        // The album stays until the alert with this message is answered.
        answerAlert("Are you sure you want to delete this album permanently?")
        waitUntil { list.names() == listOf("City Lights", "Harbour Boats") }
    }

    /** A person's finger sliding left across [row]. */
    private fun swipeLeft(row: View) {
        // Every event shares t as its down time, so the events form one gesture.
        val t = SystemClock.uptimeMillis()
        // Step n is at t+20n ms and x = 1000-100n, y 50; step 7 puts the finger at x 300, 700 px
        // left after 140 ms.
        fun at(action: Int, step: Int) = MotionEvent.obtain(t, t + step * 20L, action, 1000f - step * 100, 50f, 0)
        row.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, 0))
        for (step in 1..7) row.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, step))
        row.dispatchTouchEvent(at(MotionEvent.ACTION_UP, 7))
    }

    @Test
    fun aPublishedAlbumsSwipeOpensMoreSubscribersLeaderboardAndLongerDuration() {
        startSignedIn("mila-token")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(2)!!.select()
        val list = waitFor { home.findViewById<RecyclerView>(R.id.myAlbumsRecyclerView) }!!
        waitUntil { list.names().contains("Harbour Boats") }
        val row = list.row("Harbour Boats")
        // The parent of the more-subscribers action holds the swipe actions; its width is how far
        // the row should slide.
        val actions = row.findViewById<View>(R.id.selectMoreSubscribersLl).parent as View
        swipeLeft(row)
        // Waits until the actions are laid out and albumCl is translated by exactly their negative
        // width, so the row is fully open.
        waitUntil { actions.width > 0 && row.findViewById<View>(R.id.albumCl).translationX == -actions.width.toFloat() }

        // More subscribers: the price comes from the server, the store then answers unpaid.
        row.findViewById<View>(R.id.selectMoreSubscribersLl).tap()
        val more = Robolectric.buildActivity(SelectSubscribersActivity::class.java, started(home, SelectSubscribersActivity::class.java)).setup().get()
        // Two spinner entries show that the prices have arrived from the server.
        waitUntil { more.findViewById<Spinner>(R.id.subscribersSpinner).adapter?.count == 2 }
        more.findViewById<Spinner>(R.id.subscribersSpinner).setSelection(1)
        // Selecting entry 1 writes "50 subscribers" into the field.
        waitUntil { more.findViewById<TextView>(R.id.subscribersEdittext).text.toString() == "50 subscribers" }
        more.findViewById<View>(R.id.getPayableAmount).tap()
        // The purchase ends at a showing dialog whose message equals billing_unavailable.
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == more.getString(R.string.billing_unavailable) } }!!

        // The sheet behind "more": leaderboard and a longer duration.
        fun sheetItem(n: Int) {
            row.findViewById<View>(R.id.swipedMoreOption).tap()
            val sheet = waitFor { home.supportFragmentManager.findFragmentByTag("Bottom Options")?.view }!!
            itemHolder(sheet.findViewById(R.id.alertItemsRecyclerView), n).itemView.tap()
        }
        sheetItem(1)
        val board = started(home, LeaderBoardActivity::class.java)
        assertEquals(104, board.getIntExtra("album_id", -1))
        // Nobody subscribes to it yet, and the board says so.
        val leaders = Robolectric.buildActivity(LeaderBoardActivity::class.java, board).setup().get()
        // isShown is true only when the view and all its ancestors are visible.
        waitUntil { leaders.findViewById<View>(R.id.no_subscribers_text_view).isShown }
        sheetItem(0)
        // Item 0 opens SelectSubscribersActivity again, this time in its duration form.
        val longer = Robolectric.buildActivity(SelectSubscribersActivity::class.java, started(home, SelectSubscribersActivity::class.java)).setup().get()
        waitUntil { longer.findViewById<Spinner>(R.id.albumDurationSpinner).adapter?.count == 2 }
        // The add_duration title tells this form apart from the more-subscribers one.
        assertEquals(longer.getString(R.string.add_duration), longer.findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }
}

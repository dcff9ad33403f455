/*
 * Plays the album preview as a collector would: pages turned by swiping, stickers glued by tapping
 * their slots, a free packet opened, missing stickers bought until the album is complete, and the
 * index and My stickers screens used. All tests share a few helpers. idle advances the main looper
 * so that animations and delayed posts run. slot finds a sticker's tappable slot by its tag. glue
 * taps a slot and waits until it shows as glued. The swipe helpers feed synthetic MotionEvents to
 * the CurlView that turns the pages. Secondary screens are built from the intents the preview
 * started, and their results are passed back by hand.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.stickerPacketAnimation.CongratulationsActivity
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.helper.curl.CurlView
import net.weltaren.stickers.utilities.helper.curl.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.Serializable
import java.time.Duration

/**
 * The album as a collector uses it: its pages turned, a sticker glued, a packet opened, the missing
 * stickers bought until the album is complete. noah and lena (stand-in users) collect Wild Animals.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumPreviewTest {

    /**
     * idleFor runs the main-looper tasks that fall due within ms, which moves page animations and
     * delayed clicks forward.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Used where the test needs only the activity and not its controller.
     */
    private fun preview(albumId: Int) = previewScreen(albumId).get()

    /** The screen as Home's subscriptions open it. */
    private fun previewScreen(albumId: Int): ActivityController<AlbumPreviewActivity> {
        // The extras match what Home's subscriptions pass. The enum is cast to Serializable so
        // that the Serializable overload of putExtra is chosen.
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity::class.java).putExtra("album_id", albumId)
            .putExtra("album_preview_type", AlbumPreviewType.SUBSCRIBED as Serializable)
        return Robolectric.buildActivity(AlbumPreviewActivity::class.java, intent).setup()
    }

    /** The slot of owned sticker [id] on the pages the pager holds: a tap there glues it. */
    private fun slot(pager: ViewGroup, id: Int): View? =
        pager.findViewWithTag<View>("sticker-$id")?.findViewById<View>(R.id.stickerImageView)?.parent as View?

    private fun isGlued(pager: ViewGroup, id: Int): Boolean {
        // With no slot, or no image in it, the sticker counts as unglued.
        val sticker = slot(pager, id)?.findViewById<ImageView>(R.id.stickerImageView) ?: return false
        // Glued means fully opaque, and the slot has lost the click listener that would glue it.
        return sticker.alpha == 1f && !(sticker.parent as View).hasOnClickListeners()
    }

    private fun glue(preview: AlbumPreviewActivity, pager: CustomViewPager, id: Int) {
        // Lets pending delayed work run first, then waits until the slot accepts taps before
        // clicking it.
        idle(700)
        waitUntil { slot(pager, id)?.hasOnClickListeners() == true }
        slot(pager, id)!!.performClick()
        waitUntil { isGlued(pager, id) }
    }

    /** A finger swipe across the page from right to left. */
    private fun swipeLeft(view: View) {
        // All events share the down time t, and their event times step by 20 ms, so the gesture
        // has a speed the view can measure.
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        val w = view.width.toFloat()
        // With a width of 1000, the finger goes down at 900, moves through 800, 700, and so on to
        // 100 in eight steps, and lifts at 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0))
        for (i in 1..8) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 0.1f, y, 0))
        // Gives the page turn time to complete before the caller checks the page.
        idle(600)
    }

    /** A finger swipe up the page that starts on the middle of [target]. */
    private fun swipeUp(curl: View, target: View) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val origin = IntArray(2).also { curl.getLocationInWindow(it) }
        // Converts the target's centre into the curl's coordinates. For example, a 100 by 60
        // target at window position (300, 500) inside a curl at (0, 100) gives (350, 430).
        val x = at[0] - origin[0] + target.width / 2f
        val y = at[1] - origin[1] + target.height / 2f
        val t = SystemClock.uptimeMillis()
        curl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..8) {
            // x stays fixed while y falls 10 px per step, 80 px in all, so the gesture is purely
            // vertical.
            curl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 10f, 0))
        }
        curl.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 80f, 0))
        idle(600)
    }

    @Test
    fun fromHomeTheAlbumTurnsItsPagesGluesAStickerAndOpensAPacket() {
        startSignedIn("noah-token")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val continueList = home.findViewById<RecyclerView>(R.id.continueRv)
        // Waits until Home's continue list shows an album card, then idles before clicking it.
        waitUntil { continueList.findViewById<View>(R.id.albumImageCardView) != null }
        idle(700)
        continueList.findViewById<View>(R.id.albumImageCardView).performClick()
        // The intent that Home started for the preview is reused as is to build the preview
        // screen.
        val opened = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(AlbumPreviewActivity::class.java, opened).setup()
        val preview = screen.get()
        val pager = preview.findViewById<CustomViewPager>(R.id.albumPreviewPager)
        val curl = preview.findViewById<CurlView>(R.id.curlView)
        // Seven pages, plus the slot of sticker 102001, mean the album has loaded and drawn its
        // pages.
        waitUntil { pager.adapter?.count == 7 && slot(pager, 102001) != null }
        assertEquals("Wild Animals", preview.findViewById<TextView>(R.id.toolbarTitle).text.toString())

        swipeLeft(curl)
        swipeLeft(curl)
        // After two swipes, the pager and the curl must agree on page 2.
        assertEquals(2, pager.currentItem)
        assertEquals(2, curl.currentIndex)

        glue(preview, pager, 102001)
        assertTrue(isGlued(pager, 102002))

        idle(700)
        // The free pack button must start CongratulationsActivity, with the packet as a
        // serializable extra.
        preview.findViewById<View>(R.id.freePackButton).performClick()
        val congratulations = waitFor { shadowOf(preview).nextStartedActivity }!!
        assertEquals(CongratulationsActivity::class.java.name, congratulations.component!!.className)
        val packet = congratulations.getSerializableExtra("sticker_packet") as Packet
        assertEquals(4, packet.stickers.size)
        val won = Robolectric.buildActivity(CongratulationsActivity::class.java, congratulations).setup().get()
        // The packet's four stickers must also appear in the congratulations list.
        waitUntil { won.findViewById<RecyclerView>(R.id.recyclerView1)?.adapter?.itemCount == 4 }
        // Back on the album: the next free pack (every 6 hours) counts down as the Store shows it.
        screen.pause().resume()
        // A timer starting with 05:59: means just under six hours are left until the next free
        // pack.
        waitUntil { preview.findViewById<TextView>(R.id.timerButton).text.startsWith("05:59:") }
    }

    @Test
    fun missingStickersAreBoughtAndGluedUntilTheAlbumIsComplete() {
        startSignedIn("lena-token")
        val preview = preview(102)
        val pager = preview.findViewById<CustomViewPager>(R.id.albumPreviewPager)
        // Opening the album shows a dialog that counts the missing stickers; firstNotNullOfOrNull
        // searches every shown dialog for that field.
        val count = waitFor { ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.stickerCount) } }!!
        assertEquals("2", count.text.toString())
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.missingStickersButton).visibility)
        waitUntil { slot(pager, 102001) != null }
        idle(700)
        // Proceeding is expected to start MissingStickersActivity for result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogProceed).performClick()

        val next = waitFor { shadowOf(preview).nextStartedActivityForResult }!!
        val missing = Robolectric.buildActivity(MissingStickersActivity::class.java, next.intent).setup().get()
        val list = missing.findViewById<RecyclerView>(R.id.stickersRecyclerView)
        // Two missing stickers and a balance of 100 must be shown before anything is selected.
        waitUntil { list.adapter?.itemCount == 2 && missing.findViewById<TextView>(R.id.myBalTv).text.toString() == "100" }
        idle(700)
        missing.findViewById<View>(R.id.selectAllStickers).performClick()
        assertEquals("16", missing.findViewById<TextView>(R.id.coinsTopay).text.toString())
        idle(700)
        missing.findViewById<View>(R.id.buyButton).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button1)?.isShown == true }
        // button1 is the positive button of the purchase confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        // The empty message appears once both stickers are bought.
        waitUntil { missing.findViewById<View>(R.id.emptyMsgView)?.isShown == true }

        // Going back is what gives the missing-stickers screen its result intent.
        missing.onBackPressed()
        // The old adapter is kept so the wait below can tell when the pager has been rebuilt.
        val before = pager.adapter
        shadowOf(preview).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(missing).resultIntent)
        // A new adapter instance with the owned slot present shows that the album was reloaded
        // after the purchase.
        waitUntil { pager.adapter !== before && slot(pager, 102001) != null }
        pager.currentItem = 4
        for (id in 102012..102014) glue(preview, pager, id)
        idle(700)
        waitUntil { slot(pager, 102015)?.hasOnClickListeners() == true }
        // The last missing sticker is tapped by hand rather than with glue, because this tap
        // starts AlbumCongratulationsActivity.
        slot(pager, 102015)!!.performClick()
        val done = waitFor { shadowOf(preview).nextStartedActivityForResult }!!
        assertEquals(AlbumCongratulationsActivity::class.java.name, done.intent.component!!.className)
        val shown = Robolectric.buildActivity(AlbumCongratulationsActivity::class.java, done.intent).setup().get()
        assertEquals("You have completed your album.", shown.findViewById<TextView>(R.id.completionMessage).text.toString())
    }

    @Test
    fun theIndexOpensAPageAndMyStickersListsTheOnesToGlue() {
        startSignedIn("noah-token")
        val screen = previewScreen(102)
        val preview = screen.get()
        val pager = preview.findViewById<CustomViewPager>(R.id.albumPreviewPager)
        waitUntil { slot(pager, 102001) != null }
        idle(700)
        // The preview is paused while the index is in front and resumed once the index's result
        // has been delivered.
        screen.pause()
        preview.findViewById<View>(R.id.promoCodeImageView).performClick()
        val indexIntent = shadowOf(preview).nextStartedActivityForResult
        val index = Robolectric.buildActivity(AlbumIndexActivity::class.java, indexIntent.intent).setup().get()
        val pages = index.findViewById<RecyclerView>(R.id.albumIndexRecyclerView)
        // The index must list three rows, and a row must be laid out, before position 2 is
        // clicked.
        waitUntil { pages.adapter?.itemCount == 3 && pages.findViewById<View>(R.id.itemIndexBaseLayout) != null }
        idle(700)
        pages.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil { index.isFinishing }
        shadowOf(preview).receiveResult(indexIntent.intent, shadowOf(index).resultCode, shadowOf(index).resultIntent)
        screen.resume()
        // Index row 2 must bring the pager to page 4.
        waitUntil { pager.currentItem == 4 }

        idle(700)
        preview.findViewById<View>(R.id.viewStickersButton).performClick()
        // The My stickers button starts MyStickersActivity for result, and that intent builds the
        // screen.
        val mine = Robolectric.buildActivity(MyStickersActivity::class.java, shadowOf(preview).nextStartedActivityForResult.intent).setup().get()
        waitUntil { mine.findViewById<View>(R.id.stickerNumber)?.isShown == true }
    }

    /** A vertical swipe that starts on a sticker to glue turns no page and leaves the sticker unglued. */
    @Test
    fun aVerticalSwipeOverAStickerToGlueLeavesItUnglued() {
        startSignedIn("mila-token")
        val preview = preview(102)
        val pager = preview.findViewById<CustomViewPager>(R.id.albumPreviewPager)
        val curl = preview.findViewById<CurlView>(R.id.curlView)
        waitUntil { pager.adapter?.count == 7 && slot(pager, 102001) != null }
        swipeLeft(curl)
        swipeLeft(curl)
        idle(700)
        // The slot must accept taps first, so that an unglued result below comes from the swipe
        // and not from an idle slot.
        waitUntil { slot(pager, 102001)?.hasOnClickListeners() == true }

        // The swipe starts on the slot's centre, so the curl receives a touch that begins over a
        // sticker to glue.
        swipeUp(curl, slot(pager, 102001)!!)
        waitUntil { slot(pager, 102001) != null }
        // The page is unchanged and the sticker still unglued after the swipe.
        assertEquals(2, pager.currentItem)
        assertFalse(isGlued(pager, 102001))
    }

    @Test
    fun anAlbumTheServerDoesNotKnowIsReportedAndTheScreenCloses() {
        startSignedIn("noah-token")
        // Album 999 is expected to be unknown to the server.
        val preview = preview(999)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button1)?.isShown == true }
        // Accepting the error dialog must close the preview.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitUntil { preview.isFinishing }
    }
}

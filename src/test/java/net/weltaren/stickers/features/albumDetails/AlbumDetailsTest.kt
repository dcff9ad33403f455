/*
 * Takes two albums through the details screen. Draft 106 first has its name rejected, then is
 * renamed and given the second subscriber and duration options, and goes on to payment, where
 * billing reports it is unavailable. Rejected album 105 is applied without edits, confirmed as
 * sent to review, and returns home. album reads the server's copy before each step and again
 * afterwards, so the asserts check what was saved rather than what the screen shows. details waits
 * until the subscriber options have loaded, because selecting them any earlier would have nothing
 * to pick.
 */
package net.weltaren.stickers.features.albumDetails

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.payment.PaymentActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.next
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.network.Repository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Album details, the step after the sticker packet: a draft goes on to pay for publishing (Play
 * Billing answers unpaid here), a rejected album goes back to review.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumDetailsTest {

    /** The album as the designer holds it when it opens the details (GET album/{id}). */
    private fun album(id: Int): Album {
        var album: Album? = null
        // Loading emissions can carry no data, so a null data keeps the last album seen instead of
        // clearing it.
        Repository.getAlbumDetails("$id").observeForever { album = it.data ?: album }
        return waitFor { album }!!
    }

    /** The details screen as the sticker packet screen starts it, once its options have loaded. */
    private fun details(album: Album) = Robolectric.buildActivity(AlbumDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AlbumDetailsActivity::class.java).putExtra("Album", album))
        .setup().get().also { d -> waitUntil { d.findViewById<Spinner>(R.id.noOfSubscribersSpinner).adapter?.count == 2 } }

    /**
     * Looks only at dialogs still showing, and matches the platform message view's text exactly,
     * so an earlier dismissed alert with the same text does not count.
     */
    private fun alertShows(text: String): Dialog = waitFor {
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
    }!!

    @Test
    fun aDraftGoesToPaymentWhichBillingLeavesUnpaidAndARejectedAlbumGoesToReview() {
        startSignedIn("mila-token")
        val draft = details(album(106))
        val name = draft.findViewById<EditText>(R.id.ablumDetailsNameEditText)
        // A short name like this one is refused, and the field shows the validation message
        // instead of leaving the screen.
        name.setText("Old")
        draft.findViewById<android.view.View>(R.id.applyButton).tap()
        assertEquals(draft.getString(R.string.create_album_validation_msg), name.error.toString())

        name.setText("Old Trains of Europe")
        draft.findViewById<Spinner>(R.id.noOfSubscribersSpinner).setSelection(1)
        draft.findViewById<Spinner>(R.id.albumDurationSpinner).setSelection(1)
        // The duration text is filled in after the spinner selection, so Apply has to wait for it.
        waitUntil { draft.findViewById<EditText>(R.id.albumDurationEditText).text.toString() == "90 days" }
        draft.findViewById<android.view.View>(R.id.applyButton).tap()
        // Reaches payment only if Apply accepted the new name and options.
        val payment = next(draft, PaymentActivity::class.java)
        // Read back from the server, which shows the rename was saved before payment opened.
        assertEquals("Old Trains of Europe", album(106).name)
        // Selection 1 on the subscriber spinner is what shows here as 50 subscribers.
        assertEquals("50 subscribers", payment.findViewById<TextView>(R.id.subscribersText).text.toString())
        alertShows(payment.getString(R.string.billing_unavailable))

        // The rejected album needs no edits: Apply alone sends it to review after the alert is
        // answered.
        val rejected = details(album(105))
        rejected.findViewById<android.view.View>(R.id.applyButton).tap()
        answerAlert("Album sent to review")
        started(rejected, HomeActivity::class.java)
        // The status change is checked on the server's copy, not on the screen.
        assertEquals("INREVIEW", album(105).status)
    }
}

/*
 * Drives the claim screen alone, built without Home, through three taps of its claim button in a
 * fixed order: empty field, rejected code, accepted code. Each alert is answered before the next
 * attempt, and the clock moves one second before each tap so no tap falls inside the previous
 * one's guard. dialogShows searches every dialog shown so far, so each step looks for a text no
 * earlier step produced.
 */
package net.weltaren.stickers.features.promoCode

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.more.ClaimPromoCodeActivity
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Claiming a typed promo code: the field check, a code the server rejects, and a reward. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {

    @Before
    fun signedIn() = startSignedIn("mila-token")

    /** Waits, with the clock moving on, for a shown dialog that has [text] in the view [id]. */
    private fun dialogShows(id: Int, text: String): Boolean = waitFor {
        // firstOrNull over all shown dialogs, including dismissed ones, so an older dialog with
        // the same text would match too.
        ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }
    } != null

    /** The person answers the alert with its OK button. */
    private fun answerAlert() = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

    @Test
    fun aCodeIsCheckedThenClaimedAndItsRewardShown() {
        // Built with no intent, since this test enters the screen directly.
        val claim = Robolectric.buildActivity(ClaimPromoCodeActivity::class.java).setup().get()
        val code = claim.findViewById<EditText>(R.id.promoCodeEditText)
        val button = claim.findViewById<View>(R.id.claimButton)
        // The first second lets the screen settle and its tap guard pass before the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        button.performClick()
        // An empty field must produce the app's validation message as an alert.
        assertTrue(dialogShows(android.R.id.message, claim.getString(R.string.promo_code_validation_message)))
        answerAlert()

        code.setText("NOPE4242")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        assertTrue(dialogShows(android.R.id.message, "This promo code is not valid"))
        answerAlert()

        code.setText("WELCOME100")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        // The accepted code is read from the reward dialog's coin view, not from an alert message.
        assertTrue(dialogShows(R.id.coinAmountTextView, "100\nCoins"))
    }
}

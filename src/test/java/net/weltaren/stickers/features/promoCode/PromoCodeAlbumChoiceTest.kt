/*
 * Tests two ways to claim a promo code on the claim screen reached from Home: typing a code whose
 * reward is packs, which then needs an album chosen in a dialog, and scanning a picture taken by
 * the camera. claimScreen builds Home, taps its promo icon and builds the claim activity from the
 * intent Home started for a result, so every test starts from the same state. scan answers the
 * camera's capture request with a bitmap under "data"; one test passes a blank white picture, the
 * other a QR code drawn with ZXing. Each test ends by waiting for the dialog text the app shows
 * for that outcome.
 */
package net.weltaren.stickers.features.promoCode

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.more.ClaimPromoCodeActivity
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** From Home's promo icon: a code whose packs go to an album the user chooses, and the QR scan (a picture without a code, a QR code's claim). */
@RunWith(RobolectricTestRunner::class)
class PromoCodeAlbumChoiceTest {

    @Before
    fun signedIn() = startSignedIn("finn-token")

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun claimScreen(): ClaimPromoCodeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A second passes before the icon tap so the app's tap guard lets the click through.
        idle(1000)
        home.findViewById<View>(R.id.promoIv).performClick()
        // Home starts the claim screen for a result, so the shadow hands back both the intent and
        // the request code it used.
        val opened = waitFor { shadowOf(home).nextStartedActivityForResult }!!
        // Pins the request code Home uses, so a change there shows up in this test.
        assertEquals(509, opened.requestCode)
        // Building the claim activity from Home's own intent passes on any extras Home set.
        return Robolectric.buildActivity(ClaimPromoCodeActivity::class.java, opened.intent).setup().get()
    }

    @Test
    fun aCodeForPacksAsksForTheAlbumAndShowsThePacksClaimed() {
        val claim = claimScreen()
        claim.findViewById<EditText>(R.id.promoCodeEditText).setText("PACKS2")
        // The idle again clears the tap guard before the claim tap.
        idle(1000)
        claim.findViewById<View>(R.id.claimButton).performClick()

        // The chooser is the newest dialog whose list has two laid-out rows; waiting on that row
        // count also waits for the albums to load.
        val choice = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<RecyclerView>(R.id.albumsRecyclerView)?.childCount == 2 } }!!
        val albums = choice.findViewById<RecyclerView>(R.id.albumsRecyclerView)
        // The second row must be the album named Wild Animals, which is the one picked below.
        assertEquals("Wild Animals", albums.getChildAt(1).findViewById<TextView>(R.id.albumName).text.toString())
        // The chooser's claim button must start disabled; the row click below is what the test
        // expects to enable it.
        assertEquals(false, choice.findViewById<View>(R.id.claimButton).isEnabled)
        albums.getChildAt(1).performClick()
        // 700 ms clears the 600 ms tap guard between the row tap and the claim tap.
        idle(700)
        choice.findViewById<View>(R.id.claimButton).performClick()

        // Success is a dialog still showing with this text in its details view.
        waitUntil {
            ShadowDialog.getShownDialogs().any {
                it.isShowing && it.findViewById<TextView>(R.id.claimDetailsTextView)?.text?.toString() == "You have claimed free sticker packs!"
            }
        }
    }

    /** Taps the QR scan, checks the camera is asked for a picture and answers with [picture] as its "data". */
    private fun scan(claim: ClaimPromoCodeActivity, picture: Bitmap) {
        idle(1000)
        claim.findViewById<View>(R.id.scanQrButton).performClick()
        // Read without waitFor, so the scan button must start the camera during its click;
        // otherwise camera is null and the next line throws.
        val camera = shadowOf(claim).nextStartedActivityForResult
        // The request must be an image capture carrying the app's own picture request code.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        assertEquals(AppConstants.REQUEST_CODE_TAKE_PICTURE, camera.requestCode)
        // Answers RESULT_OK with the bitmap under "data", the extra a camera fills when no output
        // file was asked for.
        shadowOf(claim).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
    }

    @Test
    fun theQrScanAsksTheCameraAndAPictureWithoutACodeIsReported() {
        val claim = claimScreen()
        // A 300 × 300 all-white bitmap holds no code, so the scan must end with the
        // qr_code_not_found message.
        scan(claim, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        waitUntil {
            // Only the latest dialog is read, so the message must be on the newest dialog shown.
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == claim.getString(R.string.qr_code_not_found)
        }
    }

    @Test
    fun aQrCodePictureClaimsItsCodeAsATypedOneDoes() {
        // Encodes the code into a 300 × 300 bit matrix, the same size as the bitmap, so each
        // matrix cell maps to one pixel.
        val matrix = QRCodeWriter().encode("WELCOME100", BarcodeFormat.QR_CODE, 300, 300)
        // Row-major fill: index it is x = it % 300 and y = it / 300, so index 301 is pixel (1, 1);
        // set cells become black, the rest white.
        val pixels = IntArray(300 * 300) { if (matrix[it % 300, it / 300]) Color.BLACK else Color.WHITE }
        scan(claimScreen(), Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888))
        waitUntil {
            // A scanned code must give the same coin text as a typed one: 100 on one line, Coins
            // on the next.
            ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.coinAmountTextView)?.text?.toString() == "100\nCoins" }
        }
    }
}

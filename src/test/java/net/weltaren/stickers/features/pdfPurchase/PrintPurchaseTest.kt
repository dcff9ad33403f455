/*
 * Drives a signed-in print purchase one screen at a time under Robolectric: album preview,
 * overview dialog, shipping form, billing form, shipping method list, purchase review and the web
 * payment. Each screen is built by next from the intent the previous one started, so the steps
 * must run in this order and a screen is only reachable after the tap that starts it. The internal
 * helpers tap, next and answerAlert are also imported by other tests in the module. With checks,
 * buyPrint also walks a validation error, a typed foreign billing address and a rejected coupon
 * before the success path.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.host.WebPages
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.Serializable
import java.time.Duration

/** Buying a printed album: new address, shipping method, coupon, web payment. */
@RunWith(RobolectricTestRunner::class)
class PrintPurchaseTest {

    @Before
    fun signedIn() = startSignedIn("mila-token")

    @Test
    fun aPrintIsBoughtWithANewAddressAndACouponAfterTheChecksTheCodeAndServerMake() {
        // With a coupon and checks = true, buyPrint runs every optional branch: the empty-name
        // error, the typed billing address, the rejected code and then the accepted one.
        buyPrint(coupon = "PRINT10", checks = true)
    }
}

/** Lets the clock pass the app's 600 ms tap guard, then taps. */
internal fun View.tap() {
    // One idled second is longer than the guard, so a tap right after the previous one is not
    // dropped; any main-thread work queued in that second also runs first.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    performClick()
}

/** The activity [from] started next, once it has started one, set up as Android would. */
internal fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    // Takes the next intent that from started and that has not been read yet; the !! turns a null
    // result into a NullPointerException, which fails the test.
    val intent = waitFor { shadowOf(from).nextStartedActivity }!!
    // Checking the target class here makes a wrong screen fail at this point rather than in a
    // later findViewById.
    assertEquals(cls.name, intent.component!!.className)
    // Builds cls with the same intent and runs setup, which creates, starts and resumes it, so the
    // extras reach the new activity as they would on a device.
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Waits for a shown dialog whose message is [text] and answers it with OK. */
internal fun answerAlert(text: String) {
    val dialog = waitFor {
        // Filters by isShowing and by the platform's message view, so an alert with the same text
        // that was dismissed earlier is not picked again; the last match is the newest.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
    }!!
    // button1 is the platform's positive button, tapped through tap so the guard's time passes
    // first.
    dialog.findViewById<View>(android.R.id.button1).tap()
}

/**
 * From album 101's print icon to the payment's confirmation, as the person types it; with [checks],
 * first an empty required field and a coupon the server rejects.
 */
internal fun buyPrint(coupon: String?, checks: Boolean) {
    // Opens the preview for album 101 in the subscribed mode; the cast to Serializable makes
    // Kotlin pick the Serializable overload of putExtra.
    val intent = Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity::class.java)
        .putExtra("album_preview_type", AlbumPreviewType.SUBSCRIBED as Serializable).putExtra("album_id", 101)
    val album = Robolectric.buildActivity(AlbumPreviewActivity::class.java, intent).setup().get()
    // Waits for the icon to be shown before the tap, as a person could not tap it earlier.
    waitUntil { album.findViewById<View>(R.id.searchImageview).isShown }
    album.findViewById<View>(R.id.searchImageview).tap()
    // The overview dialog is recognised by having a proceed button, and the newest such dialog is
    // taken.
    val overview = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.btnDialogProceed) != null } }!!
    // Proceeding waits until the price reads € 15.0, which shows the dialog has its data.
    waitUntil { overview.findViewById<TextView>(R.id.albumPriceTV).text.toString() == "€ 15.0" }
    overview.findViewById<View>(R.id.btnDialogProceed).tap()

    val shipping = next(album, AddShippingAddressActivity::class.java)
    fun field(id: Int) = shipping.findViewById<EditText>(id)
    if (checks) {
        // With every field still empty, the first-name field must carry the app's empty-name
        // message as its error.
        shipping.findViewById<View>(R.id.btnNextBillingInfo).tap()
        assertEquals(shipping.getString(R.string.alert_fname_no_empty), field(R.id.shipping_firstNameEt).error?.toString())
    }
    field(R.id.shipping_firstNameEt).setText("Mila")
    field(R.id.shipping_lastNameEt).setText("Berg")
    field(R.id.shipping_phoneET).setText("01701234567")
    field(R.id.shipping_streetAddrET).setText("Hauptstrasse 5")
    field(R.id.shipping_appartmentET).setText("Apt 2")
    field(R.id.shipping_cityET).setText("Berlin")
    field(R.id.shipping_postCodeET).setText("10115")
    shipping.findViewById<View>(R.id.btnNextBillingInfo).tap()

    val billing = next(shipping, AddBillingAddressActivity::class.java)
    if (checks) {
        // A billing address in France, chosen after Germany (the form starts on its region Berlin).
        listOf(R.id.billing_firstNameEt to "Mila", R.id.billing_lastNameEt to "Berg", R.id.billing_phoneET to "0612345678",
            R.id.billing_streetAddrET to "Rue Cler 8", R.id.billing_appartmentET to "Apt 3", R.id.billing_cityET to "Paris",
            R.id.billing_postCodeET to "75007").forEach { (id, text) -> billing.findViewById<EditText>(id).setText(text) }
        // Waiting for the default region makes sure the country data is there before the spinner
        // moves.
        waitUntil { billing.findViewById<TextView>(R.id.billing_stateET).text.toString() == "Berlin" }
        // Changing the country should bring up the free-text region field, which the next line
        // waits for.
        billing.findViewById<Spinner>(R.id.billing_countrySpinner).setSelection(1)
        waitUntil { billing.findViewById<View>(R.id.billing_customStateET).isShown }
        billing.findViewById<EditText>(R.id.billing_customStateET).setText("Ile-de-France")
    } else {
        // Without checks, the billing form reuses the shipping address through its checkbox
        // instead of typed fields.
        billing.findViewById<CheckBox>(R.id.isSameAsShippingAddressCB).isChecked = true
    }
    billing.findViewById<View>(R.id.btnNextShippingInfo).tap()

    val methods = next(billing, ChooseShippingMethodActivity::class.java)
    val list = methods.findViewById<RecyclerView>(R.id.shippingMethodTypesRV)
    // Waits until all five method rows are laid out; the third row, index 2, is then chosen with a
    // plain click on its view.
    waitUntil { list.childCount == 5 }
    list.getChildAt(2).performClick()
    methods.findViewById<View>(R.id.btnNextShippingMethod).tap()

    val review = next(methods, PurchaseReviewActivity::class.java)
    val total = review.findViewById<TextView>(R.id.grandTotalTV)
    // Before any coupon the grand total must read € 24.9; the accepted coupon later brings it to €
    // 23.4, 1.5 less.
    waitUntil { total.text.toString() == "€ 24.9" }
    if (checks) {
        // The typed region must reach the review's third billing line, which shows the billing
        // form passed it on.
        assertEquals("Ile-de-France", review.findViewById<TextView>(R.id.b_addressLine3TV).text.toString())
        review.findViewById<EditText>(R.id.etReviewPromoCode).setText("NOPE42")
        review.findViewById<View>(R.id.btnPromoCodeApply).tap()
        // The rejected code raises an alert with this text, answered before the accepted code goes
        // into the same field.
        answerAlert("The coupon code is not valid")
    }
    if (coupon != null) {
        review.findViewById<EditText>(R.id.etReviewPromoCode).setText(coupon)
        review.findViewById<View>(R.id.btnPromoCodeApply).tap()
        // Only an accepted coupon is followed by a wait for the lowered total.
        waitUntil { total.text.toString() == "€ 23.4" }
    }
    review.findViewById<View>(R.id.btnPayNow).tap()

    // The payment page: the person pays on the stand-in's page, which the app's WebView shows.
    val payment = waitFor { shadowOf(review).nextStartedActivity }!!
    // The intent the review started is built into the web activity directly, without next, so its
    // class is not asserted.
    val web = Robolectric.buildActivity(WebPurchaseActivity::class.java, payment).setup().get()
    // The window's decor view is the only root given to WebPages, both to load the page and to
    // find its Pay control.
    val page = listOf(web.window.decorView)
    WebPages.load(page)
    // click reports whether it found and clicked a Pay control, so a page without one fails here.
    assertEquals(true, WebPages.click(page, "Pay"))
    // A second load handles the page the click leads to; the test then waits for the activity to
    // finish.
    WebPages.load(page)
    waitUntil { web.isFinishing }
    // Hands the web activity's result code and data back to the review, as the system would after
    // it finishes; the success alert is expected only after this.
    shadowOf(review).receiveResult(payment, shadowOf(web).resultCode, shadowOf(web).resultIntent)
    answerAlert(review.getString(R.string.purchase_successful))
}

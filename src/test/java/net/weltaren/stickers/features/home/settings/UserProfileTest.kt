/*
 * Opens Home with the "showUserProfile" extra, which shows the profile, and reaches
 * UserProfileFragmentEdit through actionButtonTextView. The tests cover the empty-name check, a
 * birthday stored unpadded, reset password, avatar choice, and country and language. Several
 * prepare or verify state by calling the user API directly with mila-token. The country and
 * language test puts mila's profile back at the end because the server state is shared with other
 * tests.
 */
package net.weltaren.stickers.features.home.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import net.weltaren.stickers.R
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import net.weltaren.stickers.features.home.albums.AvatarsListAdapter
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.login.SignInActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The profile, opened by the push deep link's Home extra, edited after the empty-name check. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    @Before
    fun signedIn() = startSignedIn("mila-token")

    /**
     * Advancing the main looper a second first lets posted UI work, such as fragment changes,
     * finish before the click.
     */
    private fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        performClick()
    }

    @Test
    fun theProfileOpensFromAPushAndAnEditedNameShowsAfterTheEmptyNameIsRefused() {
        val push = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("showUserProfile", "")
        val home = Robolectric.buildActivity(HomeActivity::class.java, push).setup().get()
        fun text(id: Int) = home.findViewById<TextView>(id)?.text?.toString()
        // The full name joins first and last name from the server's profile.
        waitUntil { text(R.id.userFullNameTextView) == "Mila Berg" && text(R.id.emailTextview) == "mila@example.com" }

        home.findViewById<View>(R.id.actionButtonTextView).tap()
        // The edit screen is filled with the current first name.
        waitUntil { text(R.id.firstNamEt) == "Mila" }
        val first = home.findViewById<EditText>(R.id.firstNamEt)
        first.setText("")
        home.findViewById<View>(R.id.updateBt).tap()
        // With the name empty, update sets this error on the field right away, checked straight
        // after the tap.
        assertEquals(home.getString(R.string.alert_fname_no_empty), first.error?.toString())

        first.setText("Milena")
        home.findViewById<View>(R.id.updateBt).tap()
        // Two seconds of looper time let the update answer arrive; loadUserProfileFragment then
        // reloads the profile so the new name shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        home.loadUserProfileFragment()
        waitUntil { text(R.id.userFullNameTextView) == "Milena Berg" }
    }

    /** A birthday as onboarding's BirthDayFragment sends it (unpadded) opens on the edit screen as that date. */
    @Test
    fun aBirthdayFromOnboardingOpensOnTheEditScreen() {
        // Stores the birthday on the server in the unpadded form before Home opens.
        OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/user")
            .header("authorization", "Bearer mila-token").put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                """{"attributes":{"dob":"1988-5-12"}}""")).build()).execute().close()
        val push = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("showUserProfile", "")
        val home = Robolectric.buildActivity(HomeActivity::class.java, push).setup().get()
        waitUntil { home.findViewById<View>(R.id.actionButtonTextView) != null }
        home.findViewById<View>(R.id.actionButtonTextView).tap()
        // The edit fragment is found by type among the visible fragments.
        val edit = waitFor { home.supportFragmentManager.fragments.filterIsInstance<UserProfileFragmentEdit>().firstOrNull { it.isVisible } }!!
        // selectedYear stays 0 until the stored date has been read.
        waitUntil { edit.selectedYear != 0 }
        // "1988-5-12" gives 1988, 5 and 12: the month keeps its written value.
        assertEquals(listOf(1988, 5, 12), listOf(edit.selectedYear, edit.selectedMonth, edit.selectedDay))
    }

    /** Reset password from the edit screen: an unknown email is refused by the server; the own one gets the link and signs out. */
    @Test
    fun resetPasswordRefusesAnUnknownEmailAndSendsTheLinkForTheOwnOne() {
        val push = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("showUserProfile", "")
        val home = Robolectric.buildActivity(HomeActivity::class.java, push).setup().get()
        waitUntil { home.findViewById<View>(R.id.actionButtonTextView) != null }
        home.findViewById<View>(R.id.actionButtonTextView).tap()
        // The edit screen is filled with the account's email.
        waitUntil { home.findViewById<TextView>(R.id.emailEt)?.text?.toString() == "mila@example.com" }
        val email = home.findViewById<EditText>(R.id.emailEt)
        // Reset uses the typed email, so an address with no account is refused by the server.
        email.setText("nobody@example.com")
        home.findViewById<View>(R.id.resetPasswordView).tap()
        answerAlert("No account with this email")

        email.setText("mila@example.com")
        home.findViewById<View>(R.id.resetPasswordView).tap()
        answerAlert("A link to reset your password has been sent")
        // Read on the application's shadow rather than home's.
        val next = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == SignInActivity::class.java.name } }
        assertTrue(next != null)
    }

    /** The avatar chosen on the edit screen's avatar list is saved on the server and shown back on the edit screen. */
    @Test
    fun anAvatarChosenFromTheProfileIsSavedAndShown() {
        val push = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("showUserProfile", "")
        val home = Robolectric.buildActivity(HomeActivity::class.java, push).setup().get()
        waitUntil { home.findViewById<View>(R.id.actionButtonTextView) != null }
        home.findViewById<View>(R.id.actionButtonTextView).tap()
        waitUntil { home.findViewById<View>(R.id.resetPasswordView)?.isShown == true }
        // editImageView opens the avatar list.
        home.findViewById<View>(R.id.editImageView).tap()
        waitUntil { (home.findViewById<RecyclerView>(R.id.avatarRecyclerView)?.childCount ?: 0) > 0 }
        val list = home.findViewById<RecyclerView>(R.id.avatarRecyclerView)
        // The expected image is taken from the adapter's first item before it is tapped.
        val chosen = (list.adapter as AvatarsListAdapter).getItem(0)!!.image
        list.getChildAt(0).findViewById<View>(R.id.avatarImageView).tap()
        // searchImageview confirms the chosen avatar.
        home.findViewById<View>(R.id.searchImageview).tap()

        val edit = waitFor { home.supportFragmentManager.fragments.filterIsInstance<UserProfileFragmentEdit>().firstOrNull { it.isVisible } }!!
        // Waits until the edit screen's bound user has the chosen image.
        waitUntil { edit.userProfileEditBinding.user?.image == chosen }
        val me = OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/user")
            .header("authorization", "Bearer mila-token").build()).execute().use { it.body()!!.string() }
        // The server must hold the same image.
        assertEquals(chosen, JsonParser.parseString(me).asJsonObject.getAsJsonObject("data").get("image").asString)
    }

    /** Country and language picked on the edit screen: the server takes both (the language as LocaleHelper's code). */
    @Test
    fun aNewCountryAndLanguageAreSavedOnTheServer() {
        val push = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("showUserProfile", "")
        val home = Robolectric.buildActivity(HomeActivity::class.java, push).setup().get()
        waitUntil { home.findViewById<View>(R.id.actionButtonTextView) != null }
        home.findViewById<View>(R.id.actionButtonTextView).tap()
        // The country spinner must be filled, more than one entry, before picking.
        waitUntil { (home.findViewById<Spinner>(R.id.uCountrySpinner)?.count ?: 0) > 1 }
        // Taps the field to reach its spinner, selects the entry by its label and waits until the
        // field shows it; first throws if no entry matches.
        fun pick(field: Int, spinner: Int, entry: String) {
            home.findViewById<View>(field).tap()
            val s = home.findViewById<Spinner>(spinner)
            s.setSelection((0 until s.count).first { s.getItemAtPosition(it).toString() == entry })
            waitUntil { home.findViewById<TextView>(field).text.toString() == entry }
        }
        pick(R.id.uCountryEt, R.id.uCountrySpinner, "France")
        // German must reach the server as "de".
        pick(R.id.dlanguageEt, R.id.dlanguageSpinner, "German")
        home.findViewById<View>(R.id.updateBt).tap()
        answerAlert("Profile updated")
        // The language recreates Home, whose restored profile screen leaves no "please wait" on top.
        waitUntil { home.isDestroyed }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // progressImage marks the progress dialog; none may still be showing after two seconds.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.progressImage) != null })

        val me = OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/user")
            .header("authorization", "Bearer mila-token").build()).execute().use { it.body()!!.string() }
        // Read before the restore below, so the assertion after it checks the update, not the
        // restore.
        val data = JsonParser.parseString(me).asJsonObject.getAsJsonObject("data")
        // Mila's country and language back as before, for the other tests (a stored language is applied on each update).
        OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/profile/user")
            .header("authorization", "Bearer mila-token").put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                """{"attributes":{"country_id":1,"language":null}}""")).build()).execute().close()
        assertEquals("France" to "de", data.get("country").asString to data.get("language").asString)
    }
}

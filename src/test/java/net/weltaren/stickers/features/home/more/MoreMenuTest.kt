/*
 * Checks the More tab, position 4 of Home, against what the server stores. @Before logs jonas in
 * again over HTTP and stores the new token, so each test has its own session and logging out does
 * not end a session other tests use. settings() reads the server's settings with that token. The
 * menu holds 15 items; rows are found by title among attached children after scrolling, because
 * unbound rows have no views.
 */
package net.weltaren.stickers.features.home.more

import android.content.Intent
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.login.SignInActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.network.StickersPreferences
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More menu: the notification switch saved on the server, the invite link, and logout. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {

    /** A session of its own (logging out ends it on the server; other tests keep jonas-token). */
    @Before
    fun signedIn() {
        // The login below replaces the token stored here with a fresh one.
        startSignedIn("jonas-token")
        val login = RequestBody.create(MediaType.parse("application/json"),
            """{"attributes":{"email":"jonas@example.com","password":"jonas-pass"}}""")
        // Login needs no authorization header; use closes the response after the body is read.
        val answer = OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/login")
            .post(login).build()).execute().use { it.body()!!.string() }
        // The token from data.token goes both into the field, for direct server calls, and into
        // preferences, for the app.
        token = JsonParser.parseString(answer).asJsonObject.getAsJsonObject("data").get("token").asString
        StickersPreferences.saveAuthToken(token)
    }

    private lateinit var token: String

    private fun RecyclerView.texts(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.titleTxt)?.text?.toString()
    }

    /**
     * Reads "data" from the settings endpoint with this test's own token, so it sees what the app
     * saved for this session's user.
     */
    private fun settings() = JsonParser.parseString(OkHttpClient().newCall(Request.Builder()
        .url("https://collection.sticker-app.example/user/v1/settings").header("authorization", "Bearer $token").build())
        .execute().use { it.body()!!.string() }).asJsonObject.getAsJsonObject("data")

    @Test
    fun notificationSwitchReachesTheServerAndInviteSharesTheStoreLink() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(4)!!.select()
        // 15 is the full menu; waiting on itemCount makes sure the adapter is filled before rows
        // are searched.
        waitUntil { home.findViewById<RecyclerView>(R.id.moreRecyclerview)?.adapter?.itemCount == 15 }
        val notifications = home.getString(R.string.notifications)
        // Every lookup scrolls to position 9 first so the notifications and invite rows are
        // attached; the title index is a child index only while every child has a titleTxt.
        fun row(title: String) = home.findViewById<RecyclerView>(R.id.moreRecyclerview).let { more ->
            more.scrollToPosition(9)
            waitFor { more.texts().indexOf(title).takeIf { it >= 0 }?.let { more.getChildAt(it) } }!!
        }
        assertTrue(row(notifications).findViewById<Switch>(R.id.switchButton).isChecked)

        row(notifications).findViewById<Switch>(R.id.switchButton).tap()
        // Polls the server until push is 0, then checks that sound stayed 1, so the switch changed
        // only push.
        waitUntil { settings().get("is_push_enabled").asInt == 0 }
        assertEquals(1, settings().get("is_sound_enabled").asInt)
        // Back in the app later, the menu shows the switch off.
        controller.pause().resume()
        waitUntil { !row(notifications).findViewById<Switch>(R.id.switchButton).isChecked }

        row(home.getString(R.string.invite_a_friend)).tap()
        val chooser = waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }!!
        // Only the store link prefix is checked; the package after "id=" is not pinned.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .contains("https://play.google.com/store/apps/details?id="))
    }

    @Test
    fun logoutAskedAndConfirmedEndsTheSessionAndOpensSignIn() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(4)!!.select()
        waitUntil { home.findViewById<RecyclerView>(R.id.moreRecyclerview)?.adapter?.itemCount == 15 }
        val more = home.findViewById<RecyclerView>(R.id.moreRecyclerview)
        // Logout is the last item, position 14, so the list scrolls there before searching.
        more.scrollToPosition(14)
        val logout = home.getString(R.string.logout)
        waitUntil { more.texts().contains(logout) }
        more.getChildAt(more.texts().indexOf(logout)).tap()

        answerAlert(home.getString(R.string.are_you_sure_logout))
        // waitFor gives null if SignInActivity is never started, which fails the next assertion.
        val next = waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == SignInActivity::class.java.name } }
        assertTrue(next != null)
        // The old token is rejected with 401, so logout ended the session on the server and not
        // only in the app.
        val me = OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/user")
            .header("authorization", "Bearer $token").build()).execute().use { it.code() }
        assertEquals(401, me)
    }
}

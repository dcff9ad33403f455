package net.weltaren.stickers.features.home.more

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

/** The More menu's logout: confirmed, the session ends on the server and the app goes to sign-in. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {

    /** A session of its own (logging out ends it on the server; other tests keep jonas-token). */
    @Before
    fun signedIn() {
        startSignedIn("jonas-token")
        val login = RequestBody.create(MediaType.parse("application/json"),
            """{"attributes":{"email":"jonas@example.com","password":"jonas-pass"}}""")
        val answer = OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/login")
            .post(login).build()).execute().use { it.body()!!.string() }
        token = JsonParser.parseString(answer).asJsonObject.getAsJsonObject("data").get("token").asString
        StickersPreferences.saveAuthToken(token)
    }

    private lateinit var token: String

    private fun RecyclerView.texts(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.titleTxt)?.text?.toString()
    }

    @Test
    fun logoutAskedAndConfirmedEndsTheSessionAndOpensSignIn() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(4)!!.select()
        waitUntil { home.findViewById<RecyclerView>(R.id.moreRecyclerview)?.adapter?.itemCount == 15 }
        val more = home.findViewById<RecyclerView>(R.id.moreRecyclerview)
        more.scrollToPosition(14)
        val logout = home.getString(R.string.logout)
        waitUntil { more.texts().contains(logout) }
        more.getChildAt(more.texts().indexOf(logout)).tap()

        answerAlert(home.getString(R.string.are_you_sure_logout))
        val next = waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == SignInActivity::class.java.name } }
        assertTrue(next != null)
        val me = OkHttpClient().newCall(Request.Builder().url("https://collection.sticker-app.example/user/v1/user")
            .header("authorization", "Bearer $token").build()).execute().use { it.code() }
        assertEquals(401, me)
    }
}

/*
 * Builds server state as jonas over HTTP, a group that includes mila and a swap offered to her,
 * then opens Home and NotificationsActivity as mila. server() sends one authorized request with
 * any user's token and returns the body text. The test checks the order of the notifications, that
 * opening the swap starts Home carrying the Swap, and that a single delete and then clear-all
 * empty both the list and the server's count.
 */
package net.weltaren.stickers.features.home.notifications

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Mila's notifications after Jonas invites her to a group and asks her for a swap. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * One client is shared by all server calls.
     */
    private val http = OkHttpClient()

    /** What the other user does on his own phone: a call to the server with his session. */
    private fun server(token: String, method: String, url: String, json: String? = null): String {
        // With no json the body is null, as OkHttp requires for GET.
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        val request = Request.Builder().url(url).header("authorization", "Bearer $token").method(method, body).build()
        // use closes the response after its body is read.
        return http.newCall(request).execute().use { it.body()!!.string() }
    }

    @Before
    fun signedIn() = startSignedIn("mila-token")

    private fun RecyclerView.titles(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.notificationTitle)?.text?.toString()
    }

    @Test
    fun notificationsShowOnHomeOpenByTypeAndAreDeletedOneByOneOrAll() {
        val user = "https://collection.sticker-app.example/user/v1/"
        // mila's id is read from the user endpoint and used as receiver below.
        val mila = JsonParser.parseString(server("mila-token", "GET", user + "user")).asJsonObject
            .getAsJsonObject("data").get("id").asInt
        // Adding mila as a receiver of the new group makes the invite notification.
        server("jonas-token", "POST", user + "group", """{"attributes":{"name":"Jonas friends","receivers":[$mila]}}""")
        // The response's data is the new swap's id, compared later with the Swap that Home
        // receives.
        val swap = JsonParser.parseString(server("jonas-token", "POST", "https://api.collection.example/swap/v1/swap/101",
            """{"attributes":{"offered_to":$mila,"need":[101001],"offered":[101004]}}""")).asJsonObject.get("data").asLong

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Home must load before the notifications screen opens; the selected back_arrow is the
        // state the test waits for.
        waitUntil { home.findViewById<View>(R.id.back_arrow).isSelected }

        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.notificationsRecyclerView)
        // The swap, made later, is listed above the group invite.
        waitUntil { list.titles() == listOf("jonas wants to swap stickers with you", "jonas invited you to Jonas friends") }

        list.getChildAt(0).findViewById<View>(R.id.notificationsDetailsView).performClick()
        val opened = waitFor { shadowOf(screen).nextStartedActivity }!!
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        // Home gets the Swap under the "swap_req_recieved" key, spelled as shown, and its id must
        // match the server's.
        assertEquals(swap, (opened.getSerializableExtra("swap_req_recieved") as Swap).id)

        // Deleting the first row removes the swap notification and leaves the invite.
        list.getChildAt(0).findViewById<View>(R.id.notificationDeleteIcon).performClick()
        waitUntil { list.titles() == listOf("jonas invited you to Jonas friends") }
        screen.findViewById<View>(R.id.clearAllButton).performClick()
        // Clear-all must empty both the adapter and the server's notification count, whose JSON
        // then contains "data":0.
        waitUntil { list.adapter!!.itemCount == 0 && server("mila-token", "GET", user + "notification-count").contains("\"data\":0") }
    }
}

/*
 * Album screens under Robolectric, each test signed in as "jonas-token" before it runs. Rows are
 * read from RecyclerViews through the text of a child TextView. waitUntil and waitFor poll until
 * the loaded data shows on screen, and each step then acts through clicks and taps. The tests
 * cover subscribing from the trending list, sharing through the options sheet across a recreate,
 * the order of a leaderboard, and a creator's leaderboard. For that last one, a direct HTTP
 * subscribe is made with one account's token, and the board is then opened with the other's.
 */
package net.weltaren.stickers.features.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.leaderboard.LeaderBoardActivity
import net.weltaren.stickers.features.recommendedAlbums.ContinueAlbumActivity
import net.weltaren.stickers.features.recommendedAlbums.RecommendedAlbumActivity
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.itemHolder
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.network.StickersPreferences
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Subscribing to an album, the list of subscribed albums, sharing an album, and an album's leaderboard. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {

    /**
     * Runs before each test, so every test begins from startSignedIn("jonas-token").
     */
    @Before
    fun signedIn() = startSignedIn("jonas-token")

    /**
     * Only attached children are read, so rows not laid out are absent. mapNotNull drops children
     * lacking the id, which would shift indexes used with getChildAt.
     */
    private fun RecyclerView.texts(id: Int): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(id)?.text?.toString()
    }

    @Test
    fun subscribingFromTheAlbumListAddsTheAlbumToMySubscriptions() {
        val albums = Robolectric.buildActivity(RecommendedAlbumActivity::class.java).setup().get()
        val list = albums.findViewById<RecyclerView>(R.id.trendingAlbumsRecyclerView)
        waitUntil { list.texts(R.id.albumName).contains("Wild Animals") }
        // The index from texts is used as a child index, which holds only while every child has an
        // albumName view.
        val wild = list.getChildAt(list.texts(R.id.albumName).indexOf("Wild Animals"))
        // Advances the main looper's clock by one second, running any work posted for that time
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        wild.findViewById<View>(R.id.subscribeButton).performClick()
        // The button's own text flips; it is found through the same row index as the album name.
        waitUntil { list.texts(R.id.subscribeButton)[list.texts(R.id.albumName).indexOf("Wild Animals")] == "Unsubscribe" }
        // The popup counts the album's free pack (1003, free every 6 hours).
        val popup = waitFor { ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.packetDescLabel) }.lastOrNull() }!!
        assertEquals("Subscribe to this album and get 1 free sticker packs.", popup.text.toString())

        // A fresh ContinueAlbumActivity; comparing as sets ignores order, and the second album was
        // subscribed before this test.
        val mine = Robolectric.buildActivity(ContinueAlbumActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.mySubscriptionsRecyclerView)
        waitUntil { mine.texts(R.id.albumName).toSet() == setOf("Wild Animals", "World Football 2024") }
    }

    /** Sharing an album attaches its cover as a content URI another app may read; its options sheet closes when the screen is rebuilt. */
    @Test
    fun sharingAnAlbumAttachesItsCoverForTheOtherApp() {
        // Storage permissions are granted up front, so sharing never stops at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The controller is kept rather than the activity, because recreate replaces the activity;
        // options() calls screen.get() each time for the current one.
        val screen = Robolectric.buildActivity(RecommendedAlbumActivity::class.java).setup()
        fun options(): View {
            val list = screen.get().findViewById<RecyclerView>(R.id.trendingAlbumsRecyclerView)
            waitUntil { list.texts(R.id.albumName).contains("Wild Animals") }
            list.getChildAt(list.texts(R.id.albumName).indexOf("Wild Animals")).findViewById<View>(R.id.moreImageView).tap()
            return waitFor { screen.get().supportFragmentManager.findFragmentByTag("Bottom Options")?.view }!!
        }
        options()
        // A turn of the phone rebuilds the sheet without its listener: it closes.
        screen.recreate()
        // After recreate, no fragment is left under the "Bottom Options" tag.
        waitUntil { screen.get().supportFragmentManager.findFragmentByTag("Bottom Options") == null }

        // A second options() call opens the sheet on the rebuilt screen, and its item 0 starts the
        // share.
        itemHolder(options().findViewById(R.id.alertItemsRecyclerView), 0).itemView.tap()
        // Each nextStartedActivity call consumes one intent; polling continues until a chooser
        // appears.
        val chooser = waitFor { shadowOf(screen.get()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }!!
        // The chooser wraps the actual share intent under EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun leaderboardRanksTheAlbumsCollectors() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity::class.java).putExtra("album_id", 101)
        val board = Robolectric.buildActivity(LeaderBoardActivity::class.java, intent).setup().get()
        val list = board.findViewById<RecyclerView>(R.id.leaderBoardRecyclerView)

        // Waits for both rows before checking their order.
        waitUntil { list.texts(R.id.userNickName).size == 2 }
        assertEquals(listOf("mila", "jonas"), list.texts(R.id.userNickName))
    }

    /** The creator of Harbour Boats (104), who doesn't collect it, sees its collectors and her own row. */
    @Test
    fun theCreatorSeesHerAlbumsLeaderboard() {
        // Subscribes jonas to album 104 straight through the API with his bearer token; close()
        // releases the response.
        OkHttpClient().newCall(Request.Builder().url("https://api.collection-app.example/inventory/v1/album-pack-subscribe")
            .header("authorization", "Bearer jonas-token").post(RequestBody.create(MediaType.parse("application/json"),
                """{"attributes":{"album_id":104}}""")).build()).execute().close()
        // Only after that subscribe is the saved token switched, so the board opens as mila.
        StickersPreferences.saveAuthToken("mila-token")
        val intent = Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity::class.java).putExtra("album_id", 104)
        val board = Robolectric.buildActivity(LeaderBoardActivity::class.java, intent).setup().get()

        // The list holds only jonas, because mila created the album without collecting it.
        waitUntil { board.findViewById<RecyclerView>(R.id.leaderBoardRecyclerView).texts(R.id.userNickName) == listOf("jonas") }
        // Her own row comes through the separate currentUserNickName view.
        assertEquals("mila", board.findViewById<TextView>(R.id.currentUserNickName).text.toString())
    }
}

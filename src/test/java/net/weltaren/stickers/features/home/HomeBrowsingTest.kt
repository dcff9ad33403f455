/*
 * Checks Home and the album lists for a signed-in user. The dashboard loads its lists and banners,
 * a banner opens an album preview, and another bottom tab shows packets. In the recommended and
 * trending screens, search is run through the keyboard's search action. Lists are counted with
 * listSize, so the waits can poll before the lists are inflated or given an adapter.
 */
package net.weltaren.stickers.features.home

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.recommendedAlbums.RecommendedAlbumActivity
import net.weltaren.stickers.features.trendingAlbum.TrendingAlbumActivity
import net.weltaren.stickers.host.itemHolder
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Home's dashboard and tabs, and album search, for a signed-in user of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeBrowsingTest {

    /**
     * Runs before each test, so every test starts with a session.
     */
    @Before
    fun signedIn() = startSignedIn("mila-token")

    /**
     * Returns 0 when the list is missing or has no adapter, so a wait can poll before the screen
     * is ready.
     */
    private fun View.listSize(id: Int) = findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    @Test
    fun homeShowsTheServersAlbumsAndOtherTabsOpenAfterIt() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val root = home.window.decorView
        // Waits until the recommended list has rows and the continue list has exactly two albums.
        waitUntil { root.listSize(R.id.recommendedRv) > 0 && root.listSize(R.id.continueRv) == 2 }
        // The first banner (category album_details, info 101) opens that album's preview.
        val banners = home.findViewById<ViewPager2>(R.id.bannerVp)
        waitUntil { (banners.adapter?.itemCount ?: 0) > 0 }
        // ViewPager2 holds its pages in an internal RecyclerView as child 0, so itemHolder can
        // reach the first banner.
        itemHolder(banners.getChildAt(0) as RecyclerView, 0).itemView.performClick()
        // The default of -1 makes a missing album_id fail the assertion.
        assertEquals(101, started(home, AlbumPreviewActivity::class.java).getIntExtra("album_id", -1))

        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(3)!!.select()
        // Runs seven seconds of main-looper time so the tab switch and its delayed work complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))

        waitUntil { root.listSize(R.id.packetRecyclerview) > 0 }
    }

    @Test
    fun searchShowsTheAlbumsWhoseNameMatchesAndAnEmptyStateOtherwise() {
        val albums = Robolectric.buildActivity(RecommendedAlbumActivity::class.java).setup().get()
        val root = albums.window.decorView
        waitUntil { root.listSize(R.id.trendingAlbumsRecyclerView) > 1 }
        val search = albums.findViewById<EditText>(R.id.searchAutoCompleteTextView)

        search.setText("Wild")
        // IME_ACTION_SEARCH sends the same action the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Only the album whose name matches Wild stays in the list.
        waitUntil { root.listSize(R.id.trendingAlbumsRecyclerView) == 1 }

        search.setText("Dinosaurs")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A name that matches no album shows the empty frame instead of rows.
        waitUntil { albums.findViewById<View>(R.id.emptyFrame).isShown }
        assertEquals(View.VISIBLE, albums.findViewById<View>(R.id.emptyFrame).visibility)
    }

    @Test
    fun trendingSearchAnswersTheKeyboardsSearchAction() {
        val albums = Robolectric.buildActivity(TrendingAlbumActivity::class.java).setup().get()
        val root = albums.window.decorView
        waitUntil { root.listSize(R.id.trendingAlbumsRecyclerView) > 1 }
        val search = albums.findViewById<EditText>(R.id.searchAutoCompleteTextView)

        search.setText("Wild")
        // The search runs on the keyboard action alone, without a separate search button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        waitUntil { root.listSize(R.id.trendingAlbumsRecyclerView) == 1 }
    }
}

package net.weltaren.stickers.features.home.albums

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.next
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My albums: the albums I made, a draft opened and kept, an invite link, a draft deleted. */
@RunWith(RobolectricTestRunner::class)
class MyAlbumsTest {

    private fun RecyclerView.names(): List<String> = (adapter as AlbumsAdapter).arrayList.mapNotNull { it?.name }

    /** The row of the album [name], laid out on a tall screen. */
    private fun RecyclerView.row(name: String): android.view.View {
        measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(names().indexOf(name))!!.itemView
    }

    @Test
    fun myAlbumsListsOpensInvitesAndDeletes() {
        startSignedIn("mila-token")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(2)!!.select()
        val list = waitFor { home.findViewById<RecyclerView>(R.id.myAlbumsRecyclerView) }!!
        waitUntil { list.names() == listOf("City Lights", "Old Trains", "Harbour Boats") }

        // A draft opens in the preview; coming back leaves it listed.
        list.row("Old Trains").findViewById<android.view.View>(R.id.albumCl).tap()
        val preview = next(home, AlbumPreviewActivity::class.java)
        preview.onBackPressed()
        shadowOf(home).receiveResult(Intent(home, AlbumPreviewActivity::class.java),
            shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        waitUntil { list.names().contains("Old Trains") }

        // The pencil continues designing it.
        list.row("Old Trains").findViewById<android.view.View>(R.id.editImageView).tap()
        val edit = waitFor { shadowOf(home).nextStartedActivity }!!
        assertEquals(PageHandlingActivity::class.java.name, edit.component!!.className)
        assertEquals(106, edit.getIntExtra("album_id", -1))

        // A published album invites with the server's share link.
        list.row("Harbour Boats").findViewById<android.view.View>(R.id.inviteButton).tap()
        val chooser = waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }!!
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/share/104"))

        // Deleting the draft asks first, then it is gone from the server and the list.
        list.row("Old Trains").findViewById<android.view.View>(R.id.deleteLl).tap()
        answerAlert("Are you sure you want to delete this album permanently?")
        waitUntil { list.names() == listOf("City Lights", "Harbour Boats") }
    }
}

/*
 * Edits a draft album's sticker packet and saves it, then checks both the screen that follows and
 * what the server now holds. The album is fetched through Repository before the activity is built,
 * since the activity takes it as an extra, and storage permissions are granted before the activity
 * starts. After the save, the test reads the packet back for album 106 and checks its image
 * location and a text element.
 */
package net.weltaren.stickers.features.stickerPacket

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.R
import net.weltaren.stickers.features.albumDetails.AlbumDetailsActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.result
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.network.Repository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The album's sticker packet: its strip colour changed, the packet saved on the server, on to the album's details. */
@RunWith(RobolectricTestRunner::class)
class StickerPacketTest {

    @Test
    fun aPacketWithANewStripColourIsSavedAndTheAlbumDetailsFollow() {
        // Called in the test body rather than in a @Before method; the session exists before
        // Repository is used on the next lines.
        startSignedIn("mila-token")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The draft Old Trains, as page design hands it on once every sticker has its picture.
        val album: Album = result(Repository.getAlbumDetails("106"))
        // The album goes in as the Album extra along with isFromAlbumList set to true.
        val packet = Robolectric.buildActivity(AddStickerPacketActivity::class.java,
            Intent(app, AddStickerPacketActivity::class.java).putExtra("Album", album).putExtra("isFromAlbumList", true)).setup().get()
        // Waits until the frame layout holds at least two children before editing.
        waitUntil { packet.findViewById<FrameLayout>(R.id.frameLayout).childCount >= 2 }

        packet.findViewById<View>(R.id.packStripsButton).tap()
        // The apply button is looked up on the colour picker fragment's view, which only exists
        // once the fragment is shown.
        waitFor { packet.colorPickerDialogFragment.view?.findViewById<View>(R.id.applyButton) }!!.tap()
        // The save control lives in the pager's page views; every page is searched and the first
        // enabled view labelled save is tapped.
        val bar = packet.findViewById<ViewPager>(R.id.designviewpager)
        (0 until bar.childCount).mapNotNull { bar.getChildAt(it).findViewById<TextView>(R.id.rightOption) }
            .first { it.isEnabled && it.text == packet.getString(R.string.right_navigationbar_button_save) }.tap()

        val details = started(packet, AlbumDetailsActivity::class.java)
        // The details screen must receive album 106 as its Album extra.
        assertEquals(106, (details.getSerializableExtra("Album") as Album).id)
        // Reads the saved packet back through Repository, so the checks reflect what was stored,
        // not what the screen shows.
        val saved = result(Repository.getPacketMetaUsingAlbumId("106"))
        // The image must lie under album 106's files path on the file host.
        assertTrue(saved.image!!.startsWith("https://files.albumhost.example/files/album/106/"))
        // The second schema element's text must read Classic pack after the save.
        assertEquals("Classic pack", saved.packSchema!!.elements!![1]!!.properties.text)
    }
}

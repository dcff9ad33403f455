/*
 * Gives one sticker of a draft's page a gallery picture, then in the sticker editor a filter, a
 * complex frame and a different logo inside that frame, and saves the album. The sticker is
 * addressed by slot: the index of the last sticker on page 2 and the id of its first element. That
 * same index is used when reading the saved album back, so the assertions look at the sticker that
 * was edited. Editor lists are filled by the server, so each tap waits for its row to exist first.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.features.createTemplate.pageHandling.pickFromGallery
import net.weltaren.stickers.features.createTemplate.pageHandling.sheet
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.AppHost
import net.weltaren.stickers.host.Gallery
import net.weltaren.stickers.host.itemHolder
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/** A sticker of a draft's page gets a picture, the filter Cool, the complex frame Comic and, in that frame, another logo; the album is saved with them. */
@RunWith(RobolectricTestRunner::class)
class FramesAndLogosTest {


    /** Taps row [n] of [list] once the server's rows are in. */
    private fun row(list: RecyclerView, n: Int) {
        // Waits until row n exists, because itemHolder needs the position to be present in the
        // adapter.
        waitUntil { (list.adapter?.itemCount ?: 0) > n }
        // The tap goes to the view that AppHost.listening returns for the row; the !! fails the
        // test when there is none.
        AppHost.listening(itemHolder(list, n).itemView)!!.tap()
    }

    @Test
    fun aStickerGetsAComplexFrameWithAnotherLogoAndTheAlbumIsSaved() {
        startSignedIn("mila-token")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The draft Old Trains, continued from My albums; the last sticker of its first page.
        val design = Robolectric.buildActivity(PageHandlingActivity::class.java,
            Intent(app, PageHandlingActivity::class.java).putExtra("album_status", "INDRAFT").putExtra("album_id", 106)).setup().get()
        val pager = waitFor { design.findViewById<ViewPager>(R.id.viewPager)?.takeIf { (it.adapter?.count ?: 0) > 4 } }!!
        pager.currentItem = 2
        // The last sticker of page 2; the same index is used below to find it in the saved album.
        val slot = design.presenter.viewModel.templateCoverDetails.pages[2].stickers!!.lastIndex
        val id = design.presenter.viewModel.templateCoverDetails.pages[2].stickers!![slot]!!.elements!![0].id
        waitFor { pager.findViewWithTag<FrameLayout>("Stickers-2")?.findViewWithTag<View>(id) }!!.tap()
        val picture = File(app.cacheDir, "engine.png")
        // Writes a 60 by 80 PNG into the cache dir as the picture the gallery returns.
        FileOutputStream(picture).use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pickFromGallery(design, picture)
        val stickerIntent = started(design, AddStickersActivity::class.java)
        val sticker = Robolectric.buildActivity(AddStickersActivity::class.java, stickerIntent).setup().get()

        // Filters, Colour, Cool; then Frames, Fun frames, Comic: its logo, tapped, becomes the second logo.
        sticker.findViewById<View>(R.id.filters).tap()
        // Category row 0, then filter row 1, choose Cool; the saved filter name below checks that
        // choice.
        row(sticker.findViewById(R.id.categoryRecyclerView), 0)
        row(sticker.findViewById(R.id.filterRecyclerView), 1)
        sticker.findViewById<View>(R.id.frames).tap()
        // The frames tab reuses the same category and filter lists, now holding frame categories
        // and frames.
        row(sticker.findViewById(R.id.categoryRecyclerView), 1)
        row(sticker.findViewById(R.id.filterRecyclerView), 0)
        // The frame's logo element carries the tag frame-3-logo; tapping it opens the logo choice.
        waitFor { sticker.findViewById<FrameLayout>(R.id.frame_elements_layout)?.findViewWithTag<View>("frame-3-logo") }!!.tap()
        // The logo dialog is found by its fragment tag, and waitFor waits until its view exists.
        val logos = waitFor { (sticker.supportFragmentManager.findFragmentByTag("Logo Properties") as LogoSelectionDialogFragment?)?.view }!!
        row(logos.findViewById(R.id.logosRecyclerView), 1)
        // Applying the logo closes the dialog; rightOption then finishes the sticker editor.
        logos.findViewById<View>(R.id.applyButton).tap()
        sticker.findViewById<View>(R.id.rightOption).tap()
        // The editor asks where the frame applies; this choice keeps it on this sticker only.
        sheet(sticker.getString(R.string.apply_frame_on_only_sticker))
        waitUntil { sticker.isFinishing }
        // Hands the editor's result code and intent to the designer for stickerIntent.
        shadowOf(design).receiveResult(stickerIntent, shadowOf(sticker).resultCode, shadowOf(sticker).resultIntent)

        // Saved: the sticker (its picture drawn with the filter and frame) holds its frame, with the chosen logo in the frame's schema.
        val bar = design.findViewById<ViewPager>(R.id.designviewpager)
        (0 until bar.childCount).mapNotNull { bar.getChildAt(it).findViewById<TextView>(R.id.rightOption) }
            .first { it.isEnabled && it.text == design.getString(R.string.right_navigationbar_button_save) }.tap()
        // The sheet that appears after saving marks the save as done before the repository is
        // read.
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<RecyclerView>(R.id.alertItemsRecyclerView) }!!
        val saved = result(Repository.getAlbumDetails("106")).schema!!.pages[2].stickers!![slot]!!.elements!![0].properties
        // The saved sticker keeps frame 3, whose logo element was tapped above.
        assertEquals(3, saved.frame!!.id)
        assertEquals("Cool", saved.filter!!.name)
        // The chosen logo is stored in the frame's own schema, under the element with the same id.
        assertEquals("https://files.albumhost.example/img/logo-2.png", saved.frame!!.schema!!.elements!!.first { it.id == "frame-3-logo" }.properties.imageURL)
        assertTrue(saved.stickerImages!!.single().imageUrl.startsWith("https://files.albumhost.example/files/album/106/sticker/"))
    }
}

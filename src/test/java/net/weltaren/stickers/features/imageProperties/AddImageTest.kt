/*
 * Runs the cover-photo editing path of an album draft. PageHandlingActivity opens the front
 * cover's photo slot, a generated picture is picked from the gallery, and AddImageActivity crops
 * and filters it. editCoverPhoto sets all of this up and returns the design screen, the intent
 * that started the editor and the editor itself. The intent is needed because the editor's result
 * must be handed back to the design screen by hand with receiveResult. The checks then read the
 * saved album back from the server, or the editor's result intent, and inspect the uploaded PNG's
 * header.
 */
package net.weltaren.stickers.features.imageProperties

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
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
import net.weltaren.stickers.utilities.network.templateDetails.Element
import net.weltaren.stickers.utilities.helper.crop.photoview.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import java.net.URL
import java.nio.ByteBuffer

/** The cover photo of a draft: a picture from the gallery, cropped, brightened, uploaded and saved. */
@RunWith(RobolectricTestRunner::class)
class AddImageTest {


    /**
     * Mila's draft Old Trains, continued from My albums: a 200 x 100 picture [name] from the gallery
     * for its front cover's photo, open in the edit screen once its crop box shows it.
     */
    private fun editCoverPhoto(name: String): Triple<PageHandlingActivity, Intent, AddImageActivity> {
        startSignedIn("mila-token")
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted up front so the gallery pick does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val design = Robolectric.buildActivity(PageHandlingActivity::class.java,
            Intent(app, PageHandlingActivity::class.java).putExtra("album_status", "INDRAFT").putExtra("album_id", 106)).setup().get()
        val pager = waitFor { design.findViewById<ViewPager>(R.id.viewPager)?.takeIf { (it.adapter?.count ?: 0) > 4 } }!!
        // photo-0 is the tag of the front cover's photo element, and the same id is read back from
        // the album's schema later.
        waitFor { pager.findViewWithTag<View>("photo-0") }!!.tap()
        val picture = File(app.cacheDir, name)
        // Writes a blank 200 x 100 PNG to the cache dir. Its 200 px width is what the crop must
        // come in under.
        FileOutputStream(picture).use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pickFromGallery(design, picture)
        val editIntent = started(design, AddImageActivity::class.java)
        val edit = Robolectric.buildActivity(AddImageActivity::class.java, editIntent).setup().get()
        val crop = edit.findViewById<PhotoView>(R.id.cropImage)
        // The crop view must have a drawable and be measured before setScale has any effect on the
        // box.
        waitUntil { crop.drawable != null && crop.width > 0 }
        return Triple(design, editIntent, edit)
    }

    @Test
    fun aCoverPhotoIsCroppedFilteredUploadedAndSaved() {
        val (design, editIntent, edit) = editCoverPhoto("harbour.png")
        val app = RuntimeEnvironment.getApplication()
        // Cropped: zoomed in twice, so the box holds a part of the picture.
        val crop = edit.findViewById<PhotoView>(R.id.cropImage)
        // Doubles the current scale, for example 1.0 becomes 2.0. The same value is expected back
        // later as zoomScale.
        val zoom = 2 * crop.scale
        crop.setScale(zoom)
        // A filter: brightness up by half.
        edit.findViewById<View>(R.id.brightness).tap()
        val seek = shadowOf(app).latestPopupWindow.contentView.findViewById<SeekBar>(R.id.filterSeekBar)
        seek.progress = 150
        // onStopTrackingTouch is called by hand, because setting progress directly does not run
        // the listener's stop-tracking callback.
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        edit.findViewById<View>(R.id.rightOption).tap()
        waitUntil { edit.isFinishing }
        // Hands the editor's result back to the design screen, which would otherwise never receive
        // the edited photo.
        shadowOf(design).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)

        // Saved: the album's cover holds both uploaded pictures and the filter.
        val bar = design.findViewById<ViewPager>(R.id.designviewpager)
        (0 until bar.childCount).mapNotNull { bar.getChildAt(it).findViewById<TextView>(R.id.rightOption) }
            .first { it.isEnabled && it.text == design.getString(R.string.right_navigationbar_button_save) }.tap()
        // The save shows a dialog holding alertItemsRecyclerView. Waiting for that dialog marks
        // the save as done before the album is read back.
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<RecyclerView>(R.id.alertItemsRecyclerView) }!!
        // Reads the album back through the app's Repository and takes photo-0's properties from
        // the first page.
        val photo = result(Repository.getAlbumDetails("106")).schema!!.pages[0].elements.first { it.id == "photo-0" }.properties
        val uploads = "https://files.albumhost.example/files/album/106/"
        assertTrue(photo.originalImageURL!!.startsWith(uploads) && photo.imageURL!!.startsWith(uploads))
        // The original and the edited image are two separate uploads, so their URLs must differ.
        assertNotEquals(photo.originalImageURL, photo.imageURL)
        // The edited picture is the crop: narrower than the 200 px original (a PNG's width is at byte 16).
        val edited = URL(photo.imageURL).openStream().use { it.readBytes() }
        assertTrue(ByteBuffer.wrap(edited, 16, 4).int < 200)
        assertEquals(0.5f, photo.brightness)
        // The 0.01 tolerance allows for float rounding in the stored scale.
        assertEquals(zoom, photo.zoomScale!!, 0.01f)
    }

    /** A picture only cropped (the crop tool tapped, no filter) is uploaded as the crop, not whole. */
    @Test
    fun aPictureOnlyCroppedIsUploadedAsTheCrop() {
        val (_, _, edit) = editCoverPhoto("quay.png")
        val crop = edit.findViewById<PhotoView>(R.id.cropImage)
        // The crop tool, zoomed in twice, then Done.
        edit.findViewById<View>(R.id.crop).tap()
        crop.setScale(2 * crop.scale)
        edit.findViewById<View>(R.id.rightOption).tap()
        waitUntil { edit.isFinishing }
        // The edited upload has the crop's size, narrower than the picture in the box (a PNG's width and height are at bytes 16 and 20).
        val imageUrl = (shadowOf(edit).resultIntent.getSerializableExtra("sticker_packet") as Element).properties.imageURL
        val png = ByteBuffer.wrap(URL(imageUrl).openStream().use { it.readBytes() })
        // croppedImage!! fails the test if the view yields no crop.
        val cropped = crop.croppedImage!!
        assertEquals(cropped.width to cropped.height, png.getInt(16) to png.getInt(20))
        // intrinsicWidth is the size of the picture as loaded in the box, and the crop must be
        // narrower than it.
        assertTrue(png.getInt(16) < crop.drawable.intrinsicWidth)
    }
}

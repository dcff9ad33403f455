/*
 * Drives the page designer through a draft album under Robolectric: a sticker layout is chosen in
 * a second screen, a sticker gets a gallery picture and is then edited again, and the album is
 * saved and read back through Repository. Every secondary screen is built by hand from the intent
 * the designer started, and its result is passed back with receiveResult. The steps must therefore
 * run in a fixed order: tap, take the started intent, build the screen, let it finish, then
 * deliver the result. The top-level helpers sheet and pickFromGallery are internal so that other
 * tests in the module can reuse them.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.stickers.AddStickersActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.features.selectLayout.ChooseStickerLayoutActivity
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

/** Taps the entry [text] of the bottom sheet shown on top. */
internal fun sheet(text: String) {
    // The most recently shown dialog that is still showing and holds the alert items list is the
    // sheet on top; an older sheet left in the shown-dialogs list is skipped. The !! fails the
    // test when no such dialog is found.
    val list = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<RecyclerView>(R.id.alertItemsRecyclerView) }!!
    // Collects the item view of every adapter position through itemHolder, then picks the row
    // whose itemText equals text exactly; with no match, first throws and the test fails.
    val row = (0 until list.adapter!!.itemCount).map { itemHolder(list, it).itemView }
        .first { it.findViewById<TextView>(R.id.itemText).text == text }
    // The tap goes to the view that AppHost.listening returns for the row; the !! fails the test
    // when it returns null.
    AppHost.listening(row)!!.tap()
}

/** Chooses Gallery in [screen]'s picture sheet and hands it [picture], as the gallery app would. */
internal fun pickFromGallery(screen: Activity, picture: File) {
    // The entry is matched by the localized string, so the lookup follows the resource rather than
    // a literal.
    sheet(screen.getString(R.string.gallery_title))
    // The Gallery entry is expected to start an activity for result; takeIf accepts it only when
    // its action is ACTION_PICK.
    val pick = waitFor { shadowOf(screen).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_PICK } }!!
    // Answers that same request with RESULT_OK and the URI that Gallery.add returns for the file,
    // as a picker app would.
    shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Gallery.add(picture)))
}

/** Designing a draft's page: a sticker layout, a sticker's picture from the gallery and edited again, the album saved; no packet yet. */
@RunWith(RobolectricTestRunner::class)
class PageDesignTest {


    /** Lets [caller] receive the result of the screen it started with [intent], as Android does when it finishes. */
    private fun finished(caller: Activity, intent: Intent, screen: Activity) =
        shadowOf(caller).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

    @Test
    fun aPageGetsALayoutAndAStickerPictureAndTheAlbumIsSaved() {
        // Sign-in comes before any screen is built, so the designer below starts with a session.
        startSignedIn("mila-token")
        val app = RuntimeEnvironment.getApplication()
        // Granted before the designer starts, so no permission prompt is expected during the
        // gallery and file steps.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The draft Old Trains, continued from My albums.
        val design = Robolectric.buildActivity(PageHandlingActivity::class.java,
            Intent(app, PageHandlingActivity::class.java).putExtra("album_status", "INDRAFT").putExtra("album_id", 106)).setup().get()
        // Waits until the pager has more than four pages, meaning the draft has loaded; only then
        // does page index 2, used below, exist.
        val pager = waitFor { design.findViewById<ViewPager>(R.id.viewPager)?.takeIf { (it.adapter?.count ?: 0) > 4 } }!!
        pager.currentItem = 2
        // The page's view is found by its tag "Stickers-2"; its more_image button opens the page's
        // option sheet.
        val page = waitFor { pager.findViewWithTag<FrameLayout>("Stickers-2")?.findViewById<View>(R.id.more_image) }!!

        // A layout: none chosen is refused, the chosen one applies to this page.
        page.tap()
        sheet(design.getString(R.string.change_sticker_layout))
        val layoutIntent = started(design, ChooseStickerLayoutActivity::class.java)
        val layouts = Robolectric.buildActivity(ChooseStickerLayoutActivity::class.java, layoutIntent).setup().get()
        // Confirming before any layout is chosen must be refused with the please_choose_layout
        // alert, which answerAlert dismisses.
        layouts.findViewById<View>(R.id.rightOption).tap()
        answerAlert(layouts.getString(R.string.please_choose_layout))
        val list = layouts.findViewById<RecyclerView>(R.id.layoutRecyclerView)
        // Layouts arrive asynchronously; without this wait, itemHolder could ask for a row that is
        // not there yet.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        AppHost.listening(itemHolder(list, 0).itemView)!!.tap()
        layouts.findViewById<View>(R.id.rightOption).tap()
        // Confirming a chosen layout shows a dialog with applyButton. Applying it then raises the
        // clear_sticker_layout_alert, which must be answered before the screen finishes.
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.applyButton) }!!.tap()
        answerAlert(layouts.getString(R.string.clear_sticker_layout_alert))
        waitUntil { layouts.isFinishing }
        // Hands the layout screen's result code and intent to the designer for layoutIntent; this
        // is how the designer receives the chosen layout.
        finished(design, layoutIntent, layouts)

        // The first sticker's picture, picked in the gallery.
        val cover = design.presenter.viewModel.templateCoverDetails.pages[2]
        // The sticker's view is looked up again by its first element's id, because the layout
        // change redraws the page.
        val holder = waitFor { pager.findViewWithTag<FrameLayout>("Stickers-2")?.findViewWithTag<View>(cover.stickers!![0].elements!![0].id) }!!
        holder.tap()
        val picture = File(app.cacheDir, "robin.png")
        // Writes a 60 by 80 PNG into the cache dir; it is the picture that the gallery returns.
        FileOutputStream(picture).use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pickFromGallery(design, picture)
        // A picked picture makes the designer start AddStickersActivity with it.
        val stickerIntent = started(design, AddStickersActivity::class.java)
        val sticker = Robolectric.buildActivity(AddStickersActivity::class.java, stickerIntent).setup().get()
        sticker.findViewById<View>(R.id.rightOption).tap()
        waitUntil { sticker.isFinishing }
        finished(design, stickerIntent, sticker)
        // Opened again, the sticker is edited in place (its sticker id goes with the new picture).
        waitFor { pager.findViewWithTag<FrameLayout>("Stickers-2")?.findViewWithTag<View>(cover.stickers!![0].elements!![0].id) }!!.tap()
        // Tapping the same sticker again starts AddStickersActivity once more, this time on the
        // existing sticker.
        val editIntent = started(design, AddStickersActivity::class.java)
        val edit = Robolectric.buildActivity(AddStickersActivity::class.java, editIntent).setup().get()
        edit.findViewById<View>(R.id.rightOption).tap()
        waitUntil { edit.isFinishing }
        finished(design, editIntent, edit)

        // Saved: the server holds the page's layout and the sticker's uploaded picture.
        val bar = design.findViewById<ViewPager>(R.id.designviewpager)
        (0 until bar.childCount).mapNotNull { bar.getChildAt(it).findViewById<TextView>(R.id.rightOption) }
            .first { it.isEnabled && it.text == design.getString(R.string.right_navigationbar_button_save) }.tap()
        // The save ends with a sheet that holds alertItemsRecyclerView; waiting for it makes sure
        // the save is done before the repository is read.
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<RecyclerView>(R.id.alertItemsRecyclerView) }!!
        // Reads album 106 back through Repository; result unwraps the call's value.
        val saved = result(Repository.getAlbumDetails("106")).schema!!.pages[2]
        assertEquals(1, saved.layoutId)
        val images = saved.stickers!![0].elements!![0].properties.stickerImages!!
        // single() also checks that the sticker holds exactly one image, so the second edit
        // replaced the picture rather than adding one.
        assertTrue(images.single().imageUrl.startsWith("https://files.albumhost.example/files/album/106/sticker/"))

        // The packet waits until every sticker of the album has its picture.
        sheet(design.getString(R.string.alert_create_pack))
        // Creating the packet must be refused with the validation message, because other stickers
        // of the album still have no picture.
        answerAlert(design.getString(R.string.sticker_validation_error_message))
    }
}

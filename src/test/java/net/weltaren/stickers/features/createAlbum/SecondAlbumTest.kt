/*
 * Builds a second album end to end as a different user. It picks the XL size and the second
 * template, puts the second sticker layout on every page, and gives each sticker on pages 2 to 5 a
 * gallery picture. It then saves, opens the sticker packet, recolours its strips, sets the details
 * and reaches payment. Screens that return a result go through forResult, which runs the steps,
 * waits for the screen to finish and delivers its result to the caller. After that, the server's
 * copy is checked for template, size, layout, pictures and the packet image.
 */
package net.weltaren.stickers.features.createAlbum

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.features.createTemplate.pageHandling.pickFromGallery
import net.weltaren.stickers.features.createTemplate.pageHandling.sheet
import net.weltaren.stickers.R
import net.weltaren.stickers.features.albumDetails.AlbumDetailsActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.stickers.AddStickersActivity
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.payment.PaymentActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.features.previewTemplate.PreviewTemplateActivity
import net.weltaren.stickers.features.selectLayout.ChooseStickerLayoutActivity
import net.weltaren.stickers.features.selectTemplate.SelectTemplateActivity
import net.weltaren.stickers.features.stickerPacket.AddStickerPacketActivity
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

/** A second album, from the XL Panorama template: a layout on all its pages, a picture for every sticker, the packet, details and payment. */
@RunWith(RobolectricTestRunner::class)
class SecondAlbumTest {

    /** The screen [caller] started with [intent], set up; run to its end with [steps], its result handed back as Android does. */
    private fun <T : Activity> forResult(caller: Activity, cls: Class<T>, steps: (T) -> Unit) {
        // The intent the caller fired is needed twice: once to build the screen, and again as the
        // request when the result is delivered.
        val intent = started(caller, cls)
        val screen = Robolectric.buildActivity(cls, intent).setup().get()
        steps(screen)
        // The steps must end the screen, for example through a confirm; otherwise this wait never
        // succeeds.
        waitUntil { screen.isFinishing }
        // Passes the finished screen's result code and data back to the caller, the way Android
        // would, so the caller applies the change.
        shadowOf(caller).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }


    @Test
    fun anXlAlbumFromTheSecondTemplateIsDesignedPackedAndGoesToPayment() {
        startSignedIn("jonas-token")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.createAlbum).tap()
        val create = Robolectric.buildActivity(CreateAlbumActivity::class.java, started(home, CreateAlbumActivity::class.java)).setup().get()
        create.findViewById<View>(R.id.xlRadioButton).performClick()
        create.findViewById<EditText>(R.id.albumNameEditText).setText("Mountain Views")
        create.findViewById<View>(R.id.startCreatingButton).tap()
        val select = Robolectric.buildActivity(SelectTemplateActivity::class.java, started(create, SelectTemplateActivity::class.java)).setup().get()
        AppHost.listening(itemHolder(select.findViewById(R.id.templateRecyclerView), 1).itemView)!!.tap()
        val preview = Robolectric.buildActivity(PreviewTemplateActivity::class.java, started(select, PreviewTemplateActivity::class.java)).setup().get()
        preview.findViewById<View>(R.id.rightOption).tap()
        val design = Robolectric.buildActivity(PageHandlingActivity::class.java, started(preview, PageHandlingActivity::class.java)).setup().get()
        // A template with 8 pages must be fully loaded before any page is selected.
        val pager = waitFor { design.findViewById<ViewPager>(R.id.viewPager)?.takeIf { (it.adapter?.count ?: 0) == 8 } }!!

        // The two-sticker XL layout, for all content pages.
        pager.currentItem = 2
        // The more icon on page 2's sticker area opens the page options sheet.
        waitFor { pager.findViewWithTag<FrameLayout>("Stickers-2")?.findViewById<View>(R.id.more_image) }!!.tap()
        // sheet picks the option with this text from the open sheet.
        sheet(design.getString(R.string.change_sticker_layout))
        forResult(design, ChooseStickerLayoutActivity::class.java) { layouts ->
            val list = layouts.findViewById<RecyclerView>(R.id.layoutRecyclerView)
            // Both layouts must be listed before index 1, the second layout, can be picked.
            waitUntil { list.adapter?.itemCount == 2 }
            AppHost.listening(itemHolder(list, 1).itemView)!!.tap()
            layouts.findViewById<View>(R.id.rightOption).tap()
            // The apply dialog's view is found through the last dialog still showing, because it
            // does not belong to the layouts screen's own views.
            val apply = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.applyButton) }!!
            // "All pages" is selected so that pages 2 to 5 all get the layout, which the server
            // asserts check below.
            apply.rootView.findViewById<View>(R.id.applyAllPagesRB).performClick()
            apply.tap()
            // Confirms the alert that replacing the layout clears existing stickers.
            answerAlert(layouts.getString(R.string.clear_sticker_layout_alert))
        }

        // A picture from the gallery (outside the app's storage, which the app clears after upload) for every sticker.
        val picture = File.createTempFile("peak", ".png").apply { deleteOnExit() }
        // Writes an 80 by 60 PNG to a temp file, which is deleted when the JVM exits.
        FileOutputStream(picture).use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Pages 2 to 5, two stickers each, for eight pictures in all.
        for (p in 2..5) for (s in 0..1) {
            pager.currentItem = p
            // The first element of each sticker holds the id that its view is tagged with on the
            // page.
            val holder = design.presenter.viewModel.templateCoverDetails.pages[p].stickers!![s].elements!![0]
            waitFor { pager.findViewWithTag<FrameLayout>("Stickers-$p")?.findViewWithTag<View>(holder.id) }!!.tap()
            pickFromGallery(design, picture)
            // Add Stickers is confirmed, and its result puts the picture on that sticker.
            forResult(design, AddStickersActivity::class.java) { it.findViewById<View>(R.id.rightOption).tap() }
        }

        // Saved, on to the packet (its strips recoloured), the details and the payment.
        val bar = design.findViewById<ViewPager>(R.id.designviewpager)
        (0 until bar.childCount).mapNotNull { bar.getChildAt(it).findViewById<TextView>(R.id.rightOption) }
            .first { it.isEnabled && it.text == design.getString(R.string.right_navigationbar_button_save) }.tap()
        // After Save, the sheet offers creating the pack.
        sheet(design.getString(R.string.alert_create_pack))
        val packet = Robolectric.buildActivity(AddStickerPacketActivity::class.java, started(design, AddStickerPacketActivity::class.java)).setup().get()
        // The packet's frame is ready once it holds at least two children.
        waitUntil { packet.findViewById<FrameLayout>(R.id.frameLayout).childCount >= 2 }
        packet.findViewById<View>(R.id.packStripsButton).tap()
        // The strip colour picker is a fragment, so its Apply button is awaited through the
        // fragment's view.
        waitFor { packet.colorPickerDialogFragment.view?.findViewById<View>(R.id.applyButton) }!!.tap()
        val packBar = packet.findViewById<ViewPager>(R.id.designviewpager)
        (0 until packBar.childCount).mapNotNull { packBar.getChildAt(it).findViewById<TextView>(R.id.rightOption) }
            .first { it.isEnabled && it.text == packet.getString(R.string.right_navigationbar_button_save) }.tap()
        val details = Robolectric.buildActivity(AlbumDetailsActivity::class.java, started(packet, AlbumDetailsActivity::class.java)).setup().get()
        // Selecting before the subscriber options load would pick nothing.
        waitUntil { details.findViewById<Spinner>(R.id.noOfSubscribersSpinner).adapter?.count == 2 }
        details.findViewById<Spinner>(R.id.noOfSubscribersSpinner).setSelection(1)
        details.findViewById<Spinner>(R.id.albumDurationSpinner).setSelection(1)
        // The duration text follows the spinner selection after a delay.
        waitUntil { details.findViewById<EditText>(R.id.albumDurationEditText).text.toString() == "90 days" }
        details.findViewById<View>(R.id.applyButton).tap()
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started(details, PaymentActivity::class.java)).setup().get()
        assertEquals("50 subscribers", payment.findViewById<TextView>(R.id.subscribersText).text.toString())
        // Payment has to show the billing-unavailable alert, matched by its exact message text.
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == payment.getString(R.string.billing_unavailable) } }!!

        // The server holds the album with its template, layout and pictures, and its packet.
        val id = (details.intent.getSerializableExtra("Album") as Album).id
        // result reads the Repository call's value, so the asserts use the server's copy.
        val album = result(Repository.getAlbumDetails("$id"))
        assertEquals("Mountain Views", album.name)
        // Asserts the template id that the second template row saved.
        assertEquals(2, album.schema!!.albumTemplateId)
        assertEquals("XL", album.schema!!.stickerSize)
        // subList(2, 6) covers pages 2 to 5; the end index is exclusive.
        for (page in album.schema!!.pages.subList(2, 6)) {
            assertEquals(4, page.layoutId)
            // Each of those pages must have both stickers with at least one image.
            assertEquals(2, page.stickers!!.count { !it.elements!![0].properties.stickerImages.isNullOrEmpty() })
        }
        // The packet image must sit under a path that holds this album's id.
        assertTrue(result(Repository.getPacketMetaUsingAlbumId("$id")).image!!.startsWith("https://files.albumhost.example/files/album/$id/"))
    }
}

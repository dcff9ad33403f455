package net.weltaren.stickers.features.createTemplate.chooseTemplate

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.patternColor.ChangePatternColorFragment
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.AppHost
import net.weltaren.stickers.host.itemHolder
import net.weltaren.stickers.host.result
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A page's background: another template page chosen for it, or its pattern recoloured, saved with the album. */
@RunWith(RobolectricTestRunner::class)
class PageBackgroundTest {

    private fun shown(id: Int): View = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(id) }!!

    /** Taps the entry [text] of the bottom sheet shown on top. */
    private fun sheet(text: String) {
        val list = shown(R.id.alertItemsRecyclerView) as RecyclerView
        AppHost.listening((0 until list.adapter!!.itemCount).map { itemHolder(list, it).itemView }
            .first { it.findViewById<TextView>(R.id.itemText).text == text })!!.tap()
    }

    private fun Cover.background() = elements.first { it.type == 3f }.properties.svgImageURL

    /** Draft [album] open in page design on page [page], its background options shown. */
    private fun design(album: Int, page: Int): PageHandlingActivity {
        startSignedIn("mila-token")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val design = Robolectric.buildActivity(PageHandlingActivity::class.java,
            Intent(app, PageHandlingActivity::class.java).putExtra("album_status", "INDRAFT").putExtra("album_id", album)).setup().get()
        val pager = waitFor { design.findViewById<ViewPager>(R.id.viewPager)?.takeIf { (it.adapter?.count ?: 0) > page } }!!
        pager.currentItem = page
        waitFor { pager.findViewWithTag<FrameLayout>("Stickers-$page")?.findViewById<View>(R.id.more_image) }!!.tap()
        return design
    }

    private fun save(design: PageHandlingActivity) {
        val found = ArrayList<View>()
        design.findViewById<View>(R.id.designviewpager).findViewsWithText(found, "Save", View.FIND_VIEWS_WITH_TEXT)
        found.first { it.isEnabled }.tap()
    }

    @Test
    fun aPageGetsAnotherBackgroundAndItIsSaved() {
        val design = design(106, 2)
        sheet(design.getString(R.string.change_page_background))
        val intent = started(design, ChoosePageBackgroundActivity::class.java)
        val chooser = Robolectric.buildActivity(ChoosePageBackgroundActivity::class.java, intent).setup().get()
        // The template's inner pages are offered; the third is template page 4.
        AppHost.listening(itemHolder(chooser.findViewById(R.id.templateRecyclerView), 2).itemView)!!.tap()
        chooser.findViewById<View>(R.id.rightOption).tap()
        shown(R.id.applyButton).tap()
        answerAlert(chooser.getString(R.string.clear_template_alert))
        waitUntil { chooser.isFinishing }
        shadowOf(design).receiveResult(intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)

        // The page shows it, and the album the server holds has it after Save.
        val pager = design.findViewById<ViewPager>(R.id.viewPager)
        waitFor { pager.findViewWithTag<FrameLayout>("Stickers-2")?.findViewById<View>(R.id.svgImageView) }!!
        assertEquals("https://files.albumhost.example/img/template-1-4.svg", design.presenter.viewModel.templateCoverDetails.pages[2].background())
        save(design)
        waitUntil { result(Repository.getAlbumDetails("106")).schema!!.pages[2].pageTemplateId == "page-4" }
        assertEquals("https://files.albumhost.example/img/template-1-4.svg", result(Repository.getAlbumDetails("106")).schema!!.pages[2].background())
    }

    @Test
    fun aPagesPatternGetsAPaletteColourAndItIsSaved() {
        val design = design(106, 2)
        sheet(design.getString(R.string.change_pattern_color_text))
        val dialog = waitFor { design.supportFragmentManager.findFragmentByTag("Color Pattern") as ChangePatternColorFragment? }!!.requireView()
        // The pattern (the only one, chosen already) gets the sixth palette colour, amber; this page only.
        val palette = dialog.findViewById<ViewGroup>(R.id.colorPickerLayout).getChildAt(0) as RecyclerView
        AppHost.listening(itemHolder(palette, 5).itemView)!!.tap()
        dialog.findViewById<View>(R.id.applyButton).tap()
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.onlyThisPageRB) }!!
        shown(R.id.applyButton).tap()
        // The page shows its background recoloured (the SVG the page's view loads).
        val svg = File(design.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini/panini0_updated.svg")
        waitUntil { svg.exists() && svg.readText().contains("fill:#FFB300;") }

        save(design)
        val colour = { result(Repository.getAlbumDetails("106")).schema!!.pages[2].elements.first { it.type == 3f }.properties.colorPatterns[0].color }
        waitUntil { colour().r == 255f }
        assertEquals(listOf(255f, 179f, 0f), colour().run { listOf(r, g, b) })
    }
}

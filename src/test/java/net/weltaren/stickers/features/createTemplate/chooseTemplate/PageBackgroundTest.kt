/*
 * Changes page backgrounds in page design and checks that the server saves them. design opens the
 * design screen on a page and its options sheet. chooseBackground goes through the background
 * chooser, optionally limited to ticked pages, confirms the clear alert, and hands the chooser's
 * result back to the design screen. recolour applies the sixth palette colour to the shown page's
 * pattern. Each test then saves and polls the server's album, because saving is asynchronous. The
 * third test creates a fresh album, so it also checks pages that were left alone.
 */
package net.weltaren.stickers.features.createTemplate.chooseTemplate

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.features.createTemplate.pageHandling.sheet
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createAlbum.CreateAlbumActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.patternColor.ChangePatternColorFragment
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.previewTemplate.PreviewTemplateActivity
import net.weltaren.stickers.features.selectTemplate.SelectTemplateActivity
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
import org.junit.Assert.assertTrue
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

    /**
     * Finds a view in the last dialog still showing, and fails if none appears.
     */
    private fun shown(id: Int): View = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(id) }!!


    /**
     * The page element of type 3 holds the background SVG; first throws if a page has no such
     * element.
     */
    private fun Cover.background() = elements.first { it.type == 3f }.properties.svgImageURL

    /**
     * Signs in and grants storage permissions, then returns the application for use as an intent
     * context.
     */
    private fun signedIn() = RuntimeEnvironment.getApplication().also {
        startSignedIn("mila-token")
        shadowOf(it).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Page design started with [intent], on page [page], its background options shown. */
    private fun design(intent: Intent, page: Int): PageHandlingActivity {
        val design = Robolectric.buildActivity(PageHandlingActivity::class.java, intent).setup().get()
        // Waits until the adapter has more pages than the index asked for, so setting currentItem
        // lands on a real page.
        val pager = waitFor { design.findViewById<ViewPager>(R.id.viewPager)?.takeIf { (it.adapter?.count ?: 0) > page } }!!
        pager.currentItem = page
        // The more icon only exists once that page's sticker area has been built.
        waitFor { pager.findViewWithTag<FrameLayout>("Stickers-$page")?.findViewById<View>(R.id.more_image) }!!.tap()
        return design
    }

    /** Draft [album] continued in page design (as from My albums), on page [page], its background options shown. */
    private fun design(album: Int, page: Int): PageHandlingActivity = design(Intent(signedIn(), PageHandlingActivity::class.java)
        .putExtra("album_status", "INDRAFT").putExtra("album_id", album), page)

    /** The chooser's background [n] applied to this page, or to the [pages] ticked. */
    private fun chooseBackground(design: PageHandlingActivity, n: Int, pages: List<Int> = listOf()) {
        sheet(design.getString(R.string.change_page_background))
        // Must be read before the chooser is built, because the same intent is the request when
        // the result is delivered.
        val intent = started(design, ChoosePageBackgroundActivity::class.java)
        val chooser = Robolectric.buildActivity(ChoosePageBackgroundActivity::class.java, intent).setup().get()
        AppHost.listening(itemHolder(chooser.findViewById(R.id.templateRecyclerView), n).itemView)!!.tap()
        chooser.findViewById<View>(R.id.rightOption).tap()
        // With no pages given, the apply dialog's default choice is kept.
        if (pages.isNotEmpty()) {
            shown(R.id.onlySelectedPagesRB).tap()
            val list = shown(R.id.pageSelectionRV) as RecyclerView
            // Page rows are tapped by their item views directly; the index is the page number.
            pages.forEach { itemHolder(list, it).itemView.tap() }
        }
        shown(R.id.applyButton).tap()
        // Confirms that changing the background clears what the page had.
        answerAlert(chooser.getString(R.string.clear_template_alert))
        // The result exists only after the chooser finishes, so it is passed back to the design
        // screen only then.
        waitUntil { chooser.isFinishing }
        shadowOf(design).receiveResult(intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    private fun save(design: PageHandlingActivity) {
        val found = ArrayList<View>()
        // Only an enabled "Save" is tapped, since the bar may hold several.
        design.findViewById<View>(R.id.designviewpager).findViewsWithText(found, "Save", View.FIND_VIEWS_WITH_TEXT)
        found.first { it.isEnabled }.tap()
    }

    @Test
    fun aPageGetsAnotherBackgroundAndItIsSaved() {
        val design = design(106, 2)
        // The template's inner pages are offered; the third is template page 4.
        chooseBackground(design, 2)

        // The page shows it, and the album the server holds has it after Save.
        val pager = design.findViewById<ViewPager>(R.id.viewPager)
        // The page's SVG view appearing shows that the chooser's result was applied.
        waitFor { pager.findViewWithTag<FrameLayout>("Stickers-2")?.findViewById<View>(R.id.svgImageView) }!!
        // Row 2 of the chooser maps to template page 4, whose SVG name ends in template-1-4.
        assertEquals("https://files.albumhost.example/img/template-1-4.svg", design.presenter.viewModel.templateCoverDetails.pages[2].background())
        save(design)
        // The save has landed once page 2 reports pageTemplateId "page-4".
        waitUntil { result(Repository.getAlbumDetails("106")).schema!!.pages[2].pageTemplateId == "page-4" }
        assertEquals("https://files.albumhost.example/img/template-1-4.svg", result(Repository.getAlbumDetails("106")).schema!!.pages[2].background())
    }

    @Test
    fun aPagesPatternGetsAPaletteColourAndItIsSaved() {
        val design = design(106, 2)
        recolour(design)
        // The page shows its background recoloured (the SVG the page's view loads).
        val svg = File(design.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini/panini0_updated.svg")
        // The recoloured pattern is written to a local SVG, polled until it holds the new fill.
        waitUntil { svg.exists() && svg.readText().contains("fill:#FFB300;") }

        save(design)
        // Polls until the saved red channel reaches 255, because saving is asynchronous.
        waitUntil { pattern(106, 2).r == 255f }
        // 255, 179, 0 is the fill #FFB300 seen in the SVG above: FF is 255, B3 is 179 and 00 is 0.
        assertEquals(listOf(255f, 179f, 0f), pattern(106, 2).run { listOf(r, g, b) })
    }

    /**
     * Reads the colour of the first pattern on the page's type 3 element from the server's copy of
     * the album.
     */
    private fun pattern(album: Int, page: Int) =
        result(Repository.getAlbumDetails(album.toString())).schema!!.pages[page].elements.first { it.type == 3f }.properties.colorPatterns[0].color

    /** The shown page's pattern recoloured with the sixth palette colour, amber, on this page only. */
    private fun recolour(design: PageHandlingActivity) {
        sheet(design.getString(R.string.change_pattern_color_text))
        // The pattern sheet is a fragment tagged "Color Pattern", so its view is awaited through
        // the fragment manager.
        val dialog = waitFor { design.supportFragmentManager.findFragmentByTag("Color Pattern") as ChangePatternColorFragment? }!!.requireView()
        val palette = dialog.findViewById<ViewGroup>(R.id.colorPickerLayout).getChildAt(0) as RecyclerView
        // Index 5 is the sixth palette colour.
        AppHost.listening(itemHolder(palette, 5).itemView)!!.tap()
        dialog.findViewById<View>(R.id.applyButton).tap()
        // Waits for the scope dialog to offer "only this page", which is its default, before
        // applying.
        waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.onlyThisPageRB) }!!
        shown(R.id.applyButton).tap()
    }

    @Test
    fun aBackgroundAppliedToSelectedPagesOfANewAlbumIsSavedOnEach() {
        signedIn()
        val create = Robolectric.buildActivity(CreateAlbumActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.albumNameEditText).setText("Night Ferries")
        create.findViewById<View>(R.id.startCreatingButton).tap()
        val select = Robolectric.buildActivity(SelectTemplateActivity::class.java, started(create, SelectTemplateActivity::class.java)).setup().get()
        AppHost.listening(itemHolder(select.findViewById(R.id.templateRecyclerView), 0).itemView)!!.tap()
        val preview = Robolectric.buildActivity(PreviewTemplateActivity::class.java, started(select, PreviewTemplateActivity::class.java)).setup().get()
        preview.findViewById<View>(R.id.rightOption).tap()
        val intent = started(preview, PageHandlingActivity::class.java)
        // The new album's id comes from the intent that opens design, and it is used for the
        // server reads below.
        val id = (intent.getSerializableExtra("Album") as Album).id.toString()

        // Its inner pages start alike; template page 3's background, applied from page 2 to the ticked pages 3 and 5 only.
        val design = design(intent, 2)
        // Row 1 is template page 3's background, applied from page 2 but only to ticked pages 3
        // and 5.
        chooseBackground(design, 1, listOf(3, 5))
        // Page 3's pattern recoloured stays on page 3.
        val pager = design.findViewById<ViewPager>(R.id.viewPager)
        // Page 3 is recoloured after its background change, so the colour belongs to the new
        // background.
        pager.currentItem = 3
        waitFor { pager.findViewWithTag<FrameLayout>("Stickers-3")?.findViewById<View>(R.id.more_image) }!!.tap()
        recolour(design)
        save(design)
        val pages = { result(Repository.getAlbumDetails(id)).schema?.pages }
        // Page 5 carrying "page-3" shows the selected-pages save has landed.
        waitUntil { pages()?.getOrNull(5)?.pageTemplateId == "page-3" }
        waitUntil { pattern(id.toInt(), 3).r == 255f }
        assertEquals(255f to 179f, pattern(id.toInt(), 3).run { r to g })
        // Page 5 shares page 3's background but not its recolour.
        assertTrue(pattern(id.toInt(), 5).r != 255f)
        // Takes the number after the last dash of each background name, so "template-1-3.svg"
        // gives 3. Pages 2, 4 and 6 keep their own backgrounds, while 3 and 5 get 3, which yields
        // 2, 3, 2, 3, 6.
        assertEquals(listOf(2, 3, 2, 3, 6), (2..6).map { pages()!![it].background()!!.substringAfterLast("-").removeSuffix(".svg").toInt() })
    }
}

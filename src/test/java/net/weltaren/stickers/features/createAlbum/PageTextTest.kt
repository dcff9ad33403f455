/*
 * Edits the cover title of draft album 106 in page design and checks the saved result. The title
 * view is found by its tag once the window has a phone-sized layout. The Text Properties sheet
 * then sets new text, the other font, right alignment and the fourth palette colour, and the
 * changes are applied and saved. savedPage fetches the album's JSON over HTTP with the same bearer
 * token and picks a page from its schema. The test polls that JSON until the new title appears,
 * then checks the stored font name, alignment and RGB colour.
 */
package net.weltaren.stickers.features.createAlbum

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.textProperties.TextPropertiesFragment
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.AppHost
import net.weltaren.stickers.host.itemHolder
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Designing pages: the cover's title with a font, alignment and colour, saved with the album. */
@RunWith(RobolectricTestRunner::class)
class PageTextTest {

    /** Page [n] of album 106 as the stand-in holds it. */
    private fun savedPage(n: Int): JsonObject = JsonParser.parseString(OkHttpClient().newCall(
        Request.Builder().url("https://api.collection-app.example/inventory/v1/my-album/106")
            .header("authorization", "Bearer mila-token").build()).execute().use { it.body()!!.string() })
        .asJsonObject.getAsJsonObject("data").getAsJsonObject("schema").getAsJsonArray("pages")[n].asJsonObject

    /** Waits for [find] to see a view of [activity] laid out on a phone's screen. */
    private fun <T> shown(activity: Activity, find: () -> T?): T? = waitFor {
        // Builds an EXACTLY measure spec, so the decor view gets a fixed size instead of one from
        // its content.
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Measured and laid out again on every poll, because the pager's pages may be added after
        // the first pass and tagged views inside them need bounds before they can be tapped.
        activity.window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        find()
    }

    private fun save(design: Activity) {
        val found = ArrayList<View>()
        // The design bar can hold several "Save" views, one per bar page, so only an enabled one
        // is tapped.
        design.findViewById<View>(R.id.designviewpager).findViewsWithText(found, "Save", View.FIND_VIEWS_WITH_TEXT)
        found.first { it.isEnabled }.tap()
    }

    @Test
    fun aStyledCoverTitleIsSavedWithTheAlbum() {
        startSignedIn("mila-token")
        val app = RuntimeEnvironment.getApplication()
        // Granted up front, since page design works with storage files and no permission dialog
        // can be answered here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // As My albums' pencil continues mila's draft Old Trains.
        val intent = Intent(app, PageHandlingActivity::class.java).putExtra("album_status", "INDRAFT").putExtra("album_id", 106)
        val design = Robolectric.buildActivity(PageHandlingActivity::class.java, intent).setup().get()
        val pager = design.findViewById<ViewPager>(R.id.viewPager)

        // The cover's title (in DejaVuSerif): new text, the other font, right aligned, the fourth colour.
        shown(design) { pager.findViewWithTag<View>("title-0") }!!.tap()
        val text = waitFor { design.supportFragmentManager.findFragmentByTag("Text Properties") as TextPropertiesFragment? }!!
        val sheet = text.requireView()
        sheet.findViewById<EditText>(R.id.action_text).setText("Steam Days")
        // NumberPicker's private setValueInternal is called with notify set to true, so the
        // value-change listener fires as if the user had scrolled to font 0. The public setValue
        // does not notify listeners.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(text.fontNameView, 0, true)
        sheet.findViewById<View>(R.id.alignment_right).performClick()
        // The third tab is selected before the palette is read from colorPickerLayout.
        sheet.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        val colours = sheet.findViewById<ViewGroup>(R.id.colorPickerLayout).getChildAt(0) as RecyclerView
        // Item 3 of the palette, the fourth colour, which the asserts below expect as 244, 81, 30.
        AppHost.listening(itemHolder(colours, 3).itemView)!!.performClick()
        sheet.findViewById<View>(R.id.applyButton).performClick()

        save(design)
        // Saving is asynchronous, so the saved JSON is polled until an element with the new text
        // exists; firstOrNull keeps the poll going while it does not.
        val title = waitFor {
            savedPage(0).getAsJsonArray("elements").map { it.asJsonObject.getAsJsonObject("properties") }
                .firstOrNull { it.get("text")?.asString == "Steam Days" }
        }!!.getAsJsonObject("textStyles")
        assertEquals("DejaVuSansMono", title.get("fontName").asString)
        // Right alignment is stored as 2.
        assertEquals(2f, title.get("alignment").asFloat)
        val colour = title.getAsJsonObject("textColor")
        assertEquals(listOf(244, 81, 30), listOf("r", "g", "b").map { colour.get(it).asInt })
    }
}

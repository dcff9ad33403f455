/*
 * Robolectric unit tests that drive shared helpers through their public calls and check only what
 * comes out. Each test builds its own inputs: fake page loaders, calendars relative to today, JSON
 * strings and a temporary SVG file. Tests that need an Android context take the Robolectric
 * application from RuntimeEnvironment. The language test also writes a stored choice through
 * LocaleHelper.setLocale before reading it back.
 */
package net.weltaren.stickers.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import net.weltaren.stickers.features.home.home.Request
import net.weltaren.stickers.features.home.home.Responder
import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.helper.SvgXMLParser
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isValidPassword
import net.weltaren.stickers.utilities.network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import java.util.Calendar

/** The rules the screens' jobs rest on: result states, paging, the age gate, passwords, language, server models, SVG colors. */
@RunWith(RobolectricTestRunner::class)
class SharedRulesTest {

    @Test
    fun resourceObserverRunsOnlyTheHandlerOfTheResourceState() {
        val seen = mutableListOf<String>()
        val observer = ResourceObserver.getObserver<String> {
            onLoading { seen += "loading" }
            onSuccess { data, message -> seen += "success $data $message" }
            onFailure { message, throwable -> seen += "failure $message ${throwable?.message}" }
        }
        // The states arrive in order: loading, success, error. The expected list shows that each
        // handler ran once, only for its own state, and that the error's throwable message "cause"
        // reaches onFailure.
        observer.onChanged(Resource.loading())
        observer.onChanged(Resource.success("album", "ok"))
        observer.onChanged(Resource.error("down", IllegalStateException("cause"), null))
        assertEquals(listOf("loading", "success album ok", "failure down cause"), seen)
    }

    @Test
    fun pagedLiveDataCountsPagesFromZeroAndStartsAgainOnNewData() {
        val requested = mutableListOf<Int>()
        val pages = mutableMapOf<Int, MutableLiveData<Resource<String>>>()
        val loader: (Int) -> LiveData<Resource<String>> = { page ->
            requested += page
            MutableLiveData<Resource<String>>().also { pages[page] = it }
        }
        val paged = PagedLiveData<Resource<String>>()
        val received = mutableListOf<String?>()
        // observeForever keeps the paged data observed without a lifecycle owner, so values set on
        // the page sources can reach received.
        paged.observeForever { received += it.data }

        // Called before any getData, so it requests no page; requested therefore begins with 0
        // from getData.
        paged.loadMore()
        paged.getData(loader)
        pages[0]!!.value = Resource.success("page 0")
        paged.loadMore()
        pages[1]!!.value = Resource.success("page 1")
        paged.loadMore()
        // A new getData restarts at page 0 while page 2 is still pending.
        paged.getData(loader)
        // This arrives after the restart, so it must not reach the observer.
        pages[2]!!.value = Resource.success("stale page 2")

        // Traced: getData asks for 0, two loadMore calls ask for 1 and 2, and the second getData
        // asks for 0 again; received holds only the first two pages.
        assertEquals(listOf(0, 1, 2, 0), requested)
        assertEquals(listOf("page 0", "page 1"), received)
    }

    @Test
    fun ageGateOpensOnTheSixteenthBirthday() {
        val context = RuntimeEnvironment.getApplication()
        // Exactly sixteen years before now; one day later the person is still fifteen, so the gate
        // already opens on the birthday itself.
        val sixteenToday = Calendar.getInstance().apply { add(Calendar.YEAR, -16) }
        val sixteenTomorrow = (sixteenToday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertTrue(AgeCalculator.isAbove16YearsOld(sixteenToday.time, context))
        assertFalse(AgeCalculator.isAbove16YearsOld(sixteenTomorrow.time, context))
    }

    @Test
    fun passwordNeedsALetterAndADigit() {
        // "sticker7" has both a letter and a digit, "stickers" has no digit, and "1234567" has no
        // letter.
        assertTrue(isValidPassword("sticker7"))
        assertFalse(isValidPassword("stickers"))
        assertFalse(isValidPassword("1234567"))
    }

    @Test
    fun languageIsStoredByCodeAndTheStoredOneWinsOverTheDefault() {
        val context = RuntimeEnvironment.getApplication()
        // The English name and the native name both map to the same code.
        assertEquals("de", LocaleHelper.getLanguageCode("German"))
        assertEquals("de", LocaleHelper.getLanguageCode("Deutsch"))
        // With no stored choice, onAttach uses the default it is given.
        assertEquals("en", LocaleHelper.onAttach(context, "en").resources.configuration.locales[0].language)

        // Once "fr" is stored, onAttach returns it and ignores the "en" default.
        LocaleHelper.setLocale(context, "fr")
        assertEquals("fr", LocaleHelper.onAttach(context, "en").resources.configuration.locales[0].language)
    }

    @Test
    fun serverModelsReadTheirOptionalAndDerivedFields() {
        val gson = Gson()
        // A JSON integer 1 comes out as isProjectAlbum == true.
        assertEquals(true, gson.fromJson("""{"id": 104, "is_project_album": 1}""", MySubscription::class.java).isProjectAlbum)
        assertNull(gson.fromJson("""{"id": 7, "purchase_type": "PHYSICAL"}""", MyOrder::class.java).paymentStatus())
        // A group's pending request is saved with the screen that shows the group.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(Request(1, Responder("Lena", "", "Berg", "lena", "lena@example.com"), 2))
    }

    @Test
    fun svgColorsAreTheFillsAndAStyleWithoutOneIsKept() {
        val svg = File.createTempFile("cover", ".svg").apply {
            // The SVG holds a style block with three class rules, plus one element whose inline
            // style has no fill and one whose inline style has a fill.
            writeText("""<svg><style>.a{stroke:#000;fill:#fff}.b{fill:#A1B2C3;}.c{opacity:0.5;fill:#0F0}</style><path id="p1" style="stroke:#000"/><rect id="r1" style="fill:#123456"/></svg>""")
        }
        // parseSvg reads inline style attributes by element id: p1 has no fill, so its whole style
        // is kept in styles, while r1's fill goes to colors.
        val inline = SvgXMLParser().apply { parseSvg(svg.path) }
        assertEquals("stroke:#000", inline.styles["p1"])
        assertEquals("fill:#123456", inline.colors["r1"])
        // parse reads the class rules instead. Each stored value starts at the colon after "fill"
        // and stops before the next ";" or "}", so .b's semicolon and .a's closing brace are left
        // out.
        val rules = SvgXMLParser().apply { parse(svg.path) }
        assertEquals(":#fff", rules.colors[".a"])
        assertEquals(":#A1B2C3", rules.colors[".b"])
        assertEquals(":#0F0", rules.colors[".c"])
    }
}

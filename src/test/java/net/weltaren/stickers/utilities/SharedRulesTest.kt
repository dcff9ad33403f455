/*
 * Checks rules shared by the screens by driving the app's own utilities directly:
 * ResourceObserver, PagedLiveData, AgeCalculator, isValidPassword and LocaleHelper. The
 * Robolectric application serves as context where one is needed, and each result is compared with
 * a fixed expectation.
 */
package net.weltaren.stickers.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isValidPassword
import net.weltaren.stickers.utilities.network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The rules the screens' jobs rest on: result states, paging, the age gate, passwords, language. */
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
        // Each state reaches only its own handler, so the list gets exactly one entry per change.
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
        paged.observeForever { received += it.data }

        // A loadMore before any loader is set requests nothing: the first request, page 0, comes
        // from getData.
        paged.loadMore()
        paged.getData(loader)
        pages[0]!!.value = Resource.success("page 0")
        paged.loadMore()
        pages[1]!!.value = Resource.success("page 1")
        paged.loadMore()
        // A second getData starts again from page 0, and the value page 2 gets afterwards is not
        // received.
        paged.getData(loader)
        pages[2]!!.value = Resource.success("stale page 2")

        assertEquals(listOf(0, 1, 2, 0), requested)
        assertEquals(listOf("page 0", "page 1"), received)
    }

    @Test
    fun ageGateOpensOnTheSixteenthBirthday() {
        val context = RuntimeEnvironment.getApplication()
        // Born exactly sixteen years ago today passes the gate; born one day later fails it.
        val sixteenToday = Calendar.getInstance().apply { add(Calendar.YEAR, -16) }
        val sixteenTomorrow = (sixteenToday.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertTrue(AgeCalculator.isAbove16YearsOld(sixteenToday.time, context))
        assertFalse(AgeCalculator.isAbove16YearsOld(sixteenTomorrow.time, context))
    }

    @Test
    fun passwordNeedsALetterAndADigit() {
        // Letters with a digit pass; letters alone or digits alone fail.
        assertTrue(isValidPassword("sticker7"))
        assertFalse(isValidPassword("stickers"))
        assertFalse(isValidPassword("1234567"))
    }

    @Test
    fun languageIsStoredByCodeAndTheStoredOneWinsOverTheDefault() {
        val context = RuntimeEnvironment.getApplication()
        // Both the English and the native name of a language map to its code.
        assertEquals("de", LocaleHelper.getLanguageCode("German"))
        assertEquals("de", LocaleHelper.getLanguageCode("Deutsch"))
        assertEquals("en", LocaleHelper.onAttach(context, "en").resources.configuration.locales[0].language)

        // Once a language is stored, onAttach uses it, and the default passed in, en, gives way.
        LocaleHelper.setLocale(context, "fr")
        assertEquals("fr", LocaleHelper.onAttach(context, "en").resources.configuration.locales[0].language)
    }
}

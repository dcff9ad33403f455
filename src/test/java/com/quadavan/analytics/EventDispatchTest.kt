/*
 * Checks that app events land in the Analytics table and leave it when dispatched. A custom event
 * and a screen event are created, and their ids must end in the $c and $p suffixes. The custom
 * event is stored with its parameters and is gone after the first dispatch. The screen event stays
 * stored until closeUpshotEvent closes it and a second dispatch sends it.
 */
package com.quadavan.analytics

import com.quadavan.QuadaVan
import com.quadavan.rows
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.closeUpshotEvent
import net.weltaren.stickers.utilities.upshot.createUpshotEvent
import net.weltaren.stickers.utilities.upshot.createUpshotPageEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's custom and screen events are stored, and dispatched to the events server once closed. */
@RunWith(RobolectricTestRunner::class)
class EventDispatchTest {

    /** Dispatches now; a dispatch the SDK itself has running meanwhile answers false, so it tries thrice. */
    private fun dispatch(): Boolean? = (1..3).firstNotNullOfOrNull {
        // Each try starts from a fresh null, so an answer from an earlier try is never read.
        var sent: Boolean? = null
        QuadaVan.getBKInstance().dispatchNow(RuntimeEnvironment.getApplication(), false) { sent = it }
        // takeIf turns a false answer into null, which makes firstNotNullOfOrNull move on to the
        // next try. After three failures dispatch returns null and the assertEquals(true, ...)
        // fails.
        waitFor { sent }?.takeIf { it }
    }

    /**
     * The event id is bound to the ? parameter instead of being spliced into the SQL text.
     */
    private fun stored(eventId: String) = rows("SELECT EventName, String FROM Analytics WHERE EventID = ?", eventId)

    @Test
    fun customEventsAreSentAtOnceAndScreenEventsWhenTheScreenCloses() {
        assertTrue(startSdk())
        val custom = createUpshotEvent("AlbumOpened", hashMapOf("AlbumId" to "101"))
        val screen = createUpshotPageEvent(UpshotScreenName.LoginScreen)
        assertTrue(custom.endsWith("\$c") && screen.endsWith("\$p"))
        assertEquals("AlbumOpened", waitFor { stored(custom).firstOrNull() }?.getAsString("EventName"))
        assertTrue(stored(custom).single().getAsString("String").contains("101"))

        assertEquals(true, dispatch())
        assertTrue(stored(custom).isEmpty())
        // The screen event is still stored after the first dispatch because it has not been closed
        // yet.
        assertEquals(1, stored(screen).size)

        closeUpshotEvent(screen)
        assertEquals(true, dispatch())
        assertTrue(stored(screen).isEmpty())
    }
}

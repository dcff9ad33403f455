package com.quadavan.inbox

import com.quadavan.QuadaVan
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 36: the inbox the SDK loads at its start (notification/getInbox.json) is read back. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    @Test
    fun theInboxLoadedAtTheStartIsReadBackWithItsActivities() {
        assertTrue(startSdk())
        val sdk = QuadaVan.getBKInstance()
        val messages = waitFor {
            var got: List<HashMap<String, Any>>? = null
            sdk.fetchInboxInfo { got = it }
            waitFor { got }?.takeIf { it.isNotEmpty() }
        }!!
        val activities = messages.flatMap { @Suppress("UNCHECKED_CAST") (it["activities"] as List<HashMap<String, Any>>) }
        val survey = activities.single { it["actName"] == "Collector survey" }
        assertEquals(0, survey["type"])
        assertTrue(activities.any { it["actName"] == "Football trivia" && it["type"] == 7 })
    }
}

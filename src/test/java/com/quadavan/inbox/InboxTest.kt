package com.quadavan.inbox

import com.quadavan.QuadaVan
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 36: the inbox the SDK loads at its start (notification/getInbox.json) and its badges are read back. */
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

    @Test
    fun theBadgeActivitiesOfTheInboxAreReadBackAsAchievedOrNot() {
        assertTrue(startSdk())
        // getBadges answers nothing while the SDK initialises again (a new appuid): ask until it answers.
        var got: HashMap<String, List<HashMap<String, Any>>>? = null
        val badges = waitFor {
            QuadaVan.getBKInstance().getBadges { got = it }
            got?.takeIf { it["achieved"]!!.isNotEmpty() }
        }!!
        assertEquals(listOf("Album starter"), badges["achieved"]!!.map { it["title"] })
        assertEquals(listOf("Swap master"), badges["unachieved"]!!.map { it["title"] })
        assertEquals("badge-first-album,camp-badges", badges["achieved"]!!.single()["badgeId"])
    }
}

/*
 * Two tests read the inbox back after start. The first polls fetchInboxInfo until the list is
 * non-empty and flattens each message's activities to check their names and type numbers. It then
 * opens showInbox, clicks the message titled 'Tell us how you collect', and expects a BKActivity
 * of type 0 and message msg-1 at status '1'. The second polls getBadges until its achieved list is
 * filled, then checks which badges are achieved, which are not, and one badge's id.
 */
package com.quadavan.inbox

import android.app.Activity
import android.widget.ListView
import com.quadavan.QuadaVan
import com.quadavan.activitymanager.BKActivity
import com.quadavan.inbox.pojos.InboxMessage
import com.quadavan.first
import com.quadavan.rows
import com.quadavan.startSdk
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The inbox the SDK loads at its start (notification/getInbox.json) and its badges are read back, and showInbox lists it. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    @Test
    fun theInboxLoadedAtTheStartIsReadBackWithItsActivities() {
        assertTrue(startSdk())
        val sdk = QuadaVan.getBKInstance()
        // The outer waitFor repeats the whole fetch, because an empty answer is turned into null
        // and the fetch is asked again.
        val messages = waitFor {
            var got: List<HashMap<String, Any>>? = null
            sdk.fetchInboxInfo { got = it }
            waitFor { got }?.takeIf { it.isNotEmpty() }
        }!!
        // Each message map holds its activities under the activities key as a list of maps; the
        // cast is unchecked, hence the suppression.
        val activities = messages.flatMap { @Suppress("UNCHECKED_CAST") (it["activities"] as List<HashMap<String, Any>>) }
        val survey = activities.single { it["actName"] == "Collector survey" }
        assertEquals(0, survey["type"])
        assertTrue(activities.any { it["actName"] == "Football trivia" && it["type"] == 7 })

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        sdk.showInbox(home, null)
        val inbox = Robolectric.buildActivity(BKInboxActivity::class.java, started(home, BKInboxActivity::class.java)).setup().get()
        val list = inbox.window.decorView.first(ListView::class.java)!!
        // The titles are polled until Football trivia appears, so the list is filled before the
        // survey message's row is looked up.
        val titles = waitFor { (0 until list.adapter.count).map { (list.adapter.getItem(it) as InboxMessage).title }.takeIf { "Football trivia" in it } }!!
        val row = titles.indexOf("Tell us how you collect")
        assertTrue(row >= 0)

        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
        // The started BKActivity carries its details in a bundle extra, and ActivityType 0 matches
        // the survey's type read above.
        assertEquals("the message's survey opens", 0, started(inbox, BKActivity::class.java).getBundleExtra("bundle")!!.getInt("ActivityType"))
        waitUntil { rows("SELECT MessageID FROM Inbox WHERE MessageID = 'msg-1' AND MsgStatus = '1'").isNotEmpty() }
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
        assertEquals(setOf("Album starter", "Page filler"), badges["achieved"]!!.map { it["title"] }.toSet())
        assertEquals(listOf("Swap master"), badges["unachieved"]!!.map { it["title"] })
        // The badge id joins the badge's own id and its campaign with a comma.
        assertEquals("badge-first-album,camp-badges", badges["achieved"]!!.single { it["title"] == "Album starter" }["badgeId"])
    }
}

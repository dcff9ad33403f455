/*
 * Covers two in-app messages in one test, each with its content file put in place first. The first
 * is requested through getActivity with a callback that stores the params of its performed-action
 * call in a local. The started intent builds a BKActivity whose texts, one of them filled from an
 * inbox variable, are checked. Tapping Open must then deliver the deep link through the callback,
 * set the row to status '1', finish the screen and leave ActivityResponses empty. The second
 * message is shown with showActivity, and its Read more button must start BKIAMWebActivity, report
 * 'more' and finish.
 */
package com.quadavan.activity.inappmessage

import android.app.Activity
import android.webkit.WebView
import com.quadavan.QuadaVan
import com.quadavan.activity.showActivity
import com.quadavan.activitymanager.BKActivity
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.callback.BKActivityCallback
import com.quadavan.contentFile
import com.quadavan.first
import com.quadavan.reported
import com.quadavan.rows
import com.quadavan.startSdk
import com.quadavan.withText
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The message placed for its campaign shows its texts, and its button's action (deep link, in-app browser) is handled and sent. */
@RunWith(RobolectricTestRunner::class)
class InAppMessageTest {

    @Test
    fun theMessageShowsItsTextsItsButtonHandsTheAppItsDeepLinkAndIsSentAndAReadMoreOpensTheInAppBrowser() {
        assertTrue(startSdk())
        contentFile("act-message-1", "inAppMessages.txt")
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Written from the callback and read through waitFor, so it stays null until the button's
        // action arrives.
        var action: Map<String, Any>? = null
        // Only the performed-action callback is used; the created, destroyed and error callbacks
        // are left empty.
        QuadaVan.getBKInstance().getActivity(home, BKActivityTypes.ACTIVITY_IN_APP_MESSAGE, "camp-2", object : BKActivityCallback {
            override fun onActivityCreated(activityType: BKActivityTypes?) {}
            override fun onActivityDestroyed(activityType: BKActivityTypes?) {}
            override fun onActivityError(errorCode: Int) {}
            override fun quadaVanActivityPerformedActionWithParams(activityType: BKActivityTypes?, params: Map<String, Any>) {
                action = params
            }
        })
        val shown = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        // The intent the SDK started is replayed into a real BKActivity so its layout can be
        // inspected.
        val message = Robolectric.buildActivity(BKActivity::class.java, shown).setup().get()
        val page = message.window.decorView
        assertNotNull(page.withText("Wild Animals is out"))
        assertNotNull("the inbox variable fills the text", page.withText("Open your free pack today, collector."))

        page.withText("Open")!!.performClick()
        // waitFor yields the params map once the callback has set it; deepLink is the key the
        // button's link comes under.
        assertEquals("stickers://album/102", waitFor { action }?.get("deepLink"))
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-message-1' AND ActStatus = '1'").isNotEmpty() }
        waitUntil { message.isFinishing }
        assertTrue(rows("SELECT ActivityResponse FROM ActivityResponses").isEmpty())

        // Another message's button opens its link in the SDK's in-app browser.
        contentFile("act-news-1", "inAppMessages.txt")
        // Shown after the first message has finished, so this is a fresh screen for campaign
        // camp-news.
        val news = showActivity(BKActivityTypes.ACTIVITY_IN_APP_MESSAGE, "camp-news")
        news.window.decorView.withText("Read more")!!.performClick()
        // The web screen is built from the intent the message launched, so the URL it loads comes
        // from that message's button.
        val web = Robolectric.buildActivity(BKIAMWebActivity::class.java, started(news, BKIAMWebActivity::class.java)).setup().get()
        assertEquals("https://files.albumhost.example/share/news", shadowOf(web.window.decorView.first(WebView::class.java)!!).lastLoadedUrl)
        reported("act-news-1", "more")
        waitUntil { news.isFinishing }
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-news-1' AND ActStatus = '1'").isNotEmpty() }
    }
}

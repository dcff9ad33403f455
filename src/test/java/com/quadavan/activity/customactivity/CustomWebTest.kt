/*
 * Checks the web component path. After start, the row for act-web-1 must be stored with status '0'
 * before getActivity is asked to show campaign camp-web from a plain host activity. The intent it
 * starts must name BKCustomWebActivity, which is then built with that intent so its WebView loads
 * the campaign page. The page's answer is simulated by calling performAction on the JavaScript
 * interface the screen registered. After that the screen must finish, the row must turn to status
 * '1', and log lines for the sent answer and its response status must appear.
 */
package com.quadavan.activity.customactivity

import android.app.Activity
import android.webkit.WebView
import com.quadavan.QuadaVan
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.first
import com.quadavan.rows
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The web activity placed for its campaign opens its page in its WebView screen, and the page's answer is sent. */
@RunWith(RobolectricTestRunner::class)
class CustomWebTest {

    @Test
    fun theWebComponentOpensItsPageAndThePagesAnswerIsSent() {
        assertTrue(startSdk())
        // Waiting for status '0' makes sure the placed activity is stored before it is requested.
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-web-1' AND ActStatus = '0'").isNotEmpty() }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuadaVan.getBKInstance().getActivity(home, BKActivityTypes.ACTIVITY_WEB_COMPONENT, "camp-web")
        val shown = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(BKCustomWebActivity::class.java.name, shown.component?.className)
        val web = Robolectric.buildActivity(BKCustomWebActivity::class.java, shown).setup().get()
        val page = web.window.decorView.first(WebView::class.java)!!
        assertEquals("https://files.albumhost.example/share/quiz", shadowOf(page).lastLoadedUrl)

        // The page answers through the bridge the screen hands it.
        val bridge = shadowOf(page).getJavascriptInterface("AndroidHandler")
        // The bridge method is looked up by reflection and made accessible, because the bridge is
        // only reached through the shadow. The JSON's v field is itself a JSON string, hence the
        // escaped quotes.
        bridge.javaClass.getMethod("performAction", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"a": "response", "v": "{\"answer\": \"Space\"}"}""")
        waitUntil { web.isFinishing }
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-web-1' AND ActStatus = '1'").isNotEmpty() }
        // Searches the bk_test log tag for the SetActivity line that holds both the activity id
        // and the answer value.
        waitUntil { ShadowLog.getLogsForTag("bk_test").any { it.msg.startsWith(" SetActivity NVPS") && "act-web-1" in it.msg && "Space" in it.msg } }
        waitUntil { ShadowLog.getLogsForTag("bk_test").any { it.msg.startsWith("Activity response status: 0") } }
        // Nothing may be left in ActivityResponses once the answer is sent.
        assertTrue(rows("SELECT ActivityResponse FROM ActivityResponses").isEmpty())
    }
}

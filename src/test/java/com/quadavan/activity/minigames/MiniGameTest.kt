/*
 * Drives the SDK's mini-game flow under Robolectric. The first test starts the SDK and waits until
 * the game's row is stored. It then asks the SDK for the campaign's mini-games activity from a
 * bare host Activity and builds the screen from the intent the SDK started. Next it checks the
 * loaded page and how an outside link is handled. Finally it calls the page's JavaScript bridge by
 * reflection, as the page itself would. The second test shows the screen finishing during create
 * when its "bundle" extra carries nothing.
 */
package com.quadavan.activity.minigames

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.quadavan.QuadaVan
import com.quadavan.R
import com.quadavan.activitymanager.BKActivityTypes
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

/** The game placed for its campaign opens its page in the game's WebView screen, and the game's answer is sent. */
@RunWith(RobolectricTestRunner::class)
class MiniGameTest {

    @Test
    fun theGamePageOpensInItsWebViewAndTheGamesAnswerIsSent() {
        assertTrue(startSdk())
        // The request for the campaign's game runs only after act-game-1 is stored with ActStatus
        // '0'.
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-game-1' AND ActStatus = '0'").isNotEmpty() }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuadaVan.getBKInstance().getActivity(home, BKActivityTypes.ACTIVITY_MINI_GAMES, "camp-game")
        // The application's shadow reports the intent the SDK started; the !! turns a null result
        // into a test failure.
        val shown = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(BKMiniGamesWebActivity::class.java.name, shown.component?.className)
        // The screen is built from the SDK's own intent, so it sees exactly the extras the SDK put
        // there.
        val game = Robolectric.buildActivity(BKMiniGamesWebActivity::class.java, shown).setup().get()
        val page = game.findViewById<WebView>(R.id.ID_INNER_LAYOUT)
        assertEquals("https://files.albumhost.example/share/game-wheel", shadowOf(page).lastLoadedUrl)

        // Another site opens in the browser, not in the page that holds the bridge.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://elsewhere.example/")
        // The URL is unchanged, so the override kept the WebView on the game page.
        assertEquals("https://files.albumhost.example/share/game-wheel", shadowOf(page).lastLoadedUrl)
        assertEquals("https://elsewhere.example/", shadowOf(game).nextStartedActivity.dataString)

        // The game's page talks to the SDK through the bridge the screen hands it.
        val bridge = shadowOf(page).getJavascriptInterface("AndroidHandler")
        // single() fails if the bridge class declares no method, or more than one, with that name;
        // isAccessible allows the call whatever the method's visibility.
        fun call(method: String, vararg args: String) = bridge.javaClass.declaredMethods.single { it.name == method }
            .apply { isAccessible = true }.invoke(bridge, *args)
        assertTrue((call("getPayload") as String).contains("5 coins"))
        call("performAction", """{"a": "ready"}""")
        // The answer's "v" is itself a JSON string inside the outer JSON, hence the escaped
        // quotes.
        call("performAction", """{"a": "response", "v": "{\"sector\": \"5 coins\"}"}""")
        waitUntil { game.isFinishing }
        // After the answer, the same activity's ActStatus reads '1'.
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-game-1' AND ActStatus = '1'").isNotEmpty() }
        assertTrue(rows("SELECT ActivityResponse FROM ActivityResponses").isEmpty())
    }

    @Test
    fun aGameScreenWithoutItsGameClosesAtOnce() {
        // An empty Bundle under "bundle" gives the screen no game to show.
        val intent = Intent(RuntimeEnvironment.getApplication(), BKMiniGamesWebActivity::class.java).putExtra("bundle", Bundle())
        // Only create() runs, so isFinishing is already true by the end of onCreate.
        assertTrue(Robolectric.buildActivity(BKMiniGamesWebActivity::class.java, intent).create().get().isFinishing)
    }
}

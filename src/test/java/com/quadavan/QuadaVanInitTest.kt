/*
 * Robolectric tests that start the SDK the way the app does, then read the server's stored user
 * data through send and userDataRequest. Uploads and callbacks arrive asynchronously, so each
 * check polls with waitFor or waitUntil instead of asserting at once.
 */
package com.quadavan

import android.os.Bundle
import com.quadavan.apirequests.SyncQueue
import net.weltaren.stickers.host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONArray
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start initialises and authenticates the SDK (user/init.json) and sends user info. */
@RunWith(RobolectricTestRunner::class)
class QuadaVanInitTest {

    @Test
    fun theAppsStartAuthenticatesTheSdkAndTheUserInfoReachesTheServer() {
        assertTrue(startSdk())
        val sdk = QuadaVan.getBKInstance()
        assertTrue(sdk.isBkAuthenticated)

        var uploaded: Boolean? = null
        sdk.setUserInfoBundle(Bundle().apply {
            putString("firstName", "Ada")
            putString("email", "ada@example.com")
        }) { uploaded = it }

        // The upload callback sets uploaded, and only a true value passes.
        assertEquals(true, waitFor { uploaded })
        val stored = waitFor {
            // The stored data may still be older, so this yields null until its firstName matches,
            // and the wait goes on until then.
            send { it.userDataRequest }.optJSONObject("data")?.takeIf { it.optString("firstName") == "Ada" }
        }
        assertEquals("ada@example.com", stored?.optString("email"))
    }

    @Test
    fun updatesQueuedBehindARequestAreMergedAndAllReachTheServer() {
        assertTrue(startSdk())
        val app = RuntimeEnvironment.getApplication()
        // The first goes out (or waits behind the start's own upload); the others queue and are merged into one request.
        listOf("nickname" to "ada", "city" to "Oslo", "hobby" to "chess").forEach { (key, value) ->
            val record = JSONArray().put(JSONObject().put("k", key).put("ft", 0).put("v", value).put("t", System.currentTimeMillis()))
            // Each record is a one-element JSON array holding the keys k, ft, v and t. The empty
            // string, the empty list and the no-op callback fill the remaining parameters.
            SyncQueue.enqueue(record.toString(), "", app, ArrayList()) { _, _, _ -> }
        }
        // Passes only once a single stored object holds all three keys. Checking the hobby value
        // confirms that the last enqueued update arrived.
        val stored = waitFor { send { it.userDataRequest }.optJSONObject("data")?.takeIf { it.has("nickname") && it.has("city") && it.has("hobby") } }
        assertEquals("chess", stored?.optString("hobby"))
    }
}

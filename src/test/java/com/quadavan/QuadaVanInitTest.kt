package com.quadavan

import android.os.Bundle
import net.weltaren.stickers.host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 32: the app's start initialises and authenticates the SDK (user/init.json) and sends user info. */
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

        assertEquals(true, waitFor { uploaded })
        val stored = waitFor {
            send { it.userDataRequest }.optJSONObject("data")?.takeIf { it.optString("firstName") == "Ada" }
        }
        assertEquals("ada@example.com", stored?.optString("email"))
    }
}

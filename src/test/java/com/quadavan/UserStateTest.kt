/*
 * Tests that disabling and re-enabling the user reach the server and the local DeleteUser table,
 * and that terminate stops event creation. The server's state is read through send with
 * userDataRequest and polled until the expected value shows.
 */
package com.quadavan

import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Disabling and enabling the user (user/deleteUser.json), terminating the SDK. */
@RunWith(RobolectricTestRunner::class)
class UserStateTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Yields null until the stored data has an enableUser field, so the wait continues, and then
     * returns its int.
     */
    private fun enableUserOnServer(): Int? = waitFor {
        send { it.userDataRequest }.optJSONObject("data")?.takeIf { it.has("enableUser") }?.getInt("enableUser")
    }

    @Test
    fun disablingTheUserReachesTheServerAndEnablingUndoesIt() {
        assertTrue(startSdk())
        val sdk = QuadaVan.getBKInstance()

        var disabled: Boolean? = null
        sdk.disableUser(true, context) { disabled = it }
        assertEquals(true, waitFor { disabled })
        assertEquals(0, enableUserOnServer())
        // ContentValues.getAsLong returns a Long, hence the comparison with 1L. The query only
        // matches a row whose deleteUserState is 0.
        assertEquals(1L, waitFor { rows("SELECT deleteUserSyncState FROM DeleteUser WHERE deleteUserState = 0").firstOrNull() }
            ?.getAsLong("deleteUserSyncState"))

        // The enable call is made only once the SDK reports itself authenticated again.
        waitUntil { sdk.isBkAuthenticated }
        var enabled: Boolean? = null
        sdk.disableUser(false, context) { enabled = it }
        assertEquals(true, waitFor { enabled })
        // takeIf keeps polling past a 0 still stored on the server until the value reads 1.
        assertEquals(1, waitFor { enableUserOnServer()?.takeIf { it == 1 } })
    }

    @Test
    fun aTerminatedSdkTakesNoMoreEvents() {
        assertTrue(startSdk())
        val sdk = QuadaVan.getBKInstance()
        assertTrue(sdk.createEvent("AlbumOpened", hashMapOf(), false)!!.isNotEmpty())

        // The checks after terminate run with no wait, so the SDK must be unauthenticated and
        // refuse events as soon as terminate returns.
        sdk.terminate(context)
        assertFalse(sdk.isBkAuthenticated)
        assertNull(sdk.createEvent("AlbumOpened", hashMapOf(), false))

    }
}

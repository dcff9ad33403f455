package net.weltaren.stickers.features.login

import android.content.Intent
import android.os.Looper
import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.host.AppHost
import net.weltaren.stickers.host.StandInRun
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.network.StickersPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuestSignInTest {

    @Before
    fun startProcess() {
        StandInRun.start()
        AppHost.installProviders(RuntimeEnvironment.getApplication())
    }

    @Test
    fun guestSignInGetsATokenFromTheServerAndGoesHome() {
        StickersPreferences.clearAllLoginPreferences()
        StickersPreferences.setGuestUserStatus(false)
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()

        signIn.findViewById<View>(R.id.guestUserTextView).performClick()

        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            next = shadowOf(signIn).nextStartedActivity
        }
        assertEquals(".features.home.home.HomeActivity", next!!.component!!.shortClassName)
        assertEquals(LoginType.GUEST.name, StickersPreferences.loginType)
        assertTrue(StickersPreferences.authToken.isNotBlank())
    }
}

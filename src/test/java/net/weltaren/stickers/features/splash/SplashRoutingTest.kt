/*
 * Checks where the splash screen sends the user for three saved states, run in a single test so
 * each step builds on the preferences the previous one left. routeFromSplash builds a fresh splash
 * each time, moves the clock one second and reads the activity it started.
 */
package net.weltaren.stickers.features.splash

import android.os.Looper
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    /** Launches the splash as the launcher does and returns the screen it starts after its delay. */
    private fun routeFromSplash(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // One second must cover the splash delay; if the splash waits longer, next is null and the
        // component read fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val next = shadowOf(splash).nextStartedActivity
        assertTrue(splash.isFinishing)
        // shortClassName is given relative to the app's package, hence the leading dot in the
        // expected names.
        return next.component!!.shortClassName
    }

    @Test
    fun routesBySavedSession() {
        // No token and a false nickname status: the sign-in screen is expected.
        StickersPreferences.clearAllLoginPreferences()
        FirebasePreferences.setNicknameStatus(false)
        assertEquals(".features.login.SignInActivity", routeFromSplash())

        // A token with the nickname status still false: the nickname screen is expected.
        StickersPreferences.saveAuthToken("token")
        assertEquals(".features.login.CreateNickNameActivity", routeFromSplash())

        // With both a token and a nickname, Home is expected.
        FirebasePreferences.setNicknameStatus(true)
        assertEquals(".features.home.home.HomeActivity", routeFromSplash())
    }
}

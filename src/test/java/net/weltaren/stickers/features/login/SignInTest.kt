package net.weltaren.stickers.features.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.host.startProcess
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.shadows.ShadowDialog

/** Sign-in, guest sign-in, forgot password and session expiry, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun signedOut() {
        startProcess()
        StickersPreferences.clearAllLoginPreferences()
    }

    private fun signInScreen(): SignInActivity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()

    /** The next screen of this app the activity starts (the location permission request is not one). */
    private fun nextScreen(activity: Activity): String? =
        waitFor { startedScreen(activity) }

    private fun startedScreen(activity: Activity): String? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstNotNullOfOrNull { it.component?.shortClassName }

    /** Waits for an alert with this message (an earlier test's late answers may show others). */
    private fun alertShown(message: String): Boolean = waitFor {
        ShadowDialog.getShownDialogs().firstOrNull {
            it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
        }
    } != null

    private fun SignInActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun guestSignInGetsATokenFromTheServerAndGoesHome() {
        StickersPreferences.setGuestUserStatus(false)
        val signIn = signInScreen()

        signIn.findViewById<View>(R.id.guestUserTextView).performClick()

        assertEquals(".features.home.home.HomeActivity", nextScreen(signIn))
        assertEquals(LoginType.GUEST.name, StickersPreferences.loginType)
        assertTrue(StickersPreferences.authToken.isNotBlank())
    }

    @Test
    fun emailSignInTakesTheUsersTokenAndGoesHome() {
        val signIn = signInScreen()
        signIn.type(R.id.userNameEt, "jonas@example.com")
        signIn.type(R.id.passwordEt, "jonas-pass")

        signIn.findViewById<View>(R.id.signInButton2).performClick()

        assertEquals(".features.home.home.HomeActivity", nextScreen(signIn))
        assertTrue(StickersPreferences.authToken.isNotBlank())
    }

    @Test
    fun signInRejectsAnEmptyEmailAtOnceAndAWrongPasswordWithTheServersMessage() {
        val signIn = signInScreen()
        signIn.findViewById<View>(R.id.signInButton2).performClick()
        assertEquals(signIn.getString(R.string.login_please_enter_correct_email), signIn.findViewById<EditText>(R.id.userNameEt).error)

        signIn.type(R.id.userNameEt, "mila@example.com")
        signIn.type(R.id.passwordEt, "not-her-pass1")
        signIn.findViewById<View>(R.id.signInButton2).performClick()

        assertTrue(alertShown("Invalid email or password"))
        assertNull(startedScreen(signIn))
        assertEquals("", StickersPreferences.authToken)
    }

    @Test
    fun forgotPasswordShowsTheServersAnswer() {
        val signIn = signInScreen()
        signIn.findViewById<View>(R.id.forgotPasswordTextView).performClick()
        signIn.type(R.id.userNameEt, "mila@example.com")

        signIn.findViewById<View>(R.id.signInButton2).performClick()

        assertTrue(alertShown("A link to reset your password has been sent"))
    }

    @Test
    fun aTokenTheServerNoLongerKnowsSendsTheUserBackToSignIn() {
        StickersPreferences.saveAuthToken("expired-token")
        FirebasePreferences.setNicknameStatus(true)
        val app = RuntimeEnvironment.getApplication()

        Robolectric.buildActivity(HomeActivity::class.java).setup()

        val signIn = waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == SignInActivity::class.java.name }
        }
        assertTrue(signIn!!.getBooleanExtra("token_expiry", false))
        assertEquals("", StickersPreferences.authToken)
        // Home's other calls are refused too; their answers land here, not in the next test.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }
}

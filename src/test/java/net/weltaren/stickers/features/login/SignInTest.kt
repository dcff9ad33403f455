/*
 * Checks the sign-in paths of SignInActivity: guest, email, validation errors, forgot password,
 * sign-up with a reCAPTCHA answer, Google and Facebook results, and a home screen whose token the
 * server rejects. Every test starts a fresh process and clears the login preferences. It then
 * inspects the next activity started, the saved auth token and login type, or the alerts shown.
 * Third-party sign-ins are driven by answering the started intent through receiveResult with a
 * result built by SignInServices. After that, the first-run screens CreateNickNameActivity and
 * ChooseAvatarActivity are built by hand from their started intents.
 */
package net.weltaren.stickers.features.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.host.SignInServices
import net.weltaren.stickers.host.itemHolder
import net.weltaren.stickers.host.pause
import net.weltaren.stickers.host.started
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
        // startProcess runs first and the login preferences are cleared after it, so each test
        // begins without a token.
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
        // Matches any dialog ever shown, whether still showing or not, so an alert that has
        // already been dismissed still counts.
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

        // Short class names are relative to the app's package, hence the leading dot.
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
        // An empty email is refused at once, with a field error on userNameEt.
        assertEquals(signIn.getString(R.string.login_please_enter_correct_email), signIn.findViewById<EditText>(R.id.userNameEt).error)

        signIn.type(R.id.userNameEt, "mila@example.com")
        signIn.type(R.id.passwordEt, "not-her-pass1")
        signIn.findViewById<View>(R.id.signInButton2).performClick()

        assertTrue(alertShown("Invalid email or password"))
        // After the wrong password, no screen starts and the token stays empty.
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
            // The sign-in intent is looked for among the application's started intents, not the
            // home activity's.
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

    @Test
    fun signUpChecksThePasswordThenRegistersAfterTheReCaptchaAndTheNewUserSignsIn() {
        val signIn = signInScreen()
        signIn.findViewById<View>(R.id.dontHaveAccountText2).performClick()
        signIn.type(R.id.firstNameEt, "Maren")
        signIn.type(R.id.lastNameEt, "Berg")
        signIn.type(R.id.userNameEt, "maren@example.com")
        signIn.type(R.id.passwordEt, "secret")
        signIn.type(R.id.confirmPasswordEt, "secret")
        signIn.findViewById<CheckBox>(R.id.above16CheckBox).isChecked = true
        signIn.findViewById<View>(R.id.signInButton2).performClick()
        // "secret" fails the password length rule, so the field shows alert_password_length_error.
        assertEquals(signIn.getString(R.string.alert_password_length_error), signIn.findViewById<EditText>(R.id.passwordEt).error)

        signIn.type(R.id.passwordEt, "Secret#2024")
        signIn.type(R.id.confirmPasswordEt, "Secret#2024")
        signIn.findViewById<View>(R.id.signInButton2).performClick()
        // The reCAPTCHA is answered as passed after the tap, and the registration alert is only
        // awaited after that.
        SignInServices.answerCaptcha(true)

        assertTrue(alertShown("Registration successful"))
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pause()
        signIn.type(R.id.userNameEt, "maren@example.com")
        signIn.type(R.id.passwordEt, "Secret#2024")
        signIn.findViewById<View>(R.id.signInButton2).performClick()
        // A freshly registered user signing in is taken to CreateNickNameActivity.
        assertEquals(".features.login.CreateNickNameActivity", nextScreen(signIn))
    }

    @Test
    fun googleSignInOfANewAccountLeadsThroughTheFirstRunToHome() {
        val signIn = signInScreen()
        signIn.findViewById<View>(R.id.googleSignInButton).performClick()
        val chooser = shadowOf(signIn).nextStartedActivityForResult
        // The intent started for a result is answered with a Google account built by
        // SignInServices.
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_OK, SignInServices.googleAccount("sara@example.com", "Sara", "Lind"))
        val firstRun = started(signIn, CreateNickNameActivity::class.java)

        val nickname = Robolectric.buildActivity(CreateNickNameActivity::class.java, firstRun).setup().get()
        pause()
        val country = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.confirmCountry) != null } }!!
        country.findViewById<EditText>(R.id.userNickName).setText("sara_l")
        country.findViewById<View>(R.id.confirmCountry).performClick()
        val birthday = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.confirmBt) != null } }!!
        val years = birthday.findViewById<android.widget.Spinner>(R.id.dyearSpinner)
        // The last year in the spinner is refused with the age_checkbox_empty_msg toast, while
        // count - 30 is accepted and leads on to the avatars.
        years.setSelection(years.count - 1)
        pause()
        birthday.findViewById<View>(R.id.confirmBt).performClick()
        assertEquals(nickname.getString(R.string.age_checkbox_empty_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        years.setSelection(years.count - 30)
        pause()
        birthday.findViewById<View>(R.id.confirmBt).performClick()
        val avatarIntent = started(nickname, ChooseAvatarActivity::class.java)

        val avatar = Robolectric.buildActivity(ChooseAvatarActivity::class.java, avatarIntent).setup().get()
        val list = avatar.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.avatarRecyclerView)
        val first = itemHolder(list, 0)
        pause()
        first.itemView.findViewById<View>(R.id.avatarImageView).performClick()
        avatar.findViewById<View>(R.id.searchImageview).performClick()
        assertEquals(".features.home.home.HomeActivity", nextScreen(avatar))
        // The nickname typed in the country dialog ends up saved in FirebasePreferences.
        assertEquals("sara_l", FirebasePreferences.nickName)
    }

    @Test
    fun facebookLoginSignsInWithTheProfileReadFromFacebookAndACancelLeavesTheUserHere() {
        val signIn = signInScreen()
        signIn.findViewById<View>(R.id.facebookLoginButton).performClick()
        var dialog = shadowOf(signIn).nextStartedActivityForResult
        // A cancelled Facebook result keeps the user on the sign-in screen, with facebookText
        // still shown.
        shadowOf(signIn).receiveResult(dialog.intent, Activity.RESULT_CANCELED, SignInServices.facebookLogin(dialog.intent, null, null, null))
        assertTrue(signIn.findViewById<View>(R.id.facebookText).isShown)

        signIn.findViewById<View>(R.id.facebookLoginButton).performClick()
        dialog = shadowOf(signIn).nextStartedActivityForResult
        // RESULT_OK with a profile signs the user in: CreateNickNameActivity starts and a token is
        // saved.
        shadowOf(signIn).receiveResult(dialog.intent, Activity.RESULT_OK, SignInServices.facebookLogin(dialog.intent, "oskar@example.com", "Oskar", "Olsen"))

        started(signIn, CreateNickNameActivity::class.java)
        assertTrue(StickersPreferences.authToken.isNotBlank())
    }
}

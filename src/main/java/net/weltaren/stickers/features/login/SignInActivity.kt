/*
 * Drives one screen that switches between sign-in, sign-up and forgot-password forms by applying
 * different ConstraintSets to a single layout. It validates the form input and hands it to
 * LoginViewModel or UserProfileViewModel, whose LiveData results are watched by
 * ResourceObserver-wrapped observers that hold this activity. Email sign-up first obtains a
 * SafetyNet reCAPTCHA token. Google and Facebook logins go through their SDK screens and come back
 * through onActivityResult, which feeds both the Facebook CallbackManager and the Google result
 * handler. The shared `mode` field picks both the layout and what the main button does. Every
 * action that shows a progress spinner disables all buttons until the matching hide method runs.
 */
package net.weltaren.stickers.features.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.Task

import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale

import kotlinx.android.synthetic.main.activity_sign_in.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.features.login.model.LoginViewModel
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.extensions.dismissKeyboard
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.isValidPassword
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.resizeSpinnerPopUp
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.vibrateAndShake
import net.weltaren.stickers.utilities.extensions.vibrateShakeAndRequestFocus
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.getSettings
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotSignInFromType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.postSignInEvent
import net.weltaren.stickers.utilities.upshot.sendUserDetailsToUpshot

/**
 * The activity is registered as GoogleApiClient connection callbacks for the SafetyNet client
 * built in checkForRoboAndSignUp. The coroutines started with launch in initListeners run in this
 * CoroutineScope.
 */
class SignInActivity : BaseActivityWithJob(), CoroutineScope, GoogleApiClient.ConnectionCallbacks {

    /**
     * Log tag taken from the runtime class name, used by the Google sign-in logging below.
     */
    val TAG = this.javaClass.simpleName
    /**
     * Current form. Every change must be followed by setUpUiBasedOnMode, or the layout and the
     * main button's action fall out of step.
     */
    var mode: PageMode = PageMode.SIGN_IN
    /**
     * Set by getBundleData when the launching intent carries guest_user_sign_up. While true,
     * finishAndGoHome returns RESULT_OK to the caller instead of starting HomeActivity.
     */
    internal var isGuestUserSignUp = false
    /**
     * Starts as EMAIL. handleGoogleSignInResult switches it to GOOGLE before calling the API, so
     * sendUserDataToUpshot and finishAndGoHome see the provider that was used.
     */
    internal var loginType = LoginType.EMAIL
    internal val loginViewModel: LoginViewModel by lazyViewModel()
    internal val userProfileViewModel: UserProfileViewModel by lazyViewModel()
    /**
     * Both sets are lateinit and are filled in onCreate before setUpUiBasedOnMode first reads
     * them.
     */
    private lateinit var signUpConstraintSet: ConstraintSet
    private lateinit var signInConstraintSet: ConstraintSet
    internal var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Internal so that observer classes in this package, which receive this activity, can fill the
     * country data.
     */
    internal var countryStringList = ArrayList<String>()
    /**
     * Null until the countries response arrives. The country spinner listener indexes it with the
     * selected position.
     */
    internal var localizedCountries: ArrayList<LocalizedCountry>? = null
    /**
     * Updated only by the country spinner's selection listener.
     */
    private var selectedCountry: LocalizedCountry? = null

    /**
     * The three forms this screen can show. bottomTextClickListener toggles only between SIGN_IN
     * and SIGN_UP.
     */
    enum class PageMode {
        SIGN_IN,
        SIGN_UP,
        FORGOT_PASSWORD
    }

    /**
     * Validates in order and stops at the first bad field, marking it with an error and a shake.
     * Only when both checks pass does it call the API.
     */
    private fun signIn() {
        val userName = userNameEt.text.toString()
        val password = passwordEt.text.toString()
        // Empty text, or text that fails the platform email pattern, is rejected here. For
        // example, "user@" fails the pattern and never reaches the password check.
        if (!userName.isNotEmpty() || !Patterns.EMAIL_ADDRESS.matcher(userName).matches()) {
            userNameEt.error = getString(R.string.login_please_enter_correct_email)
            userNameEt.vibrateShakeAndRequestFocus()
        } else if (password.isEmpty()) {
            passwordEt.error = getString(R.string.login_please_enter_password)
            passwordEt.vibrateShakeAndRequestFocus()
        } else {
            callSignInAPI(userName, password)
        }
    }

    /**
     * The forgot-password form shows only the email field, so only that field is read.
     */
    private fun forgotPassword() {
        val userName = userNameEt.text.toString()
        // Only emptiness is checked here; the email pattern is not applied, so any non-empty text
        // goes to the API. The field is shaken but not given focus.
        if (userName.isEmpty()) {
            userNameEt.error = getString(R.string.login_please_enter_correct_email)
            userNameEt.vibrateAndShake()
        } else {
            // Connectivity is checked before the request. Offline, the connection-lost alert is
            // shown and no request is made.
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                loginViewModel.forgotPasswordApi(userName)
                    .observe(this, ResourceObserver.getObserver(ForgotPasswordObserver(this, userName)))
            } else {
                showAlert(
                    this,
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    title = getString(R.string.connection_lost)
                )
            }
        }
    }

    /**
     * Checks the fields top to bottom in form order and reports only the first failure. Only if
     * every check passes does it move on to the reCAPTCHA step.
     */
    private fun signUp() {
        val firstName = firstNameEt.text.toString()
        val lastName = lastNameEt.text.toString()
        val emailAddress = userNameEt.text.toString()
        val password = passwordEt.text.toString()
        val reenterPassword = confirmPasswordEt.text.toString()
        if (firstName.isEmpty()) {
            firstNameEt.error = getString(R.string.alert_fname_no_empty)
            firstNameEt.vibrateShakeAndRequestFocus()
        } else if (lastName.isEmpty()) {
            lastNameEt.error = getString(R.string.alert_sname_no_empty)
            lastNameEt.vibrateShakeAndRequestFocus()
        } else if (emailAddress.isEmpty()) {
            userNameEt.error = getString(R.string.alert_email_no_empty)
            userNameEt.vibrateShakeAndRequestFocus()
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            userNameEt.error = getString(R.string.login_please_enter_correct_email)
            userNameEt.vibrateShakeAndRequestFocus()
        } else if (password.isEmpty()) {
            passwordEt.error = getString(R.string.msg_password_cant_be_empty)
            passwordEt.vibrateShakeAndRequestFocus()
        } else if (password.length < 8) {
            passwordEt.error = getString(R.string.alert_password_length_error)
            passwordEt.vibrateShakeAndRequestFocus()
        } else if (!isValidPassword(password)) {
            passwordEt.error = getString(R.string.alert_password_regex_error)
            passwordEt.vibrateShakeAndRequestFocus()
        } else if (reenterPassword.isEmpty()) {
            confirmPasswordEt.error = getString(R.string.msg_re_enter_password)
            confirmPasswordEt.vibrateShakeAndRequestFocus()
        } else if (!reenterPassword.contentEquals(password)) {
            confirmPasswordEt.error = getString(R.string.alert_password_not_match)
            confirmPasswordEt.vibrateShakeAndRequestFocus()
        } else if (!above16CheckBox.isChecked) {
            above16CheckBox.setError(getString(R.string.age_checkbox_empty_msg))
            above16CheckBox.vibrateAndShake()
        } else {
            checkForRoboAndSignUp(firstName, lastName, password, emailAddress)
        }
    }

    /**
     * Builds a GoogleApiClient with the SafetyNet API and asks for a reCAPTCHA verification.
     * Sign-up runs only from the result callback, after a successful token.
     */
    private fun checkForRoboAndSignUp(firstName: String, lastName: String, password: String, emailAddress: String) {
        val client = GoogleApiClient.Builder(this)
            .addApi(SafetyNet.API)
            .addConnectionCallbacks(this)
            .build()
        // The connect call is asynchronous. This activity's onConnected and onConnectionSuspended
        // are registered as callbacks but do nothing.
        client.connect()
        // The site key comes from the native getGoogleReCaptchaKey method, which is loaded through
        // the "keys" library in the companion object.
        SafetyNet.SafetyNetApi.verifyWithRecaptcha(client, SignInActivity().getGoogleReCaptchaKey())
            .setResultCallback(
                object : ResultCallback<SafetyNetApi.RecaptchaTokenResult> {
                    override fun onResult(result: SafetyNetApi.RecaptchaTokenResult) {
                        val status = result.status
                        // A null status is treated the same as a failure. Only a successful status
                        // passes its token on to sign-up.
                        if (status != null && status.isSuccess) {
                            val responseToken = result.tokenResult

                            if (isNetworkAvailable(StickersApplication.mApplication)) {
                                callSignUpAPI(firstName, lastName, password, emailAddress, responseToken)
                            } else {
                                showAlert(
                                    this@SignInActivity,
                                    getString(R.string.connect_lost_message),
                                    getString(R.string.ok_title),
                                    title = getString(R.string.connection_lost)
                                )
                            }

                        } else {
                            // Any failed captcha ends here with a toast. The form stays filled so
                            // the user can press the button again.
                            toast("Failed. try again")

                        }
                    }
                }
            )

    }

    /**
     * Sends the validated sign-up fields and the captcha token, observed by a SignUpObserver that
     * keeps the email address.
     */
    private fun callSignUpAPI(
        firstName: String,
        lastName: String,
        password: String,
        emailAddress: String,
        captchaToken: String
    ) {
        // The spinner position indexes APIConstants.Gender.values(), so the spinner entries must
        // follow the enum's declaration order. Position 0 maps to the first constant.
        val genders = APIConstants.Gender.values()
        val gender = genders[genderSpinner.selectedItemPosition]
        loginViewModel.signUp(
            firstName,
            lastName,
            password,
            emailAddress,
            gender,
            above16CheckBox.isChecked,
            captchaToken,
            0
        ).observe(this, ResourceObserver.getObserver(SignUpObserver(this, emailAddress)))
    }

    /**
     * The order of calls matters. The constraint sets must exist before setUpUiBasedOnMode applies
     * them, and getBundleData must run before it because it may switch mode to SIGN_UP.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        // The sign-up arrangement is read from a separate layout resource. Only its constraints
        // are taken; the views stay those of activity_sign_in.
        signUpConstraintSet = ConstraintSet()
        signUpConstraintSet.clone(this, R.layout.activity_sign_up)
        signInConstraintSet = ConstraintSet()
        // Cloned from the live layout right after inflation, so it records the sign-in arrangement
        // that going back to SIGN_IN restores.
        signInConstraintSet.clone(constraintLayout)
        initListeners()
        // Reads the launching intent's extras, which can show a token-expired alert and preselect
        // sign-up mode.
        getBundleData()
        setUpUiBasedOnMode()
        initFacebookLoginCallback()
        // Asks for coarse location at startup if it is not yet granted. The country list is then
        // requested whether or not the user grants it.
        checkForLocationPermission()
        getCountries()
        firstNameEt.maxEms
    }

    /* Logs the Facebook key hash of the signing certificates */

    private fun getKeyHashFb() {
        try {
            val info = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            // Each signing signature is hashed separately and logged as Base64, so an app with
            // several signatures logs several hashes.
            for (signature in info.signatures) {
                // The "SHA" algorithm name resolves to SHA-1 in the standard Java security
                // providers.
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.d("Key hash ", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: Exception) {
            System.out.print(e.localizedMessage)
        }
    }

    /**
     * Links the Facebook LoginManager to the lazily created callbackManager. Results reach it only
     * because onActivityResult forwards them.
     */
    private fun initFacebookLoginCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(this))
    }

    /**
     * Swaps the Facebook logo and text for a spinner and locks every button. hideFbProgress
     * reverses both.
     */
    private fun showFbProgress() {
        fLogo.invisibleView()
        facebookText.invisibleView()
        facebookProgressView.visibleView()

        //disable buttons
        setButtonsClickable(false)
    }

    /**
     * Internal so result observers can use it. It must be paired with hideProgress, or the buttons
     * stay unclickable.
     */
    internal fun showProgress() {
        actionButtonTextView.invisibleView()
        progressView.visibleView()
        setButtonsClickable(false)
    }

    private fun showGoogleProgress() {
        gLogo.invisibleView()
        googleText.invisibleView()
        googleProgressView.visibleView()
        //disable buttons
        setButtonsClickable(false)
    }

    /**
     * One switch for every entry point, so that only one login flow is active at a time. Each show
     * method passes false and each hide method passes true.
     */
    private fun setButtonsClickable(isClickable: Boolean) {
        facebookLoginButton.setClickable(isClickable)
        googleSignInButton.setClickable(isClickable)
        signInButton2.setClickable(isClickable)
        forgotPasswordTextView.isClickable = isClickable
        dontHaveAccountText2.isClickable = isClickable
    }

    /**
     * Called from outside this class, for example when a Facebook login ends, to restore the
     * button and unlock input.
     */
    internal fun hideFbProgress() {
        fLogo.visibleView()
        facebookText.visibleView()
        facebookProgressView.invisibleView()

        //enable buttons
        setButtonsClickable(true)
    }

    internal fun hideProgress() {
        progressView.invisibleView()
        actionButtonTextView.visibleView()
        setButtonsClickable(true)
    }

    internal fun hideGoogleProgress() {
        gLogo.visibleView()
        googleText.visibleView()
        googleProgressView.invisibleView()
        //enable buttons
        setButtonsClickable(true)
    }

    /**
     * A single button serves all three forms. The keyboard is hidden first so error messages and
     * alerts are not covered by it.
     */
    private val loginClickListener = View.OnClickListener {
        dismissKeyboard(this@SignInActivity)
        when (mode) {
            PageMode.SIGN_IN -> signIn()
            PageMode.SIGN_UP -> signUp()
            PageMode.FORGOT_PASSWORD -> forgotPassword()
        }

    }

    /**
     * Wires the form controls once from onCreate. The same views serve every mode, so these
     * listeners never need re-registering when the layout changes.
     */
    private fun initListeners() {
        signInButton2.setOnClickListener(loginClickListener)
        dontHaveAccountText2.setOnClickListener(bottomTextClickListener)
        forgotPasswordTextView.setOnClickListener {
            mode = PageMode.FORGOT_PASSWORD
            setUpUiBasedOnMode()
        }
        backText.setOnClickListener {
            mode = PageMode.SIGN_IN
            setUpUiBasedOnMode()
        }
        googleSignInButton.setOnClickListener {
            showGoogleProgress()
            googleSignIn()
        }
        facebookLoginButton.setOnClickListener {
            showFbProgress()
            // Logging out first makes the Facebook SDK start a new login rather than reuse a
            // session it has kept.
            LoginManager.getInstance().logOut()
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"))
        }
        cancelImage.setOnClickListener {
            finish()
        }
        guestUserTextView.setOnClickListener {
            // Creates a guest account only if the stored guest status is false. Otherwise the
            // screen just closes.
            if (!StickersPreferences.guestUserStatus) {
                guestUserSignIn()
            } else {
                finish()
            }
        }
        termsOfServices.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.terms_of_services))
                    putExtra("url", getString(R.string.terms_and_conditions_url))
                }
            startActivity(intent)
        }
        privacyPolicy.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
                .apply {
                    putExtra("title", getString(R.string.privacy_policy))
                    putExtra("url", getString(R.string.privacy_policy_url))
                }
            startActivity(intent)
        }
        // Gender and country are chosen through hidden spinners. Tapping the matching EditText
        // opens the spinner, and the selection is copied back as text.
        genderSpinner.resizeSpinnerPopUp(150f)
        genderEt.setOnClickListener {
            genderSpinner.performClick()
        }
        // Copies the chosen label into genderEt. callSignUpAPI reads the spinner position, not
        // this text.
        genderSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                genderEt.clearErrorAndText()
                genderEt.setText(genderSpinner.getItemAtPosition(position).toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        })
        // Only a check clears the error. Unchecking leaves the box as it is until signUp validates
        // it again.
        above16CheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                above16CheckBox.setError(null)
            }
        }

        // Waits 200 ms so the EditTexts have had a layout pass before their measuredWidth is read;
        // measuredWidth is 0 before the first measure. The spinners are then sized to match the
        // text fields.
        launch {
            delay(200)
            val layOutParams = usernameSpinner.layoutParams
            layOutParams.width = userNameEt.measuredWidth
            usernameSpinner.layoutParams = layOutParams
            // Both spinners are given the same LayoutParams object, so a later change to one
            // instance's fields affects both views.
            passwordSpinner.layoutParams = layOutParams
        }
        // Same delayed sizing for the country spinner against countryEt.
        launch {
            delay(200)
            val layOutParams2 = countrySpinner.layoutParams
            layOutParams2.width = countryEt.measuredWidth
            countrySpinner.layoutParams = layOutParams2
        }
        // Safe calls: if either view is absent, the tap does nothing.
        countryEt?.setOnClickListener {
            countrySpinner?.performClick()
        }
    }

    private fun setUpUserSelectionSpinner() {

    }

    /**
     * Signing out first clears the cached Google account, so the account chooser is shown each
     * time instead of the last account being reused silently.
     */
    private fun googleSignIn() {
        // mGoogleSignInClient is created lazily on this first use. Its ID token request uses the
        // native getGoogleAPIKey value.
        mGoogleSignInClient.signOut()
        val signInIntent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, AppConstants.REQUEST_CODE_SIGN_IN)
    }


    /**
     * Fills the username from the selected spinner item and the password from
     * R.array.password_array at the same position.
     */
    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            userNameEt.setText(usernameSpinner.getItemAtPosition(position).toString())
            val passwords = resources.getStringArray(R.array.password_array)
            // The password array must have the same order and at least as many entries as the
            // username spinner. Otherwise the index is out of range or points to the wrong entry.
            passwordEt.setText(passwords[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }


    /**
     * Toggles between sign-in and sign-up. In FORGOT_PASSWORD mode the mode is left unchanged, but
     * the UI is still rebuilt.
     */
    private val bottomTextClickListener = View.OnClickListener {
        mode = when (mode) {
            PageMode.SIGN_IN -> PageMode.SIGN_UP
            PageMode.SIGN_UP -> PageMode.SIGN_IN
            // Only backText leaves forgot-password mode, by setting SIGN_IN.
            PageMode.FORGOT_PASSWORD -> PageMode.FORGOT_PASSWORD
        }
        setUpUiBasedOnMode()
    }

    /**
     * Rebuilds the screen for the current mode: it animates the constraint change, resets the
     * relevant fields, updates labels, moves focus, and posts a page event and tag for the new
     * form. The link texts below are rebuilt on every call.
     */
    internal fun setUpUiBasedOnMode() {
        upshotOnPause()
        when (mode) {
            PageMode.SIGN_IN -> {
                // beginDelayedTransition has to run before the constraint set is applied, because
                // it records the current state and animates only the changes made after it.
                addTransitionAnimation()
                signInConstraintSet.applyTo(constraintLayout)
                changeHintsAndTextForSignIn()
                //clear error
                arrayOf(userNameEt, passwordEt).forEach { editText ->
                    kotlin.runCatching {
                        editText.clearErrorAndText()
                    }
                }
                cancelImage.goneView()
                setUpUserSelectionSpinner()
                passwordEt.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE)
                // The guest option appears only while the stored flag allows it. finishAndGoHome
                // turns the flag off after any non-guest login.
                if (StickersPreferences.showGuestUser) {
                    guestUserLayout.visibleView()
                } else {
                    guestUserLayout.goneView()
                }
                userNameEt.requestFocus()
                postUpshotPageEvent(UpshotScreenName.LoginScreen)
                showNewTag(UpshotTagNames.LoginTag, this)
            }
            PageMode.SIGN_UP -> {
                addTransitionAnimation()
                signUpConstraintSet.applyTo(constraintLayout)
                //clear error
                arrayOf(
                    firstNameEt,
                    lastNameEt,
                    userNameEt,
                    passwordEt,
                    confirmPasswordEt
                ).forEach { editText ->
                    kotlin.runCatching {
                        editText.clearErrorAndText()
                    }
                }
                if (StickersPreferences.guestUserStatus) {
                    cancelImage.goneView()
                } else {
                    cancelImage.goneView()
                }
                chnageHintsAndTextForSignUp()
                passwordEt.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT)
                firstNameEt.requestFocus()
                postUpshotPageEvent(UpshotScreenName.SignUpScreen)
                showNewTag(UpshotTagNames.SignUpTag, this)
            }
            PageMode.FORGOT_PASSWORD -> {
                addTransitionAnimation()
                // This arrangement is loaded from its layout resource on every switch rather than
                // kept in a field like the other two.
                applyConstraintsToLayout(R.layout.forgotpassword_constraintset)
                userNameEt.visibleView()
                userNameEt.clearErrorAndText()
                changeHintsAndTextForForgotPassword()
                userNameEt.requestFocus()
                postUpshotPageEvent(UpshotScreenName.ForgotPassword)
                showNewTag(UpshotTagNames.ForgotPasswordTag, this)
            }
        }
        termsOfServices.setMovementMethod(LinkMovementMethod.getInstance())
        // The span start is read before append runs, because Kotlin evaluates arguments left to
        // right. From an empty builder it is 0, and the end is the length after appending, so the
        // underline covers exactly the appended text, for example 0 to 16 for a 16-character
        // label.
        termsOfServices.setText(
            SpannedString(SpannableStringBuilder().apply {
                setSpan(
                    UnderlineSpan(),
                    length,
                    append(getString(R.string.terms_of_services)).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
        )
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance())
        privacyPolicy.setText(
            SpannedString(SpannableStringBuilder().apply {
                setSpan(
                    UnderlineSpan(),
                    length,
                    append(getString(R.string.privacy_policy)).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
        )
    }

    private fun changeHintsAndTextForForgotPassword() {
        actionButtonTextView.setText(getString(R.string.forgotPassword_resetPassword_text))
        backText.setText(SpannedString(SpannableStringBuilder().apply {
            setSpan(
                StyleSpan(Typeface.BOLD), length,
                append(" ").append(getString(R.string.go_back_to_sign)).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }))
    }

    private fun chnageHintsAndTextForSignUp() {
        userNameEt.hint = getString(R.string.signup_email_placeholder)
        passwordEt.hint = getString(R.string.signup_password_placeholder)
        dontHaveAccountText.text = getString(R.string.signup_account_exits_message)
        dontHaveAccountText2.setText(SpannedString(SpannableStringBuilder().apply {
            setSpan(
                StyleSpan(Typeface.BOLD), length,
                append(" ").append(getString(R.string.login_sign_in)).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }))
        actionButtonTextView.setText(getString(R.string.login_sign_up))
    }


    private fun changeHintsAndTextForSignIn() {
        userNameEt.hint = getString(R.string.login_username_placeholder)
        passwordEt.hint = getString(R.string.login_password_placeholder)
        dontHaveAccountText.text = getString(R.string.login_no_account_message)
        dontHaveAccountText2.setText(SpannedString(SpannableStringBuilder().apply {
            setSpan(
                StyleSpan(Typeface.BOLD), length,
                append(" ").append(getString(R.string.login_sign_up)).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }))
        signInAsLabel.text = getString(R.string.login_countinue_as)
        guestUserTextView.setText(SpannedString(SpannableStringBuilder().apply {
            setSpan(
                StyleSpan(Typeface.BOLD), length,
                append(" ").append(getString(R.string.login_guest_user)).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }))
        actionButtonTextView.setText(getString(R.string.login_sign_in))
    }

    private fun applyConstraintsToLayout(layoutId: Int) {
        val constraints = ConstraintSet()
        constraints.clone(this, layoutId)
        constraints.applyTo(constraintLayout)
    }

    /**
     * The default of 150 ms applies to every caller here, since none passes a duration.
     */
    private fun addTransitionAnimation(backSpeed: Long = 150) {
        TransitionManager.beginDelayedTransition(
            constraintLayout,
            AutoTransition().apply {
                duration = backSpeed
                interpolator = LinearOutSlowInInterpolator()
            })
    }

    /**
     * Checks connectivity, then observes the sign-in request with an observer that keeps the
     * username and password, for example to store them after a successful login.
     */
    private fun callSignInAPI(username: String, password: String) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            loginViewModel.signInAPI(username, password)
                .observe(this, ResourceObserver.getObserver(SignInResultObserver(this, username, password)))
        } else {
            showAlert(
                this,
                getString(R.string.connect_lost_message),
                getString(R.string.ok_title),
                title = getString(R.string.connection_lost)
            )
        }
    }

    /**
     * Replaces the locale in the app Resources configuration, so strings loaded afterwards come
     * from that language. The language is stored in FirebasePreferences only when it is not null.
     */
    fun setLocaleSignIn(lang: String?) {
        val myLocale = Locale(lang)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
        // A null language leaves the stored preference unchanged.
        lang?.let {
            FirebasePreferences.language = it
        }
    }

    /**
     * Builds the bundle of user details for Upshot, with fields that depend on loginType. For
     * example, a Google login sends the email from loginData, SignInFrom "Google", and others =
     * {LoginType=GOOGLE}.
     */
    internal fun sendUserDataToUpshot(loginData: LoginData) {
        LogUtil.info("user info", "$loginData")
        val bundle = Bundle()
        bundle.putString("firstName", loginData.firstName)
        bundle.putString("lastName", loginData.lastName)
        // For email logins, the email is taken from the field the user typed in rather than from
        // the response. Guest users get no email key at all.
        if (loginType == LoginType.EMAIL) {
            bundle.putString("email", userNameEt.text.toString())
        } else if (loginType != LoginType.GUEST) {
            bundle.putString("email", loginData.email)
        }
        bundle.putString("appuid", loginData.userId.toString())
        // Guest logins carry no SignInFrom. Any other type not listed below is reported as a
        // normal sign-in.
        if (loginType != LoginType.GUEST) {
            when (loginType) {
                LoginType.EMAIL -> {
                    bundle.putString("SignInFrom", UpshotSignInFromType.SignIn.name)
                }
                LoginType.GOOGLE -> {
                    bundle.putString("SignInFrom", UpshotSignInFromType.Google.name)
                }
                LoginType.FACEBOOK -> {
                    bundle.putString("SignInFrom", UpshotSignInFromType.Facebook.name)
                }
                else -> {
                    bundle.putString("SignInFrom", UpshotSignInFromType.SignIn.name)
                }
            }
        }
        // The login type name also goes in a serializable map under "others", including for
        // guests.
        val loginHashMap = HashMap<String, String>()
        loginHashMap["LoginType"] = loginType.name
        bundle.putSerializable("others", loginHashMap)
        sendUserDetailsToUpshot(bundle)
    }

    override fun onConnectionSuspended(p0: Int) {

    }

    /**
     * Empty on purpose: the SafetyNet request in checkForRoboAndSignUp reports through its own
     * result callback, not through connection events.
     */
    override fun onConnected(p0: Bundle?) {
    }

    /**
     * Guest creation needs network. The GuestSignInObserver handles the response and whatever
     * navigation follows it.
     */
    private fun guestUserSignIn() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            loginViewModel.createGuestUser()
                .observe(this@SignInActivity, ResourceObserver.getObserver(GuestSignInObserver(this)))
        } else {
            showAlert(
                this,
                getString(R.string.connect_lost_message),
                getString(R.string.ok_title),
                title = getString(R.string.connection_lost)
            )
        }
    }

    /**
     * Fetches user settings first and leaves only inside the getSettings callback, so the screen
     * stays open until that call returns.
     */
    internal fun finishAndGoHome(shouldAskForCountry: Boolean) {
        // A null settings result leaves the stored sound and push flags as they were. A value of 1
        // means enabled, and any other number means disabled.
        getSettings(this) {
            it?.let {
                StickersPreferences.saveSoundStatus(it.isSoundEnabled == 1)
                StickersPreferences.savePushStatus(it.isPushEnabled == 1)
            }
            // After any real account login the guest option is hidden. A guest login keeps it
            // visible.
            if (loginType != LoginType.GUEST) {
                StickersPreferences.setShowGuestUser(false)
            }
            // In guest sign-up mode this screen was opened to upgrade a guest, so it only returns
            // RESULT_OK. Otherwise HomeActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which
            // clears activities above an existing HomeActivity instance.
            if (!isGuestUserSignUp) {
                val intent = Intent(this, HomeActivity::class.java).apply {
                    putExtra("shouldAskForCountry", shouldAskForCountry)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(intent)
            }
            // The result is set on both paths before finishing, so a caller that started this for
            // a result always receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Same settings step as finishAndGoHome, but it always hides the guest option and opens
     * CreatorCollectorActivity without setting a result.
     */
    private fun finishAndGotoChooseUserType(shouldAskForCountry: Boolean) {
        getSettings(this) {
            it?.let {
                StickersPreferences.saveSoundStatus(it.isSoundEnabled == 1)
                StickersPreferences.savePushStatus(it.isPushEnabled == 1)
            }
            // Applied unconditionally here, unlike finishAndGoHome, which keeps the guest option
            // after a guest login.
            StickersPreferences.setShowGuestUser(false)
            val intent = Intent(this, CreatorCollectorActivity::class.java).apply {
                putExtra("shouldAskForCountry", shouldAskForCountry)
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Stores the credentials in StickersPreferences. Internal so the sign-in observer can call it
     * after a successful login.
     */
    internal fun saveUserNameAndPasswordToRepository(username: String, password: String) {
        StickersPreferences.saveUserName(username)
        StickersPreferences.savePassword(password)
    }

    /**
     * Reads the launch extras. The expiry alert needs the boolean to be true, while guest sign-up
     * needs only the key to be present, whatever its value.
     */
    private fun getBundleData() {
        if (intent.hasExtra("token_expiry") && intent.getBooleanExtra("token_expiry", false)) {
            showAlert(
                this@SignInActivity,
                getString(R.string.token_expired),
                getString(R.string.ok_title)
            )
        }
        // Sets sign-up mode before onCreate calls setUpUiBasedOnMode, so the screen opens directly
        // on the sign-up form.
        if (intent.hasExtra("guest_user_sign_up")) {
            isGuestUserSignUp = true
            mode = PageMode.SIGN_UP
        }
    }

    // Get all countries
    private fun getCountries() {
        // The listener is attached before the countries request, so it is in place as soon as the
        // spinner is filled.
        countrySpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                countryEt.clearErrorAndText()
                countryEt.setText(countrySpinner.getItemAtPosition(position).toString())
                // The spinner position also indexes localizedCountries, so the spinner items must
                // be built in that list's order. The list must be loaded before any selection, or
                // the !! throws.
                selectedCountry = localizedCountries!![position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        })
        // When offline, no request is made and the country spinner stays empty for this visit.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            userProfileViewModel.getLocalizationCountries().observe(this,
                ResourceObserver.getObserver(CountriesObserver(this))
            )
        } else {
            showAlert(
                this,
                getString(R.string.connect_lost_message),
                getString(R.string.ok_title),
                title = getString(R.string.connection_lost)
            )
        }
    }

    /**
     * Every result is passed to the Facebook CallbackManager first. The Google request code is
     * then handled separately, so both providers share this single entry point.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook SDK ignores request codes that are not its own, so forwarding every result
        // here is harmless for the Google flow.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.REQUEST_CODE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    /**
     * A single observer instance reused for every social sign-in request. It is built when the
     * activity is constructed, with this activity captured.
     */
    val socialLoginObserver: Observer<Resource<LoginData>> =
        ResourceObserver.getObserver(SocialLoginObserver(this))

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled, which leads to
     * the catch block that restores the Google button.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            LogUtil.error(TAG, "signInResult:email =" + account?.email)
            // Set before the request so that the later observers and sendUserDataToUpshot report
            // this login as Google.
            loginType = LoginType.GOOGLE

            account?.let {
                val firstName = account.displayName ?: ""
                // A blank or missing family name becomes "". A missing display name also falls
                // back to "" for the first name.
                val lastName = if (account.familyName.isNullOrBlank()) "" else account.familyName!!
                val email = account.email!!
                val token = account.idToken
                // Without an ID token the backend cannot verify the account, so a failure event is
                // posted, the button is restored, and no request is sent.
                if (token == null) {
                    postSignInEvent(UpshotStatus.Failure, UpshotSignInFromType.Google, "")
                    hideGoogleProgress()
                    return@let
                }
                val userId = account.id!!
                loginViewModel.signInWithSocial(
                    firstName,
                    lastName,
                    email,
                    token,
                    userId,
                    APIConstants.SocialType.GOOGLE
                ).observe(this, socialLoginObserver)
            }
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            debugToast("${e.statusCode}\n${e.statusMessage}")
            postSignInEvent(UpshotStatus.Failure, UpshotSignInFromType.Google, "")
            hideGoogleProgress()
            LogUtil.error(TAG, "signInResult:failed code=" + e.statusCode)
        }

    }

    /**
     * Created on first access, which is the registerCallback call in onCreate. The same instance
     * then receives every forwarded activity result.
     */
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    /**
     * Loads the native "keys" library when the class is first initialized, before any of the
     * external methods below can be called.
     */
    companion object {
        init {
            System.loadLibrary("keys")
        }
    }

    /**
     * Both methods are implemented in the native library. Their results are used as the Google ID
     * token client ID and the reCAPTCHA site key.
     */
    private external fun getGoogleAPIKey(): String
    private external fun getGoogleReCaptchaKey(): String

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Requests an ID token and the email address, both of which handleGoogleSignInResult needs.
     * The token's client ID comes from the native getGoogleAPIKey.
     */
    private val mGoogleSignInClient: GoogleSignInClient by lazy {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(SignInActivity().getGoogleAPIKey())
                .requestEmail()
                .build()
        // Build a GoogleSignInClient with the options specified by gso.
        GoogleSignIn.getClient(this, gso)
    }
    /**
     * Request code passed with the location permission request below.
     */
    private val LOCATION_REQUEST_CODE: Int = 99

    /**
     * Requests coarse location only when it is not already granted. The system reports the user's
     * answer under LOCATION_REQUEST_CODE.
     */
    private fun checkForLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_REQUEST_CODE
            )
        }
    }
}

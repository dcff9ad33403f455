/*
 * Collects a nickname during sign-up, checks it locally, submits it through UserProfileViewModel
 * and then moves on to ChooseAvatarActivity. onCreate sets up the toolbar and the Continue button,
 * then shows the country dialog straight away. When that dialog reports back through openBirthDay,
 * it is dismissed and a birthday dialog takes its place. The Continue listener ignores rapid
 * repeat taps, validates length and characters, and checks connectivity. It then observes the
 * returned LiveData, which drives a shared progress dialog and the success or failure alerts, and
 * success stores the nickname in FirebasePreferences before navigating.
 */
package net.weltaren.stickers.features.login

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.lifecycle.ViewModelProviders

import kotlinx.android.synthetic.main.activity_create_nick_name.*

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.BirthDaySelectionListener
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.country.AskUserCountryFragment
import net.weltaren.stickers.features.home.home.BirthDayFragment
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.closeApp
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.vibrateShakeAndRequestFocus
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.sendNicknameToUpshot

class CreateNickNameActivity : BaseActivityWithJob(), BirthDaySelectionListener {
    /**
     * The loading callback shows the dialog and the success and failure callbacks dismiss it, so
     * all three must use this one instance.
     */
    private val progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Created on first access, which happens only when a nickname passes validation with a network
     * available.
     */
    private val userProfileViewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }

    /**
     * Assigned in askForCountry, which onCreate always reaches; showGenderDob relies on that.
     */
    private lateinit var askCountryFragment: AskUserCountryFragment

    override val upshotScreenName: UpshotScreenName
        get() = UpshotScreenName.NicknameScreen

    override val upshotTagName: UpshotTagNames
        get() = UpshotTagNames.Nickname

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_nick_name)

        setupToolbarOptions()
        setupClickListeners()
        getBundleData()
    }

    private fun getBundleData() {
        intent?.let {
            it.extras?.let {
                if (it.containsKey("shouldAskForCountry")) {
                    it.getBoolean("shouldAskForCountry")
                }
            }

        }
        askForCountry()
    }

    /**
     * Reuses a dialog already registered under the CountryFragment tag, such as one restored after
     * recreation, so a second copy is not shown. The listener is reassigned every time so that it
     * points at the current activity.
     */
    private fun askForCountry() {
        if (!::askCountryFragment.isInitialized)
            askCountryFragment = supportFragmentManager.findFragmentByTag("CountryFragment") as? AskUserCountryFragment
                ?: AskUserCountryFragment()
        askCountryFragment.run {
            birthDaySelectionListener = this@CreateNickNameActivity
            if (!isAdded) show(supportFragmentManager, "CountryFragment")
        }
    }

    private fun setupClickListeners() {
        actionContinueButton.setOnClickListener(object : View.OnClickListener {
            // Taps within 600 ms of the last handled tap are dropped. lastClickTime starts at 0,
            // so the first tap passes once the device has been up for 600 ms.
            private val debounceTime: Long = 600; // 0.6 second.
            private var lastClickTime: Long = 0
            override fun onClick(v: View?) {
                // Example: a tap handled at 5000 ms sets lastClickTime to about 5000. A tap at
                // 5400 gives 400 < 600 and returns, while one at 5700 goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime)
                    return

                val enteredNickName: String = userNickName.text.toString()
                // The checks below require at least one ASCII letter or digit (alphabetsReg,
                // numbersReg) and allow only letters, digits, _, @, # and . anywhere
                // (specialChars).
                val alphabetsReg = Regex(".*[A-Za-z].*").matches(enteredNickName)
                val numbersReg = Regex(".*[0-9].*").matches(enteredNickName)
                val alphaNumeric = Regex("[A-Za-z0-9]*").matches(enteredNickName)
                val specialChars = Regex("^[a-zA-Z0-9_@#.]*$").matches(enteredNickName)
                val regex2 = Regex("[a-zA-Z0-9.#@_]]*").containsMatchIn(enteredNickName)

                // Length counts UTF-16 chars. "ab_1" fails on length, "_@#._" passes length but
                // has no letter or digit, and "ab@c1" is accepted.
                when (enteredNickName.length) {
                    in 5..10 -> {
                        when {
                            (alphabetsReg || numbersReg) && specialChars ->
                                if (isNetworkAvailable(StickersApplication.mApplication)) {
                                    userProfileViewModel.createNickname(enteredNickName)
                                        .observe(this@CreateNickNameActivity, ResourceObserver.getObserver {
                                            onLoading {
                                                progressDialogHelper.showProgressDialog(
                                                    this@CreateNickNameActivity,
                                                    getString(R.string.please_wait)
                                                )
                                            }

                                            // Preferences are written before the alert. The alert
                                            // and the navigation sit inside message?.let, so they
                                            // happen only when the success message is non-null.
                                            onSuccess { _, message ->
                                                progressDialogHelper.dismissProgressDialog()
                                                sendNicknameToUpshot(enteredNickName)
                                                FirebasePreferences.nicknameStatus = true
                                                FirebasePreferences.nickName = enteredNickName

                                                message?.let {
                                                    showAlert(
                                                        this@CreateNickNameActivity,
                                                        getString(R.string.nickname_updated_successfully),
                                                        getString(R.string.ok_title)
                                                    ) {
                                                        val avatarIntent = Intent(this@CreateNickNameActivity, ChooseAvatarActivity::class.java)
                                                        // Forwards this activity's launch extras; the !!
                                                        // makes non-null extras a precondition for reaching
                                                        // this point.
                                                        avatarIntent.putExtras(intent.extras!!)
                                                        startActivity(avatarIntent)
                                                        finish()
                                                    }
                                                }
                                            }

                                            // The dialog is dismissed on every failure, but an
                                            // alert appears only when a message is present.
                                            onFailure { message, _ ->
                                                progressDialogHelper.dismissProgressDialog()
                                                message?.let {
                                                    showAlert(this@CreateNickNameActivity, it, getString(R.string.ok_title))
                                                }
                                            }
                                        })
                                } else {
                                    showAlert(
                                        this@CreateNickNameActivity,
                                        getString(R.string.connect_lost_message),
                                        getString(R.string.ok_title),
                                        getString(R.string.connection_lost),
                                        null,
                                        null
                                    )
                                }
                            else -> {
                                userNickName.error = getString(R.string.alpha_numeric_chars_allowed_err_msg)
                                userNickName.vibrateShakeAndRequestFocus()
                            }
                        }
                    }
                    else -> {
                        userNickName.error = getString(R.string.nickname_length_validation_err_msg)
                        userNickName.vibrateShakeAndRequestFocus()
                    }
                }
                // Stamped after handling, including for rejected input, so invalid taps also start
                // the 600 ms window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * super is not called, so closeApp alone decides what back does here.
     */
    override fun onBackPressed() {
        closeApp(applicationContext, this@CreateNickNameActivity)
    }

    /**
     * Of the toolbar views, only the title and the shadow stay visible on this screen.
     */
    private fun setupToolbarOptions() {
        back_arrow.invisibleView()
        mypanini.goneView()
        rightOption.invisibleView()
        toolbarTitle.visibleView()
        toolbarTitle.text = getString(R.string.nickname)
        searchImageview.invisibleView()
        shadowView.visibleView()
        promoCodeImageView.invisibleView()
    }

    /**
     * Called through BirthDaySelectionListener, the role that askForCountry gives this activity on
     * the country dialog.
     */
    override fun openBirthDay() {
        showGenderDob()
    }

    /**
     * Dismisses the country dialog before showing the birthday one, so only one is on screen. A
     * new BirthDayFragment is created on each call.
     */
    private fun showGenderDob() {
        askCountryFragment.dismiss()
        val birthdayFragment = BirthDayFragment()
        birthdayFragment.show(supportFragmentManager, "BirthDayFragment")
    }
}

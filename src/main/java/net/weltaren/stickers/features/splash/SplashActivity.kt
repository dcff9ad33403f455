/*
 * Shows a full-screen splash with a version label, applies any stored language, then picks the
 * next screen from saved login state and opens it after one second. onCreate does the setup and
 * calls doActions, which builds the target Intent at once and defers only the start, so the choice
 * uses the preferences as they stood when the activity was created.
 */
package net.weltaren.stickers.features.splash

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.scottyab.rootbeer.RootBeer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.login.CreateNickNameActivity
import net.weltaren.stickers.features.login.SignInActivity
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences

class SplashActivity : BaseActivityWithJob() {

    private val APP_UPDATE_REQUEST_CODE = 199
    private val APP_UPDATE_TAG = "APP_UPDATE_TAG"

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides both the navigation bar and the status bar while the splash is shown.
        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        val versionText: CustomFontTextview = findViewById(R.id.versionText)
        versionText.text = "1.0.41"
        // An empty stored language skips setLocale and leaves the current locale in place.
        if (FirebasePreferences.getLanguage().length>0) {
            setLocale(FirebasePreferences.getLanguage())
        }
        val rootbeerDetector = RootBeer(this)
        doActions()
    }

    private fun doActions() {
        val chooseUserType = FirebasePreferences.getChooseUserTypeStatus()
        val isGuestLogin = (StickersPreferences.getLoginType() == LoginType.GUEST.name)
        val needsNickname = !FirebasePreferences.isNicknameSet()

        // An empty auth token always leads to sign-in; with a token, a missing nickname leads to
        // nickname creation, and otherwise the user goes to home.
        val intent: Intent = if (StickersPreferences.getAuthToken().isNotEmpty()) {
            if (chooseUserType || isGuestLogin) {
                if (needsNickname) {
                    Intent(this, CreateNickNameActivity::class.java)
                } else {
                    Intent(this, HomeActivity::class.java)
                }
            } else {
                if (needsNickname) {
                    Intent(this, CreateNickNameActivity::class.java)
                } else {
                    Intent(this, HomeActivity::class.java)
                }
            }
        } else {
            Intent(this, SignInActivity::class.java)
        }

        launch {
            delay(1000)
            // Starting the next activity and finishing run on the main thread whatever dispatcher
            // launch used; finish removes the splash so Back does not return to it.
            withContext(Dispatchers.Main) {
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }
}

/*
 * Lets the user choose between creator and collector, then moves on to the home screen. Each
 * button reports the choice to Upshot, records in FirebasePreferences that a user type was chosen,
 * and starts HomeActivity with a boolean extra whose key depends on the choice. This screen then
 * finishes. When launched with a true shouldAskForCountry extra, it first shows the country
 * dialog. Back is routed to closeApp.
 */
package net.weltaren.stickers.features.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.scottyab.rootbeer.RootBeer
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.country.AskUserCountryFragment
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.utilities.extensions.closeApp
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.upshot.UpshotIsCreator
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.sendUserDetailsToUpshot

class CreatorCollectorActivity : BaseActivity() {
    val LOCATION_REQUEST_CODE = 99
    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.CreatorOrCollectorScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.CreatorOrCollectorTag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_creator_collector)

        val rootBeer = RootBeer(this)

        val creatorButton = findViewById<CustomFontTextview>(R.id.creatorButton)

        creatorButton.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so the debounce applies to each button
            // separately.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // Taps within 600 ms of the last accepted tap are dropped; for example, taps at
                // 1000 ms and 1400 ms differ by 400, so the second returns here.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600)
                    return
                postCreatorInfoToUpshot(UpshotIsCreator.Yes)

                gotoNextActivity("show")


                // This is set only after the tap is accepted, so dropped taps do not extend the
                // 600 ms window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        val collectorButton = findViewById<CustomFontTextview>(R.id.collectorButton)

        collectorButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600)
                    return
                postCreatorInfoToUpshot(UpshotIsCreator.No)

                // The collector path passes a different extra key than the creator path, which is
                // the only thing that separates the two launches of HomeActivity.
                gotoNextActivity("bundleshowtrendingalbums")
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        getBundleData()
    }

    private fun getBundleData() {
        intent?.let {
            val bundle: Bundle? = it.extras
            bundle?.let { b ->
                if (b.containsKey("shouldAskForCountry") && b.getBoolean("shouldAskForCountry"))
                    askForCountry()
            }
        }
    }

    private fun askForCountry() {
        // The tag lets the fragment manager find this dialog again by name, so a dialog restored
        // after rotation is not shown a second time.
        if (supportFragmentManager.findFragmentByTag("CountryFragment") == null)
            AskUserCountryFragment().show(supportFragmentManager, "CountryFragment")
    }

    internal fun gotoNextActivity(bundle_item: String) {

        // The flag is stored before HomeActivity starts, so it is already set when the next screen
        // runs.
        FirebasePreferences.setChooseUserTypeStatus(true)
        val i = Intent(this, HomeActivity::class.java)
        // The argument is the extra's key and the value is always true; for example, "show"
        // becomes the extra show=true.
        i.putExtra(bundle_item, true)
        startActivity(i)
        // Finishing removes this screen from the back stack, so Back from home does not reopen it.
        finish()
    }

    internal fun postCreatorInfoToUpshot(isCreator: UpshotIsCreator) {
        val bundle = Bundle()
        // The enum constant's name is sent as text, either "Yes" or "No".
        bundle.putString("isCreator", isCreator.name)
        sendUserDetailsToUpshot(bundle)

    }

    private fun checkForLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    LOCATION_REQUEST_CODE)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not run and closeApp
        // handles Back.
        closeApp(applicationContext, this)

    }
}

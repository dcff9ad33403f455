/*
 * Sets up the application process. It keeps a static reference to itself, starts crash and
 * analytics reporting, registers for app foreground and background events and, on Android O and
 * later, creates one notification channel. Each time the app comes to the foreground with an
 * activity, the QuadaVan SDK is authenticated through AuthenticateUpshot, and once that succeeds
 * its event dispatch time is set. Before onCreate runs, the base context is wrapped through
 * LocaleHelper with "en".
 */
package net.weltaren.stickers

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.StrictMode
import androidx.annotation.RequiresApi

import com.quadavan.QuadaVan
import com.quadavan.utils.BKAppStatusUtil
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.singhajit.sherlock.core.Sherlock

import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.upshot.AuthenticateUpshot
import net.weltaren.stickers.utilities.upshot.UpshotAuthCallback

class StickersApplication : Application(), BKAppStatusUtil.BKAppStatusListener {
    val PRIMARY_CHANNEL = "default"

    companion object {
        /**
         * Set first in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mApplication: StickersApplication
    }

    override fun onCreate() {
        super.onCreate()
        mApplication = this
        AppCenter.start(
            this,
            "YOUR_APPCENTER_APP_SECRET",
            Analytics::class.java,
            Crashes::class.java
        )
        Sherlock.init(this)
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        // The builder has no detect or penalty options set, so this policy enables no VM checks.
        StrictMode.setVmPolicy(builder.build())

        LogUtil.info("hi", "Application onCreate called ")

        // The application is both the context and the listener, so the onApp overrides below
        // receive the status events.
        BKAppStatusUtil.getInstance().register(this, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            registerChannel()

        val myAppProcessInfo = ActivityManager.RunningAppProcessInfo()
        // Fills the info object with the current process's state; the importance checked below
        // comes from here.
        ActivityManager.getMyMemoryState(myAppProcessInfo)
        // True when the process is foreground or visible.
        val isForeground =
            myAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || myAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        LogUtil.info("ApplicationForeGround", isForeground.toString())
    }

    override fun attachBaseContext(base: Context?) {
        // A null base is passed on unchanged; otherwise the context returned by
        // LocaleHelper.onAttach becomes the base.
        super.attachBaseContext(base?.let {
            LocaleHelper.onAttach(
                it,
                "en"
            )
        })
    }

    /**
     * Only one app specific channel is registered
     * */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun registerChannel() {
        // Its id is PRIMARY_CHANNEL, so notifications posted to "default" use this channel, with
        // minimum importance and secret lockscreen visibility.
        val primaryChannel = NotificationChannel(
            PRIMARY_CHANNEL,
            "default channel", NotificationManager.IMPORTANCE_MIN
        )
        // Configure the notification channel.
        primaryChannel.lightColor = Color.GREEN
        primaryChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(primaryChannel)

    }

    override fun onAppGoesBackground() {
        LogUtil.error("App status==", "Background")
    }

    override fun onAppRemovedFromRecentsList() {
        LogUtil.error("App status==", "removed from recent list")
    }

    /**
     * QuadaVan is authenticated again on every foreground event that has an activity.
     */
    override fun onAppComesForeground(activity: Activity?) {
        // With a null activity no authentication is started, but the current instance is still
        // logged.
        activity?.let {
            //QuadaVanInit
            initQuadaVan(it)
        }
        val bkInstance = QuadaVan.getBKInstance()
        LogUtil.error("App status==", "bk Foreground::$bkInstance")
    }

    private fun initQuadaVan(activity: Activity) {
        LogUtil.info("Brand", "initQuadaVan")
        val authenticate = AuthenticateUpshot(activity, object : UpshotAuthCallback {
            override fun onBKAuthneticationDone(authenticated: Boolean) {

                val bkInstance = QuadaVan.getBKInstance()
                LogUtil.info("hi", "bk APP_STATUS=======Auth status: inbox${authenticated}brandinesis:$bkInstance")

                if (authenticated) {
                    if (bkInstance != null) {
                        LogUtil.debug("hi", "bk Sdk Version no: ${bkInstance.sdkVersion}")
                        // Runs only when authentication succeeded and an instance exists;
                        // otherwise no dispatch time is set here.
                        bkInstance.setDispatchEventTime(30.toLong())
                    }
                }

            }
        })
        authenticate.authenticateBK()
    }

}

/*
 * Drives one badge from start to share in a single Robolectric test. The SDK is started, the
 * badge's content file is put in place, and a text-sharing app is registered with the shadow
 * package manager, all before the badge is shown. The card's texts and its localeCode report are
 * checked. Its Share button is then followed through the share screen's app grid to the chooser
 * intent, whose wrapped intent must target the registered app and carry the card's text.
 */
package com.quadavan.activity.badges

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.widget.GridView
import com.quadavan.activity.inappmessage.BKIAMShareActivity
import com.quadavan.activity.showActivity
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.contentFile
import com.quadavan.first
import com.quadavan.reported
import com.quadavan.rows
import com.quadavan.startSdk
import com.quadavan.withText
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The badge placed for its campaign shows its card (badges.txt), is reported with its locale, and its Share hands the text to the app the user picks. */
@RunWith(RobolectricTestRunner::class)
class BadgeTest {

    @Test
    fun theBadgeShowsItsCardIsReportedAndItsShareGoesToThePickedApp() {
        assertTrue(startSdk())
        contentFile("act-badge-1", "badges.txt")
        // An app on the phone that takes shared text.
        val chat = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.chat"; name = "org.example.chat.Share" } }
        // Registering this ResolveInfo for ACTION_SEND with text/plain makes the shadow package
        // manager answer that query with this one app. This is why the share grid below must hold
        // exactly one entry, and why the registration has to come before the share screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), chat)

        val badge = showActivity(BKActivityTypes.ACTIVITY_BADGES, "camp-badge")
        val card = badge.window.decorView
        assertNotNull(card.withText("Page filler"))
        assertNotNull(card.withText("collector filled a whole album page."))
        reported("act-badge-1", "localeCode")
        // Polled rather than asserted once, as the status change may land after showActivity
        // returns.
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-badge-1' AND ActStatus = '1'").isNotEmpty() }

        card.withText("Share")!!.performClick()
        // Share closes the badge screen, and only then is the started share activity taken from
        // it.
        waitUntil { badge.isFinishing }
        // started(badge, ...) supplies the intent the badge launched for the share screen, so the
        // share activity is built with that same intent and its extras.
        val share = Robolectric.buildActivity(BKIAMShareActivity::class.java, started(badge, BKIAMShareActivity::class.java)).setup().get()
        val apps = share.window.decorView.first(GridView::class.java)!!
        assertEquals(1, apps.adapter.count)
        // Position 0 is the only app. The row passed in comes from the adapter itself, so the
        // grid's item listener receives a real row view.
        apps.performItemClick(apps.adapter.getView(0, null, apps), 0, 0)
        val chooser = waitFor { shadowOf(share).nextStartedActivity }!!
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that inner intent's
        // component and text are what reach the picked app.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("org.example.chat.Share", sent.component?.className)
        assertEquals("collector filled a whole album page.", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The second report for the same activity names the picked app's class instead of the
        // locale.
        reported("act-badge-1", "org.example.chat.Share")
    }
}

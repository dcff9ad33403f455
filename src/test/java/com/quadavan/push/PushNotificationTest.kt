/*
 * Hands push bundles straight to handlePushNotification and reads back what the shadow
 * NotificationManager holds. The notifications property queries it afresh on each read, so polls
 * see new entries. The first test expects one notification with the bundle's title and text, and
 * no new one when the same bundle is handed over again. The second test adds an activity id and a
 * content URL, and expects the big content view to show a picture from the downloaded content.
 */
package com.quadavan.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import com.quadavan.R
import com.quadavan.QuadaVan
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push bundle handed to QuadaVan.handlePushNotification builds its notification, once; a rich
 * push's content (a zip on the files host) is downloaded and its picture shown.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private val notifications
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications

    @Test
    fun aPushIsShownAsItsNotificationAndARepeatedDeliveryIsIgnored() {
        assertTrue(startSdk())
        val push = Bundle().apply {
            // The nanoTime suffix makes the bk id differ on every run.
            putString("bk", "push-${System.nanoTime()}")
            putString("title", "New album")
            putString("alert", "Wild Animals is out")
        }
        QuadaVan.getBKInstance().handlePushNotification(RuntimeEnvironment.getApplication(), push)

        val shown = waitFor { notifications.singleOrNull() }!!
        assertEquals("New album", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Wild Animals is out", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Bundle(push) copies the same keys, so the second delivery carries the same bk id as the
        // first.
        QuadaVan.getBKInstance().handlePushNotification(RuntimeEnvironment.getApplication(), Bundle(push))
        // No second notification is expected, so waitFor is given a deadline: it stops once more
        // than one is shown or three seconds have passed, and the count is asserted after that.
        val settled = System.currentTimeMillis() + 3000
        waitFor { notifications.takeIf { it.size > 1 || System.currentTimeMillis() > settled } }
        assertEquals(1, notifications.size)
    }

    @Test
    fun aRichPushShowsThePictureOfItsDownloadedContent() {
        assertTrue(startSdk())
        val context = RuntimeEnvironment.getApplication()
        val push = Bundle().apply {
            putString("bk", "push-${System.nanoTime()}")
            putString("title", "New album")
            putString("alert", "Wild Animals is out")
            putString("activityId", "push-album-1")
            putString("activityUrl", "https://files.albumhost.example/sdk/push/push-album-1.zip")
        }
        QuadaVan.getBKInstance().handlePushNotification(context, push)

        val shown = waitFor { notifications.singleOrNull() }!!
        // apply inflates the RemoteViews into a throwaway FrameLayout parent so that its image
        // view can be found.
        val view = shown.bigContentView.apply(context, FrameLayout(context))
        val picture = view.findViewById<ImageView>(R.id.push_image).drawable as BitmapDrawable
        assertEquals(64, picture.bitmap.width)
    }
}

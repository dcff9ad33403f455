/*
 * Checks a rating activity. Once its row is stored with status '0', showActivity opens it; its
 * title must be visible and its Rate us button hidden. Setting the RatingBar to 4 stars and
 * tapping Rate us must start the store intent built from the app's own package name. The screen
 * must then finish, the row must reach status '1', and no EventType '3' rows may remain in
 * Analytics.
 */
package com.quadavan.activity.ratings

import android.widget.RatingBar
import com.quadavan.activity.find
import com.quadavan.activity.showActivity
import com.quadavan.activity.tap
import com.quadavan.activity.withText
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.rows
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rating placed for its campaign is fetched, rated, the store page opened and the rating reported. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {

    @Test
    fun theAppIsRatedTheStorePageOpensAndTheRatingIsReported() {
        assertTrue(startSdk())
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-rating-1' AND ActStatus = '0'").isNotEmpty() }
        val rating = showActivity(BKActivityTypes.ACTIVITY_RATINGS, "camp-rating")
        assertTrue(rating.window.decorView.withText("Enjoying Stickers?")!!.isShown)
        // Rate us starts hidden, and the rating set below comes before it is tapped.
        assertFalse(rating.window.decorView.withText("Rate us")!!.isShown)

        // The rating is set straight on the bar in place of a user's touch.
        rating.window.decorView.find(RatingBar::class.java)!!.rating = 4f
        rating.tap("Rate us")
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The store intent's data is the market details scheme with the running app's package name
        // appended.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().packageName, store.dataString)
        waitUntil { rating.isFinishing }
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-rating-1' AND ActStatus = '1'").isNotEmpty() }
        // Its requested, taken and responded (openStore) events are sent to the events server at once.
        waitUntil { rows("SELECT EventID FROM Analytics WHERE EventType = '3'").isEmpty() }
    }
}

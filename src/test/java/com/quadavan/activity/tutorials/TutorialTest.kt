/*
 * Checks a tutorial. Its content file is put in place, getActivity starts a BKActivity for
 * campaign camp-tutorial, and the built screen's ViewPager must hold three pages. The Start
 * collecting button is in the view tree from the start but not shown, so the test moves through
 * pages 1 and 2 before clicking it. The click must finish the screen, set the row to status '1'
 * and be reported with 'start'.
 */
package com.quadavan.activity.tutorials

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.quadavan.QuadaVan
import com.quadavan.R
import com.quadavan.activitymanager.BKActivity
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.contentFile
import com.quadavan.reported
import com.quadavan.rows
import com.quadavan.startSdk
import com.quadavan.withText
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The tutorial placed for its campaign pages through to its button, which completes it and is reported. */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    @Test
    fun theTutorialPagesThroughToItsButtonWhichCompletesItAndIsReported() {
        assertTrue(startSdk())
        contentFile("act-tutorial-1", "tutorials.txt")
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuadaVan.getBKInstance().getActivity(home, BKActivityTypes.ACTIVITY_TUTORIAL, "camp-tutorial")
        val shown = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        val tutorial = Robolectric.buildActivity(BKActivity::class.java, shown).setup().get()
        val pager = tutorial.findViewById<ViewPager>(R.id.TUTORIAL_PAGER_LAYOUT_ID)
        // Three pages give indexes 0 to 2, and the loop below ends on index 2.
        assertEquals(3, pager.adapter!!.count)
        val start = tutorial.window.decorView.withText("Start collecting")!!
        assertFalse("the button waits for the last page", start.isShown)

        // The pages are set one at a time, each followed by waitFor { true } before the next
        // change.
        for (page in 1..2) {
            pager.currentItem = page
            waitFor { true }
        }
        // The same view found earlier is now shown, so the button was not replaced while paging.
        assertTrue(start.isShown)
        start.performClick()
        waitUntil { tutorial.isFinishing }
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-tutorial-1' AND ActStatus = '1'").isNotEmpty() }
        reported("act-tutorial-1", "start")
    }
}

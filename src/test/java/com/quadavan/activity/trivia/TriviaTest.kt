/*
 * Checks a trivia activity from the server's grade count, through the user's answers, to the drawn
 * chart. gradeA asks the server for the trivia and reads grade A's count, which must go from 0 to
 * 1 by the end. Before showing the trivia, the test waits for both the stored row and the
 * trivia.txt file in the activity's directory, then answers two questions. The result graph must
 * draw its first bar and not the second, and its grid rows must pair each grade label with its
 * count.
 */
package com.quadavan.activity.trivia

import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.quadavan.R
import com.quadavan.activity.find
import com.quadavan.activity.opinionpoll.Views.BKOpinionPollBarView
import com.quadavan.activity.pixel
import com.quadavan.activity.press
import com.quadavan.activity.showActivity
import com.quadavan.activity.tap
import com.quadavan.activity.trivia.views.BKTriviaGraphView
import com.quadavan.activity.withText
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.inbox.InboxManager
import com.quadavan.rows
import com.quadavan.send
import com.quadavan.startSdk
import net.weltaren.stickers.host.pause
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The trivia placed for its campaign is fetched, answered, its grades charted and its response counted by the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TriviaTest {

    private fun gradeA() = send { it.getTriviaActivity("7", "", "camp-3", "act-trivia-1") }
        .getJSONObject("data").getJSONObject("grades").getJSONObject("A").getInt("count")

    @Test
    fun theTriviaIsAnsweredItsGradesChartedAndItsResponseCounted() {
        assertTrue(startSdk())
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-trivia-1' AND ActStatus = '0'").isNotEmpty() }
        // The content file is awaited as well as the row, so the trivia's content is on disk
        // before the trivia is shown.
        waitUntil { File(InboxManager.getActivityDirPath(RuntimeEnvironment.getApplication(), "act-trivia-1"), "trivia.txt").exists() }
        assertEquals(0, gradeA())
        val trivia = showActivity(BKActivityTypes.ACTIVITY_TRIVIA, "camp-3")
        assertTrue(trivia.window.decorView.withText("Football trivia") != null)

        trivia.press(R.id.TRIVIA_BUTTON_CONTINUE)
        assertTrue(trivia.window.decorView.withText("How many players does a team field?")!!.isShown)
        trivia.tap("11")
        trivia.press(R.id.TRIVIA_BUTTON_NEXT_LAYOUT)
        pause() // the first answer shows for 800 ms before the next question slides in
        trivia.tap("90 minutes")
        trivia.press(R.id.TRIVIA_SUBMIT_BUTTON_NEXT)
        val graph = waitFor { trivia.window.decorView.find(BKTriviaGraphView::class.java) }!!
        // One player got A, none B: the first of the two bars is drawn, the second is not.
        val bars = graph.find(BKOpinionPollBarView::class.java)!!
        assertTrue(bars.isShown)
        // Sampling at a quarter and at three quarters of the width, at mid height, hits the first
        // and second bar. In a 200-wide view these are x 50 and x 150.
        waitUntil { bars.pixel(bars.width / 4, bars.height / 2) == 0xFF50C8FF.toInt() }
        // Only a negative check is made on the second bar, since no player has grade B.
        assertNotEquals(0xFFE42E46.toInt(), bars.pixel(3 * bars.width / 4, bars.height / 2))
        val grid = graph.find(GridView::class.java)!!
        // Each grid row is read as the texts of its children 1 and 2, the grade label and its
        // count. getView gets a null convertView, so a fresh row is built each time.
        val gradeRows = (0 until grid.adapter.count).map { n ->
            val row = grid.adapter.getView(n, null, grid) as ViewGroup
            (row.getChildAt(1) as TextView).text.toString() to (row.getChildAt(2) as TextView).text.toString()
        }
        // Counts arrive as text, so 1 and 0 are compared as strings.
        assertEquals(listOf("A - Well done" to "1", "B - Try again" to "0"), gradeRows)

        // Submit on the graph finishes the screen, and only then is the server's grade A count
        // polled up to 1.
        graph.withText("Submit")!!.performClick()
        waitUntil { trivia.isFinishing }
        waitUntil { gradeA() == 1 }
    }
}

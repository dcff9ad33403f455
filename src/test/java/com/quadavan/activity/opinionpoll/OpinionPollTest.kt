/*
 * Checks an opinion poll from the server to the screen and back. placedPoll asks the server
 * through send for the placed poll, and dinosaurVotes reads one option's count from it, so the
 * server-side tally can be read before and after voting. Native graphics mode lets the pie view
 * really be drawn, and colourAt samples pixels from it. The test first shows that a submit without
 * a choice brings no results, then votes, checks the pie's slices, and waits for the server count
 * to go from 1 to 2.
 */
package com.quadavan.activity.opinionpoll

import com.quadavan.activity.find
import com.quadavan.activity.opinionpoll.Views.BKOpinionPollPieView
import com.quadavan.activity.pixel
import com.quadavan.activity.showActivity
import com.quadavan.activity.tap
import com.quadavan.activity.withText
import com.quadavan.activitymanager.ActivityModelParser
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.apirequests.SurveyRequestBuilder
import com.quadavan.rows
import com.quadavan.send
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.math.cos
import kotlin.math.sin

/** The poll placed for its campaign is fetched, voted on, its results drawn as a pie and the vote counted by the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpinionPollTest {

    /**
     * The same getTriviaActivity request serves the poll, with type '2', the campaign and the
     * activity id.
     */
    private fun placedPoll() = send { it.getTriviaActivity("2", "", "camp-poll", "act-poll-1") }

    /**
     * Option index 1 is the one whose count is expected to rise from 1 to 2 after tapping
     * Dinosaurs.
     */
    private fun dinosaurVotes() = placedPoll().getJSONObject("data").getJSONArray("questions").getJSONObject(0).getJSONObject("optionSet")
        .getJSONArray("options").getJSONObject(1).getInt("count")

    /** The colour the pie draws half way out, [degrees] clockwise from three o'clock. */
    private fun BKOpinionPollPieView.colourAt(degrees: Double): Int {
        // r is half the radius of the largest circle that fits the view. In a 400 by 300 view, r
        // is 300 / 4 = 75, so 0 degrees samples the pixel (275, 150).
        val r = minOf(width, height) / 4.0
        // Screen y grows downward, so adding the sine moves clockwise: 90 degrees lands below the
        // centre.
        return pixel((width / 2 + r * cos(Math.toRadians(degrees))).toInt(), (height / 2 + r * sin(Math.toRadians(degrees))).toInt())
    }

    @Test
    fun thePollIsVotedOnItsResultsDrawnAndTheVoteCounted() {
        assertTrue(startSdk())
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-poll-1' AND ActStatus = '0'").isNotEmpty() }
        assertEquals(1, dinosaurVotes())
        // A vote is sent as the poll's own activity type.
        val vote = SurveyRequestBuilder().build(ActivityModelParser.parse(placedPoll().toString()))
        // The request built for a vote must carry the poll's own activityType value.
        assertEquals(BKActivityTypes.ACTIVITY_OPINION_POLL.value, vote.getInt("activityType"))
        val poll = showActivity(BKActivityTypes.ACTIVITY_OPINION_POLL, "camp-poll")
        assertTrue(poll.window.decorView.withText("Which album should come out next?")!!.isShown)

        poll.tap("Submit")
        assertNull("no vote, no results", poll.window.decorView.find(BKOpinionPollPieView::class.java))
        poll.tap("Dinosaurs")
        poll.tap("Submit")
        val pie = waitFor { poll.window.decorView.find(BKOpinionPollPieView::class.java) }!!
        assertTrue(pie.isShown && poll.window.decorView.withText("Space")!!.isShown)
        // Space 3 votes, Dinosaurs 1 and this one: 60% from twelve o'clock to 126 degrees, then 40%.
        waitUntil { pie.colourAt(150.0) == 0xFFE42E46.toInt() }
        assertEquals(0xFF50C8FF.toInt(), pie.colourAt(0.0))

        poll.tap("Done")
        waitUntil { poll.isFinishing }
        // Polled until the server count reads 2, one more than the count read before voting.
        waitUntil { dinosaurVotes() == 2 }
    }
}

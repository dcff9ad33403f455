/*
 * Walks through the Home survey as a user would. After its row is stored, showActivity with
 * ACTIVITY_ANY and the HOME name brings it up, and the intro is passed with the continue button.
 * Moving on with the required question blank must keep the submit button hidden. Once that
 * question is answered, the next page holds a Yes choice that must check the checkbox in its own
 * row before submit. The row must then leave status '0', the screen must finish, and
 * ActivityResponses must be empty.
 */
package com.quadavan.activity.survey

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.quadavan.R
import com.quadavan.activity.press
import com.quadavan.activity.showActivity
import com.quadavan.activity.tap
import com.quadavan.activity.withText
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.rows
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The survey placed for Home is fetched, answered as a user would, and its response sent. */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {

    @Test
    fun theHomeSurveyIsAnsweredAndItsResponseSentARequiredQuestionFirst() {
        assertTrue(startSdk())
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-survey-1' AND ActStatus = '0'").isNotEmpty() }
        // ACTIVITY_ANY with the HOME name asks for whatever is placed there; the title text shows
        // it is this survey.
        val survey = showActivity(BKActivityTypes.ACTIVITY_ANY, "HOME")
        assertTrue(survey.window.decorView.withText("How do you collect?") != null)

        survey.press(R.id.SURVEY_BUTTON_CONTINUE)
        survey.press(R.id.SURVEY_BUTTON_NEXT_LAYOUT)
        // Comparing isShown to true makes a missing button count the same as a hidden one.
        assertFalse("the required question left blank keeps the survey on it",
            survey.findViewById<View>(R.id.SURVEY_SUBMIT_BUTTON_NEXT)?.isShown == true)

        survey.tap("Every day")
        survey.press(R.id.SURVEY_BUTTON_NEXT_LAYOUT)
        survey.tap("Yes")
        // The Yes text's parent row is scanned for any checked CheckBox, so the check does not
        // depend on the box's position in the row.
        assertTrue((survey.window.decorView.withText("Yes")!!.parent as ViewGroup).let { row ->
            (0 until row.childCount).any { (row.getChildAt(it) as? CheckBox)?.isChecked == true }
        })
        survey.press(R.id.SURVEY_SUBMIT_BUTTON_NEXT)

        // Any status other than '0' is accepted here, unlike the exact '1' the other tests wait
        // for.
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-survey-1' AND ActStatus <> '0'").isNotEmpty() }
        waitUntil { survey.isFinishing }
        assertTrue(rows("SELECT ActivityResponse FROM ActivityResponses").isEmpty())
    }
}

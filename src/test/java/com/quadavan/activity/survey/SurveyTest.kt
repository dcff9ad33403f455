package com.quadavan.activity.survey

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.quadavan.QuadaVan
import com.quadavan.R
import com.quadavan.activitymanager.BKActivity
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.rows
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 34 (survey): the survey placed for Home is fetched, answered as a user would, and its response sent. */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Clicks what a person taps to choose [text]: the clickable row that shows it. */
    private fun Activity.tap(text: String) {
        var view = window.decorView.withText(text)!!
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        waitFor { true }
    }

    private fun Activity.press(id: Int) {
        findViewById<View>(id).performClick()
        waitFor { true }
    }

    @Test
    fun theHomeSurveyIsAnsweredAndItsResponseSentARequiredQuestionFirst() {
        assertTrue(startSdk())
        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-survey-1' AND ActStatus = '0'").isNotEmpty() }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuadaVan.getBKInstance().getActivity(home, BKActivityTypes.ACTIVITY_ANY, "HOME")
        val shown = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        val survey = Robolectric.buildActivity(BKActivity::class.java, shown).setup().get()
        assertTrue(survey.window.decorView.withText("How do you collect?") != null)

        survey.press(R.id.SURVEY_BUTTON_CONTINUE)
        survey.press(R.id.SURVEY_BUTTON_NEXT_LAYOUT)
        assertFalse("the required question left blank keeps the survey on it",
            survey.findViewById<View>(R.id.SURVEY_SUBMIT_BUTTON_NEXT)?.isShown == true)

        survey.tap("Every day")
        survey.press(R.id.SURVEY_BUTTON_NEXT_LAYOUT)
        survey.tap("Yes")
        assertTrue((survey.window.decorView.withText("Yes")!!.parent as ViewGroup).let { row ->
            (0 until row.childCount).any { (row.getChildAt(it) as? CheckBox)?.isChecked == true }
        })
        survey.press(R.id.SURVEY_SUBMIT_BUTTON_NEXT)

        waitUntil { rows("SELECT ActID FROM Activities WHERE ActID = 'act-survey-1' AND ActStatus <> '0'").isNotEmpty() }
        waitUntil { survey.isFinishing }
        assertTrue(rows("SELECT ActivityResponse FROM ActivityResponses").isEmpty())
    }
}

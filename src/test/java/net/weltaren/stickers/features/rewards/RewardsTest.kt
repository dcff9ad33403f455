/*
 * Walks the rewards screen to one program's details and back with a claim, checking the balance
 * and rules shown and the alert raised on return. The details activity is built from the intent
 * the rewards list started, and its result is handed back by hand, so the alert can only appear
 * after receiveResult.
 */
package net.weltaren.stickers.features.rewards

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.pdfPurchase.answerAlert
import net.weltaren.stickers.features.pdfPurchase.tap
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import net.weltaren.stickers.host.waitUntil
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A rewards program through the SDK: its rules and balance, and its points redeemed for coins. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    @Before
    fun signedIn() = startSignedIn("mila-token")

    @Test
    fun aProgramsPointsAreRedeemedForCoins() {
        // Home is set up first and its instance is not kept; only the effects of its setup matter
        // to this test.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val rewards = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        val programs = rewards.findViewById<RecyclerView>(R.id.rewardProgramsRecyclerView)
        // Exactly one program row must be laid out before it is tapped.
        waitUntil { programs.childCount == 1 }
        programs.getChildAt(0).tap()

        val open = waitFor { shadowOf(rewards).nextStartedActivity }!!
        val details = Robolectric.buildActivity(RewardProgramDetailsActivity::class.java, open).setup().get()
        val rules = details.findViewById<RecyclerView>(R.id.rewardProgramRulesRecyclerView)
        // Both the balance of 120 and two rule rows must appear before claiming.
        waitUntil { details.findViewById<TextView>(R.id.rewardBalanceCount).text.toString() == "120" && rules.childCount == 2 }
        details.findViewById<android.view.View>(R.id.claimButton).tap()

        // The claim must end the details activity; its result code and data then go back to the
        // rewards screen as the system would deliver them.
        waitUntil { details.isFinishing }
        shadowOf(rewards).receiveResult(open, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        // The 120 points shown on the details screen must come back as 120 coins in the alert.
        answerAlert("120 coins added")
    }
}

/*
 * Drives the rewards SDK end to end against program "prog-1". It reads the starting balance and
 * the program's rules, redeems 10 points, and checks that the balance drops by 10 and that the
 * history's last entry is worth 10. It then asks to redeem the whole starting balance, which must
 * fail and leave the balance unchanged. Every SDK call reports through a listener, and answer
 * turns that callback into a returned JSONObject. startSdk must succeed before any rewards call is
 * made.
 */
package com.quadavan.rewards

import com.quadavan.QuadaVan
import com.quadavan.startSdk
import net.weltaren.stickers.host.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rewards status, rules, history and redeem answer through the SDK's rewards calls. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /** The answer a rewards call gives its listener (an error as {"error": ...}). */
    private fun answer(call: (BKRewardsResponseListener) -> Unit): JSONObject {
        // Stays null until one of the listener's methods runs, and waitFor hands back the answer
        // only once it is set.
        var result: JSONObject? = null
        call(object : BKRewardsResponseListener {
            override fun rewardsResponse(data: Any?) {
                // A success payload is expected as a JSON string, so any other type throws on this
                // cast.
                result = JSONObject(data as String)
            }

            override fun onErrorReceived(error: Any?) {
                // Errors come back in the same JSONObject shape, so a later lookup of "status" or
                // "data" fails on the missing key instead of passing silently.
                result = JSONObject().put("error", error.toString())
            }
        })
        return waitFor { result }!!
    }

    /**
     * Checks that the first status entry belongs to prog-1 before its balance is trusted.
     */
    private fun balance(): Int = answer { QuadaVan.getBKInstance().getRewardsStatusWithCompletionBlock(context, it) }
        .getJSONArray("data").getJSONObject(0).also { assertEquals("prog-1", it.getString("programId")) }
        .getInt("balance")

    @Test
    fun pointsAreRedeemedWithinTheBalanceAndShowInTheHistory() {
        assertTrue(startSdk())
        val sdk = QuadaVan.getBKInstance()
        val before = balance()
        val rules = answer { sdk.getRewardDetailsForProgramId(context, "prog-1", it) }.getJSONObject("data")
        assertEquals(2, rules.getJSONArray("rules").length())

        val redeemed = answer { sdk.redeemRewardsWithProgramId(context, "prog-1", 10, 10, "Home", it) }
        assertEquals("success", redeemed.getString("status"))
        assertEquals(before - 10, balance())
        val history = answer { sdk.getRewardHistoryForProgramId(context, "prog-1", 0, it) }.getJSONArray("data")
        assertEquals(10, history.getJSONObject(history.length() - 1).getInt("value"))

        // Asks for the full starting balance after 10 are already spent. If before is 100, only 90
        // remain, so a request for 100 must fail.
        val tooMuch = answer { sdk.redeemRewardsWithProgramId(context, "prog-1", before, before, "Home", it) }
        assertEquals("failure", tooMuch.getString("status"))
        assertEquals(before - 10, balance())
    }
}

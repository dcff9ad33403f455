/*
 * Connects the QuadaVan rewards SDK's callbacks to caller-supplied LiveData for three requests:
 * programs, a program's rules, and a reward claim. Each request method records its kind in task.
 * rewardsResponse and onErrorReceived pick the target by task, parse the JSON with Gson, and set
 * the value on the main thread after 100 ms. A claim has two stages: the SDK reply goes to
 * claimRewardsLiveDataUpshot, and on success a one-shot observer redeems the same coins on the
 * server before reporting a message string. Because task is one shared field, each reply is parsed
 * as the request started last.
 */
package net.weltaren.stickers.features.rewards.model

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.quadavan.QuadaVan
import com.quadavan.rewards.BKRewardsResponseListener
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.weltaren.stickers.features.rewards.data.RewardClaimResponse
import net.weltaren.stickers.features.rewards.data.RewardProgramRulesResponse
import net.weltaren.stickers.features.rewards.data.RewardStatusResponse
import net.weltaren.stickers.features.rewards.data.RewardTasks
import net.weltaren.stickers.features.rewards.data.UpshotRewardClaimResponse
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.upshot.updateUpshotCoinBalance

class RewardsViewModel : ViewModel(), BKRewardsResponseListener {

    /**
     * This is read when a reply or error arrives, not when the request is made, so starting
     * another request before that reply comes changes where the reply is sent.
     */
    private var task = RewardTasks.TASK_FETCH_PROGRAMS

    private lateinit var rewardsLiveData: MutableLiveData<RewardStatusResponse>
    private lateinit var rewardRulesLiveData: MutableLiveData<RewardProgramRulesResponse>

    /**
     * Created once; each claimRewards call adds an observer that handles the next reply only and
     * then removes itself.
     */
    private val claimRewardsLiveDataUpshot =
        MutableLiveData<UpshotRewardClaimResponse>()

    /**
     * Receives the final outcome of a claim: the server's message when the SDK redemption
     * succeeded, or the SDK's message otherwise.
     */
    private lateinit var claimRewardsResponseString: MutableLiveData<String>

    fun getRewardPrograms(context: Context, liveData: MutableLiveData<RewardStatusResponse>) {
        task = RewardTasks.TASK_FETCH_PROGRAMS
        rewardsLiveData = liveData
        QuadaVan.getBKInstance().getRewardsStatusWithCompletionBlock(context, this)
    }

    fun getRewardRules(
        context: Context,
        programID: String,
        liveData: MutableLiveData<RewardProgramRulesResponse>
    ) {
        task = RewardTasks.TASK_FETCH_RULES
        rewardRulesLiveData = liveData
        QuadaVan.getBKInstance().getRewardDetailsForProgramId(context, programID, this)
    }

    fun claimRewards(
        context: Context,
        programID: String,
        redeemValue: Int,
        liveData: MutableLiveData<String>
    ) {
        task = RewardTasks.TASK_CLAIM_REWARDS

        claimRewardsResponseString = liveData
        QuadaVan.getBKInstance().redeemRewardsWithProgramId(
            context, programID, redeemValue, redeemValue, "Home", this
        )

        // After Upshot confirms the redemption, the coins are also redeemed on our server
        var armed = false
        // Declared lateinit so that the lambda can refer to itself and remove itself.
        lateinit var upshotObserver: Observer<UpshotRewardClaimResponse?>
        upshotObserver = Observer {
            // A reply kept from an earlier claim is delivered during observeForever; skip it.
            if (!armed) return@Observer
            claimRewardsLiveDataUpshot.removeObserver(upshotObserver)
            // The status match ignores case. A null reply, as set by onErrorReceived, falls to the
            // else branch and posts a null message.
            if (it != null && it.status.equals("success",true) && it.statusCode == 200) {
                // The Upshot coin balance is updated from the returned userCoins only after this
                // server call succeeds.
                redeemCoinsOnServer(redeemValue).observeForever(ResourceObserver.getObserver<RewardClaimResponse> {
                    onSuccess { rewardResponse, s ->
                        updateUpshotCoinBalance(rewardResponse?.userCoins!!)
                        claimRewardsResponseString.value = s
                    }
                    onFailure { s, _ ->
                        claimRewardsResponseString.value = s
                    }
                })
            }else{
                claimRewardsResponseString.value = it?.message
            }
        }
        claimRewardsLiveDataUpshot.observeForever(upshotObserver)
        // Set after observeForever returns, because a value the LiveData already holds is
        // delivered synchronously during that call.
        armed = true
    }

    internal fun redeemCoinsOnServer(redeemValue: Int): LiveData<Resource<RewardClaimResponse>> =
        Repository.claimUpshotRewards(redeemValue)

    /**
     * The SDK calls this for all three requests, and the JSON string is decoded into the type that
     * task names.
     */
    override fun rewardsResponse(data: Any?) {
        val gson = Gson()

        when (task) {
            RewardTasks.TASK_FETCH_PROGRAMS -> {
                // data must be a String; the cast throws otherwise.
                val apiResponse = gson.fromJson(data as String, RewardStatusResponse::class.java)
                // LiveData.value may only be set on the main thread, so the assignment is moved
                // there.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(100)
                    rewardsLiveData.value = apiResponse
                }
            }

            RewardTasks.TASK_FETCH_RULES -> {
                val des = gson.fromJson(data as String, RewardProgramRulesResponse::class.java)
                GlobalScope.launch(Dispatchers.Main) {
                    delay(100)
                    rewardRulesLiveData.value = des
                }
            }

            RewardTasks.TASK_CLAIM_REWARDS -> {
                val response = gson.fromJson(data as String, UpshotRewardClaimResponse::class.java)
                GlobalScope.launch(Dispatchers.Main) {
                    delay(100)
                    claimRewardsLiveDataUpshot.value = response
                }
            }

            else -> {}
        }
    }

    /**
     * An error clears the live data of the task that was pending: programs and rules get null, and
     * a claim reports a null message.
     */
    override fun onErrorReceived(error: Any?) {
        toast(error.toString())
        // Copied now so that a request started during the 100 ms wait does not change which
        // LiveData is cleared.
        val failedTask = task
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            when (failedTask) {
                RewardTasks.TASK_FETCH_PROGRAMS -> rewardsLiveData.value = null
                RewardTasks.TASK_FETCH_RULES -> rewardRulesLiveData.value = null
                RewardTasks.TASK_CLAIM_REWARDS -> claimRewardsLiveDataUpshot.value = null
            }
        }
    }
}

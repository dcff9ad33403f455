/*
 * Shows one reward program's details and rules, and lets the user claim its balance. onCreate
 * reads the program id and balance from the launching Intent, then asks RewardsViewModel for the
 * rules, which arrive through rewardProgramsLiveData. Its observer fills the header and the rules
 * list only when the response reports success with status code 200. A claim posts a message string
 * into claimRewardsResponseString: a non-null message goes back to the caller as RESULT_OK and the
 * screen closes, while null shows a generic alert. Each request shows the progress dialog, and the
 * matching observer dismisses it on any emitted value.
 */
package net.weltaren.stickers.features.rewards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_reward_program_details.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.rewards.data.Data
import net.weltaren.stickers.features.rewards.data.RewardProgramRulesResponse
import net.weltaren.stickers.features.rewards.data.Rules
import net.weltaren.stickers.features.rewards.model.RewardsViewModel
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

class RewardProgramDetailsActivity : AppCompatActivity() {

    /**
     * Stays empty unless getBundleData finds both extras; in that case the rules are requested
     * with an empty id.
     */
    var programID = ""
    /**
     * Comes from the Intent, not from the rules response. It decides whether the claim button
     * shows, is displayed in the header and is sent whole as the amount to claim.
     */
    private var rewardsBalance = 0

    private var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    private val rewardsViewModel: RewardsViewModel by lazy {
        ViewModelProviders.of(this).get(RewardsViewModel::class.java)
    }

    /**
     * Filled by RewardsViewModel.getRewardRules and observed in getProgramRules.
     */
    private val rewardProgramsLiveData: MutableLiveData<RewardProgramRulesResponse> =
        MutableLiveData<RewardProgramRulesResponse>()

    // live data to store the claim reward failed/success message string
    private val claimRewardsResponseString: MutableLiveData<String> = MutableLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_program_details)
        window.statusBarColor = resources.getColor(R.color.golden_yellow)
        setupToolBar()
        // Must run before getProgramRules, because that call reads programID.
        getBundleData()
        getProgramRules(programID)
        claimButton.setOnClickListener(object : View.OnClickListener {
            // Belongs to this listener only and starts at zero, so the first tap goes through.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // Taps within 600 ms of the last accepted one are dropped. For example, taps at
                // 1000 and 1400 ms give one claim, and a tap at 1700 ms gives another. Dropped
                // taps don't move lastClickTime, since it is set only after claimRewards.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }

                claimRewards()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

    }

    private fun setupToolBar() {
        back_arrow.visibleView()
        back_arrow.setOnClickListener { finish() }
        mypanini.goneView()
        rightOption.invisibleView()
        toolbarTitle.invisibleView()
        searchImageview.invisibleView()
        shadowView.invisibleView()
        promoCodeImageView.invisibleView()
    }

    private fun getBundleData() {
        if (intent.hasExtra("BUNDLE_PROGRAM_ID") && intent.hasExtra("BUNDLE_PROGRAM_BALANCE")) {
            programID = intent.getStringExtra("BUNDLE_PROGRAM_ID")!!
            rewardsBalance = intent.getIntExtra("BUNDLE_PROGRAM_BALANCE", 0)
            // With a balance of zero or less, the button keeps the visibility declared in the
            // layout.
            if (rewardsBalance > 0) claimButton.visibleView()

        }
    }

    private fun getProgramRules(programID: String) {
        progressDialogHelper.showProgressDialog(this, "")
        rewardsViewModel.getRewardRules(this, programID, rewardProgramsLiveData)
        // A null response, or one without status "success" (any case) and code 200, still
        // dismisses the dialog but leaves the header and list unfilled.
        rewardProgramsLiveData.observe(this, Observer { rewardProgramsResponse ->
            progressDialogHelper.dismissProgressDialog()
            rewardProgramsResponse?.let {
                if (it.status.equals("success", true) && it.statusCode == 200) {
                    rewardProgramRulesRecyclerView.visibleView()
                    setupProgramDetails(it.data)
                    setupRecyclerView(it.data)
                }
            }
        })
    }
    
    /**
     * Claims the full rewardsBalance for programID. Every call shows the dialog again and relies
     * on the single observer below to dismiss it.
     */
    internal fun claimRewards() {
        progressDialogHelper.showProgressDialog(this, "")
        rewardsViewModel.claimRewards(this@RewardProgramDetailsActivity,programID,rewardsBalance,
            claimRewardsResponseString)
        // The observer is registered on the first claim only; later claims reuse it, so a
        // previous value isn't replayed to a new observer.
        if (!claimRewardsResponseString.hasObservers()) claimRewardsResponseString.observe(this@RewardProgramDetailsActivity, Observer {
            progressDialogHelper.dismissProgressDialog()
            // Any non-null message, success or failure text alike, is handed back to the caller
            // under BUNDLE_CLAIM_REWARD_MESSAGE, and the screen closes. Only null keeps it open.
            it?.let { claimRewardsResponseString ->
                setResult(Activity.RESULT_OK,Intent().putExtra("BUNDLE_CLAIM_REWARD_MESSAGE",claimRewardsResponseString))
                finish()
            } ?: run {
                showAlert(
                    this@RewardProgramDetailsActivity,
                        getString(R.string.something_went_wrong_message),
                    getString(R.string.ok_title)
                )
            }
        })
    }

    /**
     * Rows appear top to bottom in the order of program.rules.
     */
    private fun setupRecyclerView(program: Data) {
        rewardProgramRulesRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rewardProgramRulesRecyclerView.adapter =
            RewardProgramRulesAdapter(this, program.rules)
    }

    private fun setupProgramDetails(program: Data) {
        programName.text = program.display_name
        programDesc.text = program.program_description
        rewardBalanceCount.text = rewardsBalance.toString()
    }


    private fun getDummyData(): Data {
        val list = ArrayList<Rules>()
        repeat(16) {
            list.add(
                Rules(
                    "Rule $it", "$it", "tag",
                    "Rule Desc"
                )
            )
        }
        return Data("1", "Program Desc will be here", list, "Program Name", "Program Name")
    }
}

/*
 * Shows the user's nickname and picture above a list of reward programs, and reloads that list
 * when a launched screen returns a success result. onCreate builds the toolbar, then starts the
 * profile request and the reward-program request. Both responses are handled on this activity
 * through one shared progress dialog helper. Reward data flows from RewardsViewModel into
 * rewardProgramsLiveData, whose observer chooses between the list and the no-rewards label and
 * hands the list to RewardsAdapter. Tapping a row opens a details screen for a result, which comes
 * back in onActivityResult.
 */
package net.weltaren.stickers.features.rewards

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.rewards.data.RewardProgram
import net.weltaren.stickers.features.rewards.data.RewardStatusResponse
import net.weltaren.stickers.features.rewards.model.RewardsViewModel
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class RewardsActivity : BaseActivityWithJob() {

    private val rewardsViewModel: RewardsViewModel by lazy { ViewModelProviders.of(this).get(RewardsViewModel::class.java) }
    private val userProfileViewModel: UserProfileViewModel by lazy { ViewModelProviders.of(this).get(UserProfileViewModel::class.java) }

    /**
     * One instance for the activity's life: every call to getRewardPrograms passes it to the view
     * model and observes it again.
     */
    private val rewardProgramsLiveData: MutableLiveData<RewardStatusResponse> = MutableLiveData()

    /**
     * A public var of the interface type, so code outside this class can assign another
     * ProgressDialogHelping implementation.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.RewardsScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.Rewards
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rewards)

        window.statusBarColor = resources.getColor(R.color.golden_yellow)

        setupToolBar()

        // Both requests start here, but only getRewardPrograms shows the progress dialog.
        getUserData()
        getRewardPrograms()
    }

    /*
         Method : setupToolBar
         Description: This method is to initiate toolbar on screen.
         Parameters: none
     */
    private fun setupToolBar() {
        visibleView(findViewById(R.id.back_arrow))
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener {
            finish()
        }

        // Hides the toolbar controls this screen does not use, then shows a black rewards title
        // with the shadow view below it.
        goneView(findViewById(R.id.mypanini))
        invisibleView(findViewById(R.id.rightOption) as CustomFontTextview)

        visibleView(findViewById(R.id.toolbarTitle) as CustomFontTextview)
        (findViewById(R.id.toolbarTitle) as CustomFontTextview).text = getString(R.string.rewards)
        (findViewById(R.id.toolbarTitle) as CustomFontTextview).setTextColor(resources.getColor(R.color.black))

        invisibleView(findViewById(R.id.searchImageview))
        visibleView(findViewById(R.id.shadowView))

        invisibleView(findViewById(R.id.promoCodeImageView))
    }

    private fun getRewardPrograms() {
        progressDialogHelper.showProgressDialog(this, "")
        rewardsViewModel.getRewardPrograms(this, rewardProgramsLiveData)
        rewardProgramsLiveData.observe(this, Observer {
            progressDialogHelper.dismissProgressDialog()
            // The status check accepts any letter case; a null status, a null data list or an
            // empty list shows the no-rewards label.
            if (it != null && it.status?.equals("success", true) == true && it.statusCode != null && it.statusCode == 200 && (it.data?.size ?: 0) > 0) {
                // Reached only when statusCode is 200 and data has at least one item. For example,
                // status SUCCESS, code 200 and three programs gives three rows.
                visibleView(findViewById(R.id.rewardProgramsRecyclerView))
                goneView(findViewById(R.id.labelNoRewards))
                // The non-null assertion holds because the check above needs data to have a size
                // above zero.
                setupRecyclerView(it.data!!)
            } else {
                // A code such as 500 lands here even when status reads success and data is not
                // empty.
                goneView(findViewById(R.id.rewardProgramsRecyclerView))
                visibleView(findViewById(R.id.labelNoRewards))
            }
        })
    }

    private fun setupRecyclerView(rewardPrograms: ArrayList<RewardProgram>? = null) {
        // Each call sets a fresh vertical layout manager and a new adapter, replacing any list
        // shown before.
        findViewById<RecyclerView>(R.id.rewardProgramsRecyclerView).layoutManager = LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rewardProgramsRecyclerView).adapter = RewardsAdapter(this, rewardPrograms!!)
    }

    private fun testSetupRecyclerView() {
        // Temp code for testing reward list implementation
        val testRewards: ArrayList<RewardProgram> = ArrayList()
        for (i in 1..20) {
            testRewards.add(RewardProgram(i, "Awesome Reward Program", i, i, "Program ${i}", i, "", "", i, ""))
        }
        findViewById<RecyclerView>(R.id.rewardProgramsRecyclerView).adapter = RewardsAdapter(this, testRewards)
    }

    private fun setTotalRewardsCount(rewardPrograms: ArrayList<RewardProgram>?) {
        rewardPrograms?.forEach {
            it.balance
        }
        // TODO: Calculate and display total rewards
    }

    private fun getUserData() {
        // Offline, no profile request is made and only an alert is shown; the reward request in
        // onCreate still runs.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            userProfileViewModel.getUserProfileDetails().observe(this, ResourceObserver.getObserver<UserDetails> {
                // Uses the same helper as getRewardPrograms, so this dismissal and the reward
                // observer's dismissal act on one dialog.
                progressDialogHelper.dismissProgressDialog()
                onSuccess { data, successMessage ->
                    if (data != null) {
                        val image = data.image
                        // Nickname and picture are set only when the profile has an image; without
                        // one, both views keep what the layout defines.
                        if (image != null) {
                            findViewById<CustomFontTextview>(R.id.userNickName).text = data.nickName
                            loadImageInGlide(findViewById(R.id.profileImageView) as CircleImageView, image, null, R.drawable.user_placeholder, R.drawable.user_placeholder)
                        }
                    }
                }
            })

        } else {
            val alertMessage = this.getString(R.string.connect_lost_message)
            val positiveTitle = this.getString(R.string.ok_title)
            val title = this.getString(R.string.connection_lost)
            showAlert(this, alertMessage, positiveTitle, title, null, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is not checked, so an OK result from the details screen launched with
        // 172 reloads the list.
        if (resultCode == RESULT_OK) {
            getRewardPrograms()
            // This runs right after the reload starts, so it redraws the current adapter with its
            // old list. The new list arrives later through the observer, which sets a new adapter.
            findViewById<RecyclerView>(R.id.rewardProgramsRecyclerView).adapter?.notifyDataSetChanged()
            data?.let {
                val claimRewardSuccessMessage = data.getStringExtra("BUNDLE_CLAIM_REWARD_MESSAGE")
                // An OK result that carries an Intent must include the BUNDLE_CLAIM_REWARD_MESSAGE
                // extra, since the non-null assertion throws when it is missing.
                showAlert(this, claimRewardSuccessMessage!!, this.getString(R.string.ok_title))
            }
        }
    }

}

/*
 * Runs a step-by-step swap flow in one container. It starts with FriendsGroupFragment and moves on
 * to the album, sticker, collector and summary fragments, each swapped in through replaceFragment.
 * Every swap sets the toolbar and pushes a back stack entry. onBackPressed restores the previous
 * step's toolbar, progress bar and stickerSelectionType before popping. stickerSelectionType
 * decides whether the StickersINeedFragment on screen collects needed or offered stickers, and so
 * which fragment the toolbar's right option opens next. An album id in the intent extras prefills
 * the shared view model.
 */
package net.weltaren.stickers.features.home.swap.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import java.io.Serializable

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.home.home.FriendsGroupCreateFragment
import net.weltaren.stickers.features.home.mySubscriptions.MySubscriptionListingFragment
import net.weltaren.stickers.features.home.swap.fragments.CollectorsFragment
import net.weltaren.stickers.features.home.swap.fragments.FriendsGroupFragment
import net.weltaren.stickers.features.home.swap.fragments.StickersINeedFragment
import net.weltaren.stickers.features.home.swap.fragments.SwapSummaryFragment
import net.weltaren.stickers.features.home.swap.model.SwapCreationViewModel
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.showProgressView
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.constants.ProgressValue
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

class FriendsGroupCreationActivity : BaseActivity() {

    /**
     * Set when the intent carries an album id. Back from the needed-stickers step then closes the
     * activity instead of restoring album selection.
     */
    private var isFromDragAndDrop = false

    @JvmField
    var stickerSelectionType = StickerSelectionType.I_NEED

    /**
     * Created on first use and scoped to this activity by ViewModelProviders, so it survives
     * configuration changes.
     */
    private val swapCreationViewModel: SwapCreationViewModel by lazy {
        ViewModelProviders.of(this)[SwapCreationViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_swap_request)
        // Must run after setContentView because it ends in replaceFragment, which looks up the
        // toolbar views and the container.
        getBundleData()
    }

    //region Override Methods

    override fun onBackPressed() {

        // The fragment still on screen decides which earlier step's toolbar and progress to
        // restore before the pop at the end.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)

        if (currentFragment is MySubscriptionListingFragment) {

            finish()

        } else if (currentFragment is StickersINeedFragment) {
            when (stickerSelectionType) {
                StickerSelectionType.I_NEED -> {
                    // The album was chosen before launch, so no album-selection step lies behind
                    // this one.
                    if (isFromDragAndDrop) {
                        finish()
                    } else {
                        showToolbarOptionsForSwap(
                            getString(R.string.albumselection_title_swap),
                            null,
                            R.drawable.ic_cross
                        )

                        // showProgress gets the value of the step being left first, then the value
                        // of the step being returned to.
                        val myProgress = findViewById<ProgressBar>(R.id.swapProgressbar)
                        showProgress(myProgress, ProgressValue.Swap_stickers_ineed, ProgressValue.Swap_select_album)
                    }
                }

                else -> {
                    // In I_OFFER mode the step behind is the collector list. Resetting to I_NEED
                    // makes the next pass through StickersINeedFragment collect needed stickers
                    // again.
                    showToolbarOptionsForSwap(
                        getString(R.string.swapcollector_title_selectacollector),
                        null,
                        R.drawable.back_icon
                    )
                    stickerSelectionType = StickerSelectionType.I_NEED

                    val myProgress = findViewById<ProgressBar>(R.id.swapProgressbar)
                    showProgress(myProgress, ProgressValue.Swap_stickers_ioffer, ProgressValue.Swap_stickers_collector)
                }
            }

        } else if (currentFragment is CollectorsFragment) {

            showToolbarOptionsForSwap(
                getString(R.string.stickers_i_need),
                getString(R.string.right_navigationbar_button_next),
                R.drawable.back_icon
            )

            val myProgress = findViewById<ProgressBar>(R.id.swapProgressbar)
            showProgress(myProgress, ProgressValue.Swap_stickers_collector, ProgressValue.Swap_stickers_ineed)

        } else if (currentFragment is SwapSummaryFragment) {

            showToolbarOptionsForSwap(
                getString(R.string.sticker_s_i_offer),
                getString(R.string.right_navigationbar_button_next),
                R.drawable.back_icon
            )
            // The step behind the summary is the offered-stickers pass, so its right option must
            // lead back to the summary.
            stickerSelectionType = StickerSelectionType.I_OFFER

            val myProgress = findViewById<ProgressBar>(R.id.swapProgressbar)
            showProgress(myProgress, ProgressValue.Swap_summary, ProgressValue.Swap_stickers_ioffer)

        }

        // Every replaceFragment call pushes an entry, the first FriendsGroupFragment included.
        // With one entry left, popping would empty the container, so the activity closes instead.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sets the toolbar for the incoming fragment, then replaces the container's content and adds
     * the transaction to the back stack, which onBackPressed counts.
     */
    fun replaceFragment(fragment: Fragment) {

        if (fragment is MySubscriptionListingFragment) {

            showToolbarOptionsForSwap(
                getString(R.string.select_album),
                null,
                R.drawable.ic_cross
            )

            val myProgress = findViewById<ProgressBar>(R.id.swapProgressbar)
            showProgressView(myProgress, ProgressValue.Swap_select_album)

        }


        // The collectors and summary steps get their own toolbar; every other fragment the album
        // selection one.
        when (fragment) {
            is CollectorsFragment -> showToolbarOptionsForSwap(
                getString(R.string.swapcollector_title_selectacollector),
                null,
                R.drawable.back_icon
            )
            is SwapSummaryFragment -> showToolbarOptionsForSwap(
                getString(R.string.swapsummary_navigationbar_title_summary),
                getString(R.string.cancel_title),
                R.drawable.back_icon
            )
            else -> showToolbarOptionsForSwap(
                getString(R.string.select_album),
                null,
                R.drawable.ic_cross
            )
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    //endregion

    //region Toolbar Show

    private fun showToolbarOptionsForSwap(title: String, rightText: String?, backIcon: Int) {
        // Hides the image and shadow views and rebinds both click listeners on each call,
        // replacing the ones set for the previous step.
        val mypanini = findViewById<ImageView>(R.id.mypanini)
        goneView(mypanini)
        val rightOption = findViewById<CustomFontTextview>(R.id.rightOption)
        // A null rightText makes the right option invisible, which keeps its layout space, unlike
        // gone.
        if (rightText == null) {
            invisibleView(rightOption)
        } else {
            rightOption.text = rightText
        }
        val toolbarTitle = findViewById<CustomFontTextview>(R.id.toolbarTitle)
        visibleView(toolbarTitle)
        toolbarTitle.text = title
        val back_arrow = findViewById<ImageView>(R.id.back_arrow)
        visibleView(back_arrow)
        back_arrow.setImageResource(backIcon)
        val shadowView = findViewById<View>(R.id.shadowView)
        goneView(shadowView)

        // The back arrow runs the same step-restoring logic as the system back key.
        back_arrow.setOnClickListener {
            onBackPressed()
        }

        rightOption.setOnClickListener {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
            // Only the sticker selection step moves forward from here. On any other fragment the
            // right option acts as cancel.
            if (currentFragment is StickersINeedFragment) {
                // With zero stickers selected, the step does not advance and a toast is shown
                // instead.
                if (currentFragment.getSelectedStickers().size > 0) {
                    when (stickerSelectionType) {
                        StickerSelectionType.I_NEED -> {

                            val selectCollectorFragment = CollectorsFragment()

                            val bundle = Bundle()
                            // Arguments for the collector step: the selected needed stickers and
                            // the album id.
                            bundle.putSerializable(
                                "i_need_sticker_list",
                                currentFragment.getSelectedStickers() as Serializable
                            )
                            bundle.putInt(
                                "album_id",
                                currentFragment.albumId
                            )
                            selectCollectorFragment.arguments = bundle

                            replaceFragment(selectCollectorFragment)
                        }

                        StickerSelectionType.I_OFFER -> {

                            // The summary gets everything gathered so far: the offered stickers
                            // from this pass, plus the needed list, album id and collector the
                            // fragment carries from earlier steps.
                            val swapSummaryFragment = SwapSummaryFragment()
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "i_offer_sticker_list",
                                currentFragment.getSelectedStickers() as Serializable
                            )
                            bundle.putSerializable(
                                "i_need_sticker_list",
                                currentFragment.iNeedStickerList as Serializable
                            )
                            bundle.putInt(
                                "album_id",
                                currentFragment.albumId
                            )
                            bundle.putSerializable(
                                "collector",
                                currentFragment.collector as Serializable
                            )
                            swapSummaryFragment.arguments = bundle
                            replaceFragment(swapSummaryFragment)
                        }
                    }
                } else {
                    toast(getString(R.string.swap_alert_select_one_sticker))
                }
            } else {
                val description = getString(R.string.swap_creation_cancel_alert)
                // Asks the user to confirm cancelling. Only a yes (true) closes the activity; a no
                // leaves the flow where it is.
                showAlert(
                    this,
                    description,
                    getString(R.string.title_yes),
                    negativeButton = getString(R.string.title_no)
                ) {
                    if (it) {
                        finish()
                    }
                }
            }
        }
    }

    //endregion

    private fun getBundleData() {
        intent.extras?.let {
            // An album_id extra means the album is preselected. Its id (defaulting to -1), name
            // and project flag go into the shared view model.
            if (it.containsKey("album_id")) {

                swapCreationViewModel.albumId.value =
                    intent.getIntExtra("album_id", -1)
                swapCreationViewModel.albumName.value =
                    intent.getStringExtra("album_name")
                swapCreationViewModel.isProjectAlbum.value =
                    intent.getBooleanExtra("isProjectAlbum", false)

                isFromDragAndDrop = true

            }

            // Runs for any non-null extras, with or without album_id.
            loadFriendsGroup()
        }
    }

    //region Redirection

    private fun loadFriendsGroup() {
        replaceFragment(FriendsGroupFragment())
    }

    /**
     * Shown through the fragment's own show method under the tag FriendsGroup, so it skips
     * replaceFragment's toolbar setup and back stack push.
     */
    fun loadCreateFriendsGroup(){
        val friendsGroupCreateFragment = FriendsGroupCreateFragment()
        friendsGroupCreateFragment.show(supportFragmentManager,"FriendsGroup")
    }

    //endregion
}

/*
 * Runs a step-by-step swap creation flow inside one container. The steps are album list,
 * needed-sticker grid, collector list, offered-sticker grid and summary. Each step enters through
 * replaceFragment, which sets the toolbar and progress bar for that fragment and then adds it to
 * the back stack. stickerSelectionType records whether the sticker grid on screen is picking
 * needed or offered stickers, and it decides what the right toolbar button does. onBackPressed
 * sets the toolbar for the step underneath before the back stack pops, and fragments call the
 * public load methods to open the collector step or dialogs.
 */
package net.weltaren.stickers.features.home.swap.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.activity_create_swap_request.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.home.FriendsGroupCreateFragment
import net.weltaren.stickers.features.home.home.Group
import net.weltaren.stickers.features.home.home.SwapFriendsGroupCreateFragment
import net.weltaren.stickers.features.home.mySubscriptions.MySubscriptionListingFragment
import net.weltaren.stickers.features.home.mySubscriptions.SubscriptionAlbumsListingType
import net.weltaren.stickers.features.home.swap.fragments.AskUserSwapWithFriendsFragment
import net.weltaren.stickers.features.home.swap.fragments.CollectorsFragment
import net.weltaren.stickers.features.home.swap.fragments.FriendsGroupFragment
import net.weltaren.stickers.features.home.swap.fragments.StickersINeedFragment
import net.weltaren.stickers.features.home.swap.fragments.SwapSummaryFragment
import net.weltaren.stickers.features.home.swap.model.SwapCreationViewModel
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.showProgressView
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.ProgressValue
import net.weltaren.stickers.utilities.helper.showAlert

class SwapCreationActivity : BaseActivity() {

    /**
     * Written by showToolbarFor and onBackPressed and read by the right-button click, so it must
     * match the grid currently shown; it is saved in onSaveInstanceState.
     */
    private var stickerSelectionType = StickerSelectionType.I_NEED
    /**
     * Created on first access and scoped to this activity through ViewModelProviders, so it
     * survives configuration changes.
     */
    private val swapCreationViewModel by lazy {
        ViewModelProviders.of(this).get(SwapCreationViewModel::class.java)
    }
    /**
     * Set when the intent carried an album id, so the flow began at the needed-sticker grid;
     * backing out of that grid then finishes the activity instead of returning to an album list
     * that was never shown.
     */
    private var isFromDragAndDrop = false

    /**
     * First step when no album was given, with SWAP passed as the listing type.
     */
    private fun loadSubscriptionListingFragment() {
        val fragment = MySubscriptionListingFragment()
        val bundle = Bundle()
        bundle.putSerializable(
            "subscription_list_type",
            SubscriptionAlbumsListingType.SWAP
        )
        fragment.arguments = bundle
        replaceFragment(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_swap_request)
        // Only a fresh start reads the intent and pushes a first step; after recreation the
        // fragment manager restores the back stack itself, and pushing again would add a second
        // copy.
        if (savedInstanceState == null) {
            getBundleData()
        } else {
            // Falls back to I_NEED when the saved value is missing or not a StickerSelectionType.
            stickerSelectionType =
                savedInstanceState.getSerializable("sticker_selection_type") as? StickerSelectionType
                    ?: StickerSelectionType.I_NEED
            isFromDragAndDrop = savedInstanceState.getBoolean("is_from_drag_and_drop", false)
            // The restored step stays; only its toolbar and progress are set again.
            supportFragmentManager.findFragmentById(R.id.container)?.let { showToolbarFor(it) }
        }
    }

    /**
     * Saves the two fields that the fragment arguments don't hold, so the restored grid and back
     * handling keep their mode.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("sticker_selection_type", stickerSelectionType)
        outState.putBoolean("is_from_drag_and_drop", isFromDragAndDrop)
    }

    // Restores the toolbar and progress of the step that is shown after going back
    override fun onBackPressed() {
        // Each branch sets the toolbar for the step that lies below the current one. For example,
        // on the summary, back shows the offer title and switches the mode to I_OFFER, because the
        // offer grid reappears.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        when {
            // The album list is the first step, so back leaves the whole flow.
            currentFragment is MySubscriptionListingFragment -> finish()

            currentFragment is StickersINeedFragment -> {
                when (stickerSelectionType) {
                    // In need mode the grid normally sits above the album list, unless the flow
                    // started from an album id, where it is the first step.
                    StickerSelectionType.I_NEED -> {
                        if (isFromDragAndDrop) {
                            finish()
                        } else {
                            showToolbarOptionsForSwap(
                                getString(R.string.albumselection_title_swap), null,
                                R.drawable.ic_cross
                            )
                            swapProgressbar.showProgress(ProgressValue.Swap_stickers_ineed, ProgressValue.Swap_select_album)
                        }
                    }
                    else -> {
                        showToolbarOptionsForSwap(
                            getString(R.string.swapcollector_title_selectacollector),
                            null,
                            R.drawable.back_icon
                        )
                        // In offer mode the collector list reappears, and above that list the grid
                        // is again in need mode, so the mode is reset here.
                        stickerSelectionType = StickerSelectionType.I_NEED
                        swapProgressbar.showProgress(ProgressValue.Swap_stickers_ioffer, ProgressValue.Swap_stickers_collector)
                    }
                }
            }
            // Back from the collectors shows the needed-sticker grid again.
            currentFragment is CollectorsFragment -> {
                showToolbarOptionsForSwap(
                    getString(R.string.stickers_i_need),
                    getString(R.string.right_navigationbar_button_next),
                    R.drawable.back_icon
                )
                swapProgressbar.showProgress(ProgressValue.Swap_stickers_collector, ProgressValue.Swap_stickers_ineed)
            }
            currentFragment is SwapSummaryFragment -> {
                showToolbarOptionsForSwap(
                    getString(R.string.sticker_s_i_offer),
                    getString(R.string.right_navigationbar_button_next),
                    R.drawable.back_icon
                )
                stickerSelectionType = StickerSelectionType.I_OFFER
                swapProgressbar.showProgress(ProgressValue.Swap_summary, ProgressValue.Swap_stickers_ioffer)
            }

        }
        // Pops the back stack only after the toolbar already describes the step that will appear.
        super.onBackPressed();
    }

    /**
     * The grid reads its mode from these arguments through showToolbarFor, so I_NEED must be set
     * here.
     */
    private fun navigateToStickersINeed(albumId: Int) {

        val fragment: Fragment
        fragment = StickersINeedFragment()
        val bundle = Bundle()
        bundle.putInt("album_id", albumId)
        bundle.putSerializable("sticker_selection_type", StickerSelectionType.I_NEED)
        fragment.arguments = bundle
        replaceFragment(fragment)
    }

    /**
     * The toolbar is set before the commit, so it already matches the new step; every step goes on
     * the back stack so back returns to the previous one.
     */
    fun replaceFragment(fragment: Fragment) {
        showToolbarFor(fragment)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Fragment types not listed leave the toolbar untouched. For the sticker grid the mode comes
     * from its arguments and is copied into stickerSelectionType, so the field follows whichever
     * grid is shown. The non-null cast requires every StickerSelectionType grid to carry
     * "sticker_selection_type".
     */
    private fun showToolbarFor(fragment: Fragment) {
        when (fragment) {
            is MySubscriptionListingFragment -> {
                showToolbarOptionsForSwap(getString(R.string.select_album), null, R.drawable.ic_cross)
                swapProgressbar.showProgressView(ProgressValue.Swap_select_album)
            }
            is StickersINeedFragment -> {
                when (fragment.arguments?.getSerializable("sticker_selection_type") as StickerSelectionType) {
                    StickerSelectionType.I_NEED -> {
                        showToolbarOptionsForSwap(
                            getString(R.string.stickers_i_need),
                            getString(R.string.right_navigationbar_button_next),
                            R.drawable.back_icon
                        )
                        stickerSelectionType = StickerSelectionType.I_NEED
                        swapProgressbar.showProgress(ProgressValue.Swap_select_album, ProgressValue.Swap_stickers_ineed)
                    }
                    else -> {
                        showToolbarOptionsForSwap(
                            getString(R.string.stickers_i_offer),
                            getString(R.string.right_navigationbar_button_next),
                            R.drawable.back_icon
                        )
                        stickerSelectionType = StickerSelectionType.I_OFFER
                        swapProgressbar.showProgress(ProgressValue.Swap_stickers_collector, ProgressValue.Swap_stickers_ioffer)
                    }
                }
            }

            is CollectorsFragment -> {
                showToolbarOptionsForSwap(
                    getString(R.string.swapcollector_title_selectacollector),
                    null,
                    R.drawable.back_icon
                )
                swapProgressbar.showProgress(ProgressValue.Swap_stickers_ineed, ProgressValue.Swap_stickers_collector)

            }
            is SwapSummaryFragment -> {
                showToolbarOptionsForSwap(
                    getString(R.string.swapsummary_navigationbar_title_summary),
                    getString(R.string.cancel_title),
                    R.drawable.back_icon
                )
                swapProgressbar.showProgress(ProgressValue.Swap_stickers_ioffer, ProgressValue.Swap_summary)

            }
            is FriendsGroupFragment -> {
                // Only the title changes here; the progress bar keeps its last state.
                showToolbarOptionsForSwap(getString(R.string.friends_group), null, R.drawable.ic_cross)

            }
        }

    }

    /**
     * Lets fragments show or hide the right button with a View visibility constant.
     */
    fun showOrHideRightOption(visibility: Int) {
        rightOption.visibility = visibility
    }

    /**
     * Called for every step, and both click listeners are replaced each time. A null rightText
     * makes the button invisible, while a non-null one only updates its label.
     */
    private fun showToolbarOptionsForSwap(title: String, rightText: String?, backIcon: Int) {
        mypanini.goneView()
        if (rightText == null) {
            rightOption.invisibleView()
        } else {

            rightOption.text = rightText
        }
        toolbarTitle.visibleView()
        toolbarTitle.text = title

        back_arrow.visibleView()
        back_arrow.setImageResource(backIcon)
        shadowView.goneView()
        // Routes through onBackPressed so that the toolbar restore for the previous step runs.
        back_arrow.setOnClickListener {
            onBackPressed()
        }
        // Right option advances the sticker selection, otherwise asks to cancel the swap creation
        rightOption.setOnClickListener {

            // Looked up at click time, so the listener acts on whichever step is showing then.
            var currentFragment = supportFragmentManager.findFragmentById(R.id.container)
            if (currentFragment is StickersINeedFragment) {
                // At least one selected sticker is needed; with none, only a toast appears and the
                // step stays.
                if (currentFragment.getSelectedStickers().size > 0) {
                    when (stickerSelectionType) {
                        StickerSelectionType.I_NEED -> {
                            // In need mode the selection goes to a dialog shown over the grid, not
                            // into the container, so the back stack and toolbar stay as they are.
                            val fragment = AskUserSwapWithFriendsFragment()
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "i_need_sticker_list",
                                currentFragment.getSelectedStickers()
                            )
                            bundle.putInt("album_id", currentFragment.albumId)
                            fragment.arguments = bundle
                            fragment.show(supportFragmentManager, "AskUserSwapWithFriendsFragment")
                        }
                        StickerSelectionType.I_OFFER -> {
                            // In offer mode the summary gets both lists: the offered stickers
                            // selected now, and the needed list, album id and collector that the
                            // grid was given earlier.
                            val fragment = SwapSummaryFragment()
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "i_offer_sticker_list",
                                currentFragment.getSelectedStickers()
                            )
                            bundle.putSerializable(
                                "i_need_sticker_list",
                                currentFragment.iNeedStickerList
                            )
                            bundle.putInt("album_id", currentFragment.albumId)
                            bundle.putSerializable("collector", currentFragment.collector)
                            fragment.arguments = bundle
                            replaceFragment(fragment);
                        }

                    }
                } else {
                    toast(getString(R.string.swap_alert_select_one_sticker))
                }
            } else {
                // Any step other than the sticker grid treats the right button as cancel, and only
                // a yes answer closes the flow.
                showAlert(this, getString(R.string.swap_creation_cancel_alert), getString(R.string.title_yes), null, getString(R.string.title_no)) {
                    if (it) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * With an album id extra, the ViewModel gets the id, name and project flag, and the flow jumps
     * to the needed grid. For example, an intent with album id 7 gives albumId 7,
     * isFromDragAndDrop true and a need grid for album 7. If the intent has no extras at all, no
     * step is loaded.
     */
    private fun getBundleData() {
        intent.extras?.let {
            if (it.containsKey("album_id")) {
                swapCreationViewModel.albumId.value = intent.getIntExtra("album_id", -1)
                swapCreationViewModel.albumName.value = intent.getStringExtra("album_name")
                swapCreationViewModel.isProjectAlbum.value =
                    intent.getBooleanExtra("isProjectAlbum", false)
                isFromDragAndDrop = true
                navigateToStickersINeed(swapCreationViewModel.albumId.value!!)
            } else {
                loadSubscriptionListingFragment()
            }
        }
    }

    /**
     * Opens the collector step. A group's user ids go under their own key; a group with users 3
     * and 5 gives [3, 5], an empty group gives an empty list, and a null group leaves the key out.
     */
    fun loadCollectionFragments(
        stickerList: ArrayList<MySticker>,
        albumId: Int,
        selectedItems: Group?
    ) {
        var ids = ArrayList<Int>()
        selectedItems?.users?.forEach {
            ids.add(it.id)
        }
        val fragment = CollectorsFragment()
        val bundle = Bundle()
        bundle.putSerializable("i_need_sticker_list", stickerList)
        if (selectedItems != null) {
            bundle.putSerializable("i_need_sticker_user_list", ids)
        }
        bundle.putInt("album_id", albumId)
        fragment.arguments = bundle
        replaceFragment(fragment)
    }

    /**
     * Shown as a dialog, so it never enters the container or its back stack.
     */
    fun loadCreateFriendsGroup() {
        FriendsGroupCreateFragment().show(supportFragmentManager, "FriendsGroup")

    }

    /**
     * Shown as a dialog with the needed stickers and album id, leaving the current step and
     * toolbar unchanged.
     */
    fun loadSwapFriendsCreateFragments(
        stickerList: ArrayList<MySticker>,
        albumId: Int
    ) {
        val fragment = SwapFriendsGroupCreateFragment()
        val bundle = Bundle()
        bundle.putSerializable("i_need_sticker_list", stickerList)
        bundle.putInt("album_id", albumId)
        fragment.arguments = bundle


        fragment.show(supportFragmentManager, "AskUserSwapWithFriendsFragment")
    }

    /**
     * Same arguments and dialog as the need-mode right button, callable from outside the toolbar.
     */
    fun loadAskUsersSwap(
        stickerList: ArrayList<MySticker>,
        albumId: Int
    ) {
        val fragment = AskUserSwapWithFriendsFragment()
        val bundle = Bundle()
        bundle.putSerializable("i_need_sticker_list", stickerList)
        bundle.putInt("album_id", albumId)
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, "AskUserSwapWithFriendsFragment")
    }
}

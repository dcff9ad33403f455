/*
 * Reads a collector and two sticker lists from the fragment arguments, shows the collector's name
 * and picture, and fills two horizontal lists with those stickers. Sending the request first
 * checks the network, then calls saveSwap with the album id from the activity-scoped
 * SwapCreationViewModel and observes the result. Loading shows a progress dialog; success sends a
 * refresh broadcast, posts an analytics event and opens a success dialog; failure shows an alert.
 * When that dialog finishes, this fragment, as its listener, returns to HomeActivity. The lateinit
 * fields are filled by getBundleData, so it must run before anything reads them.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.dialogs.SwapSuccessDialogFragment
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.swap.model.Collector
import net.weltaren.stickers.features.home.swap.model.SwapCreationViewModel
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.features.home.swap.swapDetails.SwapStickerAdapter
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.getIdIntArray
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.loadUserImage
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.postSwapEvent
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * Shows the chosen collector with the needed and offered stickers and sends the swap request.
 * */
class SwapSummaryFragment : BaseFragment(), SwapSuccessDialogFragment.SwapSuccessListener {
    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.SwapSummaryScreen

    override val upshotTagName: UpshotTagNames get() = UpshotTagNames.SwapSummaryTag

    /**
     * Filled from the "collector" argument; reading it before getBundleData assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collector: Collector
    /**
     * Stickers asked from the collector; they go to the first, blurred list and become the first
     * id array sent to saveSwap.
     */
    private lateinit var iNeedStickerList: ArrayList<MySticker>
    /**
     * Stickers given in return; they go to the second list and become the second id array.
     */
    private lateinit var iOfferStickerList: ArrayList<MySticker>
    private lateinit var swapStickerAdapter: SwapStickerAdapter
    private lateinit var swapStickerAdapter2: SwapStickerAdapter
    /**
     * Shown while the request loads and dismissed on both success and failure.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    lateinit var mode: APIConstants.SwapType

    /**
     * Kept from onAttach so onSwapSuccessDialogFinished can build the HomeActivity intent.
     */
    private var parent: Context? = null
    /**
     * Scoped to this fragment, so each fragment instance gets its own model.
     */
    private val swapViewModel: SwapViewModel by lazy {
        ViewModelProviders.of(this).get(SwapViewModel::class.java)
    }
    /**
     * Scoped to the activity, so it shares album id, name and project flag with other fragments of
     * the same activity.
     */
    private val swapCreationViewModel: SwapCreationViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(SwapCreationViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parent = context
    }


    /**
     * Data is read before the header is set and before the adapters get their lists, because all
     * of them read the lateinit fields.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        getBundleData()
        setData()
        initListeners()
        setUpRecyclerView1AndAdapter()
        setUpRecyclerView2AndAdapter()
        swapStickerAdapter.addData(iNeedStickerList)
        swapStickerAdapter2.addData(iOfferStickerList)
    }

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_swap_summary, container, false)

    private fun setData() {
        requireView().findViewById<CustomFontTextview>(R.id.userName).text = collector.nm
        loadUserImage(requireView().findViewById(R.id.userImageview), collector.img)
    }

    fun getBundleData() {
        // With null arguments nothing is assigned, and the later reads throw; a wrong stored type
        // fails at the cast.
        arguments?.let { data ->
            collector = data.getSerializable("collector") as Collector
            iNeedStickerList = data.getSerializable("i_need_sticker_list") as ArrayList<MySticker>
            iOfferStickerList = data.getSerializable("i_offer_sticker_list") as ArrayList<MySticker>
        }
    }

    private fun initListeners() {
        requireView().findViewById<CustomFontButton>(R.id.sendRequestButton).setOnClickListener {
            val activity = requireActivity()
            // Offline, no request is made and only a connection-lost alert appears.
            if (StickersApplication.mApplication.isNetworkAvailable()) {
                // The album id is force-unwrapped, so it must be set on the shared model before
                // the button is pressed; the observer is tied to this fragment's lifecycle.
                swapViewModel.saveSwap(swapCreationViewModel.albumId.value!!, collector.userId.toString(),
                        iNeedStickerList.getIdIntArray(),
                        iOfferStickerList.getIdIntArray())
                        .observe(this, ResourceObserver.getObserver<Int> {
                            // Each loading state shows the dialog through the shared helper.
                            onLoading {
                                progressDialogHelper.showLoadingDialog(requireContext())
                            }
                            onSuccess { data, _ ->
                                progressDialogHelper.dismissProgressDialog()
                                // Tells listeners tagged SWAP_IOFFERED to refresh before the
                                // success dialog opens.
                                sendRefreshBroadCast(RefreshTags.SWAP_IOFFERED)
                                // The Int result of saveSwap and the shared album values are
                                // force-unwrapped, so a null result or unset value throws here.
                                postSwapEvent(data!!, swapCreationViewModel.albumName.value!!, swapCreationViewModel.albumId.value!!,
                                        swapCreationViewModel.isProjectAlbum.value!!, iNeedStickerList, iOfferStickerList,
                                        FirebasePreferences.nickName, collector.nm!!)
                                showSuccessDialogFragment()
                            }
                            // A null message dismisses the dialog without showing any alert.
                            onFailure { message, _ ->
                                progressDialogHelper.dismissProgressDialog()
                                message?.let { showAlert(requireActivity(), it, getString(R.string.ok_title)) }
                            }
                        })
            } else {
                showAlert(activity, activity.getString(R.string.connect_lost_message),
                        activity.getString(R.string.ok_title),
                        activity.getString(R.string.connection_lost),
                        null, null)
            }
        }
    }

    internal fun showSuccessDialogFragment() {
        // Without an activity no dialog opens, so onSwapSuccessDialogFinished is never reached.
        lifecycleActivity?.supportFragmentManager?.let {
            SwapSuccessDialogFragment().apply {
                // Registers this fragment so the dialog's finish callback returns here.
                setItemClickListener(this@SwapSummaryFragment)
                setData(collector.nm)
            }.show(it, null)
        }
    }

    private fun setUpRecyclerView1AndAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView1)?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The adapter is kept across view recreation; a new view gets the same instance instead of
        // a new one.
        if (!this::swapStickerAdapter.isInitialized) {
            // The needed-sticker list shows its stickers blurred.
            swapStickerAdapter = SwapStickerAdapter(true, shouldBlurSticker = true)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView1)?.adapter = this.swapStickerAdapter
        // An overshoot tension of 1 lets new items slide in from the right and pass their end
        // point slightly.
        requireView().findViewById<RecyclerView>(R.id.recyclerView1)?.itemAnimator = SlideInRightAnimator(OvershootInterpolator(1f))
    }

    private fun setUpRecyclerView2AndAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView2)?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Same reuse rule as the first list; this adapter shows duplicate counts rather than
        // blurred stickers.
        if (!this::swapStickerAdapter2.isInitialized) {
            swapStickerAdapter2 = SwapStickerAdapter(true, showDupCount = true)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView2)?.adapter = this.swapStickerAdapter2
        requireView().findViewById<RecyclerView>(R.id.recyclerView2)?.itemAnimator = SlideInRightAnimator(OvershootInterpolator(1f))
    }

    /**
     * If the fragment was never attached, parent is null and nothing starts;
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeActivity in the task.
     */
    override fun onSwapSuccessDialogFinished() {
        parent?.let {
            startActivity(Intent(it, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }
}

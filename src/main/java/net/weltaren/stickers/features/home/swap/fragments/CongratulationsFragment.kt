/*
 * Shows a congratulations screen listing received stickers in a horizontal row under the album
 * cover, which acts as a drop target. Its CongratulationsData comes either from fragment arguments
 * (swap details or a sticker packet) or, when only a swap id is given, from
 * SwapViewModel.getSwapDetails; setUpUI then fills the views. Long-pressing a sticker starts a
 * drag that carries it in an Intent inside ClipData. Dropping it on the album card opens
 * AlbumPreviewActivity for that sticker, unless it is already glued, and then closes this screen.
 * getBundleData must run before the isInitialized check, and the adapter must exist before setUpUI
 * adds stickers.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.features.home.swap.model.CongratulationsData
import net.weltaren.stickers.features.home.swap.model.SwapDetails
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.features.home.swap.swapDetails.StickerClickListener
import net.weltaren.stickers.features.home.swap.swapDetails.SwapStickerAdapter
import net.weltaren.stickers.features.stickerPacketAnimation.CongratulationsActivity
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.extensions.scaleView
import net.weltaren.stickers.utilities.extensions.shake
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.features.base.lifecycleActivity

class CongratulationsFragment : BaseFragmentWithJob() {


    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.CongratulationsScreen
    }
    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.CongratulationsTag
    }


    /**
     * Set either by getBundleData or by the swap details callback; whether it is initialized
     * decides which of the two paths onFragmentViewCreated takes.
     */
    private lateinit var congratulationsData: CongratulationsData
    /**
     * Chooses the message in setUpUI: true only when the data had to be fetched by swap id.
     */
    var isFromNotification= false
    lateinit var mode: APIConstants.SwapType

    private lateinit var swapStickerAdapter: SwapStickerAdapter
    /**
     * Shows a loading dialog while swap details load and is dismissed on both success and failure.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View   = inflater.inflate(R.layout.fragment_swap_congratulations, container, false)

    /**
     * The order matters: arguments are read first so the isInitialized check below sees them, and
     * the adapter is attached before any data is added to it.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        getBundleData()
        initListeners()
        setUpRecyclerView1AndAdapter()
        // True when the arguments held swap_details or sticker_packet, so no network call is
        // needed.
        if (::congratulationsData.isInitialized) {
            isFromNotification=false
            setUpUI()
        } else {
            // Opened without swap data (e.g. from a notification): load the swap details by id
            isFromNotification=true
            val swapModel = ViewModelProviders.of(this)[SwapViewModel::class.java]
            // swapId comes from the swap_id argument; without that argument it is still -1L.
            swapModel.getSwapDetails(swapId).observe(
                this@CongratulationsFragment,
                ResourceObserver.getObserver {
                    run {
                        onLoading {
                            progressDialogHelper.showLoadingDialog(requireContext())
                        }
                        onSuccess { data, _ ->
                            progressDialogHelper.dismissProgressDialog()
                            // If data or its swap is null, the dialog is dismissed and nothing
                            // else happens.
                            data?.run {
                                swap?.run {
                                    // The swap's need stickers become the displayed list, and
                                    // createdBy uses the name taken from the swap_ argument.
                                    congratulationsData = CongratulationsData(
                                        need,
                                        albumId = albumId,
                                        albumImage = albumImage,
                                        albumName = albumName ,
                                        createdBy = swapUserName
                                    )

                                    setUpUI()
                                }
                            }
                        }
                        // A null message only dismisses the dialog; otherwise an alert is shown
                        // and its OK button leaves the screen.
                        onFailure { message, _ ->
                            progressDialogHelper.dismissProgressDialog()
                            message?.let {
                                requireActivity().showAlert(it, getString(R.string.ok_title), completion = {
                                    lifecycleActivity?.onBackPressed()
                                })
                            }
                        }

                    }
                })
        }


    }

    /**
     * Stays -1L unless getBundleData finds swap_id.
     */
    private var swapId: Long = -1L
    private var swapUserName = ""
    /**
     * Needs congratulationsData set and the adapter created; stickers!! throws if the data has no
     * sticker list.
     */
    private fun setUpUI() {
        congratulationsData.run {
            swapStickerAdapter.addData(stickers!!)
            LogUtil.info("AlumImageIS", "$albumImage")

            val albumImageView = requireView().findViewById<ImageView>(R.id.albumImage)

            // The second argument is the corner radius passed to the loading helper.
            albumImageView.loadImageWithRoundedCorners(albumImage, 20)
            requireView().findViewById<CustomFontTextview>(R.id.congratulationsMsg).text =

                    if(isFromNotification){
                        getString(R.string.your_swap_request_accepted,  createdBy,
                            stickers?.size.toString())
                    } else {
                        getString(
                            R.string.congratulations_accepted_offer_and_got, stickers?.size.toString()
                        )
                    }

        }
    }


    private fun initListeners() {
        // Only the album card listens for drags, so drops anywhere else are ignored.
        requireView().findViewById<CardView>(R.id.albumImageCardView).setOnDragListener(dragListener)

    }

    private fun setUpRecyclerView1AndAdapter() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView1).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The adapter is a fragment field, so it is reused when the view is recreated instead of
        // being rebuilt.
        if (!::swapStickerAdapter.isInitialized)
            swapStickerAdapter = SwapStickerAdapter(true, false, false, swapStickerClickListerner)


        requireView().findViewById<RecyclerView>(R.id.recyclerView1).adapter = swapStickerAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView1).itemAnimator = SlideInRightAnimator()
    }


    /**
     * isEntered and isDropped live on this single listener object and so carry over from one drag
     * to the next.
     */
    private val dragListener = object : View.OnDragListener {
        var isEntered = false
        var isDropped = false
        override fun onDrag(v: View, dragEvent: DragEvent): Boolean {
            // localState is the sticker view handed to startDrag in onViewLongClick.
            val draggableView = dragEvent.localState as View
            when (dragEvent.action) {
                // The card grows to 1.1 while the drag is over it and shrinks back on exit;
                // isEntered records that it is over the card.
                DragEvent.ACTION_DRAG_ENTERED -> {
                    scaleView(v, 1f, 1.1f)
                    isEntered = true
                }
                DragEvent.ACTION_DRAG_EXITED -> {
                    scaleView(v, 1.1f, 1f)
                    isEntered = false
                }
                // The dragged view was hidden when the drag started, so it is shown again here
                // whether or not the drop succeeded.
                DragEvent.ACTION_DRAG_ENDED -> {
                    visibleView(draggableView)
                }
                DragEvent.ACTION_DROP -> {
                    val clipData = dragEvent.clipData
                    // Item 0 holds the Intent built in onViewLongClick, whose "sticker" extra is
                    // the dragged MySticker.
                    val item = clipData.getItemAt(0)
                    val localIntent = item.intent
                    val sticker = localIntent.getSerializableExtra("sticker") as MySticker
                    isDropped = true
                    // The drop only acts if the drag entered the card first.
                    if (isEntered) {
                        when (v.id) {
                            R.id.albumImageCardView -> {
                                v.shake()
                                // A sticker that is already glued is rejected with a toast instead
                                // of opening the preview.
                                if (!sticker.isGluedTrue()) {
                                    visibleView(draggableView)
                                    navigateToPreview(sticker, congratulationsData.albumId)
                                } else
                                    toast(getString(R.string.sticker_glued_allready))

                            }
                        }
                    }

                }


            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps Android sending
            // this view the rest of the drag's events.
            return true
        }

    }

    private val swapStickerClickListerner = object : StickerClickListener {
        override fun onViewClick(sticker: MySticker) {
        }

        // Packs the sticker into an Intent extra, wraps it in ClipData, and passes the view itself
        // as localState so the drop and end handlers can show it again.
        override fun onViewLongClick(sticker: MySticker, view: View) {
            val intent = Intent()
            intent.putExtra("sticker", sticker)
            var data = ClipData.newIntent("sticker", intent)

            val shadow = View.DragShadowBuilder(view)
            // startDragAndDrop exists from API 24; older devices use startDrag with the same
            // arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(data, shadow, view, 0)
            } else {
                view.startDrag(data, shadow, view, 0)
            }
            // Hidden for the duration of the drag; ACTION_DRAG_ENDED makes it visible again.
            view.invisibleView()
        }
    }


    /**
     * Keys are checked in order: swap_id wins over swap_details, which wins over sticker_packet.
     * With swap_id, congratulationsData stays unset, so the details are fetched; swap_ is
     * optional, but if present its value must be non-null because of the !! assertion.
     */
    fun getBundleData() {

        arguments?.run {
            if (containsKey("swap_id")) {
                swapId = getLong("swap_id")
                if (containsKey("swap_"))
                    swapUserName = getString("swap_")!!
            } else if (containsKey("swap_details")) {
                val swapDetails = getSerializable("swap_details") as SwapDetails

                // The offered stickers are shown; createdBy is not set on this path.
                congratulationsData = CongratulationsData(swapDetails.offered,
                        albumId = swapDetails.albumId, albumName = swapDetails.albumName,
                        albumImage = swapDetails.albumImage)


            } else if (containsKey("sticker_packet")) {
                val packet = getSerializable("sticker_packet") as Packet

                // A bought packet shows its stickers under the packet's album id, name and
                // thumbnail.
                congratulationsData = CongratulationsData(packet.stickers,
                        albumId = packet.album_id, albumName = packet.album_name,
                        albumImage = packet.album_thumbnail)

            }
        }

    }

    /**
     * Opens the subscribed album preview at the sticker's meta id; REORDER_TO_FRONT brings an
     * already running preview activity forward instead of stacking a new one.
     */
    private fun navigateToPreview(sticker: MySticker, albumId: Int) {

        requireActivity().let {
            startActivity(Intent(it, AlbumPreviewActivity::class.java).apply {
                putExtra("album_preview_type", AlbumPreviewType.SUBSCRIBED)
                putExtra("album_id", albumId)
                putExtra("sticker_id", sticker.stickerMetaId)
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            })

            // Closes this screen: a CongratulationsActivity host is finished, and any other host
            // is cast to HomeActivity and pops this fragment.
            if (lifecycleActivity is CongratulationsActivity) {

                lifecycleActivity?.finish()
            } else {
                (lifecycleActivity as HomeActivity).popFragment()
            }
        }

    }


    /**
     * Hides the swipe refresh progress if the layout has one, before the view is torn down by
     * super.
     */
    override fun onDestroyView() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {

            hideProgress(it)

        }
        super.onDestroyView()

    }
}

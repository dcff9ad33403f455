/*
 * Plays the packet-opening sequence in a full-screen blurred dialog that back presses cannot
 * close. onViewCreated reads the Packet, preloads the sticker images and slides the pack up,
 * handing later steps to listener objects that receive this fragment. animateViews builds one
 * hidden card per sticker, and animateEachSticker reveals the card at an index. Every exit goes
 * through navigateToCongratulations, which runs once, while isAnimationAllowed and mJob let skip
 * and onDestroy stop pending work.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.ColorViewModel
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.utilities.extensions.convertDpToPixel
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.preload
import net.weltaren.stickers.utilities.helper.SoundHelper
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton

/**
 * Opens a bought or claimed sticker packet: the packet slides up, its strip tears off, it turns
 * and moves down, and its stickers come out one by one, each turning from the back of a card to
 * the sticker, before the congratulations screen lists them. Takes the Packet as "sticker_packet";
 * skip goes straight to the congratulations screen.
 */
class StickerPacketAnimation : SupportBlurDialogFragment(), CoroutineScope {

    /**
     * onDialogOpened fires from the pack image's load callback whatever Boolean it gets, and
     * onDialogDismiss fires just after the dialog is dismissed for the congratulations screen.
     */
    interface AnimationDismiss {
        fun onDialogOpened()
        fun onDialogDismiss()
    }

    /**
     * The listener is not kept in the arguments, so after the system recreates the fragment it is
     * null until set again, and both calls then skip silently.
     */
    private var animationDismissListener: AnimationDismiss? = null

    /** Cleared by skip, so the running sticker chain stops instead of navigating again. */
    var isAnimationAllowed = true
    /**
     * Pixel sizes from the display metrics, set in onViewCreated; the pack's travel and all card
     * sizes derive from them.
     */
    var screenHeight = 0f
    var screenWidth = 0f
    var noOfStickers = 0
    private lateinit var packet: Packet
    /**
     * Skip and the end of the chain can both call navigateToCongratulations, and this flag lets
     * only the first one through.
     */
    private var isNavigated = false

    /**
     * Created in onViewCreated, so no coroutine may launch before then; cancelling it in onDestroy
     * drops any delayed block still waiting.
     */
    private lateinit var mJob: Job
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    fun setAnimationDismissListener(listener: AnimationDismiss) {
        animationDismissListener = listener
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // leaves only through skip or the end of the animation
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sticker_packet_animation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mJob = Job()
        screenHeight = resources.displayMetrics.heightPixels.toFloat()
        screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // A missing or non-Packet argument makes this cast throw, so callers must always supply
        // one.
        packet = arguments?.getSerializable("sticker_packet") as Packet
        noOfStickers = packet.stickers.size
        packet.stickers.forEach { requireContext().preload(it.image) }

        view.findViewById<CustomFontButton>(R.id.skipBt)
            .setOnClickListener(SkipAnimationClickListener(600L, this))

        // The lambda ignores its Boolean, so onDialogOpened runs whether or not the load reports
        // success.
        view.findViewById<ImageView>(R.id.pack).loadImageInGlide(packet.image, { _ ->
            animationDismissListener?.onDialogOpened()
        })
        view.findViewById<ImageView>(R.id.strip).backgroundTintList =
            ColorStateList.valueOf(ColorViewModel(packet.strip_color).color)

        // the packet starts below the screen and slides up to its centre
        val packLayout = view.findViewById<ConstraintLayout>(R.id.packLayout)
        packLayout.y = screenHeight
        view.findViewById<ConstraintLayout>(R.id.root).visibility = View.VISIBLE
        // A 600 ms full turn about the centre; it is only handed to the slide's listener here, and
        // nothing in this method starts it.
        val animRotate = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 600L
            setAnimationListener(StartAnimationRotateEndListener(this@StickerPacketAnimation))
        }
        // Posted so it runs after layout; before that packLayout.height is 0 and the target would
        // be off by half the pack.
        packLayout.post {
            // Example: screenHeight 2000 and height 600 give 1000 - 300 = 700, which centres the
            // pack when the layout's top is 0.
            packLayout.animate().translationX(0f)
                .translationY(screenHeight / 2 - packLayout.height / 2f)
                .setDuration(500L)
                .setListener(StartAnimationEndListener(animRotate, this))
        }
    }

    /** The opened packet lets out its stickers: one card each, shown in turn. */
    fun animateViews() {
        val frameLayout = requireView().findViewById<FrameLayout>(R.id.frameLayout)
        // Clearing first keeps one frame per sticker even on a repeat call, so the child index
        // equals the sticker index for animateEachSticker.
        frameLayout.removeAllViews()
        packet.stickers.forEach { sticker ->
            val frame = getStickerFrame()
            frame.addView(getStickerCard(sticker))
            // hidden until its turn
            frame.visibility = View.INVISIBLE
            frameLayout.addView(frame)
        }
        if (noOfStickers > 0) animateEachSticker(0) else navigateToCongratulations()
    }

    /**
     * Raises the card at position to the middle while it turns from its back to the sticker, then
     * lets it fall away; the next card follows, and after the last one the congratulations screen
     * opens.
     */
    fun animateEachSticker(position: Int) {
        // Steps can arrive after the fragment detaches, when requireActivity and requireView would
        // throw, so the step is dropped.
        if (!isAdded) return
        SoundHelper().playSound(requireActivity(), R.raw.mobile_card_reveal_up)
        // position must be below the frame count, because getChildAt returns null otherwise and
        // the non-null cast throws.
        val image = requireView().findViewById<FrameLayout>(R.id.frameLayout).getChildAt(position) as FrameLayout

        // animFlip360 and the shrink are only built here and given to FlipUpdateListener, which
        // sees every frame of animFlip's turn from 180 to 360 degrees.
        val animFlip360 = ObjectAnimator.ofFloat(image, "rotationY", 0f, 360f).setDuration(500L)
        // Scales the frame down to nothing about its centre, and fillAfter keeps it at zero size
        // afterwards instead of snapping back.
        val alphaAnimTo0 = ScaleAnimation(
            1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500L
            fillAfter = true
        }
        val animFlip = ObjectAnimator.ofFloat(image, "rotationY", 180f, 360f).setDuration(500L)
        animFlip.addUpdateListener(FlipUpdateListener(this, image, animFlip360, alphaAnimTo0))

        // Posting runs the runnable on a later main-thread turn, after animFlip.start() below.
        image.post(StickerRevealRunnable(this, image, position, animFlip))
        animFlip.start()
    }

    /**
     * withContext(Dispatchers.Main) matches the scope's own dispatcher, so it adds no thread
     * switch; the block never runs if mJob is cancelled during the delay.
     */
    fun doWithDelayOnMainThread(delayInMillis: Long, block: () -> Unit) {
        launch {
            delay(delayInMillis)
            withContext(Dispatchers.Main) { block() }
        }
    }

    /** Closes the packet and lists its stickers on the congratulations screen (once). */
    fun navigateToCongratulations() {
        if (isNavigated) return
        isNavigated = true
        // Read before dismiss, since a detached fragment's activity is null and no Intent could
        // then be built.
        val activity = activity
        dialog?.dismiss()
        animationDismissListener?.onDialogDismiss()
        activity?.startActivity(Intent(activity, CongratulationsActivity::class.java).apply {
            putExtra("sticker_packet", packet)
        })
    }

    // Square room for one card: 23% of the screen width.
    private fun getStickerFrame(): FrameLayout = FrameLayout(requireActivity()).apply {
        // Example: a width of 1080 px gives 248 px per side, a little more than a card's 226 px
        // long side.
        layoutParams = FrameLayout.LayoutParams((screenWidth * 0.23f).toInt(), (screenWidth * 0.23f).toInt())
    }

    /**
     * A card holding the sticker (child 0, shown once the card has turned) and the card's back
     * (child 1, shown first).
     */
    private fun getStickerCard(sticker: MySticker): View {
        // For 1080 px, 226.8 gives a long side of 226 and a short side of 226.8 / 1.33 = 170, so
        // landscape is 226×170 and portrait 170×226.
        val width = screenWidth * 0.21f
        val cardView = CardView(requireActivity()).apply {
            layoutParams = if (sticker.orientation == APIConstants.Orientation.LANDSCAPE) {
                FrameLayout.LayoutParams(width.toInt(), (width / 1.33f).toInt())
            } else {
                FrameLayout.LayoutParams((width / 1.33f).toInt(), width.toInt())
            }.apply { gravity = Gravity.CENTER }
            cardElevation = convertDpToPixel(8f, requireActivity())
            radius = convertDpToPixel(1f, requireActivity())
        }
        val margin = convertDpToPixel(2f, requireActivity()).toInt()
        val stickerFace = FrameLayout(requireActivity()).apply {
            visibility = View.GONE
            val img = ImageView(requireActivity()).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .apply { setMargins(margin, margin, margin, margin) }
                scaleType = ImageView.ScaleType.FIT_XY
                // The orientation placeholder is drawn behind the image and shows wherever the
                // loaded sticker does not cover it.
                setBackgroundResource(
                    if (sticker.orientation == APIConstants.Orientation.LANDSCAPE) R.drawable.ic_sticker_placeholder_landscape
                    else R.drawable.ic_sticker_placeholder_portrait
                )
                loadImageInGlide(sticker.image, NoOpBooleanAction)
            }
            addView(img)
            addView(TextView(requireActivity()).apply {
                // Slot badge of 30×30 raw pixels, not dp, at the top end; a null slot leaves it
                // blank, and the textSize of 4 is in sp.
                layoutParams = FrameLayout.LayoutParams(30, 30, Gravity.TOP or Gravity.END)
                gravity = Gravity.CENTER
                text = sticker.slot?.toString() ?: ""
                textSize = 4f
                setBackgroundResource(R.drawable.ic_slot_bg)
            })
        }
        val backFace = ImageView(requireActivity()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            loadImageInGlide(packet.thumbnail, NoOpBooleanAction)
        }
        // Later FrameLayout children draw on top, so the back, added second, covers the face.
        cardView.addView(stickerFace)
        cardView.addView(backFace)
        return cardView
    }

    override fun onDestroy() {
        super.onDestroy()
        isAnimationAllowed = false
        // The check covers a fragment destroyed before onViewCreated ran, where reading mJob would
        // throw.
        if (::mJob.isInitialized) mJob.cancel()
    }

    override fun getBlurRadius(): Int = 5

    override fun getDownScaleFactor(): Float = 5f

    override fun isDimmingEnable(): Boolean = true
}

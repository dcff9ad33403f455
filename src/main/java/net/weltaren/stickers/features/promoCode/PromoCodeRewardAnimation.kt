/*
 * Shows a full-screen, non-cancelable blurred dialog that animates what a promo code granted:
 * coins, sticker packs, or both. onViewCreated reads the serialized Data from the arguments and
 * sets the coin and pack flags. setupAndProceedAccordingToRewards then runs one of three pairs of
 * setup and start methods. Later steps are handed to listener and delayed-action objects that
 * receive this fragment, and to coroutines launched on the main dispatcher under a Job created in
 * onViewCreated and cancelled in onDestroy. Pack reveals use currentStickerPackIndex and
 * noOfStickersList to build one invisible frame per sticker and reveal them from position 0, and
 * both navigate methods dismiss the dialog before reporting a target to the registered listener.
 */
package net.weltaren.stickers.features.promoCode

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.wajahatkarim3.easyflipview.EasyFlipView

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.ColorViewModel
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.promoCode.data.CoinRewards
import net.weltaren.stickers.features.promoCode.data.Data
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.convertDpToPixel
import net.weltaren.stickers.utilities.extensions.format
import net.weltaren.stickers.utilities.extensions.getColor
import net.weltaren.stickers.utilities.extensions.getDrawable
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.preload
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.SoundHelper
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.PromoCodeNaviOptions
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.fonts.FontCache
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.features.base.getLifecycleActivity

/**
 * The `PromoCodeRewardAnimation` class represents a Dialog used when a promo code is applied.
 */
class PromoCodeRewardAnimation : SupportBlurDialogFragment(), CoroutineScope {
    /**
     * Receives onDialogOpened when the first pack image finishes loading and onDialogDismiss when
     * a navigate method runs; while null, these events go unreported.
     */
    private var animationDismissListener: PromoCodeAnimationDismiss? = null

    fun setAnimationDismissListener(listener: PromoCodeAnimationDismiss?) {
        animationDismissListener = listener
    }

    //---- data
    lateinit var claimedRewards: Data

    //---- variables for flow handling
    var hasStickerPacks = false
    /**
     * Set in onViewCreated from whether the rewards list contains "coins"; the pack flag likewise
     * checks for "packs".
     */
    var hasCoinRewards = false
    var isAnimationAllowed = true
    /**
     * animateViews reads this to pick which pack to show and how many sticker frames to build; it
     * starts at 0 and is never changed in this class.
     */
    var currentStickerPackIndex = 0
    /**
     * Pixel size of the display, captured in onViewCreated before any setup runs; used to place
     * the pack layout and to size sticker frames.
     */
    var screenHeight = 0
    var screenWidth = 0
    /**
     * Sticker count per pack, appended in the order of claimPackInfoResponse so index i matches
     * pack i.
     */
    var noOfStickersList = mutableListOf<Int>()
    var numberOfStickerPacks = 0
    private var isNewlySubscribed = false
    private var isPackImageLoaded = false
    /**
     * One for the coin reward if present plus one per claimed pack, so coins with two packs give
     * 3.
     */
    private var totalRewardCount = 0
    private var currentCounter = 1
    private lateinit var rewardCoin: CoinRewards

    //---- Coroutine
    private lateinit var mJob: Job
    /**
     * mJob is only assigned in onViewCreated, so launch must not be called before then; cancelling
     * it in onDestroy also cancels any pending delayed steps.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /**
     * Stretches the dialog window to match the screen in both directions and gives it a
     * colour-resource background behind the layout.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mJob.cancel()
    }

    /**
     * Not cancelable, so back presses and outside touches do nothing; the dialog closes through
     * navigateToStore or navigateToAlbumPreview.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        return dialog
    }

    /**
     * One layout serves all three modes; each mode differs only in which of its views are filled
     * and animated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promo_code_combined_reward_animation, container, false)
    }

    /**
     * The order matters: the Job must exist before setup launches coroutines, and screen size must
     * be known before views are positioned. The arguments must hold a Data under the rewards key,
     * and a null rewards list throws at the !! checks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mJob = Job()
        screenHeight = resources.displayMetrics.heightPixels
        screenWidth = resources.displayMetrics.widthPixels
        claimedRewards = arguments?.getSerializable(AppConstants.BUNDLE_PROMO_CODE_REWARDS) as Data
        hasCoinRewards = claimedRewards.rewards?.contains("coins")!!
        hasStickerPacks = claimedRewards.rewards?.contains("packs")!!
        setupAndProceedAccordingToRewards()
        requireView().findViewById<CustomFontButton>(R.id.skipBt).setOnClickListener(DebouncedClickListener(600, this))
    }

    /**
     * This Method is responsible for setting up the dialog and initiating the animations
     * as per the claimed rewards.
     */
    private fun setupAndProceedAccordingToRewards() {
        // The combined case is tested first, so a list with both entries never falls into the
        // single-reward branches; if neither flag is set, no branch runs.
        if (hasCoinRewards && hasStickerPacks) {
            enableCombinedRewardRelatedViews()
            setMainHeaderText(getString(R.string.msg_claimed_both_rewards))
            startCombinedClaimAnimation()
        } else if (hasCoinRewards) {
            setupCoinRelatedViews()
            setMainHeaderText(getString(R.string.msg_claimed_free_coins))
            startOnlyCoinClaimAnimation()
        } else if (hasStickerPacks) {
            setupOnlyPacketRelatedViews()
            setMainHeaderText(getString(R.string.msg_claimed_free_packs))
            startOnlyPackClaimAnimation()
        }
    }

    /**
     * setupCoinRelatedViews
     *
     * Responsible to setup all the views required for the coin animation
     */
    private fun setupCoinRelatedViews() {
        // The coin text is the formatted amount, a line break, then the localized word for coins.
        rewardCoin = CoinRewards(claimedRewards.coinRewards?.coins)
        val coinRewardStr = format(rewardCoin.coins.toString()) + "\n" + getString(R.string.coins)

        requireView().findViewById<TextView>(R.id.coinAmountTextView).text = coinRewardStr
    }

    /**
     * Starts the animation sequence for a coin claim only mode.
     */
    private fun startOnlyCoinClaimAnimation() {
        // Scales the header to full size over one second, starting from whatever scale the layout
        // gives it.
        requireView().findViewById<LinearLayout>(R.id.congratsHeaderLayout).animate().scaleX(1f).scaleY(1f).duration = 1000L

        // Launched in this fragment's scope, so the delayed coin step is cancelled if the fragment
        // is destroyed first.
        launch { OnlyCoinDelayedAction(900L, this@PromoCodeRewardAnimation).play() }

        requireView().findViewById<EasyFlipView>(R.id.rewardCoinFlipLayout).onFlipListener = OnlyCoinFlipListener(this)
    }

    /**
     * setupOnlyPacketRelatedViews
     *
     * Responsible to setup all the views required for the pack animation
     */
    fun setupOnlyPacketRelatedViews() {
        // The strip view must exist before setup can tint it; otherwise setup is retried after a
        // short delay.
        if (requireView().findViewById<ImageView>(R.id.strip) != null) {
            val mList = claimedRewards.packRewards?.claimPackInfoResponse

            // Records each pack's sticker count and preloads every sticker image, so the later
            // reveal can draw them without waiting; a pack with null stickers throws at the !!.
            mList?.forEach {
                noOfStickersList.add(it?.stickers?.size!!)
                it?.stickers?.forEach { mySticker ->
                    requireContext().preload(mySticker.image)
                }
            }
            // The callback runs whether or not loading worked: it notifies the listener, tints the
            // strip from the first pack's strip_color, and stores the success flag.
            requireView().findViewById<ImageView>(R.id.pack).loadImageInGlide(mList?.get(0)?.image, { isSuccess ->
                animationDismissListener?.onDialogOpened()
                requireView().findViewById<ImageView>(R.id.strip).backgroundTintList = ColorStateList.valueOf(ColorViewModel(mList?.get(0)?.strip_color!!).color)
                isPackImageLoaded = isSuccess
            })

            // Sets the pack layout's y to the screen height, placing it at the bottom edge so
            // startOnlyPackClaimAnimation can slide it up.
            requireView().findViewById<ConstraintLayout>(R.id.packLayout).y = screenHeight.toFloat()
            requireView().findViewById<ConstraintLayout>(R.id.root).visibility = View.VISIBLE

            launch { showSubscribedInfoAfterDelay(2500L) }
        } else {
            // This branch runs when the layout has no strip view. The pack is revealed by
            // refreshOnlyPacketRelatedViewsAfterDelay, which runs this setup again, instead of the slide sequence.
            launch { refreshOnlyPacketRelatedViewsAfterDelay(300L) }
        }
    }

    /**
     * startOnlyPackClaimAnimation
     *
     * Responsible to start the animation sequence for a packet claim only mode.
     */
    private fun startOnlyPackClaimAnimation() {
        // Nothing animates when the pack list is null.
        claimedRewards.packRewards?.claimPackInfoResponse?.let {
            numberOfStickerPacks = it.size
            requireView().findViewById<LinearLayout>(R.id.congratsHeaderLayout).animate().scaleX(1f).scaleY(1f).duration = 1000L

            // The target translationY centres a block 0.75 × 1.14 screen widths tall: on 1080×1920
            // that is 960 − 923.4 / 2 = 498.3. The integer division of screenHeight happens before
            // the double arithmetic.
            requireView().findViewById<ConstraintLayout>(R.id.packLayout).animate().translationX(0f).alpha(1f).translationY((screenHeight / 2 - (screenWidth * 0.75 * 1.14) / 2).toFloat()).setDuration(500L).setListener(OnlyPackClaimAnimatorListener(this@PromoCodeRewardAnimation))
        }
    }

    /**
     * enableCombinedRewardRelatedViews
     *
     * Responsible to setup all the views required for the combined animation
     */
    private fun enableCombinedRewardRelatedViews() {
        // Same coin text as coin-only mode, written into the shared coin view.
        rewardCoin = CoinRewards(claimedRewards.coinRewards?.coins)
        val coinRewardStr = format(rewardCoin.coins.toString()) + "\n" + getString(R.string.coins)
        requireView().findViewById<TextView>(R.id.coinAmountTextView).text = coinRewardStr

        // Counting happens before the count is written to totalRewardCountTextView further down.
        if (claimedRewards.coinRewards != null) {
            totalRewardCount++
        }
        claimedRewards.packRewards?.claimPackInfoResponse?.forEach { _ ->
            totalRewardCount++
        }
        claimedRewards.packRewards?.claimPackInfoResponse?.forEach {
            noOfStickersList.add(it?.stickers?.size!!)
            it?.stickers?.forEach { mySticker ->
                requireContext().preload(mySticker.image)
            }
        }
        // Uses the first pack for both the image and the strip tint; the callback also fires
        // onDialogOpened regardless of success.
        requireView().findViewById<ImageView>(R.id.pack).loadImageInGlide(claimedRewards.packRewards?.claimPackInfoResponse?.get(0)?.image, { isSuccess ->
            animationDismissListener?.onDialogOpened()
            requireView().findViewById<ImageView>(R.id.strip).backgroundTintList = ColorStateList.valueOf(ColorViewModel(claimedRewards.packRewards?.claimPackInfoResponse!![0]?.strip_color!!).color)
            isPackImageLoaded = isSuccess
        })

        // The !! requires a non-null pack list, which combined mode expects.
        numberOfStickerPacks = claimedRewards.packRewards?.claimPackInfoResponse?.size!!
        requireView().findViewById<TextView>(R.id.totalRewardCountTextView).text = totalRewardCount.toString()
        // Unlike pack-only mode, the pack layout starts at 65% of the screen height, so its top
        // part stays visible beneath the coin while it waits.
        requireView().findViewById<ConstraintLayout>(R.id.packLayout).y = screenHeight * 0.65f
        requireView().findViewById<ConstraintLayout>(R.id.root).visibility = View.VISIBLE

    }

    /**
     * startCombinedClaimAnimation
     *
     * Responsible to start the animation sequence for a combined claim mode for coins and packet.
     */
    private fun startCombinedClaimAnimation() {
        requireView().findViewById<LinearLayout>(R.id.congratsHeaderLayout).animate().scaleX(1f).scaleY(1f).duration = 1000L

        // Launched in this scope, so the coin reveal step is cancelled if the fragment is
        // destroyed first.
        launch { delayedCoinReveal(900L) }

        requireView().findViewById<EasyFlipView>(R.id.rewardCoinFlipLayout).onFlipListener = CombinedClaimFlipListener(this)

    }

    /**
     * Second stage of combined mode: it runs only when a pack list exists and moves the pack
     * layout to the same centred position as in pack-only mode.
     */
    fun startCombinedAnimationPart2() {
        if (claimedRewards.packRewards != null && claimedRewards.packRewards?.claimPackInfoResponse != null) {
            // Clears any view animation on the layout before starting the property animation, so
            // only one animation drives it.
            requireView().findViewById<ConstraintLayout>(R.id.packLayout).clearAnimation()
            requireView().findViewById<ConstraintLayout>(R.id.packLayout).animate().alpha(1f).translationX(0f).translationY((screenHeight / 2 - (screenWidth * 0.75 * 1.14) / 2).toFloat()).setDuration(500L).setListener(PromoCodeRewardAnimationPart2Listener(this@PromoCodeRewardAnimation))
        }
    }

    /**
     * Square slot, 23% of the screen width on each side (248 px on a 1080-wide screen), holding
     * one centred sticker card.
     */
    private fun getStickerFrame(): FrameLayout {
        return FrameLayout(getLifecycleActivity() as Context).apply {
            layoutParams = FrameLayout.LayoutParams((screenWidth * 0.23f).toInt(), (screenWidth * 0.23f).toInt())
        }
    }

    /**
     * Builds a card 21% of the screen width on its long side, with the short side divided by 1.33.
     * On a 1080-wide screen a landscape sticker gets 226 × 170 px, and a portrait one the reverse.
     */
    private fun getStickerFrame(sticker: MySticker): FrameLayout {

        val cardView = CardView(requireActivity())
        val width = screenWidth * 0.21
        val params = if (sticker.orientation == APIConstants.Orientation.LANDSCAPE) {
            FrameLayout.LayoutParams(width.toInt(), (width / 1.33f).toInt())
        } else {
            FrameLayout.LayoutParams((width / 1.33f).toInt(), width.toInt())
        }
        // A 2dp inset on the image keeps a thin band of the card visible around it.
        val margin = convertDpToPixel(2f, requireActivity()).toInt()
        cardView.cardElevation = convertDpToPixel(8f, requireActivity())
        cardView.radius = convertDpToPixel(1f, requireActivity())
        params.gravity = Gravity.CENTER
        cardView.layoutParams = params

        val img = ImageView(requireActivity())
        val imgParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        imgParams.setMargins(margin, margin, margin, margin)
        img.layoutParams = imgParams
        img.scaleType = ImageView.ScaleType.FIT_XY
        // The orientation-matched placeholder stays visible as the background until Glide loads
        // the sticker image.
        img.background = if (sticker.orientation == APIConstants.Orientation.LANDSCAPE) img.getDrawable(R.drawable.ic_sticker_placeholder_landscape) else img.getDrawable(R.drawable.ic_sticker_placeholder_portrait)
        img.loadImageInGlide(sticker.image)

        val relativeLayout = RelativeLayout(requireActivity())
        val newTextView = TextView(requireActivity())
        // A 30 × 30 px badge pinned to the right edge shows the sticker's slot number.
        val params2 = RelativeLayout.LayoutParams(30, 30)
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)

        newTextView.layoutParams = params2
        newTextView.gravity = Gravity.CENTER
        newTextView.text = sticker.slot.toString()
        newTextView.textSize = 4f
        newTextView.setTextColor(newTextView.getColor(R.color.red_fill))
        newTextView.setBackgroundResource(R.drawable.ic_slot_bg)
        val fontPath = getString(R.string.font_opensans_semibold)
        // loading font from assets
        val tfNormal = if (FontCache.hasKey(fontPath)) {
            FontCache.getFont(fontPath)
        } else {
            val t = Typeface.createFromAsset(requireActivity().assets, fontPath)
            FontCache.addToFontCache(fontPath, t)
            t
        }
        newTextView.setTextColor(ContextCompat.getColor(StickersApplication.mApplication, R.color.red_fill))
        newTextView.typeface = tfNormal
        // Its elevation draws the badge above the image even though the image is added after it.
        newTextView.elevation = 2f
        relativeLayout.addView(newTextView)
        relativeLayout.addView(img)


        cardView.addView(relativeLayout, 0) // Will add the new view to first position

        return cardView
    }

    fun animateViews() {
        val sticker = claimedRewards.packRewards?.claimPackInfoResponse?.get(currentStickerPackIndex)
        // The divider and description views are shown only when more than one pack was claimed.
        if (claimedRewards.packRewards?.claimPackInfoResponse?.size!! > 1) {
            requireView().findViewById<CustomFontTextview>(R.id.packTextDiv).visibleView()
            requireView().findViewById<CustomFontTextview>(R.id.packTextDes).visibleView()
        }
        // Shows the position as "(current/total)"; for example index 1 of 3 packs reads "(2/3)".
        requireView().findViewById<CustomFontTextview>(R.id.packTextDiv).text =
            StringBuilder().append('(').append(currentStickerPackIndex + 1).append('/')
                .append(claimedRewards.packRewards?.claimPackInfoResponse?.size).append(')')
                .toString()

        // Resolves the string through a context set to the locale stored in FirebasePreferences,
        // so the text follows that language rather than the fragment's own resources.
        val context_hin = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
        val resources_hin = context_hin?.resources
        requireView().findViewById<CustomFontTextview>(R.id.packTextDes).text =
            resources_hin?.getString(
                R.string.successfully_claimed_packs,
                claimedRewards.packRewards?.claimPackInfoResponse?.size
            )

        if (requireView().findViewById<FrameLayout>(R.id.frameLayout) != null) {
            // Removing the previous pack's frames keeps child indices aligned with sticker
            // positions starting at 0.
            if (requireView().findViewById<FrameLayout>(R.id.frameLayout).childCount > 0) {
                requireView().findViewById<FrameLayout>(R.id.frameLayout).removeAllViews()
            }

            // Each sticker index below the stored count must exist in the pack's sticker list, or
            // the !! throws. Frames start invisible and are revealed one by one.
            for (i in 0 until (noOfStickersList[currentStickerPackIndex])) {
                val frames = getStickerFrame()
                frames.addView(getStickerFrame(sticker?.stickers?.get(i)!!))
                frames.visibility = View.INVISIBLE
                requireView().findViewById<FrameLayout>(R.id.frameLayout).addView(frames)
            }
            // The reveal starts at the first frame. The chaining to later positions is left to
            // StickerRevealRunnable and StickerAlphaAnimationListener.
            animateEachSticker(0)
        }
    }

    /**
     * Plays the reveal sound once per call. The child at position must exist and be a FrameLayout,
     * or the cast throws.
     */
    fun animateEachSticker(position: Int) {
        val soundHelper = SoundHelper()
        soundHelper.playSound(requireActivity(), R.raw.mobile_card_reveal_up)

        val stickerFrameLayout = requireView().findViewById<FrameLayout>(R.id.frameLayout).getChildAt(position)
        val stickerFrameToAnimate: FrameLayout = stickerFrameLayout as FrameLayout

        // The pivot is given in pixels relative to the frame, using half the screen size. This
        // first animation shrinks from full size to half.
        val scaleUpAnimation = ScaleAnimation(
            1.0f, 0.5f, // Start and end values for the X axis scaling
            1.0f, 0.5f, // Start and end values for the Y axis scaling
            (screenWidth / 2).toFloat(), (screenHeight / 2).toFloat() // Pivot point of the scaling
        )
        scaleUpAnimation.duration = 250L

        val scaleDownAnimation = ScaleAnimation(
            0.5f, 1.0f,  // Start and end values for the X axis scaling
            0.5f, 1.0f, // Start and end values for the Y axis scaling
            (screenWidth / 2).toFloat(), (screenHeight / 2).toFloat() // Pivot point of the scaling
        )
        scaleDownAnimation.duration = 250L

        // The listener receives the frame and the second animation, which grows from half size
        // back to full.
        scaleUpAnimation.setAnimationListener(StickerAlphaAnimationListener(stickerFrameToAnimate, scaleDownAnimation))

        // Posting queues the reveal on the frame's message queue, so it runs after the frames just
        // added have been laid out.
        stickerFrameToAnimate.post(
            StickerRevealRunnable(this, stickerFrameToAnimate, position)
        )
    }

    fun setMainHeaderText(mainHeaderText: String) {
        requireView().findViewById<CustomFontTextview>(R.id.claimDetailsTextView).text = mainHeaderText
    }

    /**
     * The secondary header is hidden until this call makes it visible.
     */
    fun setSecondaryHeaderText(secHeaderText: String) {
        requireView().findViewById<CustomFontTextview>(R.id.newAlbumSubscriptionHeader).visibility = View.VISIBLE
        requireView().findViewById<CustomFontTextview>(R.id.newAlbumSubscriptionHeader).text = secHeaderText
    }

    /**
     * Returns true only when newlySubscribed equals 1, and records it in the private flag; a null
     * packRewards or flag throws at the !!.
     */
    fun isAlbumNewlySubscribed(): Boolean {
        if (claimedRewards.packRewards?.newlySubscribed!! == 1) {
            isNewlySubscribed = true
            return true
        }
        return false
    }

    /**
     * Dismisses the dialog first, then reports the store target with no album id.
     */
    fun navigateToStore() {
        dialog?.dismiss()
        animationDismissListener?.onDialogDismiss(PromoCodeNaviOptions.STORE, null)
        LogUtil.debug("PromoCode", "Navigate To Store")
    }

    fun navigateToAlbumPreview() {
        dialog?.dismiss()
        // Passes the album id of the first claimed pack, which is null when there are no pack
        // rewards.
        animationDismissListener?.onDialogDismiss(PromoCodeNaviOptions.ALBUM_PREVIEW, claimedRewards.packRewards?.claimPackInfoResponse?.get(0)?.album_id)
    }

    interface PromoCodeAnimationDismiss {
        fun onDialogDismiss(navigateTo: PromoCodeNaviOptions, albumID: Int?)
        fun onDialogOpened()
    }


    /**
     * Settings read by the blur dialog library: blur radius 5, the background downscaled by 5, and
     * dimming turned on.
     */
    override fun getBlurRadius(): Int {
        return 5
    }

    override fun getDownScaleFactor(): Float {
        return 5f
    }

    override fun isDimmingEnable(): Boolean {
        return true
    }

}

/*
 * Lets the user edit one sticker on a page: its photo, brightness, contrast and saturation, an
 * overlay filter and a frame, and then saves the result back into the page. The activity reads a
 * Cover page and an element id from the intent and builds a stack of views in the render frame.
 * The photo sits at index 0, the filter overlay above it, and the frame image and any complex
 * frame element layout after them. The effects, filters and frames steps each swap what the bottom
 * area shows. Category and item lists come from view models, and their LiveData results are
 * handled by the small function-object classes at the end, which reach back into the activity's
 * fields. Saving runs createFilesAndUpload, uploadImages, the sticker meta calls and
 * setStickerData, and then navigateBack returns the page with setResult. When "apply to all" was
 * chosen, navigateBack first walks the page's other stickers and reapplies the new frame to each.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.ColorViewModel
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildImageLayoutForFrame
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildTextLayoutForFrame
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategoryViewModel
import net.weltaren.stickers.features.createTemplate.stickers.model.Filter
import net.weltaren.stickers.features.createTemplate.stickers.model.FilterViewModel
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.features.createTemplate.stickers.model.FrameViewModel
import net.weltaren.stickers.features.createTemplate.stickers.model.StickerMetaAttributes
import net.weltaren.stickers.features.createTemplate.textProperties.TextPropertiesForStickerApplying
import net.weltaren.stickers.features.createTemplate.textProperties.TextPropertiesFragment
import net.weltaren.stickers.features.dialogs.AddTextDialogFragment
import net.weltaren.stickers.features.imageProperties.FilterType
import net.weltaren.stickers.features.selectLayout.model.StickersItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.bottomActionSheet.openBottomSheet
import net.weltaren.stickers.utilities.extensions.FileType
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.getRealPathFromURI
import net.weltaren.stickers.utilities.extensions.showImageFormatInvalidToast
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.getMimeType
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.image.applyBrightness
import net.weltaren.stickers.utilities.helper.image.applyContrast
import net.weltaren.stickers.utilities.helper.image.applySaturation
import net.weltaren.stickers.utilities.helper.image.getBrightnessValueFromJson
import net.weltaren.stickers.utilities.helper.image.isImageFormatValid
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.network.templateDetails.Element
import net.weltaren.stickers.utilities.network.templateDetails.StickerImage
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import java.io.File
import kotlin.math.hypot
import net.weltaren.stickers.features.base.ListVisibleCallback

/**
 * Screen state is kept in mutable fields that the activity's methods share with the observer
 * classes below. Those classes reach the fields through their activity property. The listener
 * interfaces let adapters, bottom sheets and dialog fragments call back into this instance.
 */
class AddStickersActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener,
    ItemSelectionListener, View.OnClickListener,
    AddTextDialogFragment.AddTextApplyClickListener, TextPropertiesForStickerApplying,
    LogoSelectionDialogFragment.LogoApplying, BottomAlertItemClickListener {

    /**
     * Holds filter categories and is shown in categoryRecyclerView during the FILTER step;
     * onOptionClick resets it each time that step opens.
     */
    lateinit var assetCategoryAdapter: AssetCategoryAdapter
    /**
     * A separate category adapter for the FRAME step, so frame categories never mix with filter
     * categories in the shared category list.
     */
    lateinit var frameAssetCategoryAdapter: AssetCategoryAdapter
    /**
     * filterAdapter and frameAdapter take turns on filterRecyclerView; onItemSelected attaches
     * whichever one matches selectedStep.
     */
    lateinit var filterAdapter: FilterAdapter
    lateinit var frameAdapter: FrameAdapter

    /**
     * Holds the text and logo views of a complex frame and has the id frame_elements_layout. An
     * instance is created in onCreate so the removeView calls on it never touch an uninitialized
     * lateinit; addComplexFrameElements replaces it with a fresh one.
     */
    lateinit var frameElementsLayout: FrameLayout

    /**
     * The user's photo view. It is always inserted at child index 0 of the render frame, so the
     * filter and frame views lie above it. It stays null until the block posted by addImage has
     * run.
     */
    var imageView: ImageView? = null

    /**
     * Overlay for the chosen filter, stretched over the whole render frame; addFilterImage places
     * it directly above the photo.
     */
    var filterImageView: ImageView? = null
    var selectedStickerFilter: Filter? = null

    /**
     * Frame overlay, created once by setUpFrameImageView and appended as the last child, so it is
     * drawn over the photo and the filter.
     */
    var frameImageView: ImageView? = null
    var selectedFrame: Frame? = null

    /**
     * Set only for a new sticker or after the photo was replaced in edit mode. When it is
     * non-null, createFilesAndUpload adds the original file to the upload and setStickerData
     * stores it as originalImageURL.
     */
    var selectedImageUri: Uri? = null
    /**
     * Bitmap captured right after the photo is loaded. Brightness and contrast are always
     * recomputed from it, so moving a slider again replaces the earlier result instead of stacking
     * on it.
     */
    var imageBitmapForEffects: Bitmap? = null
    var originalBitMap: Bitmap? = null

    /**
     * isFilterImageAdded and isFrameAdded tell showNoneOption whether the remove option should be
     * offered in the FILTER and FRAME steps.
     */
    var isFilterImageAdded: Boolean = false
    var isFrameAdded: Boolean = false
    /**
     * True while frameElementsLayout is attached to the render frame; it stops
     * addComplexFrameElements from building the elements a second time.
     */
    private var isLogoElementAdded: Boolean = false

    var scalediff: Float = 0f
    var newRot: Float = 0f


    /**
     * Activity-scoped view models: category lists, filter items with paging, and frame items,
     * frame details and paging.
     */
    private val assetCategoryViewModel: AssetCategoryViewModel by viewModels()
    private val filterViewModel: FilterViewModel by viewModels()
    private val frameViewModel: FrameViewModel by viewModels()

    /**
     * The page from the "svg" extra. navigateBack returns this same object, so changes written
     * into its elements travel back with the result.
     */
    private lateinit var page: Cover
    /**
     * Kept as text from an int extra and is "-1" when the extra is absent. attributeData parses it
     * back to an Int, and getRequestObjectforCopyImage puts it into the folder path.
     */
    private lateinit var albumId: String
    private lateinit var elementId: String
    private lateinit var genreId: String
    /**
     * The element whose id matches the element_id extra. setUpFrame sizes the render frame from
     * its width and height, setStickerData writes the results into its properties, and
     * navigateBack swaps it for the next element during apply-all.
     */
    var stickerElement: Element? = null
    /**
     * Chooses which of the three values the single seekbar edits; both showSeekBarView and
     * onStopTrackingTouch branch on it.
     */
    private var selectedFilterType: FilterType = FilterType.BRIGHTNESS
    /**
     * The step the user is on. onItemSelected, the remove option, the frame element touch handling
     * and the render frame's tag all read it.
     */
    var selectedStep: AddStickerStep = AddStickerStep.IMAGE

    /**
     * Sent with the filter category, frame category and frame requests; getBundleData replaces it
     * with the sticker_size extra.
     */
    private var stickerSize = "REGULAR"

    /**
     * Render frame size as given by the layout file. onCreate reads it before setUpFrame
     * overwrites it, so navigateBack can restore it before sizing the frame for another sticker.
     */
    private var stickerRenderFrameInitialWidth = 0
    private var stickerRenderFrameInitialHeight = 0

    /**
     * The first element of every other sticker on the page, each carrying its sticker's puzzleType
     * and orientation; only the apply-all path in navigateBack uses it.
     */
    private var remainingStickerElementsInPage = arrayListOf<Element>()

    /**
     * Text form of the chosen photo uri. createFilesAndUpload falls back to it for the mime type,
     * and getRequestObjectforCopyImage sends it as the single image to copy.
     */
    var selectedImageUrl = ""
    /**
     * Uploaded image addresses read by getStickerMetaRequestBody and setStickerData. A non-empty
     * editedPuzzleImageUrls makes both treat the sticker as a puzzle with one entry per piece;
     * otherwise editedImageUrl is used alone.
     */
    var editedImageUrl = ""
    var editedPuzzleImageUrls = arrayListOf<String?>()

    /**
     * The photo to show when the effects step opens without an imageView. It also carries the
     * camera output uri from launchImageEditPopUp to onActivityResult.
     */
    var imageUri: String? = ""

    /**
     * Set by updateImage before it calls addImage, so that addImage records the new uri even in
     * edit mode.
     */
    var isImageChangedInEdit: Boolean = false
    var isFilterImageChangedInEdit: Boolean = false
    var isEditMode: Boolean = false
    /**
     * Current effect values: contrast and saturation are factors that are neutral at 1, and
     * brightness is an offset that is neutral at 0. updateImage restores these neutral values for
     * a new photo.
     */
    var contrastProgress = 1f
    var brightnessProgress = 0f
    var saturationProgress = 1f

    private var isInitialLoad = true
    /**
     * The page's subType, sent as the page of every sticker meta attribute.
     */
    private var selectedPage = -1
    /**
     * The StickersItem that holds stickerElement. Its orientation must be set for the category
     * requests, and navigateBack compares it with the other stickers' orientations.
     */
    private var stickerItem: StickersItem? = null


    var stickerIds = arrayListOf<Int>()

    private var stickerSlot = -1

    /**
     * Index of the next element of remainingStickerElementsInPage during apply-all; navigateBack
     * advances it with ++counter before recursing.
     */
    var counter = 0

    /**
     * Set by the "all stickers" choice of the save sheet; while it is true, navigateBack goes
     * through the other stickers instead of finishing right away.
     */
    var isApplyAll = false

    /**
     * Set when a frame is picked from the list. Together with other stickers on the page, it makes
     * the save button offer the apply-to-all choice.
     */
    var isNewFrameChoosed = false

    /**
     * Shared with the observer classes, which dismiss it when their request returns.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Touch modes for the photo. mode holds the current one, and oldDist holds the last distance
     * between two fingers while zooming.
     */
    val NONE = 0
    val DRAG = 1
    val ZOOM = 2
    var mode = NONE
    var d: Float = 0f
    var oldDist = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives frameElementsLayout a value before any method can reach it.
        frameElementsLayout = FrameLayout(this)

        // The layout must be set before setUpToolbar and the later steps look up their views.
        setContentView(R.layout.activity_add_stickers)
        setUpToolbar()
        initAdapters()
        setUpRecyclerView()
        getBundleData()
        setListeners()

        // Read before setUpFrame replaces the width and height, so these fields keep the layout
        // file's size.
        stickerRenderFrameInitialHeight =
            (findViewById<FrameLayout>(R.id.stickerRenderFrame).layoutParams as ConstraintLayout.LayoutParams).height

        stickerRenderFrameInitialWidth =
            (findViewById<FrameLayout>(R.id.stickerRenderFrame).layoutParams as ConstraintLayout.LayoutParams).width

        // Both steps read stickerElement and imageUri, which getBundleData fills in, so they have
        // to run after it.
        setUpFrame()
        handleSticker()
    }

    /**
     * Wires the toolbar: the back arrow closes without setting a result, and the right option
     * saves.
     */
    private fun setUpToolbar() {

        findViewById<CustomFontTextview>(R.id.rightOption).apply {
            text = getString(R.string.right_navigationbar_button_save)
        }

        findViewById<ImageView>(R.id.back_arrow).setOnClickListener {
            finish()
        }

        findViewById<CustomFontTextview>(R.id.rightOption).setOnClickListener {
            // Asks only when a new frame was picked and the page has other stickers. The activity
            // itself is the sheet's listener, so its onAlertItemClick handles exactly these two
            // choices.
            if (isNewFrameChoosed && remainingStickerElementsInPage.size > 0) {
                val sheetItems: ArrayList<BottomActionSheetItem> = ArrayList()
                sheetItems.add(
                    BottomActionSheetItem(
                        0,
                        getString(R.string.apply_frame_on_only_sticker)
                    )
                )
                sheetItems.add(
                    BottomActionSheetItem(
                        0,
                        getString(R.string.apply_frame_on_all_stickers)
                    )
                )
                openBottomSheet(
                    this,
                    sheetItems,
                    this
                )
            } else {
                addSticker()
            }
        }

        visibleView(findViewById<View>(R.id.shadowView))
    }


    /**
     * Saving starts only with a network connection. The loading dialog shown here stays up while
     * createFilesAndUpload and the steps that follow run.
     */
    private fun addSticker() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(this)
            createFilesAndUpload()
        } else {
            showAlert(
                this,
                getString(R.string.connect_lost_message),
                getString(R.string.ok_title),
                getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Matches the item by its displayed text. Any other item, including the "only this sticker"
     * one, saves with isApplyAll left as it was.
     */
    override fun onAlertItemClick(item: BottomActionSheetItem) {
        if (item.name == getString(R.string.apply_frame_on_all_stickers)) {
            isApplyAll = true
            addSticker()
        } else {
            addSticker()
        }
    }

    private fun initAdapters() {
        assetCategoryAdapter = AssetCategoryAdapter(this)
        frameAssetCategoryAdapter = AssetCategoryAdapter(this)
        filterAdapter = FilterAdapter(filterSelectionListener)
        frameAdapter = FrameAdapter(frameSelectionListener)
    }

    /**
     * Category lists scroll horizontally; filterRecyclerView gets its own layout manager in
     * onItemSelected.
     */
    private fun setUpRecyclerView() {
        findViewById<RecyclerView>(R.id.categoryRecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Reads nothing unless the "svg" extra is present, and in that case the lateinit fields also
     * stay unset. album_id and gener_id are int extras stored as text; a missing one becomes "-1".
     */
    private fun getBundleData() {
        if (intent.hasExtra("svg")) {
            page = intent.getSerializableExtra("svg") as Cover
            selectedPage = page.subType

            elementId = intent.getStringExtra("element_id").toString()
            stickerSize = intent.getStringExtra("sticker_size").toString()
            albumId = intent.getIntExtra("album_id", -1).toString()
            genreId = intent.getIntExtra("gener_id", -1).toString()

            // Edit mode is decided only by the presence of the edit_sticker extra, not by its
            // value.
            isEditMode = intent.hasExtra("edit_sticker")
            imageUri = intent.getStringExtra("imageUri")

            getString(R.string.editsticker_navigationbar_title_editsticker)

            // page.stickers must be non-null here, because the !! throws otherwise.
            if (page.stickers!!.isNotEmpty()) {
                remainingStickerElementsInPage = arrayListOf()
                page.stickers!!.forEach { stickers: StickersItem? ->
                    stickers?.elements?.get(0)?.let { element: Element ->
                        if (element.id == elementId) {
                            stickerElement = element
                            element.properties?.brightness?.let {
                                // The stored brightness is converted and shifted by 100, the same
                                // offset that getBrightness subtracts, so the slider opens at the
                                // saved value.
                                findViewById<SeekBar>(R.id.seekbar).progress =
                                    getBrightnessValueFromJson(it.toFloat()).toInt() + 100
                            }
                            this.stickerItem = stickers
                            // Position of the edited sticker within the page's sticker list.
                            stickerSlot = page.stickers!!.indexOf(stickers)
                        } else {
                            // Copies the sticker's puzzle type and orientation onto the element,
                            // so navigateBack can compare orientations element by element.
                            element.puzzleType = stickers.puzzleType
                            element.stickerOrientation = stickers.stickerOrientation
                            remainingStickerElementsInPage.add(element)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the three effect icons. Each click selects its icon, sets the effect title and
     * selectedFilterType, and then moves the seekbar to that effect's stored value.
     */
    private val effectsClickListenr = View.OnClickListener {
        // setViewSelected clears all three icons and then toggles the clicked one, so the clicked
        // icon always ends up selected.
        this.setViewSelected(it)
        when (it.id) {
            com.panini.mypaninidigitalcollection.R.id.brightnessImageview -> {
                findViewById<CustomFontTextview>(R.id.effectTitleTextview).text =
                    getString(R.string.image_effect_options_brightness)
                selectedFilterType = FilterType.BRIGHTNESS
                imageView?.setImageBitmap(getImageBitmap())
            }
            com.panini.mypaninidigitalcollection.R.id.contrastImageview -> {
                findViewById<CustomFontTextview>(R.id.effectTitleTextview).text =
                    getString(R.string.image_effect_options_contrast)
                selectedFilterType = FilterType.CONTRAST
                imageView?.setImageBitmap(getImageBitmap())
            }
            com.panini.mypaninidigitalcollection.R.id.saturationImageview -> {
                findViewById<CustomFontTextview>(R.id.effectTitleTextview).text =
                    getString(R.string.image_effect_options_saturation)
                selectedFilterType = FilterType.SATURATION
                imageView?.setImageBitmap(getImageBitmap())
            }
        }
        // One seekbar serves three values, so it must be moved to the stored value of the newly
        // chosen effect before the user drags it.
        showSeekBarView()
    }

    private fun setListeners() {
        findViewById<SeekBar>(R.id.seekbar).setOnSeekBarChangeListener(this)
        val effectsList = arrayOf<ImageView?>(
            findViewById<ImageView?>(R.id.brightnessImageview),
            findViewById<ImageView?>(R.id.contrastImageview),
            findViewById<ImageView?>(R.id.saturationImageview)
        )
        for (i in effectsList.indices) {
            // A failure while attaching one listener is caught, so the remaining icons still get
            // theirs.
            kotlin.runCatching { effectsList[i]?.setOnClickListener(effectsClickListenr) }
        }

        findViewById<ConstraintLayout>(R.id.backToCategories).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.noneImage).setOnClickListener(this)

        findViewById<ImageView>(R.id.editStickerImage).setOnClickListener(this)

    }

    /**
     * Fits the render frame to the sticker's proportions inside the space it has. For a 1040x1040
     * frame the box starts at 1000x1000. An element of 300x200 gives 200*1.414=282.8, which is
     * below 300, so the height becomes 1000*282.8/300=942. An element of 200x200 keeps the height
     * and narrows the width to 1000*200/282.8=707.
     */
    private fun setUpFrame() {
        // Runs inside post, after onCreate has returned, when layout has normally given the frame
        // a real width and height.
        findViewById<FrameLayout>(R.id.stickerRenderFrame).post {
            // The 40 removed from each side equals the two 20-pixel margins set below.
            var boxWidth = findViewById<FrameLayout>(R.id.stickerRenderFrame).width - 40

            var boxHeight = findViewById<FrameLayout>(R.id.stickerRenderFrame).height - 40

            stickerElement?.let {
                // Width wins when the element is wider than its height times 1.414; otherwise
                // height wins. Without an element the box stays square to the frame minus the
                // margins.
                if (it.width > (it.height * 1.414)) {

                    boxHeight =
                        (boxWidth * ((it.height * 1.414) / it.width)).toInt()
                } else {

                    boxWidth =
                        (boxHeight * (it.width / (it.height * 1.414))).toInt()

                }
            }

            (findViewById<FrameLayout>(R.id.stickerRenderFrame).layoutParams as ConstraintLayout.LayoutParams).also {
                it.width = boxWidth
                it.height = boxHeight
                it.setMargins(20, 20, 20, 20)
                findViewById<FrameLayout>(R.id.stickerRenderFrame).layoutParams =
                    it
            }
            // Uses the element's fill color when it has one; otherwise the background is light
            // gray.
            findViewById<FrameLayout>(R.id.stickerRenderFrame).setBackgroundColor(
                stickerElement?.properties?.fillColor()?.let { color ->
                    ColorViewModel(
                        color
                    )
                }?.color ?: android.graphics.Color.LTGRAY
            )
        }

    }

    /**
     * Rebuilds the view stack for stickerElement. It opens the effects step, which creates the
     * photo view, then reapplies the stored frame and, in edit mode, the stored filter.
     * navigateBack calls it again for each sticker it reloads.
     */
    private fun handleSticker() {
        onOptionClick(findViewById(R.id.effects))
        selectedFrame = stickerElement?.properties?.frame
        selectedFrame?.let {
            setFrameToImage(it)
        }

        if (isEditMode) {
            selectedStickerFilter = stickerElement?.properties?.filter
            selectedStickerFilter?.let {
                addFilterImage()
            }
        }
    }

    /**
     * Creates the frame view only once and appends it last, so later frames reuse the same view on
     * top of the stack.
     */
    private fun setUpFrameImageView() {
        if (frameImageView == null) {
            frameImageView = ImageView(this)
            frameImageView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            findViewById<FrameLayout>(R.id.stickerRenderFrame).addView(frameImageView)
        }
        frameImageView?.scaleType = ImageView.ScaleType.FIT_XY
    }

    /**
     * Shows a frame. A simple frame only loads its image. A complex frame that is already stored
     * on the element being edited reuses its image and schema. Any other complex frame is fetched
     * with getFrameDetails, which needs the network.
     */
    fun setFrameToImage(frame: Frame) {
        selectedFrame = frame
        setUpFrameImageView()
        if (frame.isComplex != 1) {
            selectedFrame = frame
            frameImageView?.loadImageInGlide(frame.image)
            isFrameAdded = true
        } else {
            // In edit mode the stored complex frame already carries its schema elements, so no
            // request is made.
            if (isEditMode && frame.id == stickerElement?.properties?.frame?.id) {
                frameImageView?.loadImageInGlide(selectedFrame?.image)
                addComplexFrameElements()
                isFrameAdded = true
            } else {
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    getFrameDetails(frame.id)
                } else {
                    showAlert(
                        this,
                        getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost),
                        null,
                        null
                    )
                }
            }
        }
    }

    /**
     * Everything runs in a post on the render frame, so imageView stays null until the message
     * queue reaches this block.
     */
    private fun addImage(uri: Uri) {
        findViewById<FrameLayout>(R.id.stickerRenderFrame).post {
            imageView = ImageView(this)
            imageView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            imageView?.setImageURI(uri)
            // Index 0 keeps the photo under any filter or frame views that are already present.
            findViewById<FrameLayout>(R.id.stickerRenderFrame).addView(imageView, 0)
            // Captured right after setImageURI, so it is the unedited photo that the effects start
            // from.
            imageBitmapForEffects = getImageBitmap()

            // In edit mode an unchanged photo leaves selectedImageUri null, so
            // createFilesAndUpload does not upload the original again.
            if (!isEditMode || isImageChangedInEdit) {
                selectedImageUri = uri
                selectedImageUrl = uri.toString()
            }

            // one finger drags the image, two fingers zoom it
            imageView?.setOnTouchListener { touchedView, event ->
                when (event.actionMasked) {
                    // One finger puts the view in drag mode.
                    MotionEvent.ACTION_DOWN -> mode = DRAG
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // A second finger switches to zoom mode and records the current distance
                        // between the two fingers.
                        oldDist = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                        mode = ZOOM
                    }
                    MotionEvent.ACTION_MOVE -> if (mode == DRAG) {
                        // Moves the view so that the touch point becomes its center. In a
                        // 400-pixel-wide view, a touch at x=300 shifts the view by 300-200=100
                        // pixels.
                        touchedView.x = touchedView.x + (event.x - touchedView.width / 2)
                        touchedView.y = touchedView.y + (event.y - touchedView.height / 2)
                    } else if (mode == ZOOM && event.pointerCount == 2) {
                        val newDist = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                        if (oldDist > 0f) {
                            // Scales by the change in finger distance: going from 200 to 220
                            // pixels multiplies the scale by 1.1. The check on oldDist avoids
                            // dividing by zero when both fingers touch the same spot.
                            touchedView.scaleX = touchedView.scaleX * (newDist / oldDist)
                            // scaleY copies scaleX, so the photo keeps its proportions while
                            // zooming.
                            touchedView.scaleY = touchedView.scaleX
                        }
                        // Each move is compared with the previous one, not with the start of the
                        // gesture.
                        oldDist = newDist
                    }
                    // Lifting either finger ends the gesture; a new ACTION_DOWN is needed before
                    // the next drag.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> mode = NONE
                }
                // Consumes every event, so this view keeps receiving the rest of the gesture.
                true
            }
        }

    }

    /**
     * to apply filter
     *
     */
    private fun addFilterImage() {

        // Posted like addImage, so it runs after the photo's own posted block when both are queued
        // in that order.
        findViewById<FrameLayout>(R.id.stickerRenderFrame).post {
            filterImageView = ImageView(this)
            filterImageView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            filterImageView?.scaleType = ImageView.ScaleType.FIT_XY
            selectedStickerFilter?.let { filter ->
                filterImageView?.loadImageInGlide(filter.image)
                // With only the photo present, childCount is 1 and the overlay goes to index 1. In
                // an empty frame it goes to index 0, because an index above childCount would
                // throw.
                val renderFrame = findViewById<FrameLayout>(R.id.stickerRenderFrame)
                // the filter sits above the image and below the frame
                renderFrame.addView(filterImageView, minOf(1, renderFrame.childCount))
                // Without a selected filter, the new view is never attached and the flag keeps its
                // old value.
                isFilterImageAdded = true
            }
        }
    }

    /**
     * This is base of removing extra views and showing effects/image/filter/frames search views
     * @param view
     */

    fun onOptionClick(view: View?) {
        // Both lists are hidden first; the filter and frame branches show the category list again
        // when they load.
        invisibleView(findViewById(R.id.filterFrame))
        invisibleView(findViewById(R.id.categoryFrame))
        when (view?.id) {
            /*FOR IMAGE EFFECTS PROCESS*/
            com.panini.mypaninidigitalcollection.R.id.effects -> {
                // The photo view is created only once; a later effects click keeps the current
                // photo with its edits.
                if (imageView == null) {
                    addImage(Uri.parse(imageUri))
                }
                visibleView(findViewById(R.id.effectsLayout))
                findViewById<ImageView>(net.weltaren.stickers.R.id.brightnessImageview).isSelected =
                    true
                selectedStep = AddStickerStep.EFFECTS
                selectStep(view)
            }
            /*FOR IMAGE FILTERS PROCESS*/
            com.panini.mypaninidigitalcollection.R.id.filters -> {
                // Filters and frames open only once the photo view exists.
                if (imageView != null) {
                    goneView(findViewById(R.id.effectsLayout))
                    showNoneOption(isFilterImageAdded)
                    selectedStep = AddStickerStep.FILTER
                    selectStep(view)
                    findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter =
                        assetCategoryAdapter
                    findViewById<RecyclerView>(R.id.categoryRecyclerView).itemAnimator =
                        SlideInRightAnimator()
                    assetCategoryAdapter.resetAdapter()

                    if (isNetworkAvailable(StickersApplication.mApplication)) {
                        progressDialogHelper.showLoadingDialog(this)
                        visibleView(findViewById(R.id.categoryFrame))
                        goneView(findViewById(R.id.filterFrame))
                        // stickerItem and its stickerOrientation must be set, and the orientation
                        // must be a name of APIConstants.Orientation; otherwise the !! or valueOf
                        // throws.
                        assetCategoryViewModel.getFiltersCategoryList2(
                            stickerSize,
                            APIConstants.Orientation.valueOf(stickerItem?.stickerOrientation!!)
                        )
                            .observe(
                                this,
                                ResourceObserver.getObserver(AssetCategoryObserver(this))
                            )
                    } else {
                        showAlert(
                            this,
                            getString(R.string.connect_lost_message),
                            getString(R.string.ok_title),
                            getString(R.string.connection_lost),
                            null,
                            null
                        )
                    }
                }
            }
            /*For showing the Frames processes*/
            com.panini.mypaninidigitalcollection.R.id.frames -> {
                // Apart from the photo check, the call to addComplexFrameElements after this block
                // runs in every case, and its own conditions decide whether anything is built.
                if (imageView != null) {
                    goneView(findViewById(R.id.effectsLayout))
                    selectedStep = AddStickerStep.FRAME
                    showNoneOption(isFrameAdded)
                    selectStep(view)

                    findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter =
                        frameAssetCategoryAdapter
                    findViewById<RecyclerView>(R.id.categoryRecyclerView).itemAnimator =
                        SlideInRightAnimator()
                    frameAssetCategoryAdapter.resetAdapter()

                    if (isNetworkAvailable(StickersApplication.mApplication)) {
                        progressDialogHelper.showLoadingDialog(this)
                        visibleView(findViewById(R.id.categoryFrame))
                        goneView(findViewById(R.id.filterFrame))
                        // Frame categories use frameAssetCategoryAdapter and OptionClickObserver,
                        // so both lists keep their own data.
                        assetCategoryViewModel.getFrameCategoryList2(
                            stickerSize,
                            APIConstants.Orientation.valueOf(stickerItem?.stickerOrientation!!)
                        )
                            .observe(
                                this,
                                ResourceObserver.getObserver(OptionClickObserver(this))
                            )
                    } else {
                        showAlert(
                            this,
                            getString(R.string.connect_lost_message),
                            getString(R.string.ok_title),
                            getString(R.string.connection_lost),
                            null,
                            null
                        )
                    }
                }
                // Adding layout for frame elements
                addComplexFrameElements()
            }
        }

        // Records the current step on the render frame's tag; for an unknown view, selectedStep
        // keeps its previous value.
        findViewById<FrameLayout>(R.id.stickerRenderFrame).tag = selectedStep
    }

    /**
     * This function is used for adding the necessary layout (text view, image view) inside
     * the complex frame.
     */
    fun addComplexFrameElements() {
        // Builds the element views only for a complex frame and only once until removeFrame,
        // onFrameSelected, updateImage or navigateBack clears isLogoElementAdded.
        if (selectedFrame?.isComplex == 1 && !isLogoElementAdded) {
            frameElementsLayout = FrameLayout(this)
            // This id is how onLogoSelected finds the layout again inside the render frame.
            frameElementsLayout.id = R.id.frame_elements_layout
            // Uses the render frame's own LayoutParams object, so it covers the same area as the
            // frame.
            frameElementsLayout.layoutParams =
                findViewById<FrameLayout>(R.id.stickerRenderFrame).layoutParams
            // The layout sits above the photo. In the FRAME step it consumes touches that its
            // element views leave unhandled, so the photo beneath does not move; in other steps it
            // returns false and the photo gets the touches.
            frameElementsLayout.setOnTouchListener { _, _ ->
                selectedStep == AddStickerStep.FRAME
            }
            isLogoElementAdded = true

            // Posted so that the builders receive the render frame once its size is known.
            findViewById<FrameLayout>(R.id.stickerRenderFrame).post {
                val renderFrame = findViewById<FrameLayout>(R.id.stickerRenderFrame)
                selectedFrame?.schema?.elements?.forEach { element: Element ->
                    when (element.type.toInt()) {
                        1 -> {
                            frameElementsLayout.addView(
                                buildTextLayoutForFrame(
                                    renderFrame,
                                    this,
                                    element
                                ) { openTextProperties(element) })
                        }
                        2 -> {
                            frameElementsLayout.addView(
                                buildImageLayoutForFrame(
                                    renderFrame,
                                    this,
                                    element
                                ) { openLogosFragment(element) }
                            )
                        }
                    }
                }
                // Added last, so it sits above the frame image.
                renderFrame.addView(frameElementsLayout)
            }
        }
    }

    /**
     * Opens the text properties sheet for a text element of the complex frame.
     */
    fun openTextProperties(element: Element) {
        // The sheet gets the element and its id; its result comes back through applyTextProperties
        // because this activity is set as the applying target.
        TextPropertiesFragment().apply {
            applyingForSticker = this@AddStickersActivity
            val dataArgs = Bundle().apply {
                putSerializable("svgElement", element)
                putString("element_id", element.id)
            }
            arguments = dataArgs
        }.show(supportFragmentManager, "Text Properties")
    }

    /**
     * Opens the logo selection sheet for a logo element of the complex frame.
     */
    fun openLogosFragment(element: Element) {
        // The chosen logo comes back through onLogoSelected.
        LogoSelectionDialogFragment().apply {
            setLogoApplying(this@AddStickersActivity)
            val data = Bundle().apply {
                putSerializable("svgElement", element)
            }
            arguments = data
        }.show(supportFragmentManager, "Logo Properties")
    }


    /**
     * Only the given tab stays selected among frames, effects and filters.
     */
    private fun selectStep(view: View?) {
        findViewById<CustomFontTextview>(R.id.frames).isSelected = false
        findViewById<CustomFontTextview>(R.id.effects).isSelected = false
        findViewById<CustomFontTextview>(R.id.filters).isSelected = false
        view?.isSelected = true
    }


    /**
     * Offers camera or gallery for a new photo. This sheet has its own listener, so the activity's
     * onAlertItemClick is not involved.
     */
    private fun launchImageEditPopUp() {

        val alert: ArrayList<BottomActionSheetItem> = ArrayList()
        alert.add(
            BottomActionSheetItem(
                0,
                getString(R.string.camera_title)
            )
        )
        alert.add(
            BottomActionSheetItem(
                0,
                getString(R.string.gallery_title)
            )
        )

        openBottomSheet(
            this,
            alert, object : BottomAlertItemClickListener {
                override fun onAlertItemClick(item: BottomActionSheetItem) {
                    if (item.name == getString(R.string.camera_title)) {
                        // Creates an empty media store entry so the camera has a content uri to
                        // write the picture into.
                        val cameraImageUri = contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            ContentValues()
                        )
                        // The uri is kept here because onActivityResult reads the picture from
                        // imageUri rather than from the returned intent.
                        imageUri = cameraImageUri?.toString()
                        startActivityForResult(
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri),
                            AppConstants.REQUEST_CODE_TAKE_PICTURE
                        )
                    } else {
                        // Any image type can be picked; onActivityResult checks the format before
                        // using it.
                        startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), AppConstants.REQUEST_CODE_GALLERY)
                    }
                }
            }
        )
    }

    /**
     * Seekbar progress divided by 100: 150 becomes a factor of 1.5, and 100 is neutral.
     */
    private fun getContrast(seekBar: SeekBar) {
        contrastProgress = seekBar.progress / 100.0f
    }

    /**
     * The reverse of getContrast, so a factor of 1.5 puts the seekbar at 150.
     */
    private fun getContrastValueForSeekBar(): Int {
        return (contrastProgress * 100).toInt()
    }

    /**
     * Example: progress 150 gives a brightness of 50, and showSeekBarView maps 50 back to 150.
     */
    private fun getBrightness(seekBar: SeekBar) {
        //the seek bar value starts from 0... so the minimum value can be -100
        //ui of the seek bar shows from 0,
        //basically 0 is stored as -100 for the brightness
        brightnessProgress = (seekBar.progress - 100).toFloat()
    }

    /**
     * Same scale as contrast: progress 80 gives a saturation factor of 0.8.
     */
    private fun getSaturation(seekBar: SeekBar) {
        saturationProgress = seekBar.progress / 100.0f
    }

    /**
     * Moves the seekbar to the stored value of the selected effect using the reverse of the getter
     * mappings. A brightness of -30 shows as 70, and a saturation of 1.2 as 120.
     */
    private fun showSeekBarView() {
        when (selectedFilterType) {
            FilterType.BRIGHTNESS -> {
                findViewById<SeekBar>(R.id.seekbar).progress = (100 + brightnessProgress).toInt()
            }
            FilterType.CONTRAST -> {
                findViewById<SeekBar>(R.id.seekbar).progress = getContrastValueForSeekBar()
            }
            FilterType.SATURATION -> {
                findViewById<SeekBar>(R.id.seekbar).progress = (saturationProgress * 100).toInt()
            }
        }
    }

    /**
     * Clears all three effect icons and then toggles the given view.
     */
    private fun setViewSelected(view: View) {
        findViewById<ImageView>(net.weltaren.stickers.R.id.brightnessImageview).isSelected = false
        findViewById<ImageView>(net.weltaren.stickers.R.id.contrastImageview).isSelected = false
        findViewById<ImageView>(net.weltaren.stickers.R.id.saturationImageview).isSelected = false
        view.isSelected = !view.isSelected
    }


    /**
     * Load more functions for Filters and Frames
     */
    private val filterLoadMoreListener = object : OnLoadMoreListener {
        // Asks the filter view model for the next page only when a network connection exists;
        // otherwise it shows the connection alert.
        override fun onLoadMore() {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                filterViewModel.loadMore()
            } else {
                showAlert(
                    this@AddStickersActivity,
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        }
    }
    private val frameLoadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            frameViewModel.loadMore()
        }
    }

    /**
     * Selection Listiener of categories to open selected category
     * @param assetCategory
     */

    override fun onItemSelected(assetCategory: AssetCategory) {

        // filterRecyclerView is reset for every category, so items of a previously opened category
        // never mix with the new ones.
        findViewById<RecyclerView>(R.id.filterRecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Old scroll listeners are removed before a load-more listener is attached, so only the
        // current adapter's listener stays active.
        findViewById<RecyclerView>(R.id.filterRecyclerView).clearOnScrollListeners()
        isInitialLoad = true

        //hide empty msg
        invisibleView(findViewById<CustomFontTextview>(R.id.emptyMsgView))

        when (selectedStep) {
            AddStickerStep.FILTER -> {
                // FILTER step: filter items of the chosen category are loaded and shown in
                // filterAdapter.
                findViewById<RecyclerView>(R.id.filterRecyclerView).adapter = filterAdapter
                filterAdapter.resetAdapter()
                findViewById<RecyclerView>(R.id.filterRecyclerView).clearOnScrollListeners()
                findViewById<RecyclerView>(R.id.filterRecyclerView).itemAnimator =
                    SlideInRightAnimator()
                filterAdapter.setUpLoadMoreListener(
                    findViewById(R.id.filterRecyclerView),
                    filterLoadMoreListener
                )

                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    progressDialogHelper.showLoadingDialog(this)
                    filterViewModel.getFilters(assetCategory.id.toString())
                        .observe(
                            this,
                            ResourceObserver.getObserver(ItemSelectedObserver(this, assetCategory))
                        )
                } else {
                    showAlert(
                        this,
                        getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost),
                        null,
                        null
                    )
                }
            }
            AddStickerStep.FRAME -> {
                // FRAME step: assetCategory.id must be non-null here, because the !! throws
                // otherwise.
                findViewById<RecyclerView>(R.id.filterRecyclerView).adapter = frameAdapter
                frameAdapter.resetAdapter()
                findViewById<RecyclerView>(R.id.filterRecyclerView).clearOnScrollListeners()
                findViewById<RecyclerView>(R.id.filterRecyclerView).itemAnimator =
                    SlideInRightAnimator()
                frameAdapter.setUpLoadMoreListener(
                    findViewById(R.id.filterRecyclerView),
                    frameLoadMoreListener
                )

                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    progressDialogHelper.showLoadingDialog(this)
                    frameViewModel.getFrames(
                        assetCategory.id!!.toInt(),
                        stickerSize,
                        stickerItem?.stickerOrientation.toString()
                    ).observe(
                        this,
                        ResourceObserver.getObserver(FramesObserverSetup(this, assetCategory))
                    )
                } else {
                    showAlert(
                        this,
                        getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost),
                        null,
                        null
                    )
                }
            }
            else -> {

            }
        }
    }

    /**
     * FILTERS OPENING OF SUB-CATEGORIES
     */

    fun showFilters(name: String?) {
        // Switches the bottom area from the category list to the item list and shows the category
        // name as its header.
        findViewById<CustomFontTextview>(R.id.folderName).text = name
        visibleView(findViewById(R.id.filterFrame))
        goneView(findViewById(R.id.categoryFrame))
    }

    /*Filters Category Selection Listener*/
    private val filterSelectionListener = object : FilterAdapter.FilterSelectionListener {
        // Replaces any filter overlay with the chosen one; the old view is removed and a new one
        // is added by addFilterImage.
        override fun onFilterSelected(filter: Filter) {
            findViewById<FrameLayout>(R.id.stickerRenderFrame).removeView(filterImageView)
            filterImageView = null
            // Marks that the filter changed while editing.
            isFilterImageChangedInEdit = true
            selectedStickerFilter = filter
            addFilterImage()
        }
    }

    /*Frames Category Selection Listener*/
    private val frameSelectionListener = object : FrameAdapter.FrameSelectionListener {
        override fun onFrameSelected(frame: Frame) {
            // drop the elements of a previously chosen complex frame
            if (isLogoElementAdded) {
                isLogoElementAdded = false
                findViewById<FrameLayout>(R.id.stickerRenderFrame).removeView(frameElementsLayout)
            }
            setFrameToImage(frame)
            // This flag makes the save button offer the apply-to-all choice when other stickers
            // exist.
            isNewFrameChoosed = true
        }
    }

    /**
     * The frame counts as not added until its details arrive and are handled by
     * FrameDetailsObserverSetup.
     */
    private fun getFrameDetails(layoutId: Int?) {
        isFrameAdded = false
        frameViewModel.getFrameDetails(layoutId).observe(
            this, ResourceObserver.getObserver(FrameDetailsObserverSetup(this))
        )
    }

    /*Actual OPERATIONS FOR API-CALL*/
    /**
     * Collects the original image file and starts the upload of the sticker.
     */

    fun createFilesAndUpload() {
        // Collects the files to upload. The original photo is included only when a new one was
        // chosen.
        val fileList = ArrayList<File>()
        var isOriginalImage = false
        // The newly picked uri is preferred; otherwise the stored text form of the uri is used for
        // the mime type.
        val selectedUrl = (selectedImageUri?.toString() ?: selectedImageUrl)
        val mimeType =
            getMimeType(this@AddStickersActivity, Uri.parse(selectedUrl)).toString()
        // Any mime type containing "jpeg" gives the extension "jpg"; every other type gives "png".
        val extension = if (mimeType.contains("jpeg")) "jpg"
        else "png"

        // getRealPathFromURI turns the content uri into a file path for File.
        if (selectedImageUri != null) {
            val originalImgpath =
                getRealPathFromURI(this, selectedImageUri!!)
            fileList.add(File(originalImgpath))
            isOriginalImage = true
        }
        // The upload starts after pending view work on the render frame has run: the rendered
        // sticker (and its pieces) is saved and added to the files first.
        findViewById<FrameLayout>(R.id.stickerRenderFrame).post(CreateFilesRunnable(this, fileList, extension, mimeType,
            kotlin.jvm.internal.Ref.BooleanRef().apply { element = isOriginalImage }))
    }

    /*after dealing with frame bitmap we need to start uploading images*/
    fun uploadImages(
        fileList: ArrayList<File>,
        isPuzzle: Boolean,
        originalImageAdded: Boolean,
        noOfPieces: Int = 1
    ) {
        // Uploads every file in fileList to the album's sticker folder. The observer receives the
        // list, whether the original photo is included, whether the sticker is a puzzle, and the
        // number of pieces, which defaults to 1.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            Repository.uploadMultipleFilesInArray(
                fileList, albumId, FileType.STICKER.value
            ).observe(
                this,
                ResourceObserver.getObserver(UploadImagesObserver(this, fileList, originalImageAdded, isPuzzle, noOfPieces))
            )
        } else {
            showAlert(
                this,
                getString(R.string.connect_lost_message),
                getString(R.string.ok_title),
                getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /*This will create the request body for stickers*/
    private fun getStickerMetaRequestBody(): JsonObject {
        // Builds {"attributes": [...]} with one entry per image. For puzzles, the position in
        // editedPuzzleImageUrls picks the sticker id at the same position in stickerImages. URLs
        // [a, null, c] give two entries, with the ids of positions 0 and 2.
        val stickerList = arrayListOf<StickerMetaAttributes>()
        if (editedPuzzleImageUrls.isNotEmpty()) {
            editedPuzzleImageUrls.forEachIndexed { index, url ->
                url?.let {
                    stickerList.add(
                        attributeData(
                            it,
                            stickerElement?.properties?.stickerImages?.get(index)?.stickerId
                        )
                    )
                }
            }
        } else {
            // A single image uses editedImageUrl and the first stored sticker id, which is null
            // when none is stored.
            stickerList.add(attributeData(editedImageUrl, stickerElement?.properties?.stickerImages?.firstOrNull()?.stickerId))
        }
        val jsonBody = JsonObject()
        jsonBody.add("attributes", Gson().toJsonTree(stickerList))
        return jsonBody
    }

    /**
     * image and thumbnail get the same URL. An id is sent only in edit mode, so a request made
     * when creating a sticker carries none.
     */
    private fun attributeData(url: String, stickerId: Int?): StickerMetaAttributes =
        StickerMetaAttributes().apply {
            page = selectedPage
            if (isEditMode) id = stickerId
            image = url
            thumbnail = url
            // A missing album_id extra was stored as "-1", so -1 is sent.
            albumId = this@AddStickersActivity.albumId.toInt()
        }


    /*to create sticer meta*/
    fun createStickerMeta() {
        // Creates the sticker meta from getStickerMetaRequestBody; StickerMetaObserverCallback
        // handles the response.
        Repository.createStickerMeta(getStickerMetaRequestBody())
            .observe(
                this@AddStickersActivity,
                ResourceObserver.getObserver(StickerMetaObserverCallback(this))
            )
    }

    /*API for updated sticker*/
    fun updateStickerMeta(stickerImages: ArrayList<StickerImage>) {
        // Same body as createStickerMeta but sent as an update; the given stickerImages are passed
        // on to UpdateStickerMetaObserver.
        Repository.updateStickerMeta(getStickerMetaRequestBody()).observe(
            this,
            ResourceObserver.getObserver(UpdateStickerMetaObserver(this, stickerImages))
        )

    }

    /* RequestBody to copy file into sticker folder*/
    fun getRequestObjectforCopyImage(): JsonObject {

        // For albumId 12 the body is
        // {"attributes":{"folder":"album/12/temp","image":[selectedImageUrl]}}.
        val stickerArray = JsonArray()
        stickerArray.add(selectedImageUrl)

        val jsonFolder = JsonObject()
        jsonFolder.addProperty(
            "folder",
            "album/${albumId}/temp"
        )
        jsonFolder.add("image", stickerArray)

        val jsonObject = JsonObject()
        jsonObject.add("attributes", jsonFolder)
        return jsonObject
    }

    /**
     * Pairs the returned ids with the uploaded URLs by position. For a puzzle, stickerIds needs at
     * least as many entries as editedPuzzleImageUrls, and every URL must be non-null because of
     * the !!.
     */
    fun setStickerData(
        stickerIds: ArrayList<Int>,
    ) {
        val stickerImages = arrayListOf<StickerImage>()
        if (editedPuzzleImageUrls.isNotEmpty()) {
            editedPuzzleImageUrls.forEachIndexed { index, s ->
                stickerImages.add(StickerImage(stickerIds[index], s!!))
            }
        } else {
            stickerImages.add(StickerImage(stickerIds[0], editedImageUrl))
        }
        stickerElement?.properties?.apply {
            // The frame is written right away, before the posted block runs.
            frame = selectedFrame
        }

        // When imageView is null the posted block never runs, so neither the properties below nor
        // navigateBack are updated.
        imageView?.post {
            stickerElement?.properties?.apply {
                this.stickerImages = stickerImages
                // imageURL and filter are written only for a single-image sticker; puzzles carry
                // their images only in stickerImages.
                if (editedPuzzleImageUrls.isEmpty()) {
                    imageURL = editedImageUrl
                    filter = selectedStickerFilter
                }
                // The original photo address is replaced only when a new photo was chosen.
                selectedImageUri?.let { originalImageURL = it.toString() }
            }
            navigateBack(0)
        }

    }

    /*Navigating back to Select sticker/Puzzle*/
    fun navigateBack(counter: Int) {
        // Finishes with the page as the result, unless apply-all is on and elements remain. The
        // parameter selects the element, and recursion passes ++this.counter, so the field and the
        // parameter move forward together.
        if (isApplyAll && counter < remainingStickerElementsInPage.size) {
            // With counter 1 and 5 remaining elements, the dialog reads "Updating 2 of 5".
            progressDialogHelper.showLoadingDialog(
                this,
                "Updating ${counter + 1} of ${remainingStickerElementsInPage.size}"
            )
            // Cleared so that the next sticker is not treated as a puzzle with the previous piece
            // URLs.
            editedPuzzleImageUrls.clear()
            remainingStickerElementsInPage[counter]?.let {
                if (!it.properties.imageURL.isNullOrEmpty()) {
                    // An element that already has the selected frame is skipped. That also covers
                    // an element reloaded below once navigateBack reaches the same position again.
                    if (it.properties.frame?.id == selectedFrame?.id) {
                        navigateBack(++this.counter)
                    } else if (it.stickerOrientation == stickerItem?.stickerOrientation) {
                        clearAllComplexFrameElements()
                        isEditMode = true

                        //initializing variable
                        selectedImageUri = null
                        // Every view and flag tied to the previous sticker is cleared, so
                        // handleSticker builds a fresh stack for this element.
                        findViewById<FrameLayout>(R.id.stickerRenderFrame).removeView(imageView)
                        imageView = null
                        findViewById<FrameLayout>(R.id.stickerRenderFrame).removeView(filterImageView)
                        filterImageView = null
                        isFilterImageAdded = false
                        findViewById<FrameLayout>(R.id.stickerRenderFrame).removeView(frameElementsLayout)
                        isLogoElementAdded = false
                        isImageChangedInEdit = false

                        //Passing all the variables to the values extracted from other elements
                        stickerElement = it
                        // Setting the frame here lets the next pass over this position see
                        // matching frame ids and move on.
                        it.properties?.frame = selectedFrame
                        // The element's original photo becomes the photo that onOptionClick loads
                        // through handleSticker.
                        imageUri = it.properties?.originalImageURL
                        (findViewById<FrameLayout>(R.id.stickerRenderFrame).layoutParams as ConstraintLayout.LayoutParams).width =
                            stickerRenderFrameInitialWidth
                        (findViewById<FrameLayout>(R.id.stickerRenderFrame).layoutParams as ConstraintLayout.LayoutParams).height =
                            stickerRenderFrameInitialHeight
                        // The initial size is restored first, so setUpFrame fits the new element
                        // from the same starting box.
                        setUpFrame()
                        handleSticker()

                    } else {
                        navigateBack(++this.counter)
                    }
                } else {
                    // An element without an image only takes the frame when the orientation
                    // matches; nothing is rendered for it.
                    if (it.stickerOrientation == stickerItem?.stickerOrientation) {
                        clearAllComplexFrameElements()
                        it.properties.frame = selectedFrame
                        navigateBack(++this.counter)
                    } else {
                        navigateBack(++this.counter)
                    }
                }
            }
        } else {
            // The page itself is returned, with every element changed along the way.
            val intent = Intent()
            intent.putExtra("svg", page)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Resets the complex frame's schema elements to blank placeholders: image elements lose their
     * URLs, and text elements go back to "Add Text" with zero position and angle and neutral zoom
     * and effects. Only complex frames are affected.
     */
    private fun clearAllComplexFrameElements() {
        if (selectedFrame?.isComplex == 1) {
            selectedFrame?.schema?.elements?.forEach {
                if (it.type.toInt() == 2) {
                    it.properties.originalImageURL = null
                    it.properties.imageURL = null
                }
                if (it.type.toInt() == 1) {
                    it.properties.text = "Add Text"
                    it.properties.centerX = 0f
                    it.properties.centerY = 0f
                    it.properties.angle = 0f
                    it.properties.zoomScale = 1f

                    it.properties.brightness = 1f
                    it.properties.contrast = 1f
                    it.properties.saturation = 1f
                }
            }
        }
    }

    /**
     * Effects are applied only when the drag ends, not on each progress change.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        imageView?.setImageBitmap(getImageBitmap())
    }

    /**
     * Stores the value for the selected effect and then rebuilds the picture from
     * imageBitmapForEffects with all three values. Brightness or contrast is applied first, then
     * saturation on the view's current bitmap. Nothing happens before addImage has captured the
     * base bitmap.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let {
            imageBitmapForEffects?.also { imageBitmapForEffects ->
                when (selectedFilterType) {
                    FilterType.BRIGHTNESS -> {
                        // Only the moved value changes; the other two keep their stored values and
                        // are applied again.
                        getBrightness(seekBar)
                        if (getImageBitmap() != null) {
                            imageView?.let {
                                applyBrightness(
                                    imageView!!,
                                    imageBitmapForEffects,
                                    contrastProgress,
                                    brightnessProgress
                                )
                                // getImageBitmap reads the view after the first call, so
                                // saturation is applied after brightness and contrast.
                                applySaturation(
                                    imageView!!,
                                    getImageBitmap(),
                                    saturationProgress
                                )
                            }
                        }
                    }
                    FilterType.CONTRAST -> {
                        getContrast(seekBar);
                        if (getImageBitmap() != null) {
                            imageView?.let {
                                applyContrast(
                                    imageView!!,
                                    imageBitmapForEffects,
                                    contrastProgress,
                                    brightnessProgress
                                );
                                applySaturation(
                                    imageView!!,
                                    getImageBitmap(),
                                    saturationProgress
                                );
                            }
                        }
                    }
                    // The saturation step also goes through applyBrightness first, so all three
                    // values are always applied in the same order.
                    FilterType.SATURATION -> {
                        getSaturation(seekBar);
                        imageView?.let {
                            applyBrightness(
                                imageView!!,
                                imageBitmapForEffects,
                                contrastProgress,
                                brightnessProgress
                            )
                            applySaturation(
                                imageView!!,
                                getImageBitmap(),
                                saturationProgress
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the bitmap shown in imageView. When there is no imageView or its drawable yields no
     * bitmap, it returns a new blank 100x100 ARGB_8888 bitmap instead.
     */
    fun getImageBitmap() = imageView?.let {
        it.invalidate()
        val bitmap = (it.drawable as BitmapDrawable?)
        bitmap?.bitmap
    } ?: run {
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
    }


    override fun onClick(v: View?) {
        v?.also {
            when (it.id) {
                // Goes back from the item list to the category list and refreshes the remove
                // option for the current step.
                com.panini.mypaninidigitalcollection.R.id.backToCategories -> {
                    invisibleView(findViewById(R.id.filterFrame))
                    visibleView(findViewById(R.id.categoryFrame))
                    if (selectedStep == AddStickerStep.FRAME)
                        showNoneOption(isFrameAdded)
                    else if (selectedStep == AddStickerStep.FILTER)
                        showNoneOption(isFilterImageAdded)
                }
                // Removes the current filter or frame, depending on the step; it does nothing when
                // the render frame has no children.
                com.panini.mypaninidigitalcollection.R.id.noneImage -> {
                    if (selectedStep == AddStickerStep.FILTER) {
                        if (isFilterImageAdded) {
                            if (findViewById<FrameLayout>(R.id.stickerRenderFrame).childCount > 0) {
                                findViewById<FrameLayout>(R.id.stickerRenderFrame)?.removeView(
                                    filterImageView
                                )
                                filterImageView = null
                                isFilterImageAdded = false
                                selectedStickerFilter = null
                                goneView(findViewById<LinearLayout>(R.id.noneImage))
                            }
                        }
                    } else if (selectedStep == AddStickerStep.FRAME && isFrameAdded) {
                        if (findViewById<FrameLayout>(R.id.stickerRenderFrame).childCount > 0) {
                            // A complex frame asks for confirmation first, because removing it
                            // also drops its text and logo views.
                            if (selectedFrame?.isComplex == 1) {
                                showAlert(this,
                                    getString(R.string.delete_frame_alert),
                                    getString(R.string.ok_title),
                                    null,
                                    getString(R.string.cancel_title),
                                    completion = { isOkClicked ->
                                        if (isOkClicked) {
                                            removeFrame()
                                        }
                                    })
                            } else {
                                removeFrame()
                            }
                        }
                    }
                }
                // Opens the camera or gallery choice for a new photo.
                com.panini.mypaninidigitalcollection.R.id.editStickerImage -> {
                    launchImageEditPopUp()
                }
                else -> {
                    imageView?.let { goneView(it) }
                }
            }
        }
    }

    /**
     * Sets the remove label for frame or filter and shows the option only when something can be
     * removed.
     */
    private fun showNoneOption(shouldVisible: Boolean) {
        if (selectedStep == AddStickerStep.FRAME) {
            findViewById<CustomFontTextview>(R.id.removeTypeTextView).text =
                getString(R.string.remove_frame)
        } else {
            findViewById<CustomFontTextview>(R.id.removeTypeTextView).text =
                getString(R.string.remove_filter)
        }
        if (shouldVisible) {
            visibleView(findViewById<LinearLayout>(R.id.noneImage))
        } else {
            goneView(findViewById<LinearLayout>(R.id.noneImage))
        }
    }

    /**
     * Steps of the editor. selectedStep starts at IMAGE, and onOptionClick sets EFFECTS, FILTER or
     * FRAME.
     */
    enum class AddStickerStep {
        FRAME, IMAGE, EFFECTS, FILTER, TEXT
    }

    /**
     * Removes the frame image and, for a complex frame, its element layout. frameImageView is
     * nulled, so setUpFrameImageView creates a new one for the next frame.
     */
    fun removeFrame() {
        isFrameAdded = false
        findViewById<FrameLayout>(R.id.stickerRenderFrame).removeView(
            frameImageView
        )
        frameImageView = null
        selectedFrame = null

        goneView(findViewById<LinearLayout>(R.id.noneImage))

        if (isLogoElementAdded) {
            isLogoElementAdded = false
            findViewById<FrameLayout>(R.id.stickerRenderFrame).removeView(
                frameElementsLayout
            )
        }
    }

    /**
     * Cancelled results are ignored. A gallery uri is used only when isImageFormatValid accepts
     * it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODE_GALLERY) {
            if (data != null && data.data != null) {
                val selectedMediaUri: Uri? = data.getData()
                selectedMediaUri?.let {
                    if (isImageFormatValid(
                            this,
                            it
                        )
                    ) {
                        updateImage(it)
                    } else {
                        showImageFormatInvalidToast()
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODE_TAKE_PICTURE) {
            // The camera result uses the uri saved before launch; an empty or null value is
            // ignored.
            imageUri?.let {
                if (it.isNotEmpty()) {
                    updateImage(Uri.parse(it))
                }
            }
        }
    }

    /**
     * Starts over with a new photo: every overlay and selection is dropped, and addImage adds the
     * new picture.
     */
    private fun updateImage(uri: Uri) {
        findViewById<FrameLayout>(R.id.stickerRenderFrame).removeView(imageView)
        // This also drops the frame, filter and element views, and their selections are cleared. frameImageView is nulled so
        // setUpFrameImageView creates a new one later, and the effect values are reset to neutral
        // for the new picture.
        findViewById<FrameLayout>(R.id.stickerRenderFrame)?.removeAllViews()
        imageBitmapForEffects = null
        frameImageView = null
        filterImageView = null
        isFilterImageAdded = false
        selectedStickerFilter = null
        isFrameAdded = false
        selectedFrame = null
        isLogoElementAdded = false
        imageUri = null
        selectedImageUri = null
        imageView = null
        // Set before addImage, so its posted block stores this uri even in edit mode.
        isImageChangedInEdit = true
        addImage(uri)
        // These values are reset right away, while the photo view appears only when the posted
        // block of addImage runs.
        brightnessProgress = 0f
        contrastProgress = 1f
        saturationProgress = 1f
        showSeekBarView()
    }

    /**
     * Replaces the view of the logo element whose id matches. The old view is found by its tag,
     * which is the element id, and a new one is built from the schema element.
     */
    override fun onLogoSelected(logoElement: Element) {
        val fl = findViewById<FrameLayout>(R.id.stickerRenderFrame)
            .findViewById<FrameLayout>(R.id.frame_elements_layout)
        selectedFrame?.schema?.elements?.forEach { element ->
            if (element.type.toInt() == 2 && logoElement.id == element.id) {
                fl.removeView(fl.findViewWithTag(element.id))
                findViewById<FrameLayout>(R.id.stickerRenderFrame).run {
                    fl.addView(
                        buildImageLayoutForFrame(
                            this,
                            this@AddStickersActivity,
                            element
                        ) { openLogosFragment(element) }
                    )
                }
                // return@forEach ends only this iteration; the remaining elements are still
                // checked, though only an element with the same id can match.
                return@forEach
            }
        }
    }

    /**
     * Replaces the tagged text view with a rebuilt one. The new view is appended, so it is drawn
     * above the frame's other element views.
     */
    override fun applyTextProperties(element: Element) {
        frameElementsLayout.removeView(frameElementsLayout.findViewWithTag(element.id))

        frameElementsLayout.addView(
            buildTextLayoutForFrame(
                findViewById<FrameLayout>(R.id.stickerRenderFrame),
                this,
                element
            ) { openTextProperties(element) }
        )
    }

    override fun onApplyClick(text: String) {
        TODO("not implemented")
    }

    override fun onApplyClickFrame(frame: Frame) {
        TODO("not implemented")
    }

    override fun onApplyClickCover(cover: Cover) {
        TODO("not implemented")
    }

    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.AddStickerScreen
}

/**
 * Registers a success and a failure branch; a failed category load dismisses the progress dialog
 * and shows an alert when a message is present, like OptionClickObserver.
 */
internal class AssetCategoryObserver(val activity: AddStickersActivity) :
        (ResourceObserver<ArrayList<AssetCategory>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<AssetCategory>>) {
        observer.onSuccess(AssetCategorySuccessHandler(this))
        observer.onFailure { message: String?, _: Throwable? ->
            activity.progressDialogHelper.dismissProgressDialog()
            message?.let { showAlert(activity, it, activity.getString(R.string.ok_title)) }
        }
    }
}

/**
 * Hides the loading dialog and hands the filter categories to assetCategoryAdapter. The visibility
 * callback then decides between the list and the empty message.
 */
internal class AssetCategorySuccessHandler(val observer: AssetCategoryObserver) :
        (ArrayList<AssetCategory>?, String?) -> Unit {
    override fun invoke(updateList: ArrayList<AssetCategory>?, message: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        val visibilityCallback = AssetCategoryVisibilityCallback(this)
        observer.activity.assetCategoryAdapter.addData(updateList, ListVisibleCallback.get(visibilityCallback))
    }
}

/**
 * Registers both outcomes with the ListVisibleCallback; each action keeps a chain of
 * back-references up to the activity.
 */
internal class AssetCategoryVisibilityCallback(val handler: AssetCategorySuccessHandler) :
        (ListVisibleCallback) -> Unit {
    override fun invoke(visibleCallback: ListVisibleCallback) {
        visibleCallback.onShowList(ShowAssetCategoryListAction(this))
        visibleCallback.onShowEmptyState(ShowAssetCategoryEmptyAction(this))
    }
}

/**
 * Hides the empty message, shows the category list and scrolls back to its first item.
 */
internal class ShowAssetCategoryListAction(private val callback: AssetCategoryVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).invisibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).visibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).smoothScrollToPosition(0)
    }
}

/**
 * Hides the category list and shows the empty message in its place.
 */
internal class ShowAssetCategoryEmptyAction(private val callback: AssetCategoryVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).invisibleView()
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).visibleView()
    }
}

/**
 * Registers the success and failure handlers for the frame category request started in
 * onOptionClick.
 */
internal class OptionClickObserver(val activity: AddStickersActivity) :
        (ResourceObserver<ArrayList<AssetCategory>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<AssetCategory>>) {
        observer.onSuccess(CategorySuccessHandler(this))
        observer.onFailure(CategoryFailureHandler(this))
    }
}

/**
 * Same as AssetCategorySuccessHandler, but the categories go to frameAssetCategoryAdapter.
 */
internal class CategorySuccessHandler(val observer: OptionClickObserver) :
        (ArrayList<AssetCategory>?, String?) -> Unit {
    override fun invoke(updateList: ArrayList<AssetCategory>?, message: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        val visibilityCallback = CategoryVisibilityCallback(this)
        observer.activity.frameAssetCategoryAdapter.addData(updateList, ListVisibleCallback.get(visibilityCallback))
    }
}

/**
 * Hides the loading dialog; an alert appears only when the failure carries a message.
 */
internal class CategoryFailureHandler(private val observer: OptionClickObserver) :
        (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, exception: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        message?.let { showAlert(observer.activity, it, observer.activity.getString(R.string.ok_title)) }
    }
}

/**
 * Connects the frame category list and its empty state to the actions below.
 */
internal class CategoryVisibilityCallback(val handler: CategorySuccessHandler) :
        (ListVisibleCallback) -> Unit {
    override fun invoke(visibleCallback: ListVisibleCallback) {
        visibleCallback.onShowList(ShowCategoryListAction(this))
        visibleCallback.onShowEmptyState(ShowCategoryEmptyAction(this))
    }
}

/**
 * Hides the empty message, shows the category list and scrolls back to its first item.
 */
internal class ShowCategoryListAction(private val callback: CategoryVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).invisibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).visibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).smoothScrollToPosition(0)
    }
}

/**
 * Hides the category list and shows the empty message.
 */
internal class ShowCategoryEmptyAction(private val callback: CategoryVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).invisibleView()
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).visibleView()
    }
}

/**
 * Results go to filterAdapter; the chosen category names the filter list that is shown for them.
 */
internal class ItemSelectedObserver(val activity: AddStickersActivity, val assetCategory: AssetCategory?) :
        (ResourceObserver<ArrayList<Filter>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<Filter>>) {
        observer.onSuccess(FilterSuccessHandler(this))
        observer.onFailure(FilterFailureHandler(this))
    }
}

/**
 * Hides the loading dialog and adds the loaded filters to filterAdapter.
 */
internal class FilterSuccessHandler(val observer: ItemSelectedObserver) :
        (ArrayList<Filter>?, String?) -> Unit {
    override fun invoke(updateList: ArrayList<Filter>?, message: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        val visibilityCallback = FilterVisibilityCallback(this)
        observer.activity.filterAdapter.addData(updateList, ListVisibleCallback.get(visibilityCallback))
    }
}

/**
 * Hides the loading dialog; an alert appears only when there is a message.
 */
internal class FilterFailureHandler(private val observer: ItemSelectedObserver) :
        (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, exception: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        message?.let {
            showAlert(observer.activity, it, observer.activity.getString(R.string.ok_title))
        }
    }
}

/**
 * The category passed to ItemSelectedObserver must be non-null here, because of the !!;
 * onItemSelected always passes one.
 */
internal class FilterVisibilityCallback(val handler: FilterSuccessHandler) :
        (ListVisibleCallback) -> Unit {
    override fun invoke(visibleCallback: ListVisibleCallback) {
        visibleCallback.onShowList(ShowListAltAction(handler.observer.activity, handler.observer.assetCategory!!))
        visibleCallback.onShowEmptyState(ShowEmptyStateAltAction(handler.observer.activity, handler.observer.assetCategory!!))
    }
}

internal class ShowFilterListAction(private val callback: FilterVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).invisibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).visibleView()
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).smoothScrollToPosition(0)
    }
}

internal class ShowFilterEmptyAction(private val callback: FilterVisibilityCallback) : () -> Unit {
    override fun invoke() {
        callback.handler.observer.activity.findViewById<RecyclerView>(R.id.categoryRecyclerView).invisibleView()
        callback.handler.observer.activity.findViewById<CustomFontTextview>(R.id.categoryEmptyMsgView).visibleView()
    }
}

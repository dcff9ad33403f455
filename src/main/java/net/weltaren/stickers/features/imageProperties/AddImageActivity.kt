/*
 * Lets the user crop an image and adjust its brightness, contrast and saturation, then uploads the
 * result and returns the edited element to the caller. At startup it reads a Cover and/or Element
 * from the intent. It then loads either a newly picked local image or the element's stored
 * original into the preview ImageView with Glide, and prepares the PhotoView crop using the
 * element's crop size. Taps switch between crop mode and a slider popup for each effect; leaving
 * crop mode copies the cropped bitmap into the preview and captures it as the base that every
 * slider change is applied to again. The three effect values and the isFilterSelected flag are
 * shared state read by save, which uploads files, writes the returned URLs and effect values into
 * the element, and finishes with RESULT_OK.
 */
package net.weltaren.stickers.features.imageProperties

import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import java.io.File

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.getRealPathFromURI
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.getMimeType
import net.weltaren.stickers.utilities.helper.saveBitmap
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.crop.cropoverlay.CropOverlayView
import net.weltaren.stickers.utilities.helper.crop.photoview.PhotoView
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.image.applyBrightness
import net.weltaren.stickers.utilities.helper.image.applyContrast
import net.weltaren.stickers.utilities.helper.image.applySaturation
import net.weltaren.stickers.utilities.helper.image.getBrightnessValueFromJson
import net.weltaren.stickers.utilities.helper.image.getContrastValueFromJson
import net.weltaren.stickers.utilities.helper.image.getSaturationValueFromJson
import net.weltaren.stickers.utilities.helper.image.setBrightnessValueToJson
import net.weltaren.stickers.utilities.helper.image.setContrastValueToJson
import net.weltaren.stickers.utilities.helper.image.setSaturationValueToJson
import net.weltaren.stickers.utilities.helper.quickaction.QuickAction
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.network.templateDetails.Element

/**
 * Acts as the click listener for the four tool icons; the back arrow and the Done button have
 * their own debounced listeners.
 */
class AddImageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Deserialized from the svg extra and sent back in the result; stays null when that extra is
     * absent.
     */
    private var cover: Cover? = null
    /**
     * Set only from the intent in setUpImage and may stay uninitialised, so every use is guarded
     * by isInitialized.
     */
    private lateinit var imageElement: Element

    /**
     * Set when the caller passed imageUri, a new local image; when it is set, save takes the
     * two-file upload branch.
     */
    private var selectedImageUri: Uri? = null
    /**
     * The element's stored original URL; save uses it only to pick the file extension when no
     * local image was passed.
     */
    private var selectedImageUrl: String? = null

    /**
     * The effect values start at 0, 1 and 1, which showSeekBarView turns into slider position 100
     * for each (100 + 0 and 100 × 1).
     */
    private var brightnessProgress: Float = 0f
    private var contrastProgress = 1f
    private var saturationProgress = 1f

    /**
     * Sent as a string with every upload; it is -1 when the caller gave no album_id.
     */
    private var albumId: Int = -1

    private var selectedFilterType: FilterType = FilterType.BRIGHTNESS
    /**
     * Base bitmap for the effects, null until the preview is first shown from a crop; while it is
     * null, releasing a slider changes nothing.
     */
    private var imageBitmapForEffects: Bitmap? = null
    /**
     * True after a filter icon tap and false after a crop tap; it decides whether save first
     * copies the current crop into the preview.
     */
    private var isFilterSelected: Boolean = false

    private var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_properties)
        // Each step looks up views by id, so all three must follow setContentView.
        initVariables()
        setUpImage()
        initListeners()
    }

    private fun initVariables() {
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text =
            getString(R.string.edit_image_title)
        findViewById<CustomFontTextview>(R.id.rightOption).text =
            getString(R.string.done_button_title)
        // Crop is the starting mode, which matches isFilterSelected starting as false, so tapping
        // Done before any tool saves the crop as shown.
        findViewById<ImageView>(R.id.crop).isSelected = true
        albumId = intent.getIntExtra("album_id", -1)
    }

    private fun initListeners() {
        // Registers this activity for the four tool icons; runCatching drops any exception from
        // one registration, so the remaining views still get their listener.
        for (view in arrayOf(
            findViewById<ImageView>(
                R.id.brightness
            ),
            findViewById(R.id.contrast),
            findViewById(R.id.saturation),
            findViewById(R.id.crop)
        )) {
            view.runCatching { setOnClickListener(this@AddImageActivity) }
        }
        findViewById<ImageView>(R.id.back_arrow)
            .setOnClickListener(object : View.OnClickListener {
                // Each debounced listener keeps its own last-tap time.
                private var lastClickTime: Long = 0

                override fun onClick(v: View?) {
                    // Taps within 600 ms of the last handled tap are dropped: if a tap is handled
                    // at 10,000 ms, a tap at 10,400 ms is ignored and one at 10,700 ms goes
                    // through. The time is stored only after the action runs.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                        return
                    }
                    onBackPressed()
                    lastClickTime = SystemClock.elapsedRealtime()
                }

            })
        findViewById<CustomFontTextview>(R.id.rightOption)
            .setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(v: View?) {
                    // The same 600 ms guard applies here, so a quick double tap on Done starts
                    // save only once.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                        return
                    }
                    save()
                    lastClickTime = SystemClock.elapsedRealtime()
                }

            })
    }

    /**
     * Builds the final bitmap from the preview, uploads it and hands the element back through
     * setImageData. When the network check fails, nothing is written or finished, so the user
     * stays on the screen.
     */
    private fun save() {
        LogUtil.info("IsFilterAdded", isFilterSelected.toString())
        if (!isFilterSelected) {
            findViewById<ImageView>(R.id.action_image)
                .setImageBitmap(findViewById<PhotoView>(R.id.cropImage).croppedImage)
            // Effects chosen before going back to the crop are applied again to the new crop.
            if (imageBitmapForEffects != null) applyEffectsToCrop()
        }
        // A local image passed as imageUri sends both the picked file and the edited bitmap;
        // otherwise only the edited bitmap is sent.
        if (selectedImageUri != null) {
            // The network check runs before any file is written, so being offline leaves no saved
            // bitmap behind.
            if (!isNetworkAvailable(StickersApplication.mApplication)) {
                showAlert(
                    this,
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost),
                    null,
                    null
                )
                return
            }
            // The picked image's file path is resolved from its content URI, and that file is
            // uploaded as it is, next to the edited copy.
            val file = File(getRealPathFromURI(this, selectedImageUri!!))
            val selectedImageMimeString = getMimeType(this, selectedImageUri!!).toString()
            // Any MIME type containing jpeg gives a .jpg file; every other type, including an
            // unknown one, gives .png.
            val extension = if (selectedImageMimeString.contains("jpeg")) {
                "jpg"
            } else "png"

            // Edited bitmaps go to a panini folder in the app's external Pictures directory, which
            // mkdirs creates on first use.
            val mediaStorageDir =
                File(
                    ContextWrapper(StickersApplication.mApplication).getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES
                    ),
                    "panini"
                )
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs()
            // The name is the cover's type followed by the current time in milliseconds; for
            // example, type 3 at 123456 ms gives 3123456.png.
            val path =
                mediaStorageDir.absolutePath + File.separator + "${cover?.type}${System.currentTimeMillis().toString()
                    .replace(
                        ":",
                        "."
                    )}.$extension"

            // getImageBitmap reads the preview, so the saved file holds the crop with the effects
            // as last drawn.
            val savedFile =
                saveBitmap(
                    getImageBitmap(),
                    String.format(path, selectedImageMimeString)
                )
            // The order matters: the success handler reads result 0 as the original and result 1
            // as the edited image.
            val filesToUpload = arrayListOf(file, File(savedFile))

            Repository.uploadMultipleFilesInArray(filesToUpload, albumId.toString())
                .observe(this@AddImageActivity, ResourceObserver.getObserver {
                    // Loading shows a dialog, and both success and failure dismiss it before doing
                    // anything else.
                    onLoading {
                        progressDialogHelper.showLoadingDialog(this@AddImageActivity, getString(R.string.up_loading_data))
                    }
                    onSuccess { data, successMessage ->
                        progressDialogHelper.dismissProgressDialog()
                        // Without an element the URLs have nowhere to go, but setImageData still
                        // returns the cover and finishes.
                        if (this@AddImageActivity::imageElement.isInitialized) {
                            // A null result list sets both URLs to null.
                            imageElement.properties.originalImageURL = data?.get(0)?.image
                            imageElement.properties.imageURL = data?.get(1)?.image
                        }
                        setImageData()

                        // The picked original is only removed when it lies in the app's own storage
                        filesToUpload.forEachIndexed { index, file ->
                            if (index == 0) {
                                if (file.path.contains(this@AddImageActivity.packageName)) {
                                    file.delete()
                                }
                            } else {
                                // The edited copy is a temporary file and is deleted once the
                                // upload succeeds.
                                file.delete()
                            }
                        }
                    }

                    // On failure the activity stays open and keeps its local files, so Done can be
                    // tapped again; a null message shows no alert.
                    onFailure { errorMessage, throwable ->
                        progressDialogHelper.dismissProgressDialog()
                        errorMessage?.let {
                            showAlert(
                                this@AddImageActivity,
                                it,
                                getString(R.string.ok_title)
                            )
                        }
                    }
                })
        } else {
            if (!isNetworkAvailable(StickersApplication.mApplication)) {
                showAlert(
                    this,
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost),
                    null,
                    null
                )
                return
            }
            // With no local image, the MIME type of the element's original URL picks the
            // extension; the original itself is not uploaded again.
            val selectedImageMimeString =
                getMimeType(this, Uri.parse(selectedImageUrl)).toString()
            val extension = if (selectedImageMimeString.contains("jpeg")) {
                "jpg"
            } else "png"

            val mediaStorageDir =
                File(
                    ContextWrapper(StickersApplication.mApplication).getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES
                    ),
                    "panini"
                )
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs()
            val path =
                mediaStorageDir.absolutePath + File.separator + "${cover?.type}${System.currentTimeMillis().toString()
                    .replace(
                        ":",
                        "."
                    )}.$extension"

            val savedFile =
                saveBitmap(
                    getImageBitmap(),
                    String.format(path, selectedImageMimeString)
                )
            val uploadFile = File(savedFile)

            // Only the edited bitmap is uploaded; result 0 becomes imageURL while originalImageURL
            // is kept as it was.
            Repository.uploadImage(uploadFile, albumId.toString())
                .observe(this@AddImageActivity, ResourceObserver.getObserver {
                    onLoading {
                        progressDialogHelper.showProgressDialog(
                            this@AddImageActivity,
                            getString(R.string.up_loading_data)
                        )
                    }
                    onSuccess { data, successMessage ->
                        progressDialogHelper.dismissProgressDialog()
                        if (this@AddImageActivity::imageElement.isInitialized) {
                            imageElement.properties.imageURL = data?.get(0)?.image
                        }
                        setImageData()
                        uploadFile.delete()//Delete local file

                    }

                    onFailure { errorMessage, throwable ->
                        progressDialogHelper.dismissProgressDialog()
                        errorMessage?.let {
                            showAlert(
                                this@AddImageActivity,
                                it,
                                getString(R.string.ok_title)
                            )
                        }
                    }
                })
        }
    }

    /**
     * Stores the slider values, converted by the set*ValueToJson helpers, and the PhotoView's
     * current zoom into the element. It then returns the cover and the element to the caller and
     * closes the activity.
     */
    private fun setImageData() {
        if (::imageElement.isInitialized) {
            imageElement.let {
                it.properties.brightness = setBrightnessValueToJson(brightnessProgress)
                it.properties.contrast = setContrastValueToJson(contrastProgress)
                it.properties.saturation = setSaturationValueToJson(saturationProgress)
                // This saved zoom is what initCropImage restores the next time this element is
                // edited.
                it.properties.zoomScale = findViewById<PhotoView>(R.id.cropImage).scale
            }
        }

        val returnIntent = Intent()
        // When imageElement was taken from cover.elements it is the same object, so the edits
        // above also appear inside this cover; a sticker_packet extra replaces it with a separate
        // object.
        returnIntent.putExtra("svg", cover)
        // If the Cover from the intent had no matching element and no sticker_packet extra was
        // passed, imageElement is still uninitialised here, so the extra is left out.
        if (::imageElement.isInitialized) returnIntent.putExtra("sticker_packet", imageElement)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Prepares the PhotoView crop from the bitmap the preview now holds; it is called from the
     * Glide load callback, so the preview already has its image.
     */
    private fun initCropImage() {
        LogUtil.info("Added", "Image Added")
        if (::imageElement.isInitialized) {
            // The overlay takes the element's crop size only when both width and height are set.
            imageElement.properties.cropWidth?.toFloat()
                ?.let {
                    imageElement.properties.cropHeight?.toFloat()?.let { it1 ->
                        findViewById<CropOverlayView>(R.id.cropOverlay).setWidthandHeight(
                            it,
                            it1
                        )
                    }
                }
        }

        // The lambda reads the overlay's imageBounds each time the PhotoView calls it, so the
        // value is always the current one.
        findViewById<PhotoView>(R.id.cropImage).setImageBoundsListener {
            findViewById<CropOverlayView>(R.id.cropOverlay).imageBounds
        }
        // Falls back to the page_background bitmap when the preview has no drawable.
        val drawable: Drawable = BitmapDrawable(resources, getImageBitmap())
        drawable.let {
            // Maximum and medium zoom are multiples of the fit scale; for example, a fit scale of
            // 0.4 gives medium 0.8 and maximum 2.0.
            val scale = findViewById<PhotoView>(R.id.cropImage).setMinimumScaleToFit(it)
            findViewById<PhotoView>(R.id.cropImage).maximumScale = (5 * scale)
            findViewById<PhotoView>(R.id.cropImage).mediumScale = (2 * scale)
            if (::imageElement.isInitialized) {
                // zoomScale must be set on any element that reaches this point, since !! throws on
                // null.
                findViewById<PhotoView>(R.id.cropImage).setScale(
                    imageElement.properties.zoomScale!!
                )
            }
            findViewById<PhotoView>(R.id.cropImage).setImageDrawable(it)
        }
    }

    /**
     * Clears all four tools and then flips the tapped one; because it was just cleared, it ends up
     * selected, so exactly one tool shows as active.
     */
    private fun setViewSelected(view: View) {
        findViewById<ImageView>(R.id.brightness).isSelected = false
        findViewById<ImageView>(R.id.contrast).isSelected = false
        findViewById<ImageView>(R.id.saturation).isSelected = false
        findViewById<ImageView>(R.id.crop).isSelected = false

        view.isSelected = !view.isSelected
    }

    override fun onClick(view: View?) {
        view?.let {
            // A filter tap marks the image as having passed through the preview, so save uses the
            // preview bitmap as it is; a crop tap clears it, so save copies the crop first.
            isFilterSelected = it.id != R.id.crop
            setViewSelected(it)
            // A filter tap sets which value the popup slider edits before showing it; any other
            // id, here the crop icon, brings back the crop view and hides the preview.
            when (it.id) {
                R.id.brightness -> {
                    selectedFilterType = FilterType.BRIGHTNESS
                    showSeekBarView(it)
                }
                R.id.contrast -> {
                    selectedFilterType = FilterType.CONTRAST
                    showSeekBarView(it)
                }
                R.id.saturation -> {
                    selectedFilterType = FilterType.SATURATION
                    showSeekBarView(it)
                }
                else -> {
                    (findViewById<RelativeLayout>(R.id.cropLayout)).visibility = View.VISIBLE
                    (findViewById<ImageView>(R.id.action_image)).goneView()
                }
            }
        }
    }

    /**
     * Reads the element to edit from the intent, loads its effect values and loads the image into
     * the preview.
     */
    private fun setUpImage() {
        if (intent.extras != null) {
            @Suppress("DEPRECATION")
            if (intent.hasExtra("svg")) {
                cover = intent.getSerializableExtra("svg") as Cover

                cover?.elements?.forEach {
                    // The element with type 2 and the id from element_id is taken; if several
                    // match, the last one wins.
                    if (it.type == 2f && it.id == intent.getStringExtra("element_id")) {
                        imageElement = it
                    }
                }
            }
            @Suppress("DEPRECATION")
            if (intent.hasExtra("sticker_packet"))
                imageElement =
                    intent.getSerializableExtra("sticker_packet") as Element

        }
        if (::imageElement.isInitialized) {
            imageElement.properties.let {
                // All three effect values must be present on the element, since !! throws
                // otherwise.
                brightnessProgress = getBrightnessValueFromJson(it.brightness!!)
                contrastProgress = getContrastValueFromJson(it.contrast!!)
                saturationProgress = getSaturationValueFromJson(it.saturation!!)
            }
        }
        // A local image URI takes priority over the element's stored original.
        if (intent.hasExtra("imageUri")) {
            findViewById<CustomFontTextview>(R.id.toolbarTitle).text =
                getString(R.string.edit_image_title)
            selectedImageUri = Uri.parse(intent.getStringExtra("imageUri"))
            loadImageInGlide(
                findViewById<ImageView>(R.id.action_image),
                selectedImageUri!!.toString(),
                {
                    // post defers initCropImage to the view's message queue, so it runs after the
                    // Glide callback returns.
                    findViewById<ImageView>(R.id.action_image).post {
                        initCropImage()
                    }
                }
            )
        } else if (::imageElement.isInitialized) {
            selectedImageUrl = imageElement.properties.originalImageURL
            loadImageInGlide(
                findViewById<ImageView>(R.id.action_image),
                imageElement.properties.originalImageURL,
                {
                    // Here the crop is set up only when the load callback reports true, whereas
                    // for a local image it is set up in every case.
                    if (it) {
                        findViewById<ImageView>(R.id.action_image).post {
                            initCropImage()
                        }
                    }
                }
            )
        }
    }

    private fun getContrast(seekbar: SeekBar) {
        // Slider position divided by 100, so 150 gives 1.5; this is the inverse of the 100 ×
        // contrast used to place the slider.
        contrastProgress = (seekbar.progress / 100.0F)
    }

    private fun getBrightness(seekbar: SeekBar) {
        // Slider position minus 100, so 60 gives -40 and 150 gives 50; this is the inverse of the
        // 100 + brightness used to place the slider.
        brightnessProgress = (seekbar.progress - 100).toFloat()
    }

    private fun getSaturation(seekbar: SeekBar) {
        // Uses the same scale as contrast, so position 100 gives 1.0.
        saturationProgress = seekbar.progress / 100.0F
    }

    /**
     * Returns the preview's current bitmap, or the page_background bitmap when the preview has no
     * drawable. Both casts expect a BitmapDrawable and throw for any other drawable type.
     */
    private fun getImageBitmap(): Bitmap {
        var bitmap = (resources.getDrawable(
            R.drawable.page_background,
            theme
        ) as BitmapDrawable).bitmap
        findViewById<ImageView>(R.id.action_image).invalidate()
        if (findViewById<ImageView>(R.id.action_image).drawable != null) {
            bitmap =
                (findViewById<ImageView>(R.id.action_image).drawable as BitmapDrawable).bitmap
        }
        return bitmap
    }

    /** Applies the chosen effects to the crop the preview now shows. */
    private fun applyEffectsToCrop() {
        // The source bitmap for effects is captured each time the user comes back from
        // cropping, so later slider changes are applied to that bitmap and do not stack on
        // already filtered output.
        imageBitmapForEffects = getImageBitmap()
        // applyBrightness is given both contrast and brightness along with the base bitmap, so one
        // call redoes both from the unfiltered crop.
        findViewById<ImageView>(R.id.action_image).applyBrightness(
            imageBitmapForEffects!!,
            contrastProgress,
            brightnessProgress
        )
        // getImageBitmap reads the preview again, so saturation works on whatever the preview
        // holds after the previous call, not on the base.
        findViewById<ImageView>(R.id.action_image).applySaturation(
            getImageBitmap(),
            saturationProgress
        )
    }

    /**
     * Opens the slider popup for selectedFilterType, anchored to the tapped icon; it always
     * returns true.
     */
    private fun showSeekBarView(view: View?): Boolean {
        val layoutInflater: LayoutInflater = LayoutInflater.from(this)
        val popupView: View = layoutInflater.inflate(R.layout.brightness_layout, null)
        val ac = QuickAction(this, popupView)
        run {
            // The preview is hidden only after a crop tap, so this branch runs when leaving crop
            // mode. It swaps the crop view for the preview, copies the crop into it and captures a
            // new effects base. Moving between filters skips this branch and keeps the old base.
            if (null != view && (findViewById<ImageView>(R.id.action_image).visibility == View.INVISIBLE || findViewById<ImageView>(
                    R.id.action_image
                ).visibility == View.GONE)
            ) {
                (findViewById<RelativeLayout>(R.id.cropLayout)).goneView()
                findViewById<ImageView>(R.id.action_image).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.action_image)
                    .setImageBitmap(findViewById<PhotoView>(R.id.cropImage).croppedImage)
                applyEffectsToCrop()
            }
        }
        popupView.findViewById<SeekBar>(R.id.filterSeekBar).apply {
            when (selectedFilterType) {
                // The slider is placed from the stored value before the listener is attached; for
                // example, brightness -20 gives position 80.
                FilterType.BRIGHTNESS -> progress = (100 + brightnessProgress).toInt()
                FilterType.CONTRAST -> progress = (100 * contrastProgress).toInt()
                FilterType.SATURATION -> progress = (100 * saturationProgress).toInt()
                else -> {}
            }
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                }

                // Effects are applied only when the finger lifts, not while dragging.
                override fun onStopTrackingTouch(seekbar: SeekBar?) {
                    if (seekbar != null && imageBitmapForEffects != null) {
                        when (selectedFilterType) {
                            // Every branch rebuilds brightness and contrast from the base and then
                            // adds saturation, so all three values are applied whichever slider
                            // moved.
                            FilterType.BRIGHTNESS -> {
                                getBrightness(seekbar)
                                this@AddImageActivity.findViewById<ImageView>(R.id.action_image).applyBrightness(
                                    imageBitmapForEffects!!,
                                    contrastProgress,
                                    brightnessProgress
                                )
                                this@AddImageActivity.findViewById<ImageView>(R.id.action_image).applySaturation(
                                    getImageBitmap(),
                                    saturationProgress
                                )
                            }
                            FilterType.CONTRAST -> {
                                getContrast(seekbar)
                                // applyContrast gets the same arguments that applyBrightness gets
                                // in the other branches.
                                this@AddImageActivity.findViewById<ImageView>(R.id.action_image).applyContrast(
                                    imageBitmapForEffects!!,
                                    contrastProgress,
                                    brightnessProgress
                                )
                                this@AddImageActivity.findViewById<ImageView>(R.id.action_image).applySaturation(
                                    getImageBitmap(),
                                    saturationProgress
                                )
                            }
                            FilterType.SATURATION -> {
                                getSaturation(seekbar)
                                this@AddImageActivity.findViewById<ImageView>(R.id.action_image).applyBrightness(
                                    imageBitmapForEffects!!,
                                    contrastProgress,
                                    brightnessProgress
                                )
                                this@AddImageActivity.findViewById<ImageView>(R.id.action_image).applySaturation(
                                    getImageBitmap(),
                                    saturationProgress
                                )
                            }
                            else -> {}
                        }
                    }
                }
            })
        }
        // The popup is shown anchored to the tapped icon.
        ac.show(view)
        return true
    }

}

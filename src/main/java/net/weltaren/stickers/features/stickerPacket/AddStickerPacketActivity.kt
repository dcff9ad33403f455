/*
 * Builds the sticker pack for an album: a frame layout shows template elements over a strip colour
 * background, and the result is saved to the server. onCreate reads the album and any review items
 * from the intent, sets up the toolbar pager and requests the pack metadata by album id. updateUi
 * either reuses a saved pack schema or fetches templates, then addElementsToPack draws them. The
 * colour picker, AddImageActivity and the text properties dialog each set isChanged. Saving checks
 * colour, image and title, renders the frame to a bitmap, and addStickerPacket creates or updates
 * the pack. While review items remain, saving is blocked until each is resolved in the comments
 * dialog.
 */
package net.weltaren.stickers.features.stickerPacket

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_add_sticker_packet.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.albumDetails.AlbumDetailsActivity
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.ReviewCommentsFragment
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.features.createTemplate.textProperties.TextPropertiesForStickerApplying
import net.weltaren.stickers.features.createTemplate.textProperties.TextPropertiesFragment
import net.weltaren.stickers.features.dialogs.AddTextDialogFragment
import net.weltaren.stickers.features.dialogs.ColorPickerDialogFragment
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.imageProperties.AddImageActivity
import net.weltaren.stickers.features.toolbarViewpager.ToolbarViewPagerAdapter
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.openBottomSheet
import net.weltaren.stickers.utilities.extensions.FileType
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.getColor
import net.weltaren.stickers.utilities.extensions.getStripColor
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.showImageFormatInvalidToast
import net.weltaren.stickers.utilities.extensions.showProgressView
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.getFrameBitmap
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.PageNumber
import net.weltaren.stickers.utilities.helper.customviews.ColorPickerViewConsuming
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.image.takePicture
import net.weltaren.stickers.utilities.helper.image.isImageFormatValid
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.network.templateDetails.Element
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class AddStickerPacketActivity : BaseActivity(), ToolbarViewPagerAdapter.ViewPagerItemClickListener,
        AddTextDialogFragment.AddTextApplyClickListener, ColorPickerViewConsuming,
        TextPropertiesForStickerApplying {

    /**
     * Last strip colour actually applied; it is copied from selectedColor when the colour is
     * applied or loaded.
     */
    var storedColor = 0
    /**
     * Colour picked in the dialog; it only previews there until onAppliedButtonClicked applies it
     * to the strips.
     */
    private var selectedColor = 0
    var album: Album? = Album()
    /**
     * Set only when the intent carries "sticker_packet_reviews", so most readers check
     * isInitialized before using it.
     */
    lateinit var stickerPackReviews: ArrayList<ReviewItem>
    lateinit var topLineView: View
    /**
     * Index 0 of its elements is treated as the image and index 1 as the title text; the
     * frameLayout children are replaced at the same indices.
     */
    var stickerPackTemplatesResponse: StickerPackTemplate? = null
    /**
     * Camera or gallery URI handed to AddImageActivity as "imageUri".
     */
    var imageUrl: String? = null
    /**
     * When false, saving skips every check and just returns to album details.
     */
    var isChanged = false

    var colorPickerDialogFragment: ColorPickerDialogFragment = ColorPickerDialogFragment()

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.CreateStickerPackScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.CreateStickerPackTag
    }

    /**
     * An id of -1 makes addStickerPacket create a new pack instead of updating one.
     */
    var stickerPacketData = StickerPacketData()

    private val stickerPacketViewModel: StickerPacketViewModel by lazyViewModel<StickerPacketViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sticker_packet)
        getBundleData()
        setupUI()
        setListeners()
        getStickerPacketData()
    }

    /**
     * Each element gets the first review whose elementId matches, so duplicate reviews for one
     * element are ignored. Drawing is queued with post, which runs it on the UI thread after the
     * current pass; it also runs when there are no reviews.
     */
    fun addElementsToPack() {
        if (this::stickerPackReviews.isInitialized) {
            stickerPackTemplatesResponse?.elements?.forEach { element ->
                // The first review matching the element id is attached to it
                for (item in stickerPackReviews) {
                    if (element?.id == item.elementId) {
                        element?.review = item
                        break
                    }
                }
            }
        }
        frameLayout.post(AddElementsToPackRunnable(this))
    }

    /**
     * Builds a full-width divider one dimen_1 high, coloured polar.
     */
    fun getLineView(): View {
        val lineView = View(this)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.dimen_1).toInt())
        lineView.layoutParams = params
        lineView.setBackgroundColor(getColor(lineView, R.color.polar))
        return lineView
    }

    /**
     * The "Album" extra is a precondition: the non-null cast throws if it is missing. The reviews
     * extra is optional and leaves stickerPackReviews uninitialised.
     */
    private fun getBundleData() {
        album = intent.getSerializableExtra("Album") as Album
        if (intent.hasExtra("sticker_packet_reviews"))
            stickerPackReviews = intent.getSerializableExtra("sticker_packet_reviews") as ArrayList<ReviewItem>
    }

    private fun setupUI() {
        val adapter = ToolbarViewPagerAdapter(this, PageNumber.STICKER_PACKET)
        adapter.initList()
        adapter.setItemClickListener(this)
        designviewpager.adapter = adapter
        designviewpager.setCurrentItem(PageNumber.STICKER_PACKET, false)

        showProgressView(progressbar, this,PageNumber.STICKER_PACKET)
    }

    private fun setListeners() {
        packStripsButton.setOnClickListener(DebounceClickListener(600L, this))
    }

    /**
     * Nothing is requested for a null album; offline, only the connection alert is shown.
     */
    private fun getStickerPacketData() {
        if (album != null) {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                stickerPacketViewModel.getPacketMetaUsingAlbumId(album?.id.toString()).observe(this, ResourceObserver.getObserver(AddStickerPacketDataObserver(album!!, this)))
            } else {
                showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
            }
        }
    }

    /**
     * The stored strip colour is converted to a colour int, applied to the frame, and copied into
     * both colour fields so the picker starts from it.
     */
    fun updateUi() {
        stickerPacketData.stripColor?.let { color ->
            applyColorToStrips(color.getStripColor())
            selectedColor = color.getStripColor()
            storedColor = selectedColor
        }

        // A saved schema counts only if it has a packTemplateId; otherwise a fresh template list
        // is requested.
        if (stickerPacketData.packSchema != null && stickerPacketData.packSchema?.packTemplateId != null) {
            stickerPackTemplatesResponse = stickerPacketData.packSchema
            addElementsToPack()
            return
        }

        if (isNetworkAvailable(StickersApplication.mApplication)) {
            stickerPacketViewModel.getStickerPackTemplates().observe(this, ResourceObserver.getObserver(
                    UpdateUiObserverSetup(this)))
        } else {
            showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * When the album id is null, the literal text "null" is sent as the album id.
     */
    fun uploadImage(files: ArrayList<File>) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            Repository.uploadMultipleFilesInArray(files, album?.id?.toString() ?: "null",
                    FileType.STICKER_PACK.value, "1", "350", "300").observe(this, ResourceObserver.getObserver(UploadImageObserverSetup(this, files)))
        } else {
            showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * The title is the text of every element whose type is 1f, joined in order; for example,
     * "Summer" and " Trip" give "Summer Trip". The thumbnail, image, pack schema and album must be
     * set, because the non-null assertions throw otherwise.
     */
    fun addStickerPacket(isRejectedSave: Boolean = false) {
        var title = ""
        stickerPacketData.packSchema?.elements?.forEach { element ->
            if (element?.type == 1f) {
                title += element.properties.text
            }
        }

        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // Id -1 creates a new pack; any other id updates that pack.
            if (stickerPacketData.id == -1) {
                stickerPacketViewModel.addStickerPacket(album!!, stickerPacketData.thumbnail!!,
                        stickerPacketData.image!!, stickerPacketData.stripColor, stickerPacketData.packSchema!!).observe(this, ResourceObserver.getObserver(SaveStickerPacketObserver(this, Ref.ObjectRef<Any?>().apply { element = title }, isRejectedSave)))
            } else {
                stickerPacketViewModel.updateStickerPacket(album!!, stickerPacketData.thumbnail!!,
                        stickerPacketData.image!!, stickerPacketData.stripColor, stickerPacketData.packSchema!!, stickerPacketData.id)
                        .observe(this, ResourceObserver.getObserver(AddStickerPacketObserver(this, Ref.ObjectRef<String>().apply { element = title }, isRejectedSave)))
            }
        } else {
            showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * An empty but initialised review list means every comment was resolved, so the album is
     * marked INREVIEW before it is handed back.
     */
    fun navigateToAlbumDetailsActivity() {
        val albumDetailsIntent = Intent(this, AlbumDetailsActivity::class.java)
        if (this::stickerPackReviews.isInitialized && stickerPackReviews.isNullOrEmpty()) {
            album?.status = AlbumStatus.INREVIEW.name
        }

        // Forwards album-level reviews unchanged, so the details screen keeps them.
        if (intent.hasExtra("album_details_reviews")) {
            albumDetailsIntent.putExtra("album_details_reviews", intent.getSerializableExtra("album_details_reviews"))
        }

        albumDetailsIntent.putExtra("Album", album as Serializable?)
        startActivity(albumDetailsIntent)
    }

    /**
     * Stores the colour as alpha 1 plus red, green and blue from 0 to 255; for example, 0xFFFF3366
     * becomes (1, 255, 51, 102).
     */
    fun applyColorToStrips(color: Int) {
        stickerPacketData.stripColor = StripColor(1f, Color.red(color).toFloat(),
                Color.green(color).toFloat(), Color.blue(color).toFloat())
        frameLayout.setBackgroundColor(color)
    }

    /**
     * Asks for storage read and write access; AddStickerPacketPermissionCallback handles the
     * outcome.
     */
    private fun grantPermission() {
        val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionUtils.getInstance().grantPermission(this, perms, AddStickerPacketPermissionCallback(this))
    }

    /**
     * Camera and gallery are always offered.
     */
    fun launchImageOptions() {
        val items = ArrayList<BottomActionSheetItem>()
        items.add(BottomActionSheetItem(0, getString(R.string.camera_title)))
        items.add(BottomActionSheetItem(0, getString(R.string.gallery_title)))

        // Editing is only offered once the pack has an image
        if (!stickerPackTemplatesResponse?.elements?.get(0)?.properties?.imageURL.isNullOrEmpty()) {
            items.add(BottomActionSheetItem(0, getString(R.string.edit_image_title)))
        }

        openBottomSheet(this@AddStickerPacketActivity, items, LaunchImageOptionsListener(this))
    }

    /**
     * The crop size of the tapped element is copied onto element 1, and element 1 is what the
     * dialog edits. The edited result comes back through applyTextProperties.
     */
    fun openTextProperties(element: Element) {
        val stickerPacketElement = stickerPackTemplatesResponse?.elements?.get(1)
        stickerPacketElement?.properties?.cropWidth = element.properties.cropWidth
        stickerPacketElement?.properties?.cropHeight = element.properties.cropHeight

        val txtPropertiesFragment = TextPropertiesFragment()
        txtPropertiesFragment.applyingForSticker = this@AddStickerPacketActivity
        val bundle = Bundle()
        bundle.putSerializable("svgElement", stickerPacketElement as Serializable?)
        txtPropertiesFragment.arguments = bundle
        txtPropertiesFragment.show(supportFragmentManager, "Text Properties")
    }

    /**
     * Called from the picker's apply action; it commits selectedColor and closes the dialog.
     */
    fun onAppliedButtonClicked() {
        isChanged = true
        applyColorToStrips(selectedColor)
        storedColor = selectedColor
        colorPickerDialogFragment.dismissDialog()
    }

    fun launchAddImageScreen() {
        val cameraActivityIntent = Intent(this@AddStickerPacketActivity, AddImageActivity::class.java)
        if (!imageUrl.isNullOrEmpty()) {
            cameraActivityIntent.putExtra("imageUri", imageUrl)
        }
        cameraActivityIntent.putExtra("element_id", stickerPackTemplatesResponse?.elements?.get(0)?.id)
        cameraActivityIntent.putExtra("album_id", album?.id as Serializable?)
        cameraActivityIntent.putExtra("sticker_packet", stickerPackTemplatesResponse?.elements?.get(0) as Serializable?)
        startActivityForResult(cameraActivityIntent, AppConstants.RESULT_CODE_ADD_IMAGE)
    }

    /**
     * The list entry and child view at index 1 are swapped together, so element order and view
     * order must stay aligned. The new view is added later by the posted runnable.
     */
    override fun applyTextProperties(element: Element) {
        isChanged = true
        stickerPackTemplatesResponse?.elements?.removeAt(1)
        stickerPackTemplatesResponse?.elements?.add(1, element)
        frameLayout.removeViewAt(1)
        frameLayout.post(AddStickerPacketTextRunnable(this, element))
    }

    /**
     * The back arrow leaves the screen. Any other item saves, but only once no unresolved review
     * remains.
     */
    override fun onPagerItemClick(position: Int, isBackArrowClicked: Boolean) {
        if (isBackArrowClicked) {
            onBackPressed()
        } else {
            if (this::stickerPackReviews.isInitialized && !stickerPackReviews.isNullOrEmpty()) {
                showAlert(this, getString(R.string.comments_resolved_error_message), getString(R.string.ok_title))
                return
            }

            saveStickerPacket()
        }
    }

    /**
     * Checks run in order: strip colour, image on element 0, then title on element 1. The first
     * check that fails shows its toast and stops the save.
     */
    private fun saveStickerPacket() {
        if (isChanged) {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                if (stickerPacketData.stripColor == null) {
                    toast(getString(R.string.please_add_strip_color))
                } else {
                    if (stickerPackTemplatesResponse?.elements?.get(0)?.properties?.imageURL.isNullOrEmpty()) {
                        toast(getString(R.string.please_add_image))
                    } else {
                        // The title element still holding the placeholder text counts as missing
                        if (!stickerPackTemplatesResponse?.elements?.get(1)?.properties?.text.isNullOrEmpty() &&
                                stickerPackTemplatesResponse?.elements?.get(1)?.properties?.text != "Add Text") {
                            // The progress dialog stays up while the frame is rendered to a
                            // bitmap; FrameBitmapObserver continues the save from there.
                            progressDialogHelper.showProgressDialog(this, getString(R.string.saving_sticker_packet))
                            getFrameBitmap(frameLayout, this).observe(this, FrameBitmapObserver(this))
                        } else {
                            toast(getString(R.string.please_add_title))
                        }
                    }
                }
            } else {
                showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
            }
        } else {
            navigateToAlbumDetailsActivity()
        }
    }

    /**
     * A colour of 0 is ignored. Other colours are only previewed in the dialog until they are
     * applied.
     */
    override fun applyColor(color: Int) {
        if (color != 0) {
            isChanged = true
            selectedColor = color
            colorPickerDialogFragment.setColorView(color)
        }
    }

    /**
     * The two permission request codes restart the flow whatever the resultCode is.
     * RESULT_CODE_ADD_IMAGE is used as the request code when AddImageActivity is launched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION -> grantPermission()
            AppConstants.REQUEST_CODE_ASK_CAMERA_PERMISSION -> imageUrl = takePicture(this)
            AppConstants.REQUEST_CODE_GALLERY -> {
                // A cancelled or empty gallery pick is ignored.
                if (resultCode != Activity.RESULT_OK || data == null || data.data == null) return

                if (isImageFormatValid(this, data.data!!)) {
                    imageUrl = data.data?.toString()
                    launchAddImageScreen()
                } else {
                    showImageFormatInvalidToast()
                }
            }

            AppConstants.REQUEST_CODE_TAKE_PICTURE -> {
                if (resultCode == Activity.RESULT_OK) {
                    launchAddImageScreen()
                }
            }

            AppConstants.RESULT_CODE_ADD_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    isChanged = true
                    // A successful result must carry the edited element, because the non-null cast
                    // throws otherwise. The element then replaces index 0 in both the list and the
                    // frame.
                    val stickerPacketElement = data?.getSerializableExtra("sticker_packet") as Element
                    stickerPackTemplatesResponse?.elements?.removeAt(0)
                    stickerPackTemplatesResponse?.elements?.add(0, stickerPacketElement)
                    frameLayout.removeViewAt(0)
                    frameLayout.post(AddStickerPacketImageRunnable(this, stickerPacketElement))
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Resolving a comment removes the element's review and the first two frame children, then
     * redraws. It also saves at once with isRejectedSave set to true.
     */
    fun showComment(element: Element) {
        val myCustomDialog = ReviewCommentsFragment()
        val bundle = Bundle()
        bundle.putSerializable("svgElement", element as Serializable)
        myCustomDialog.arguments = bundle
        myCustomDialog.setListener(object : ReviewCommentsFragment.ResolveCommentsClickListener {
            override fun resolveComment(element: Element) {
                stickerPackReviews.remove(element.review)
                element.review = null
                frameLayout.removeViewAt(0)
                frameLayout.removeViewAt(0)
                addElementsToPack()
                addStickerPacket(true)
            }

            // Resolving by review item alone does nothing on this screen.
            override fun resolveComment(review: ReviewItem) {

            }
        })
        myCustomDialog.show(supportFragmentManager, myCustomDialog::class.java.simpleName)
    }

    /**
     * finish is called after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The listener callbacks below have no effect on this screen.
     */
    override fun onColorSelected(color: Int) {

    }

    override fun onApplyClick(text: String) {

    }

    override fun onApplyClickCover(cover: Cover) {

    }

    override fun onApplyClickFrame(frame: Frame) {

    }
}

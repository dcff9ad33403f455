/*
 * Runs the album page editor: it reads the album and template from the launching intent, shows
 * every page of presenter.viewModel.templateCoverDetails.pages in a ViewPager, and keeps a
 * RecyclerView of page controls in step with the selected page. Adding or deleting page controls
 * inserts or removes four pages at a time in that shared list. Results from the image, sticker,
 * layout and template screens replace or change pages in the same list, then ask the presenter to
 * reload them. Saving first recomputes sticker counts, progress and review state, then sends
 * attributes and schema to the server, and the chosen save option decides which screen opens next.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.Manifest
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.PictureDrawable
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ExecutionException

import kotlinx.android.synthetic.main.activity_front_cover.*

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createTemplate.model.AlbumAttributes
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.pageHandling.model.PageControl
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.stickers.AddStickersActivity
import net.weltaren.stickers.features.dialogs.AlertDialogFragment
import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.imageProperties.AddImageActivity
import net.weltaren.stickers.features.selectLayout.model.LayoutDataItem
import net.weltaren.stickers.features.selectLayout.model.StickersItem
import net.weltaren.stickers.features.stickerPacket.AddStickerPacketActivity
import net.weltaren.stickers.features.toolbarViewpager.ToolbarViewPagerAdapter
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.getHeadersWithSignature
import net.weltaren.stickers.utilities.extensions.getMd5Signature
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showImageFormatInvalidToast
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.showProgressForAlbumCreation
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.PageNumber
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.image.isImageFormatValid
import net.weltaren.stickers.utilities.helper.image.takePicture
import net.weltaren.stickers.utilities.helper.saveBitmap
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.network.templateDetails.TemplateData
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.postChooseLayoutEvent

/**
 * Acts as the view side of PageHandlingContract and as the listener for the pager, the
 * page-control list, the toolbar pager, alert dialogs and the bottom action sheet. The presenter
 * owns the page data, and this class reads and changes it in place.
 */
class PageHandlingActivity : BaseActivity(),
        PageHandlingContract.Displaying,
        ViewPager.OnPageChangeListener,
        PageControlsAdapter.PageItemClickListener,
        ToolbarViewPagerAdapter.ViewPagerItemClickListener,
        AlertDialogFragment.AlertControlsClickListener,
        BottomAlertItemClickListener {

    /**
     * Not assigned in this class; it must be set before use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var horizontalLayoutManager: LinearLayoutManager
    /**
     * Stays null until set elsewhere; calls through ?. do nothing while it is null, but
     * getSelectedItemPosition dereferences it with !!.
     */
    var pageControlAdapter: PageControlsAdapter? = null
    /**
     * Assigned in loadPager; reloadPager's fallback branch checks isInitialized because it can run
     * before that.
     */
    lateinit var adapter: PageHandlingAdapter
    private var requestBuilder: RequestBuilder<PictureDrawable>? = null
    /**
     * Created when the activity object is constructed, with this activity passed in, so the
     * presenter exists before onCreate reads the intent into its viewModel.
     */
    var presenter: PageHandlingContract.Presenting = PageHandlingPresenter(this)
    private lateinit var pageControlsList: ArrayList<PageControl>
    /**
     * Total sticker images across all pages, rebuilt from zero by calculateCompletionProgress and
     * sent with the save request only when above zero.
     */
    private var stickerCount = 0
    /**
     * Number of sticker slots, counting null ones, across all pages. It is the divisor of the
     * completion ratio.
     */
    private var placeHolderCount: Int = 0
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Page-control index waiting for delete confirmation; -1 means none is pending, and it is
     * reset to -1 after a confirmed delete.
     */
    private var toBeDeletedPosition: Int = -1
    private var isFromAlbumList = false
    /**
     * Set by onAlertItemClick just before handleSaveOptions runs, which picks the next screen from
     * it.
     */
    private var albumSaveType: AlbumSaveType = AlbumSaveType.GO_HOME
    /**
     * False once any page reports a review as added. Recomputed by calculateCompletionProgress and
     * used both for the draft status and for the sticker-packet gate.
     */
    private var isReviewResolved = true

    /**
     * Intent data must reach the presenter's viewModel before the permission request starts, since
     * later steps read the album and template id from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBundleData()
        grantPermission()
    }

    /**
     * Handles three launch shapes. From the album list, the full Album and its template id are
     * read. With only "album_status", only id and status are set and the template id is left as it
     * was. Otherwise the template id and Album come as separate extras. The activity's own
     * isFromAlbumList is set only in the first case, while the presenter's flag is set in the
     * first two.
     */
    private fun getBundleData() {
        if (intent.hasExtra("isFromAlbumList")) {
            presenter.isFromAlbumList = intent.getBooleanExtra("isFromAlbumList", false)
            presenter.viewModel.album = intent.getSerializableExtra("Album") as Album
            // toString on a null schema or id gives "null", which would later make
            // templateId.toInt() in saveAlbumApi throw.
            presenter.viewModel.templateId = presenter.viewModel.album.schema?.albumTemplateId.toString()
            isFromAlbumList = true
        } else if (intent.hasExtra("album_status")) {
            presenter.viewModel.album.id = intent.getIntExtra("album_id", -1)
            // A missing extra turns into the text "null" here rather than a null value.
            presenter.viewModel.album.status = intent.getStringExtra("album_status").toString()
            presenter.isFromAlbumList = true
        } else {
            presenter.viewModel.templateId = intent.getStringExtra("template_id").toString()
            presenter.viewModel.album = intent.getSerializableExtra("Album") as Album
        }
    }

    /**
     * Asks for both storage permissions together. When REQUEST_CODE_ASK_MEDIA_PERMISSION comes
     * back through onActivityResult, the request is made again.
     */
    private fun grantPermission() {
        PermissionUtils.getInstance().grantPermission(this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE),
                GrantPermissionCallback(this))
    }

    /**
     * Inflates the editor layout and fixes the toolbar pager on the DESIGN_ALBUM item without
     * animation; the toolbar adapter reports clicks back through onPagerItemClick.
     */
    override fun setupUI() {
        setContentView(R.layout.activity_front_cover)
        val adapter = ToolbarViewPagerAdapter(this, PageNumber.DESIGN_ALBUM)
        adapter.initList()
        adapter.setItemClickListener(this)
        designviewpager.adapter = adapter
        designviewpager.setCurrentItem(PageNumber.DESIGN_ALBUM, false)
    }

    /**
     * The back arrow goes through onBackPressed, so the discard dialog still shows. Any other
     * toolbar item saves with isRejectedResolved false, and only when a network is available.
     */
    override fun onPagerItemClick(position: Int, isBackArrowClicked: Boolean) {
        if (isBackArrowClicked) {
            onBackPressed()
        } else {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                callSaveAlbum(false)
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

    override fun callSaveAlbum(isRejectedResolved: Boolean) {
        saveAlbumApi(isRejectedResolved)
    }

    /**
     * Shows progress and captures the current page for upload
     */
    override fun saveAlbumForRejection() {
        showProgress()
        viewPager.post(
                Runnable {
                    checkScreenShotConditions()
                }
        )
    }

    fun checkScreenShotConditions() {
        viewPager.post(CheckScreenShotConditionsRunnable(this))
    }

    /**
     * A null view is ignored and nothing is uploaded. Otherwise the view is drawn to a JPEG under
     * the app's external pictures folder in "panini", named with the current millisecond time, and
     * handed to the presenter with true.
     */
    fun uploadScreenshot(view: View?) {
        if (view != null) {
            val cw = ContextWrapper(StickersApplication.mApplication)
            val directory: File? = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val myDir = File(directory, "panini")
            if (!myDir.exists())
                myDir.mkdirs()

            val name = myDir.absolutePath + File.separator + "album_image" + System.currentTimeMillis().toString()
                    .replace(":", ".") + ".jpg"
            val bitmap = getFrameBitmap(view)
            // name contains no format specifier, so the "image/jpeg" argument is not used and
            // filename normally equals name.
            val filename = String.format(name, "image/jpeg")
            val path = saveBitmap(bitmap, filename)
            presenter.uploadAlbumImage(File(path), true)
        }
    }

    /**
     * The bitmap uses the view's current laid-out width and height, not the measured size, so the
     * view must already be laid out with nonzero size; Bitmap.createBitmap rejects a zero
     * dimension.
     */
    private fun getFrameBitmap(view: View): Bitmap {
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(measureSpec, measureSpec)
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Same capture as getFrameBitmap, but on a fixed 1080 by 1920 canvas. The view draws at its
     * own size from the top-left, so a smaller view leaves the rest transparent.
     */
    private fun getFrameBitmapSpecificSize(view: View): Bitmap {
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(measureSpec, measureSpec)
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getBitmapFromURL(src: String?): Bitmap? {
        val uniqueUUID = UUID.randomUUID().toString()
        val authToken = StickersPreferences.authToken
        getMd5Signature(uniqueUUID, if (!authToken.isNullOrEmpty())
                "Bearer ${StickersPreferences.authToken}" else "", null)

        return Glide.with(this)
                .asBitmap()
                .load(src)
                .submit()
                .get()
    }

    /**
     * Saves the album schema and attributes to the server
     */
    fun saveAlbumApi(isRejectedSave: Boolean = false) {

        // templateId must hold a decimal integer, or toInt() throws NumberFormatException before
        // anything is sent.
        val updatedTemplateData = TemplateData(presenter.viewModel.templateId.toInt(),
                presenter.viewModel.templateCoverDetails.pages)
        presenter.viewModel.album.schema = updatedTemplateData

        //Calculate completion progress
        calculateCompletionProgress()

        //Updated album data
        var albumData = AlbumAttributes()
        // Draft status is set only when no review is open on any page, there are no sticker pack
        // comments, and the album is not REJECTED. Otherwise status is left at AlbumAttributes'
        // default.
        if (isReviewResolved && (presenter.viewModel.stickerPackComments.isNullOrEmpty() &&
                        presenter.viewModel.album.status != AlbumStatus.REJECTED.name)) {
            albumData.status = AlbumStatus.INDRAFT.name
        }
        // The page count sent is the list size minus four; for example, 12 pages report 8. The
        // same value is stored on the album below.
        albumData.pagesCount = presenter.viewModel.templateCoverDetails.pages.size - 4
        if (stickerCount > 0) {
            albumData.stickersCount = stickerCount
        }
        // Reads the bar just after calculateCompletionProgress has pushed the new value to it.
        albumData.progress = progressbar.progress
        albumData.image = presenter.viewModel.album.image
        albumData.thumbnail = presenter.viewModel.album.thumbnail
        presenter.viewModel.album.stickers_count = stickerCount
        presenter.viewModel.album.pages_count = presenter.viewModel.templateCoverDetails.pages.size - 4

        val attributesJson = JsonObject()
        val dataJson = JsonObject()
        attributesJson.add("attributes", Gson().toJsonTree(albumData))
        // The schema is the whole templateCoverDetails object, not only the TemplateData built
        // above.
        dataJson.add("schema", Gson().toJsonTree(presenter.viewModel.templateCoverDetails))

        val album = presenter.viewModel.album
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // Headers are built while attributesJson holds only "attributes"; "data" is added
            // after that.
            val map = attributesJson.getHeadersWithSignature()
            attributesJson.add("data", dataJson)
            Repository.updateAlbumSvg(album.id, attributesJson, map)
                    .observe(
                            this,
                            ResourceObserver.getObserver(
                                    SaveAlbumApiObserver(
                                            album,
                                            this, attributesJson,
                                            dataJson, isRejectedSave)
                            )
                    )
        } else {
            showAlert(this, getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost),
                    null,
                    null)
        }
    }

    /**
     * Renders each bitmap onto its own 960 by 1280 PDF page over a white fill, stretched to that
     * size, and writes the document to a millisecond-named .pdf under the app's external downloads
     * folder in "panini". A null bitmap in the list throws at the !!.
     */
    private fun saveToPdf(pageList: List<Bitmap?>) {
        val pdfDocument = PdfDocument()
        for (bitmap in pageList) {
            val pageInfo = PdfDocument.PageInfo.Builder(960, 1280, 1).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas: Canvas = page.canvas
            val paint = Paint()
            paint.setColor(Color.parseColor("#ffffff"))
            canvas.drawPaint(paint)
            val scaledbmp: Bitmap = Bitmap.createScaledBitmap(bitmap!!, 960, 1280, true)
            paint.setColor(Color.BLUE)
            canvas.drawBitmap(scaledbmp, 0f, 0f, paint)
            pdfDocument.finishPage(page)
        }

        val cw = ContextWrapper(StickersApplication.mApplication)
        val directory: File? = cw.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val myDir = File(directory, "panini")

        if (!myDir.exists())
            myDir.mkdirs()

        val name = myDir.absolutePath + File.separator + System.currentTimeMillis().toString()
                .replace(":", ".") + ".pdf"

        try {
            val bos = FileOutputStream(name)
            pdfDocument.writeTo(bos)
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, "Something wrong: $e", Toast.LENGTH_LONG).show()
        }
        pdfDocument.close()
    }

    /**
     * Acts on the option chosen in onAlertItemClick. The sticker-packet path recomputes progress
     * first, so isAllStickersAdded and isReviewResolved reflect the current pages.
     */
    private fun handleSaveOptions() {
        when (albumSaveType) {

            AlbumSaveType.CREATE_STICKER_PACKET -> {
                calculateCompletionProgress()
                if (presenter.isAllStickersAdded && isReviewResolved) {
                    openStickerPacket()
                } else if (!isReviewResolved) {
                    showAlert(this,
                            getString(R.string.comments_resolved_error_message),
                            getString(R.string.ok_title))
                } else {
                    showAlert(this,
                            getString(R.string.sticker_validation_error_message),
                            getString(R.string.ok_title))
                }
            }

            // Returns to a HomeActivity already on the stack with "album_created" set, then
            // broadcasts a refresh of the album list.
            AlbumSaveType.GO_HOME -> {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("album_created", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                sendRefreshBroadCast(RefreshTags.MY_ALBUMS)
            }

            // The preview screen gets the album with its schema rebuilt from the current pages,
            // without a server save on this path.
            AlbumSaveType.PREVIEW -> {
                val updatedTemplateData = TemplateData(presenter.viewModel.templateId.toInt(),
                        presenter.viewModel.templateCoverDetails.pages)
                presenter.viewModel.album.schema = updatedTemplateData
                val intent = Intent(this, AlbumPreviewActivity::class.java)
                intent.putExtra("Album", presenter.viewModel.album as Serializable)
                startActivity(intent)
            }
        }
    }

    /**
     * Passes the album and the activity's isFromAlbumList flag. Review comment extras are added
     * only when present, so the receiving screen must treat them as optional.
     */
    private fun openStickerPacket() {
        val intent = Intent(this, AddStickerPacketActivity::class.java)
        intent.putExtra("Album", presenter.viewModel.album as Serializable)
        intent.putExtra("isFromAlbumList", isFromAlbumList)
        if (presenter.viewModel.stickerPackComments != null)
            intent.putExtra("sticker_packet_reviews", presenter.viewModel.stickerPackComments as Serializable)
        if (presenter.viewModel.albumDetailComments != null)
            intent.putExtra("album_details_reviews", presenter.viewModel.albumDetailComments as Serializable)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Wrapped in runOnUiThread so the presenter may call it from any thread. The page listener is
     * attached before the adapter is set, then progress is shown for the loaded pages.
     */
    override fun loadPager() {
        runOnUiThread {
            viewPager.addOnPageChangeListener(this)
            adapter = PageHandlingAdapter(
                presenter,
                presenter.viewModel.templateCoverDetails.pages,
                this,
                { }
            )
            viewPager.adapter = adapter
            renderLayoutAlbum.visibility = View.VISIBLE
            calculateCompletionProgress()
        }
    }

    /**
     * Finds the current page's container by its "Stickers-<position>" tag and redraws only that
     * part for SVG, IMAGE and TEXT. Any other type replaces the whole page list in the adapter.
     * findViewWithTag returns null when that page view is not attached, and the null is passed on
     * to the adapter.
     */
    override fun reloadPager(viewType: AlbumViewType) {
        var layout = viewPager.findViewWithTag<FrameLayout>("Stickers-${presenter.currentPagePosition}")
        when (viewType) {
            AlbumViewType.SVG -> {
                adapter.loadSvg(layout, presenter.currentPagePosition, true)
            }
            AlbumViewType.IMAGE -> {
                adapter.loadImage(layout, presenter.currentPagePosition, true)
            }
            AlbumViewType.TEXT -> {
                adapter.loadText(layout, presenter.currentPagePosition)
            }
            else -> {
                if (::adapter.isInitialized) {
                    adapter.setPageCovers(presenter.viewModel.templateCoverDetails.pages)
                }
            }
        }
        calculateCompletionProgress()
    }

    override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
    ) {
    }

    /**
     * Stores the position in the presenter first, because result handlers and launchers read
     * currentPagePosition. The scroll is posted so it runs after the control list has been
     * rebuilt.
     */
    override fun onPageSelected(position: Int) {
        presenter.currentPagePosition = position
        addItemsToRecyclerViewArrayList(position)
        pageControls_recyclerview.post {
            pageControls_recyclerview.scrollToPosition(getSelectedItemPosition(position))
        }
    }

    override fun showProgress() {
        progressDialogHelper.showLoadingDialog(this)
    }

    override fun showUploadingProgress() {
        progressDialogHelper.showLoadingDialog(this, getString(R.string.up_loading_data))
    }

    override fun hideProgress() {
        progressDialogHelper.dismissProgressDialog()
    }

    /**
     * runOnUiThread lets the presenter call this from a background thread;
     * SetUpPageControlsRunnable does the work.
     */
    override fun setUpPageControls() {
        runOnUiThread(SetUpPageControlsRunnable(this))
    }

    /**
     * Rebuilds one control per page, marking only the entry at selectionPosition as selected.
     * Pages of type 0 are named by subType: 0 front, 1 front inside, 2 back inside, anything else
     * back. Other pages show their subType number, so page names depend on subType values being
     * kept current.
     */
    fun addItemsToRecyclerViewArrayList(selectionPosition: Int) {

        pageControlsList = ArrayList<PageControl>()
        val pagesList = ArrayList<Cover>()

        for (i in 0 until presenter.viewModel.templateCoverDetails.pages.size)
            pagesList.add(presenter.viewModel.templateCoverDetails.pages[i])

        for (cover in pagesList.indices) {
            var name = ""
            if (pagesList[cover].type == 0) {
                name = when (pagesList[cover].subType) {
                    0 -> getString(R.string.covername_front)
                    1 -> getString(R.string.covername_front_inside)
                    2 -> getString(R.string.covername_back_inside)
                    else -> getString(R.string.covername_back)
                }
            } else {
                name = pagesList[cover].subType.toString()
            }

            val item = PageControl(name, false)
            item.selected = cover == selectionPosition
            pageControlsList.add(item)
        }
        pageControlAdapter?.setControls(pageControlsList)
    }

    /**
     * Maps a pager index to a control index for scrolling. Indexes 0 and 1 go to control 0, middle
     * indexes go to groups of four, and the rest go to the last control. Example with 12 pages:
     * index 7 gives (7 - 2) / 4 + 1 = 2, and index 10 is above 12 - 3, so it gives itemCount - 1.
     * pageControlAdapter must be set, or count!! throws.
     */
    private fun getSelectedItemPosition(position: Int): Int {

        val selectedItemPosition: Int
        if (position < 2) {
            selectedItemPosition = 0
        } else if (position >= 2 && position <= presenter.viewModel.templateCoverDetails.pages.size - 3) {
            selectedItemPosition = ((position - 2) / 4) + 1
            //every 4 inner pages map to one page control
        } else {
            val count = pageControlAdapter?.getItemCount()
            selectedItemPosition = count!!.minus(1)
            //back covers map to the last page control
        }
        return selectedItemPosition
    }


    /*Page Controls Functions*/
    //1. On Page Control Click
    override fun onPageControlClick(view: View, position: Int, addMorePageView: Boolean) {
        //true if plus was clicked
        if (addMorePageView) {

            // With 68 or more pages the plus control only shows an alert and leaves the list
            // unchanged.
            if (presenter.viewModel.templateCoverDetails.pages.size > 67) {
                showAlert(
                        this,
                        getString(R.string.you_cant_add_more_pages_message),
                        getString(R.string.ok_title)
                )

            } else {
                var selectedPagePosition = viewPager.currentItem

                //shift the selection when the back covers are selected
                if (viewPager.currentItem >= presenter.viewModel.templateCoverDetails.pages.size - 2) {
                    // Keeps the view on the same page after four pages are inserted before it. For
                    // example, with 12 pages and index 10 selected, the target becomes 14.
                    selectedPagePosition = viewPager.currentItem + 4
                }

                var dupPagePosition: Int

                if (presenter.viewModel.templateCoverDetails.pages.size > 0) {
                    // Page control N (N >= 1) covers the four inner pages starting at index (N -
                    // 1) * 4 + 2. For N = 1 this gives 2, so the loop visits indexes 1..4 and
                    // reads pages 1 - 3 .. 4 - 3, kept at 0 or above, that is 0, 0, 0, 1.
                    dupPagePosition = (position * 4) - 2
                    for (indexPosition in (dupPagePosition - 1)..(dupPagePosition + 2)) {
                        val pageCover = presenter.viewModel.templateCoverDetails.pages[(indexPosition - 3).coerceAtLeast(0)]
                        // Serializing and parsing with Gson makes a copy whose elements and
                        // stickers are new objects, so the resets below leave the source page's
                        // content as it is. The constructor gets a fresh random UUID, the constant
                        // 1 and the loop index.
                        val pageCoverClone = Gson().fromJson(
                                Gson().toJson(
                                        Cover(
                                                pageCover.pageTemplateId,
                                                UUID.randomUUID().toString(),
                                                1,
                                                indexPosition,
                                                pageCover.layoutId,
                                                pageCover.elements,
                                                pageCover.stickers
                                        )
                                ),
                                Cover::class.java
                        )
                        // Editable type 1 elements lose their text and styling, and editable type
                        // 2 elements go back to neutral brightness, contrast and saturation of 1
                        // with empty image URLs. Elements that are not editable keep their copied
                        // values.
                        pageCoverClone.elements?.forEach { key ->
                            if (key.type.toInt() == 1 && key.isEditable) {
                                key.properties.text = ""
                                key.properties.textStyles = null
                                key.properties.textFrame = null
                            }
                            if (key.type.toInt() == 2 && key.isEditable) {
                                key.properties.brightness = 1f
                                key.properties.contrast = 1f
                                key.properties.saturation = 1f
                                key.properties.originalImageURL = ""
                                key.properties.imageURL = ""
                            }
                        }

                        // In sticker slots, type 4 elements lose their images and URLs, and type 5
                        // elements get empty text, a zero position and angle, a zoom and colour
                        // values of 1, and no frame.
                        pageCoverClone.stickers?.forEach { sticker ->
                            sticker?.elements?.forEach { key ->
                                if (key.type.toInt() == 4) {
                                    key.properties.stickerImages = null
                                    key.properties.originalImageURL = null
                                    key.properties.imageURL = null
                                }
                                if (key.type.toInt() == 5) {
                                    key.properties.text = ""
                                    key.properties.centerX = 0f
                                    key.properties.centerY = 0f
                                    key.properties.angle = 0f
                                    key.properties.zoomScale = 1f
                                    key.properties.brightness = 1f
                                    key.properties.contrast = 1f
                                    key.properties.saturation = 1f
                                    key.properties.frame = null
                                }
                            }
                        }

                        // Each clone goes right after the previous one, so for control 1 the four
                        // copies land at indexes 2, 3, 4 and 5, ahead of the pages that were
                        // there.
                        presenter.viewModel.templateCoverDetails.pages.add(indexPosition + 1, pageCoverClone)
                    }
                }
                // The adapter, the control list and the pager selection are all refreshed from the
                // changed list.
                adapter.setPageCovers(presenter.viewModel.templateCoverDetails.pages)
                addItemsToRecyclerViewArrayList(selectedPagePosition)
                viewPager.setCurrentItem(selectedPagePosition)
            }
        } else {
            // For an existing control, position is used directly as the pager index. The jump is
            // posted so it happens after the control list is rebuilt.
            addItemsToRecyclerViewArrayList(viewPager.currentItem)
            viewPager.post {
                viewPager.setCurrentItem(position, true)
            }
        }
    }

    //2. On Delete click
    override fun onDeleteClick(position: Int) {

        toBeDeletedPosition = position
        showAlert(this,
                getString(R.string.delete_pages_message),
                getString(R.string.delete),
                getString(R.string.delete_pages_alert_title),
                getString(R.string.cancel_title)
        ) { positiveButtonClick ->
            if (positiveButtonClick) {
                val pages = presenter.viewModel.templateCoverDetails.pages
                // Control N owns pages (N - 1) * 4 + 2 to that plus 3; for N = 2 that is 6 to 9.
                val firstPos = (toBeDeletedPosition - 1) * 4 + 2
                val lock = firstPos + 3
                var selectedOnDel = firstPos
                if (viewPager.currentItem >= firstPos && viewPager.currentItem < firstPos + 4) {
                    // If the current page is inside the removed block, selection moves to the page
                    // just before it; for example, firstPos 6 and current 8 give 8 - 3 = 5. A page
                    // after the block moves back by four, and a page before it stays.
                    selectedOnDel = viewPager.currentItem - (viewPager.currentItem - firstPos + 1)
                } else if (viewPager.currentItem >= firstPos) {
                    selectedOnDel = viewPager.currentItem - 4
                } else {
                    selectedOnDel = viewPager.currentItem
                }
                // Each removal shifts the list left, so removing at firstPos four times deletes
                // the whole block.
                for (position_ in firstPos..lock) {
                    pages.removeAt(firstPos)
                }

                // Renumbers the pages after the gap so subType is index minus 1, which keeps the
                // control names in order; for example, the page now at index 6 gets 5. The last
                // two pages are not renumbered.
                for (positionIndex in firstPos .. pages.size - 3) {
                    val subType = pages[positionIndex]
                    subType.subType = positionIndex - 1
                }
                adapter.setPageCovers(pages)
                viewPager.setCurrentItem(selectedOnDel)
                addItemsToRecyclerViewArrayList(selectedOnDel)
                toBeDeletedPosition = -1
            }
        }
    }

    /**
     * Collects the stickerId of every image in the first element of each sticker slot on the given
     * pages into a JSON array, which is put under "attributes" only when it is not empty.
     */
    private fun removeStickers(pages: ArrayList<Cover>) {
        val stickerJson = JsonObject()
        val stickerArray = JsonArray()
        for (coverItem in pages) {
            coverItem.stickers?.forEach { item ->
                item?.elements?.get(0)?.properties?.stickerImages?.forEach { image ->
                    stickerArray.add(image.stickerId)
                }
            }
        }
        if (stickerArray.size() > 0) {
            stickerJson.add("attributes", stickerArray)
        }
    }

    /**
     * Always asks before leaving, naming the album in the title. On confirm, a screen launched
     * from the album list pops normally, and any other launch goes to home and finishes this
     * activity.
     */
    override fun onBackPressed() {
        showAlert(this,
                getString(R.string.discard_album_message),
                getString(R.string.discard_button),
                getString(R.string.discard_title, presenter.viewModel.album.name),
                getString(R.string.cancel_title)
        ) { positiveButtonClick ->
            if (positiveButtonClick) {
                if (presenter.isFromAlbumList) {
                    super.onBackPressed()
                } else {
                    gotoHomeActivity()
                }
            }
        }
    }

    /**
     * CLEAR_TOP reuses a HomeActivity already on the stack and removes screens above it. finish()
     * then closes this editor.
     */
    fun gotoHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Routes each request code to its handler. Request codes that are not listed go to the base
     * class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION -> {
                grantPermission()
            }
            AppConstants.REQUEST_CODE_ASK_CAMERA_PERMISSION -> {
                // takePicture's return value becomes the image URI that launchImageScreens later
                // passes on.
                presenter.viewModel.imageUri = takePicture(this)
            }
            AppConstants.REQUEST_CODE_GALLERY -> {
                // A cancelled gallery pick has no data and is ignored. A picked file in an
                // unsupported format shows a toast instead of opening an editor.
                data?.data?.let {
                    if (isImageFormatValid(this, it)) {
                        presenter.viewModel.imageUri = it.toString()
                        launchImageScreens()
                    } else {
                        showImageFormatInvalidToast()
                    }
                }
            }
            AppConstants.REQUEST_CODE_TAKE_PICTURE -> {
                if (resultCode == RESULT_OK) {
                    launchImageScreens()
                }
            }
            AppConstants.RESULT_CODE_ADD_IMAGE -> {
                if (resultCode == RESULT_OK) {
                    // RESULT_OK requires an "svg" extra holding a Cover, or the cast throws. The
                    // edited page replaces the one at the current position, and only the image
                    // part is reloaded.
                    val svgHandle = data?.getSerializableExtra("svg") as Cover
                    presenter.viewModel.templateCoverDetails.pages.removeAt(presenter.currentPagePosition)
                    presenter.viewModel.templateCoverDetails.pages.add(presenter.currentPagePosition, svgHandle)
                    presenter.reloadPages(AlbumViewType.IMAGE)
                }
            }
            AppConstants.REQUEST_CODE_CHOOSE_PAGE_LAYOUT -> {
                if (data != null && data.hasExtra("layout_item")) {
                    val layoutItem = data.getSerializableExtra("layout_item") as LayoutDataItem
                    // apply_mode and selected_pages must be present whenever layout_item is, or
                    // these casts throw. selected_pages holds page-list indexes.
                    val applyMode = data.getSerializableExtra("apply_mode") as ApplyAllDialogFragment.ApplyMode
                    val selectedPages = data.getSerializableExtra("selected_pages") as Array<Int>
                    val stickerType = object : TypeToken<ArrayList<StickersItem?>?>() {}.type
                    val pages = presenter.viewModel.templateCoverDetails.pages
                    when (applyMode) {
                        ApplyAllDialogFragment.ApplyMode.ONLY_PAGE -> {
                            val coversWithStickers = ArrayList<Cover>()
                            coversWithStickers.add(pages[presenter.currentPagePosition])
                            removeStickers(coversWithStickers)
                            // Stickers come from the layout schema through a Gson round trip, so
                            // each page gets its own sticker objects. layoutItem.id must not be
                            // null, or the !! throws.
                            pages[presenter.currentPagePosition].stickers =  Gson().fromJson(Gson().toJson(layoutItem.schema.stickers),
                                    stickerType
                            )
                            pages[presenter.currentPagePosition].layoutId = layoutItem.id!!

                        }
                        else -> {
                            val coversWithStickers = ArrayList<Cover>()
                            // Each selected page receives its own fresh copy of the layout
                            // stickers, as in the single-page branch.
                            for (i in selectedPages.indices) {
                                coversWithStickers.add(pages[selectedPages[i]])
                                pages[selectedPages[i]].stickers = Gson().fromJson(Gson().toJson(layoutItem.schema.stickers),
                                        stickerType
                                )
                                pages[selectedPages[i]].layoutId = layoutItem.id!!
                            }
                            removeStickers(coversWithStickers)
                        }
                    }
                    // The analytics event requires the layout schema's sticker list to be
                    // non-null, since its size is read with !!.
                    if (layoutItem?.id != null) {
                        postChooseLayoutEvent(
                                presenter.viewModel.album.name,
                                UpshotAlbumType.C2C,
                                presenter.viewModel.album.id,
                                layoutItem.id!!.toInt(),
                                layoutItem.name.toString(),
                                layoutItem.schema.stickers?.size!!
                        )
                    }
                    presenter.reloadPages(AlbumViewType.LAYOUT)
                }
            }
            AppConstants.RESULT_CODE_ADD_STICKER_IMAGE -> {
                if (data != null) {
                    // The returned page replaces the current one, and the whole page list is then
                    // reloaded.
                    if (data.hasExtra("svg")) {
                        val svgHandle = data.getSerializableExtra("svg") as Cover
                        presenter.viewModel.templateCoverDetails.pages.removeAt(presenter.currentPagePosition)
                        presenter.viewModel.templateCoverDetails.pages.add(presenter.currentPagePosition, svgHandle)
                        presenter.reloadPages(AlbumViewType.LAYOUT)
                    }
                }
            }
            AppConstants.REQUEST_CODE_CHOOSE_PAGE_TEMPLATE -> {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("album_page")) {
                        val pageCover = data.getSerializableExtra("album_page") as Cover
                        val applyMode = data.getSerializableExtra("apply_mode") as ApplyAllDialogFragment.ApplyMode
                        val selectedPages = data.getSerializableExtra("selected_pages") as Array<Int>
                        val pages = presenter.viewModel.templateCoverDetails.pages
                        when (applyMode) {
                            ApplyAllDialogFragment.ApplyMode.ONLY_PAGE -> {
                                // The single-page branch assigns the returned elements list
                                // itself, not a copy.
                                pages[presenter.currentPagePosition].elements = pageCover.elements
                                pages[presenter.currentPagePosition].pageTemplateId = pageCover.id
                            }
                            else -> {
                                for (i in selectedPages.indices) {
                                    // Each page gets its own copy, so an edit on one page stays on it.
                                    pages[selectedPages[i]].elements = Gson().fromJson(Gson().toJson(pageCover.elements),
                                            object : TypeToken<ArrayList<net.weltaren.stickers.utilities.network.templateDetails.Element>>() {}.type)
                                    pages[selectedPages[i]].pageTemplateId = pageCover.id
                                }
                            }
                        }
                        presenter.reloadPages(AlbumViewType.LAYOUT)
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Sends the chosen image to the cover image editor or the sticker editor, based on the type
     * the presenter recorded when the pick began.
     */
    private fun launchImageScreens() {
        when (presenter.imageType) {
            AlbumImageType.COVERIMAGE -> launchAddImageScreen()
            AlbumImageType.STICKER -> launchAddStickerScreen()
        }
    }

    /**
     * Sheet items are matched by their localized text. Each option needs a network before
     * albumSaveType is set and acted on; offline, the same connection alert is shown and the
     * option is left unchanged.
     */
    override fun onAlertItemClick(item: BottomActionSheetItem) {
        when (item.name) {
            getString(R.string.alert_create_pack) -> {
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    albumSaveType = AlbumSaveType.CREATE_STICKER_PACKET
                    handleSaveOptions()
                } else {
                    showAlert(this,
                            getString(R.string.connect_lost_message),
                            getString(R.string.ok_title),
                            getString(R.string.connection_lost),
                            null,
                            null)
                }
            }
            getString(R.string.alert_go_home) -> {
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    albumSaveType = AlbumSaveType.GO_HOME
                    handleSaveOptions()
                } else {
                    showAlert(this,
                            getString(R.string.connect_lost_message),
                            getString(R.string.ok_title),
                            getString(R.string.connection_lost),
                            null,
                            null)
                }
            }
            getString(R.string.alert_preview) -> {
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    albumSaveType = AlbumSaveType.PREVIEW
                    handleSaveOptions()
                } else {
                    showAlert(this,
                            getString(R.string.connect_lost_message),
                            getString(R.string.ok_title),
                            getString(R.string.connection_lost),
                            null,
                            null)
                }
            }
        }
    }

    /**
     * The editor gets the current page as a Serializable Cover and returns it under "svg", which
     * the RESULT_CODE_ADD_IMAGE branch puts back at currentPagePosition.
     */
    private fun launchAddImageScreen() {
        val intent = Intent(this, AddImageActivity::class.java)
        intent.putExtra("imageUri", presenter.viewModel.imageUri)
        intent.putExtra("element_id", presenter.viewModel.selectedId)
        intent.putExtra("album_id", presenter.viewModel.album.id)
        intent.putExtra("svg", presenter.viewModel.templateCoverDetails.pages[presenter.currentPagePosition] as Serializable)
        startActivityForResult(intent, AppConstants.RESULT_CODE_ADD_IMAGE)
    }

    /**
     * Like launchAddImageScreen, but it also passes the template's sticker size and the
     * presenter's selected sticker element. The result comes back under
     * RESULT_CODE_ADD_STICKER_IMAGE.
     */
    private fun launchAddStickerScreen() {
        val intent = Intent(this, AddStickersActivity::class.java)
        intent.putExtra("svg", presenter.viewModel.templateCoverDetails.pages[presenter.currentPagePosition] as Serializable)
        intent.putExtra("imageUri", presenter.viewModel.imageUri)
        intent.putExtra("element_id", presenter.stickerElement.id)
        intent.putExtra("album_id", presenter.viewModel.album.id)
        intent.putExtra("sticker_size", presenter.viewModel.templateCoverDetails.stickerSize)
        intent.putExtra("gener_id", 0)
        startActivityForResult(intent, AppConstants.RESULT_CODE_ADD_STICKER_IMAGE)
    }

    /**
     * Resets all counters first, so repeated calls do not add up. A slot counts as filled when the
     * first element of a non-null sticker has at least one image, and every image in it adds to
     * stickerCount. After the first page with isReviewAdded set to true, isReviewResolved stays
     * false for the rest of the pass.
     */
    private fun calculateCompletionProgress() {
        stickerCount = 0
        isReviewResolved = true
        placeHolderCount = 0
        var count = 0
        for (item in presenter.viewModel.templateCoverDetails.pages) {
            //Calculate Sticker Data
            if (isReviewResolved)
                isReviewResolved = if (item.isReviewAdded != null) !item.isReviewAdded!! else true
            if (item.stickers != null) {
                for (singleSticker in item.stickers!!) {
                    placeHolderCount += 1
                    if (singleSticker != null) {
                        val stickerImages = singleSticker.elements?.get(0)?.properties?.stickerImages
                        if (!stickerImages.isNullOrEmpty()) {
                            count += 1
                            stickerCount += stickerImages.size
                        }
                    }
                }
            }
        }

        // All stickers count as added when every slot is filled, which also holds when there are
        // no slots. The bar shows filled over total times 50; for example, 3 of 4 slots give 37.
        // With zero slots, 0f / 0 is NaN, and NaN.toInt() gives 0.
        presenter.isAllStickersAdded = count == placeHolderCount

        //Calculate completion progress
        showProgressForAlbumCreation(progressbar, ((count.toFloat()/placeHolderCount) * 50).toInt())
    }

    override fun onLeftActionClick() {

    }

    override fun onRightActionClick() {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}

/*
 * Renders each Cover of a template as one page of a ViewPager, stacking an SVG background, text
 * and image elements, a sticker layer and review arrows inside the page's root FrameLayout.
 * instantiateItem creates that root and addViews fills it through a chain of posted runnables,
 * whose order sets both z-order and child indexes. loadText, loadSvg and loadImage take an already
 * created page view and fill content into element frames found by tag. Review state lives on each
 * Cover (reviewItems, stickerReviewItems, the two current indexes and isReviewAdded); arrow clicks
 * and comment resolution change it and call notifyDataSetChanged, which rebuilds every page
 * because getItemPosition returns POSITION_NONE. When page 0 finishes loading, checkScreenShot
 * draws it into a PDF and a PNG, and the PNG goes to the presenter for upload.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.Manifest
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfDocument.PageInfo
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import java.io.File
import java.io.FileOutputStream
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.pageHandling.ReviewCommentsFragment.ResolveCommentsClickListener
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.ColorViewModel
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.PageType
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildImageLayout
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildStickerLayout
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildSvgLayout
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildTextLayout
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.selectLayout.model.StickersItem
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.getAssetFontsList
import net.weltaren.stickers.utilities.extensions.getTypeface
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.convertPixelToDp
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.changeColors
import net.weltaren.stickers.utilities.helper.saveBitmap
import net.weltaren.stickers.utilities.helper.setAlignment
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.network.templateDetails.Element

/**
 * completion is called with a page position each time that page's SVG background builder reports
 * back, posted on the background layer.
 */
class PageHandlingAdapter(
    var presenter: PageHandlingContract.Presenting, var covers: ArrayList<Cover>,
    var context: AppCompatActivity,
    val completion: ((Int) -> Unit)
) : PagerAdapter() {

    /**
     * Because getItemPosition returns POSITION_NONE, every page the pager currently holds is
     * destroyed and built again from the new list.
     */
    fun setPageCovers(covers: ArrayList<Cover>) {
        this.covers = covers
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // Both branches give covers.size, so an empty list yields 0 pages.
        return if (covers.isNotEmpty()) covers.size else 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the root FrameLayout itself as the page key, so a plain identity
        // check matches a view to its page.
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // Marks every page as stale on each notifyDataSetChanged, so visible pages are removed and
        // reinstantiated; this is the only way review navigation and comment resolution redraw a
        // page.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Page root; the background layer, the arrows and the sticker layer are all added to it
        // later, in posted steps.
        val renderLayout = FrameLayout(context)
        renderLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT
        )
        // addViews only posts work, so the root is still empty when it is attached and returned
        // below.
        addViews(renderLayout, position)
        // Tag pattern is "Stickers-" plus the position, so page 0 is "Stickers-0" and can be
        // located with findViewWithTag.
        renderLayout.tag = "Stickers-$position"
        container.addView(renderLayout)
        return renderLayout
    }

    /**
     * The object handed back is the root FrameLayout from instantiateItem, so the cast to View
     * holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    private fun addViews(renderLayout: FrameLayout, position: Int) {
        // covers.get throws if position is out of range, so count and covers must stay in step.
        val cover = covers.get(position)
        var svgElement: Element? = null
        // Holds the background as its first child, then text and image frames and the more button;
        // the review loops start at index 1 so the background is never hidden.
        var svgLayout = FrameLayout(context)

        // Running inside post defers the build until after the root is attached; each nested post
        // below queues behind this one, which fixes the order in which layers are added.
        renderLayout.post {
            //Sort elements
            cover.elements.sortWith(kotlin.Comparator { left, right -> left.layerOrder.compareTo(right.layerOrder) })
            //Cover or page background
            for (elmnt: Element in cover.elements) {
                // Type 3 marks the SVG background; the sort above is done in place on
                // cover.elements, so later passes and loadText or loadImage see the same layer
                // order.
                if (elmnt.type!!.toInt() == 3) {
                    if (svgLayout.id != R.id.svgLayout) {
                        // Remembered so the more button, added in a later step, can open options
                        // for this element.
                        svgElement = elmnt
                        // Positions strictly between the first two and the last two are inner
                        // pages; with count 10, positions 2 to 7 get PAGE and 0, 1, 8 and 9 get
                        // COVER.
                        val backroundType = if (position > 1 && position < count - 2)
                            PageType.PAGE else PageType.COVER
                        // completion is posted whatever isSvgLoaded reports, so the caller hears
                        // back on failure as well.
                        svgLayout.addView(
                            buildSvgLayout(
                                backroundType,
                                context,
                                elmnt
                            ) { isSvgLoaded ->
                                svgLayout.post { completion(position) }
                            })
                    }
                }
            }


            // Posted after the background loop, so text and image frames come after the background
            // child and keep the sorted layer order.
            svgLayout.post {
                //Text and image
                for (element: Element in cover.elements) {
                    when (element.type!!.toInt()) {
                        // Type 1 is a text element; tapping it opens the review comment sheet for
                        // that element.
                        1 -> svgLayout.addView(
                            buildTextLayout(
                                renderLayout,
                                presenter,
                                context,
                                element
                            ) {
                                showComment(it, cover)
                            })
                        // Type 2 is an image element; the builder may return a null element, in
                        // which case no sheet opens.
                        2 -> svgLayout.addView(
                            buildImageLayout(
                                renderLayout, presenter,
                                context, element
                            ) { selectedElement: Element? ->
                                if (selectedElement != null) {
                                    showComment(selectedElement, cover)
                                }
                            })
                    }
                }
            }


            // The more button is created only for albums that are not REJECTED, and only when a
            // background element was found.
            if (presenter.viewModel.album.albumStatus() != AlbumStatus.REJECTED)
                svgLayout.post {
                    if (svgElement != null) {
                        val moreParams =
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                                    .LayoutParams.WRAP_CONTENT
                            )
                        // Anchors the button to the bottom-end corner of the background layer.
                        moreParams.gravity = Gravity.END or Gravity.BOTTOM
                        val moreBtn = ImageView(context)
                        moreBtn.id = R.id.more_image
                        moreBtn.layoutParams = moreParams
                        moreBtn.setPadding(15, 15, 15, 15)
                        moreBtn.setImageResource(R.drawable.ic_more_yellow)
                        // Raising elevation and translationZ draws the button above sibling
                        // element frames that have the default elevation.
                        moreBtn.elevation = 10f
                        moreBtn.translationZ = 10f
                        svgLayout.addView(moreBtn)

                        moreBtn.setOnClickListener(object : View.OnClickListener {
                            // Debounce state belongs to this listener alone; a click less than 600
                            // ms after the last accepted one returns early without updating the
                            // time, e.g. accepted at 10000 ms, ignored at 10400, accepted at
                            // 10700.
                            private var lastClickTime: Long = 0
                            override fun onClick(v: View) {
                                if ((SystemClock.elapsedRealtime() - lastClickTime) < 600L) {
                                    return
                                } else {
                                    // svgElement is known non-null here because the button is only
                                    // built inside the svgElement != null check.
                                    presenter.openSVGOptions(svgElement!!)
                                }
                                lastClickTime = SystemClock.elapsedRealtime()
                            }
                        })

                    }
                }
            // Posted after the text, image and button steps, so it sees every child of the
            // background layer.
            svgLayout.post {
                // Three cases: with review items, only the child whose index is current stays
                // visible; with isReviewAdded set but no list, all non-background children are
                // hidden; with isReviewAdded null, all are shown.
                if (cover.isReviewAdded != null && cover.reviewItems != null) {
                    if (cover.reviewItems!!.isNotEmpty()) {
                        for (i in 1 until svgLayout.childCount) {
                            LogUtil.info(
                                "CurrentREview",
                                "${cover.currentReviewElement} " +
                                        "and $i and ${cover.reviewItems!![cover.currentReviewElement]}" +
                                        " and ${svgLayout.childCount}"
                            )
                            // reviewItems holds child indexes into svgLayout; with reviewItems [2,
                            // 4] and currentReviewElement 1, only child 4 is visible, and only
                            // while no sticker review is current (currentReviewStickerElement 0).
                            if (cover.reviewItems!!.size > cover.currentReviewElement
                                && cover.reviewItems!![cover.currentReviewElement] == i
                                && cover.currentReviewStickerElement == 0
                            ) {
                                svgLayout.getChildAt(i).visibility = View.VISIBLE
                            } else {
                                svgLayout.getChildAt(i).goneView()
                            }
                        }
                    }
                } else if (cover.isReviewAdded != null) {
                    for (i in 1 until svgLayout.childCount) {
                        svgLayout.getChildAt(i).goneView()
                    }
                } else {
                    for (i in 1 until svgLayout.childCount) {
                        svgLayout.getChildAt(i).visibility = View.VISIBLE
                    }
                }
            }
            // Added synchronously in the outer runnable, so the background layer is the root's
            // first child, below the arrows and the sticker layer.
            renderLayout.addView(svgLayout)

            // The sticker layer is posted, so it is added after the arrows below and ends up on
            // top of them in z-order.
            renderLayout.post {
                //Stickers
                if (cover.stickers != null && cover.stickers!!.isNotEmpty()) {
                    val stickerLayout = FrameLayout(context)
                    for (sticker: StickersItem in cover.stickers!!)
                        stickerLayout.addView(
                            buildStickerLayout(
                                renderLayout,
                                presenter,
                                context,
                                sticker,
                                null,
                                null
                            ) {
                                // Opens the same comment sheet as showComment, passing the
                                // sticker's element under the "svgElement" key.
                                val bundle = Bundle()
                                bundle.putSerializable("svgElement", it)
                                val reviewSheetFragment = ReviewCommentsFragment()
                                reviewSheetFragment.arguments = bundle
                                reviewSheetFragment.setListener(object : ResolveCommentsClickListener {
                                    // Resolving by ReviewItem is left empty; only the Element
                                    // overload changes state.
                                    override fun resolveComment(review: ReviewItem) {

                                    }

                                    override fun resolveComment(element: Element) {
                                        // it is the element the sticker builder passed to this
                                        // callback, so its review is cleared, not one looked up by
                                        // index.
                                        it.review = null
                                        if (cover.stickerReviewItems != null) {
                                            // The current sticker review entry is removed only
                                            // when the sticker has one element or its second
                                            // element no longer has a review.
                                            if (sticker.elements != null &&
                                                (sticker.elements!!.size == 1 || sticker.elements!![1].review == null)
                                            ) {
                                                cover.stickerReviewItems!!.removeAt(cover.currentReviewStickerElement)
                                                // Wraps to the start when the last entry was
                                                // removed; from [0, 1, 2] with current 2, removal
                                                // leaves size 2, so current becomes 0.
                                                if (cover.currentReviewStickerElement == cover.stickerReviewItems!!.size) {
                                                    cover.currentReviewStickerElement = 0
                                                }
                                            }
                                            // Review mode ends only when both lists exist and are
                                            // empty; a null reviewItems keeps isReviewAdded as it
                                            // was.
                                            if (cover.stickerReviewItems!!.isEmpty() && cover.reviewItems != null && cover.reviewItems!!.isEmpty()) {
                                                cover.isReviewAdded = false
                                            }
                                        }
                                        // Rebuilds all pages so visibility and arrows reflect the
                                        // new review state.
                                        notifyDataSetChanged()
                                    }

                                })
                                reviewSheetFragment.show(
                                    context.supportFragmentManager,
                                    reviewSheetFragment.javaClass.simpleName
                                )
                            })
                    // stickerReviewItems holds child indexes into stickerLayout, which has no
                    // background child, so its loop starts at 0.
                    if (cover.isReviewAdded != null) {
                        if (cover.stickerReviewItems != null) {
                            if (cover.stickerReviewItems!!.isNotEmpty()) {
                                for (i in 0 until stickerLayout.childCount) {
                                    if (cover.stickerReviewItems!!.size > cover.currentReviewStickerElement
                                        && cover.stickerReviewItems!![cover.currentReviewStickerElement] == i) {
                                        stickerLayout.getChildAt(i).visibility = View.VISIBLE
                                    } else {
                                        stickerLayout.getChildAt(i).goneView()
                                    }
                                }
                            }
                        } else
                            for (i in 1 until svgLayout.childCount) {
                                // The loop bound comes from svgLayout, so indexes beyond the
                                // sticker layer give null and the safe call skips them.
                                stickerLayout.getChildAt(i)?.goneView()
                            }
                    } else
                        for (i in 1 until svgLayout.childCount) {
                            stickerLayout.getChildAt(i)?.visibility = View.VISIBLE
                        }
                    renderLayout.addView(stickerLayout)
                }
            }
            // Previous and next arrows step through review items; they are always added, and
            // visibility is decided at the end of this runnable.
            val previousBtn = ImageView(context)
            previousBtn.setImageResource(R.drawable.ic_review_comment_previous)
            val previousParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT
                )
            previousParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            previousBtn.setPadding(10, 10, 10, 10)
            previousBtn.layoutParams = previousParams

            val nextBtn = ImageView(context)
            nextBtn.setImageResource(R.drawable.ic_review_comment_next)
            val nextParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT
                )
            nextParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            nextBtn.setPadding(10, 10, 10, 10)
            nextBtn.layoutParams = nextParams

            renderLayout.addView(previousBtn)
            renderLayout.addView(nextBtn)

            // Next moves through reviewItems first and only then through sticker reviews, and does
            // nothing when reviewItems is null; e.g. with 3 review items at index 2 and 2 sticker
            // reviews at index 0, the sticker index becomes 1.
            nextBtn.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    if ((SystemClock.elapsedRealtime() - lastClickTime) < 600L) {
                        return
                    } else {
                        if (cover.reviewItems != null) {
                            if (cover.currentReviewElement < cover.reviewItems!!.size - 1) {
                                cover.currentReviewElement++
                                notifyDataSetChanged()
                            } else if (cover.stickerReviewItems != null &&
                                cover.stickerReviewItems!!.size - 1 > cover.currentReviewStickerElement
                            ) {
                                cover.currentReviewStickerElement++
                                notifyDataSetChanged()
                            }
                        }
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
            previousBtn.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    if ((SystemClock.elapsedRealtime() - lastClickTime) < 600L) {
                        return
                    } else {
                        // Previous steps back through reviewItems first and reaches sticker
                        // reviews only once currentReviewElement is 0; at 0 and 0 it does nothing.
                        if (cover.currentReviewElement > 0) {
                            cover.currentReviewElement--
                            notifyDataSetChanged()
                        } else if (cover.currentReviewStickerElement > 0) {
                            cover.currentReviewStickerElement--
                            notifyDataSetChanged()
                        }
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })

            // Arrows appear only in review mode with more than one item in either list; a missing
            // list counts as empty.
            if (cover.isReviewAdded != null && (cover.isReviewAdded == true &&
                        (((cover.reviewItems?.size ?: 0) > 1)
                                || ((cover.stickerReviewItems?.size ?: 0) > 1)))
            ) {
                // With review mode on and reviewItems of size 2, both arrows show; with sizes 1
                // and 0 they are removed from layout.
                nextBtn.visibility = View.VISIBLE
                previousBtn.visibility = View.VISIBLE
            } else {
                nextBtn.goneView()
                previousBtn.goneView()
            }
        }
    }

    /**
     * Opens a ReviewCommentsFragment for a text or image element; resolving a comment updates the
     * cover's review list, redraws every page and asks the presenter to save the album.
     */
    fun showComment(svgElement: Element, cover: Cover) {
        val bundle = Bundle()
        bundle.putSerializable("svgElement", svgElement)
        val reviewSheetFragment = ReviewCommentsFragment()
        reviewSheetFragment.arguments = bundle
        reviewSheetFragment.setListener(object : ResolveCommentsClickListener {
            override fun resolveComment(review: ReviewItem) {

            }

            override fun resolveComment(element: Element) {
                // Only the passed element's review is cleared; the list entry removed below is
                // chosen by currentReviewElement, so the sheet is expected to be showing the
                // current item.
                element.review = null
                if (cover.reviewItems != null) {
                    if (cover.reviewItems!!.isNotEmpty()) {
                        cover.reviewItems!!.removeAt(cover.currentReviewElement)
                    }
                    // Wraps to the first item after removing the last; from [3, 5] at index 1,
                    // removal leaves size 1, so the index becomes 0.
                    if (cover.currentReviewElement == cover.reviewItems!!.size) {
                        cover.currentReviewElement = 0
                    }
                    // Review mode ends only when stickerReviewItems is non-null and both lists are
                    // empty.
                    if (cover.reviewItems!!.isEmpty() && cover.stickerReviewItems != null
                        && cover.stickerReviewItems!!.isEmpty()
                    )
                        cover.isReviewAdded = false
                }
                notifyDataSetChanged()
                // Saving comes after notifyDataSetChanged, so the pages are rebuilt from the
                // updated cover before it is persisted.
                presenter.saveAlbumOnRejection()
            }

        })
        reviewSheetFragment.show(context.supportFragmentManager, reviewSheetFragment.javaClass.simpleName)
    }

    /**
     * Hides the more button first so it is left out of the capture; the drawing then waits for a
     * post so the hidden state is laid out.
     */
    fun checkScreenShot(view: FrameLayout) {
        val moreImageView =
            view.findViewById<FrameLayout>(R.id.svgLayout)?.findViewById<ImageView>(R.id.more_image)
        moreImageView?.goneView()
        view.post {
            // The gate reads the first cover's review list whatever view is passed in; any pending
            // review items skip both the PDF and the upload.
            if (covers[0].reviewItems.isNullOrEmpty()) {
                // create a new document
                val document = PdfDocument()

                // create a page description
                val pageInfo = PageInfo.Builder(view.width, view.height, 1).create()
                // start a page
                val page = document.startPage(pageInfo)

                // Draws the whole view hierarchy, including its children, onto the PDF page
                // canvas.
                view.draw(page.canvas)

                // finish the page
                document.finishPage(page)
                val downloadPath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "panini")

                // Output goes to the app's external files Downloads folder in a panini subfolder,
                // which is created when it is missing.
                val cw = ContextWrapper(StickersApplication.mApplication)
                val directory = cw.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val myDir = File(directory, "panini")
                if (!myDir.exists()) {
                    myDir.mkdirs()
                }

                // Fixed name album.pdf, so each capture replaces the previous file.
                val directory_path = File(myDir.absolutePath + File.separator + "album.pdf")
                // The PDF is written only when WRITE_EXTERNAL_STORAGE is granted; otherwise a
                // toast shows, and the PNG upload below still runs.
                if (ContextCompat.checkSelfPermission(
                        StickersApplication.mApplication,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val os = FileOutputStream(directory_path)
                    document.writeTo(os)
                } else {
                    toast("No Permission")
                }

                // close the document
                document.close()

                // The PNG is built from the same view, and the more button is shown again only
                // after the upload call.
                uploadScreenShot(view)
                moreImageView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Saves a PNG of the page under the app's external Pictures folder in a panini subfolder,
     * named album_image plus the current millisecond time, and hands the saved file to the
     * presenter.
     */
    private fun uploadScreenShot(view: FrameLayout) {
        val cw = ContextWrapper(StickersApplication.mApplication)
        val directory = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val myDir = File(directory, "panini")
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        val destFile = myDir.absolutePath + File.separator + "album_image${System.currentTimeMillis().toString()
            .replace(":", ".")}.png"
        val bitmap = getFrameBitmap(view)
        val out = String.format(destFile, "image/*")
        // saveBitmap returns the written path, which is wrapped in a File for the upload.
        val outputFile = bitmap.saveBitmap(out)
        presenter.uploadAlbumImage(File(outputFile))
    }

    /**
     * The bitmap takes the view's laid-out width and height, so it only works after layout; a zero
     * width or height makes Bitmap.createBitmap throw.
     */
    private fun getFrameBitmap(renderLayout: FrameLayout): Bitmap {
        renderLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        renderLayout.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(
            renderLayout.width,
            renderLayout.height, Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        // Drawing onto this Canvas renders the view tree straight into the ARGB_8888 bitmap.
        renderLayout.draw(c)
        return bitmap
    }

    /**
     * Applies content to each type 1 element of the cover at position, in the cover's current
     * element order.
     */
    fun loadText(view: View, position: Int) {
        val cover = covers[position]
        //Text
        for (item: Element in cover.elements) {
            when (item.type!!.toInt()) {
                1 -> {
                    loadText(view, item, position)
                }
            }
        }
    }

    private fun loadText(view: View, textElement: Element, position: Int) {
        // Finds the frame whose tag equals the element id; if the page has no such frame yet,
        // nothing is changed.
        val textFrame = view.findViewWithTag<FrameLayout>(textElement.id)
        if (textFrame != null) {
            val textView = textFrame.findViewById<TextView>(R.id.svg_text)
            if (textView != null) {
                textView.text = textElement.properties.text
                textView.ellipsize = TextUtils.TruncateAt.END
                if (textElement.properties.textStyles != null) {
                    if (textElement.properties.textStyles!!.textColor != null) {
                        // The stored text color is turned into a color value through
                        // ColorViewModel before it is set on the TextView.
                        val color = ColorViewModel(
                            textElement.properties
                                .textStyles!!.textColor!!
                        )
                        textView.setTextColor(color.color)
                    }
                    val fonts = getAssetFontsList(context)
                    val fontName = textElement.properties.textStyles!!.fontName
                    // Picks the first asset font whose name contains fontName; "Roboto" would
                    // match "Roboto-Bold.ttf" if that entry comes first, and no match keeps the
                    // current typeface.
                    if (!fontName.isNullOrEmpty() && fonts.size > 0) {
                        val selectedFont =
                            fonts.firstOrNull { s -> s.contains(fontName.toString()) }
                        if (selectedFont != null) {
                            textView.typeface = getTypeface(selectedFont, context)
                        }
                    }
                    // Resource id 0 clears any background set on the text frame.
                    textFrame.setBackgroundResource(0)
                    textView.post {
                        // Text size scales with the frame width, so it waits for layout; a width
                        // converting to 200 with fontSize 0.1 gives a size of 20.
                        textView.textSize =
                            convertPixelToDp(textFrame.width.toFloat(), context) * textElement.properties.textStyles!!.fontSize

                        //Space between letter
                        textView.letterSpacing = textElement.properties.textStyles!!.letterSpacing
                        // A second post lets the new size and spacing take effect before line
                        // count is derived: height 120 and lineHeight 40 give 3 lines, and a
                        // lineHeight of 0 skips the division.
                        textView.post {
                            if (textView.lineHeight > 0) {
                                textView.setLines(textView.height / textView.lineHeight)
                            }
                            textView.ellipsize = TextUtils.TruncateAt.END
                        }
                    }
                    //Alignment (passing alignment index)
                    setAlignment(textElement.properties.textStyles!!.alignment.toInt(), textView)
                }
            }
            // Posted after the styling work is queued; for page 0 it triggers the PDF and PNG
            // capture.
            textView.post {
                if (position == 0) {
                    checkScreenShot(view as FrameLayout)
                }
            }
        }
    }

    /**
     * Loads the background image of the page at position from the last type 3 element's
     * svgImageURL, with a placeholder chosen by page kind.
     */
    fun loadSvg(view: View, position: Int, isForceLoad: Boolean = false) {
        val imageView = view.findViewById<ImageView>(R.id.svgImageView)
        val svgLayout = view.findViewById<FrameLayout>(R.id.svgLayout)
        val cover = covers[position]
        //SVG
        var svgElement: Element? = null
        for (item: Element in cover.elements) {
            when (item.type!!.toInt()) {
                3 -> {
                    svgElement = item
                }
            }
        }
        var url: String? = null
        // && binds before ||, so loading happens when both views exist and svgLayout.tag is false,
        // or whenever isForceLoad is true.
        if (svgLayout != null &&
            imageView != null &&
            svgLayout!!.tag == false || isForceLoad
        ) {
            if (svgElement != null) {
                url = svgElement.properties?.svgImageURL
            }
            // Same inner-page range as in addViews; with count 10, positions 2 to 7 use the page
            // background and the rest the cover background.
            val placeHolderImage = if (position >= 2 && position <= count - 3) {
                R.drawable.page_background
            } else {
                R.drawable.cover_background
            }
            // Only a successful load on page 0 triggers the capture, so a failed load there
            // produces no PDF or upload from this path.
            imageView.loadImageInGlide(url, { success ->
                if (position == 0 && success) {
                    imageView.post {
                        checkScreenShot(view as FrameLayout)
                    }
                }
            }, placeHolderImage, placeHolderImage)
        }
    }

    /**
     * Loads every type 2 element of the cover at position into its frame on the given page view.
     */
    fun loadImage(view: View, position: Int, isForceLoad: Boolean) {
        val cover = covers[position]
        //Image
        for (item: Element in cover.elements) {
            when (item.type!!.toInt()) {
                2 -> {
                    loadImage(view, item, isForceLoad, position)
                }
            }
        }
    }

    private fun loadImage(view: View, imageElement: Element, isForceLoad: Boolean, position: Int) {
        val imageFrame = view.findViewWithTag<FrameLayout>(imageElement.id)
        if (imageFrame != null) {
            // imageView_text is the frame's text, hidden once the image has loaded.
            val imgae = imageFrame.findViewById<ImageView>(R.id.imageView)
            val text = imageFrame.findViewById<TextView>(R.id.imageView_text)
            // Loads when the image's R.id.image tag is false, or whenever isForceLoad is true;
            // after a success the tag becomes true, so later calls without force leave it alone.
            if (imgae != null && imgae!!.getTag(R.id.image) == false || isForceLoad) {
                imgae.loadImageInGlide(imageElement.properties.imageURL, { success ->
                    if (success) {
                        text?.goneView()
                        imgae.post {
                            if (position == 0) {
                                checkScreenShot(view as FrameLayout)
                            }
                        }
                        // Marking the view as loaded is what makes repeat calls skip it.
                        imgae.setTag(R.id.image, true)
                    }
                })
            }
        }
    }

    /**
     * AsyncTask that runs changeColors off the main thread for one SVG element, then stores the
     * result as the element's downloadedSvg and sets svgLayout.tag to true, the flag loadSvg
     * checks before loading.
     */
    private inner class LoadSvgTask(
        var svgElement: Element?,
        var svgLayout: FrameLayout, var svgImageView: ImageView,
        var coverType: Int
    ) :
        AsyncTask<Void, Int, String?>() {
        override fun doInBackground(vararg p0: Void?): String? {
            return changeColors(context, svgElement, svgImageView, coverType)
        }

        override fun onPostExecute(result: String?) {
            svgElement?.properties?.downloadedSvg = result
            svgLayout.tag = true
            cancel(false)
        }
    }
}

/*
 * Turns template elements into Android views for a page, a sticker frame or a sticker packet. Each
 * public builder creates a FrameLayout tagged with the element id, through textFrameFor,
 * imageFrameFor or the sticker grid code. placeElement then positions it against its container,
 * and taps go either to the presenter or to the given callbacks. Loading is asynchronous:
 * buildSvgLayout returns its layout at once and reports through completion later, and images
 * arrive through loadImageInGlide. Results are also written back onto element.properties:
 * downloadedSvg, cropWidth and cropHeight are stored there for later builds and the text editor.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import java.io.File
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingContract
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.selectLayout.model.StickersItem
import net.weltaren.stickers.utilities.extensions.convertPixelToDp
import net.weltaren.stickers.utilities.extensions.getAssetFontsList
import net.weltaren.stickers.utilities.extensions.getTypeface
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.helper.changeColorsInSvg
import net.weltaren.stickers.utilities.helper.loadSvg
import net.weltaren.stickers.utilities.helper.setAlignment
import net.weltaren.stickers.utilities.helper.writeToFile
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateDetails.Element
import net.weltaren.stickers.utilities.network.templateDetails.GluedStatus
import net.weltaren.stickers.utilities.network.templateDetails.StickerImage

/*
 * Builds the views of a page from the album's SVG/JSON schema. An element's posX, posY, width and
 * height are percentages of the page (or frame) it sits on, e.g. posX 10 and width 80 on a 1000 px
 * page give a view from 100 px to 900 px; angle is in degrees. Element types: 1 text, 2 image,
 * 3 page background (SVG), 4 sticker holder.
 */

private const val ADD_TEXT_PLACEHOLDER = "Add Text"

/**
 * Page background: the element's SVG, recoloured with its colour patterns, filling the page. The
 * returned layout (id svgLayout) is where the page's text and images are added. completion gets
 * true once the SVG (or, for a plain picture, the image) is shown and false when it cannot be.
 */
fun buildSvgLayout(
    pageType: PageType,
    context: AppCompatActivity,
    element: Element,
    completion: (Boolean) -> Unit
): FrameLayout {
    val svgLayout = FrameLayout(context).apply {
        id = R.id.svgLayout
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Children placed past the page edge, for example with posX plus width above 100, are cut
        // off at the page.
        clipChildren = true
    }
    val svgImageView = ImageView(context).apply {
        id = R.id.svgImageView
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FIT_XY stretches the background to the page's exact size instead of keeping its aspect
        // ratio.
        scaleType = ImageView.ScaleType.FIT_XY
    }
    svgLayout.addView(svgImageView)

    val downloadedSvg = element.properties.downloadedSvg
    // svgImageURL is preferred, and imageURL is used only when it is null, not when it is empty.
    val svgUrl = element.properties.svgImageURL ?: element.properties.imageURL
    when {
        // already on the device: only the colours are applied again
        !downloadedSvg.isNullOrEmpty() && File(downloadedSvg.removePrefix("file:")).exists() ->
            showSvg(context, element, pageType, svgImageView, completion)
        // With no URL at all, failure is reported at once and the image view stays empty.
        svgUrl.isNullOrEmpty() -> completion(false)
        // The check ignores case, so a URL containing .SVG also takes the download path.
        !svgUrl.contains(".svg", true) ->
            // a plain picture as the page background
            loadImageInGlide(svgImageView, svgUrl, { loaded -> completion(loaded) }, isImageForTemplate = true)
        else -> {
            // The download result is observed with the activity as lifecycle owner, which ties its
            // delivery to the activity's lifecycle.
            val svgText = Repository.downloadFile(svgUrl)
            svgText.observe(context, object : Observer<String> {
                override fun onChanged(text: String?) {
                    // The observer is removed on the first value, so this callback runs at most
                    // once per build even if the source emits again.
                    svgText.removeObserver(this)
                    if (text.isNullOrEmpty()) {
                        completion(false)
                        return
                    }
                    // The file name comes from the URL's hash, so building the same URL again
                    // writes to the same cache file.
                    val svgFile = File(context.cacheDir, "svg_" + svgUrl.hashCode() + ".svg")
                    val path = writeToFile(text, svgFile.absolutePath)
                    // An empty path counts as a failed write and is reported as false.
                    if (path.isEmpty()) {
                        completion(false)
                    } else {
                        // Stored on the element so that the next build finds the file on disk and
                        // skips the download.
                        element.properties.downloadedSvg = path
                        showSvg(context, element, pageType, svgImageView, completion)
                    }
                }
            })
        }
    }
    return svgLayout
}

private fun showSvg(
    context: AppCompatActivity,
    element: Element,
    pageType: PageType,
    svgImageView: ImageView,
    completion: (Boolean) -> Unit
) {
    // Recolouring writes a file per page type, so a cover and a page never share one.
    val path = try {
        changeColorsInSvg(element, pageType.ordinal)
    } catch (e: Exception) {
        // If recolouring throws, the downloaded file is shown without the new colours.
        element.properties.downloadedSvg
    }
    loadSvg(svgImageView, context, path) { loaded, _ -> completion(loaded) }
}

/**
 * Text element of a page. In the editor (presenter given) a tap edits the text, or shows its review
 * comment through onComment when it has one; in the preview (presenter null) it only shows.
 */
fun buildTextLayout(
    renderLayout: FrameLayout,
    presenter: PageHandlingContract.Presenting?,
    context: AppCompatActivity,
    element: Element,
    onComment: ((Element) -> Unit)? = null
): View {
    val textFrame = textFrameFor(renderLayout, context, element)
    // A null presenter means a preview: no click listener is set and the view only shows.
    if (presenter != null) {
        textFrame.setOnClickListener {
            when {
                // The order matters. A review comment wins over editing, and a non-editable
                // element without a review ignores the tap.
                element.review != null && onComment != null -> onComment(element)
                !element.isEditable -> Unit
                // The placeholder text counts as empty, so tapping it starts a new text instead of
                // editing the placeholder.
                element.properties.text.isNullOrEmpty() || element.properties.text == ADD_TEXT_PLACEHOLDER ->
                    presenter.addText(element.id)
                else -> presenter.textPropertyChange(element.id)
            }
        }
    }
    return textFrame
}

/**
 * Image element of a page. completion gets null once the image has loaded, and, in the editor, the
 * element when its review comment is asked for; an editable image without a review is picked
 * again through the presenter.
 */
fun buildImageLayout(
    renderLayout: FrameLayout,
    presenter: PageHandlingContract.Presenting?,
    context: AppCompatActivity,
    element: Element,
    completion: (Element?) -> Unit
): View {
    // Only the editor, where presenter is non-null, shows the add-image placeholder.
    val imageFrame = imageFrameFor(renderLayout, context, element, presenter != null) { completion(null) }
    if (presenter != null) {
        imageFrame.setOnClickListener {
            when {
                // A review takes priority, and an element that is neither reviewed nor editable
                // ignores the tap.
                element.review != null -> completion(element)
                // The flag tells chooseImage whether the element already has an image.
                element.isEditable ->
                    presenter.chooseImage(element.id, !element.properties.imageURL.isNullOrEmpty())
            }
        }
    }
    return imageFrame
}

/**
 * Sticker holders of a page. Each holder shows one slot per sticker image: the sticker itself where
 * it is glued (or, outside a subscriber's preview, where the album designs it), and otherwise the
 * slot number on the holder's fill. In a subscriber's preview a sticker the user owns but has not
 * glued yet is shown faded, and a tap on it hands it to onGlue. In the editor a tap on a holder
 * edits its sticker, or shows its review comment through onReview when it has one.
 */
fun buildStickerLayout(
    renderLayout: FrameLayout,
    presenter: PageHandlingContract.Presenting?,
    context: AppCompatActivity,
    sticker: StickersItem,
    previewType: AlbumPreviewType?,
    onGlue: ((StickerImage) -> Unit)?,
    onReview: ((Element) -> Unit)?
): View {
    val stickerLayout = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Tagged with the sticker id, while each holder inside is tagged with its own element id.
        tag = sticker.id
    }
    sticker.elements?.forEach { element ->
        val holder = FrameLayout(context).apply { tag = element.id }
        placeElement(holder, renderLayout, element)
        // rows and cols are raised to at least 1, so a holder always has one slot, even when rows
        // is 0.
        val rows = maxOf(1, element.properties.rows)
        val cols = maxOf(1, element.properties.cols)
        // A null image list leaves every slot showing only its number.
        val images = element.properties.stickerImages ?: arrayListOf()
        val grid = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        for (row in 0 until rows) {
            val rowLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                // Height 0 with weight 1 splits the holder's height evenly across the rows, just
                // as width 0 with weight 1 below splits each row across the columns.
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            }
            for (col in 0 until cols) {
                // Images fill the grid row by row: with 3 columns, row 1 col 2 is index 5 and slot
                // number 6. getOrNull leaves the slots past the list's end empty.
                val image = images.getOrNull(row * cols + col)
                rowLayout.addView(
                    stickerSlot(context, element, image, row * cols + col + 1, previewType, onGlue),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                )
            }
            grid.addView(rowLayout)
        }
        holder.addView(grid)
        if (presenter != null) {
            holder.setOnClickListener {
                val review = element.review
                // A holder that has a review but no onReview callback falls through to sticker
                // editing.
                if (review != null && onReview != null) onReview(element)
                else presenter.stickerImageChange(element)
            }
        }
        stickerLayout.addView(holder)
    }
    return stickerLayout
}

private fun stickerSlot(
    context: Context,
    element: Element,
    image: StickerImage?,
    position: Int,
    previewType: AlbumPreviewType?,
    onGlue: ((StickerImage) -> Unit)?
): View {
    val properties = element.properties
    val slot = FrameLayout(context)
    // The line width is at least 1 px, so a width of 0 still draws an outline and pads the sticker
    // inside it.
    val lineWidth = maxOf(1, properties.stickerLineWidth)
    slot.background = GradientDrawable().apply {
        setColor(ColorViewModel(properties.fillColor()).color)
        // line type 1 is a dashed outline, anything else a solid one
        if (properties.stickerLineType == 1) {
            // Dashes are three line widths long with gaps of two; for example, width 2 gives 6 px
            // dashes and 4 px gaps.
            setStroke(lineWidth, ColorViewModel(properties.stickerLineColor).color, lineWidth * 3f, lineWidth * 2f)
        } else {
            setStroke(lineWidth, ColorViewModel(properties.stickerLineColor).color)
        }
    }
    // Padding by the line width keeps the sticker image inside the outline.
    slot.setPadding(lineWidth, lineWidth, lineWidth, lineWidth)

    val slotNumber = TextView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // The number shown is the image's slotNo when above 0, else the element's stickerOrder,
        // else the 1-based grid position; for example, slotNo 0 and stickerOrder null at position
        // 4 show 4.
        text = (image?.slotNo?.takeIf { it > 0 } ?: properties.stickerOrder ?: position).toString()
        setTextColor(ColorViewModel(properties.stickerLineColor).color)
        // typeface here is the TextView's current one, set to bold.
        setTypeface(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
    slot.addView(slotNumber)
    // A slot with no image keeps only its fill and number, and it has no tap action.
    if (image == null) return slot

    val stickerImageView = ImageView(context).apply {
        id = R.id.stickerImageView
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        scaleType = ImageView.ScaleType.FIT_XY
    }
    // Subscribed, trending and invite previews count as a subscriber's view. Any other preview, or
    // the editor with a null previewType, shows every sticker.
    val subscriberPreview = previewType == AlbumPreviewType.SUBSCRIBED || previewType == AlbumPreviewType.TRENDING ||
            previewType == AlbumPreviewType.FROM_INVITE
    when {
        // Example: in a trending preview, an image marked IS_GLUED is shown. One marked
        // IS_AVAILABLE matches neither branch and shows only its number, because the faded branch
        // applies to SUBSCRIBED only.
        !subscriberPreview || image.glued == GluedStatus.IS_GLUED.name -> {
            slot.addView(stickerImageView)
            loadImageInGlide(stickerImageView, image.imageUrl, null)
            slotNumber.visibility = View.GONE
        }
        previewType == AlbumPreviewType.SUBSCRIBED && image.glued == GluedStatus.IS_AVAILABLE.name -> {
            // owned but not glued yet: shown faded until the user sticks it
            stickerImageView.alpha = 0.35f
            slot.addView(stickerImageView)
            loadImageInGlide(stickerImageView, image.imageUrl, null)
            // Keeps the number above the faded image so that it stays readable.
            slotNumber.bringToFront()
            // When onGlue is null, the tap does nothing.
            slot.setOnClickListener { onGlue?.invoke(image) }
        }
    }
    return slot
}

/** Page number shown at the foot of a page. */
fun buildPageNumberText(context: Context, pageNumber: Int): View =
    TextView(context).apply {
        // The 8 dp bottom margin is converted to pixels with the screen density; for example,
        // density 3 gives 24 px.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).apply { bottomMargin = (8 * context.resources.displayMetrics.density).toInt() }
        text = pageNumber.toString()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(android.graphics.Color.DKGRAY)
    }

/** Text element of a sticker frame; a tap opens its text properties through onClick. */
fun buildTextLayoutForFrame(
    renderFrame: FrameLayout,
    context: AppCompatActivity,
    element: Element,
    onClick: () -> Unit
): View = textFrameFor(renderFrame, context, element).apply {
    // Taps on elements that are not editable are ignored.
    setOnClickListener { if (element.isEditable) onClick() }
}

/** Image element (a logo) of a sticker frame; a tap opens the logo choice through onClick. */
fun buildImageLayoutForFrame(
    renderFrame: FrameLayout,
    context: AppCompatActivity,
    element: Element,
    onClick: () -> Unit
): View = imageFrameFor(renderFrame, context, element, element.isEditable) {}.apply {
    setOnClickListener { if (element.isEditable) onClick() }
}

/**
 * Image element of the sticker packet; a tap shows its review comment through onComment when it
 * has one and otherwise hands the element to onClick.
 */
fun buildImageForStickerPacket(
    element: Element,
    context: AppCompatActivity,
    packetLayout: FrameLayout,
    onClick: (Element?) -> Unit,
    onComment: (Element?) -> Unit
): View = imageFrameFor(packetLayout, context, element, true) {}.apply {
    setOnClickListener {
        // There is no isEditable check here, so every element without a review reaches onClick.
        if (element.review != null) onComment(element) else onClick(element)
    }
}

/**
 * Text element of the sticker packet; a tap shows its review comment through onComment when it has
 * one and otherwise opens its text properties through onClick.
 */
fun buildStickerPackTextLayout(
    element: Element,
    context: AppCompatActivity,
    packetLayout: FrameLayout,
    onClick: () -> Unit,
    onComment: (Element) -> Unit
): View = textFrameFor(packetLayout, context, element).apply {
    setOnClickListener {
        if (element.review != null) onComment(element) else onClick()
    }
}

/**
 * Frame (tagged with the element id) holding the text view svg_text, styled from textStyles and
 * textFrame. fontSize is a factor of the frame width in dp, e.g. 0.1 on a 200 dp wide frame gives
 * 20 sp, so the frame's width is kept in cropWidth for the text editor.
 */
private fun textFrameFor(container: FrameLayout, context: Context, element: Element): FrameLayout {
    val properties = element.properties
    val textFrame = FrameLayout(context).apply { tag = element.id }
    placeElement(textFrame, container, element)
    properties.textFrame?.let { frame ->
        textFrame.background = GradientDrawable().apply {
            setColor(ColorViewModel(frame.fillColor).color)
            cornerRadius = frame.cornerRadius
            // A border is drawn only when withBorder is not false (null counts as true) and
            // borderWidth is above 0. The width is truncated to whole pixels.
            if (frame.withBorder != false && frame.borderWidth > 0) {
                setStroke(frame.borderWidth.toInt(), ColorViewModel(frame.borderColor).color)
            }
        }
    }
    val textView = TextView(context).apply {
        id = R.id.svg_text
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        gravity = Gravity.CENTER
        text = properties.text
        // Without font padding, the text fits the frame height more closely.
        includeFontPadding = false
    }
    properties.textStyles?.let { styles ->
        styles.textColor?.let { textView.setTextColor(ColorViewModel(it).color) }
        val fontName = styles.fontName
        if (!fontName.isNullOrEmpty()) {
            // The first asset font whose name contains fontName is used; if none matches, the
            // default typeface stays.
            getAssetFontsList(context).firstOrNull { it.contains(fontName) }?.let { font ->
                textView.typeface = getTypeface(font, context)
            }
        }
        textView.letterSpacing = styles.letterSpacing
        setAlignment(styles.alignment.toInt(), textView)
        // This step is posted because the frame has no size until it has been laid out, and before
        // that its width is 0.
        textFrame.post {
            // The size is stored even when it is 0, but the text size is set only for a positive
            // width and font size.
            properties.cropWidth = textFrame.width.toFloat()
            properties.cropHeight = textFrame.height.toFloat()
            if (textFrame.width > 0 && styles.fontSize > 0f) {
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    textFrame.width.toFloat().convertPixelToDp(context) * styles.fontSize
                )
            }
        }
    }
    textFrame.addView(textView)
    return textFrame
}

/**
 * Frame (tagged with the element id) holding the image view imageView; where there is no image yet
 * and the image can be edited, the text imageView_text asks for one. onLoaded runs once the image
 * has loaded.
 */
private fun imageFrameFor(
    container: FrameLayout,
    context: Context,
    element: Element,
    showPlaceholder: Boolean,
    onLoaded: () -> Unit
): FrameLayout {
    val properties = element.properties
    val imageFrame = FrameLayout(context).apply { tag = element.id }
    placeElement(imageFrame, container, element)
    val imageView = ImageView(context).apply {
        id = R.id.imageView
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        scaleType = ImageView.ScaleType.CENTER_CROP
        // The R.id.image tag records whether an image has loaded: false here, and true in the load
        // callback below.
        setTag(R.id.image, false)
        // A flip mirrors the view with a scale of -1, and a null flag counts as no flip.
        if (properties.flipHorizontal == true) scaleX = -1f
        if (properties.flipVertical == true) scaleY = -1f
    }
    imageFrame.addView(imageView)
    val imageUrl = properties.imageURL
    if (imageUrl.isNullOrEmpty()) {
        // Only in the editor, and only for an editable element, does an empty image get a fill
        // colour and the add-image text; otherwise the frame stays blank.
        if (showPlaceholder && element.isEditable) {
            imageFrame.setBackgroundColor(ColorViewModel(properties.fillColor()).color)
            imageFrame.addView(TextView(context).apply {
                id = R.id.imageView_text
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                text = context.getString(R.string.add_image)
            })
        }
    } else {
        loadImageInGlide(imageView, imageUrl, { loaded ->
            if (loaded) {
                imageView.setTag(R.id.image, true)
                // Once the image arrives, the placeholder text is hidden if there is one.
                imageFrame.findViewById<View>(R.id.imageView_text)?.visibility = View.GONE
                // onLoaded runs only after a successful load; a failed load reports nothing.
                onLoaded()
            }
        }, isImageForTemplate = true)
    }
    return imageFrame
}

/**
 * Sizes and places view over the container from the element's percentages and angle, and again
 * whenever the container changes size (the pager is resized for portrait and landscape).
 */
private fun placeElement(view: View, container: FrameLayout, element: Element) {
    // The rotation turns the view about its centre, which is the default pivot.
    view.rotation = element.angle.toFloat()
    // place reads the container's current size, which may still be 0 at build time and give a 0 by
    // 0 view until the first layout. Example: a 1000 by 600 container with width 50 and posY 10
    // gives a view 500 px wide placed 60 px from the top.
    val place = {
        val width = container.width
        val height = container.height
        view.layoutParams = FrameLayout.LayoutParams(
            (width * element.width / 100f).toInt(),
            (height * element.height / 100f).toInt()
        ).apply {
            leftMargin = (width * element.posX / 100f).toInt()
            topMargin = (height * element.posY / 100f).toInt()
        }
    }
    place()
    // The listener runs on every layout of the container, but it places the view again only when
    // the width or height has changed.
    container.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // Posted so that the new layout params are applied after the current layout pass
            // instead of during it.
            view.post { place() }
        }
    }
}

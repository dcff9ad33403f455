/*
 * Renders an album's covers as ViewPager pages, each a full-size FrameLayout created in
 * instantiateItem. When more than one page fits on screen, slots 0 and covers.size + 1 are blank
 * backgrounds and slot n shows cover n - 1. Otherwise slot n shows cover n. addViews builds a page
 * through posted runnables: elements sorted by layerOrder give an SVG base layer, then text and
 * image elements and an optional page number go into that layer, stickers go in a layer above it,
 * and a two-page view gets an edge effect. Because getItemPosition returns POSITION_NONE, each
 * call to setScreenPageCount or setPageCovers rebuilds every page.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.PageType
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildImageLayout
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildPageNumberText
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildStickerLayout
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildSvgLayout
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildTextLayout
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.network.templateDetails.Cover

class AlbumPreviewAdapter(
    val context: AppCompatActivity,
    var covers: ArrayList<Cover>,
    val previewType: AlbumPreviewType,
    val completion: (position: Int) -> Unit,
) : PagerAdapter() {

    /**
     * Optional receiver for images reported by sticker views; while it is null those images are
     * dropped.
     */
    private var stickerGlueCallback: StickerGlueCallback? = null
    /**
     * Number of pages visible at once, starting at one; it drives page width, the blank padding
     * slots, page numbering and the edge effect.
     */
    private var screenPageCount = 1

    override fun getCount(): Int {
        // With more than one page on screen, a blank page is added before and after the covers
        return if (covers.isNotEmpty()) {
            // For example, 10 covers give 10 slots at one page per screen and 12 slots at two.
            when {
                screenPageCount <= 1 -> covers.size
                else -> covers.size + 2
            }
        } else {
            0
        }
    }

    override fun getPageWidth(position: Int): Float {
        // With screenPageCount 2, each page takes half the pager width, so two pages sit side by
        // side.
        return 1f / screenPageCount
    }

    fun setScreenPageCount(value: Int) {
        screenPageCount = value
        notifyDataSetChanged()
    }

    fun setStickerGluedCallback(stickerGlueCallback: StickerGlueCallback) {
        this.stickerGlueCallback = stickerGlueCallback
    }

    fun setPageCovers(covers: ArrayList<Cover>) {
        // Only the reference is replaced; runnables already posted by addViews keep reading the
        // list they captured.
        this.covers = covers
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches them.
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val renderLayout = FrameLayout(container.context)
        renderLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        when {
            screenPageCount <= 1 -> {
                addViews(renderLayout, position)
            }
            else -> {
                when (position) {
                    // With 10 covers at two per screen, slots 0 and 11 are these padding pages and
                    // slot 5 shows cover 4.
                    0, covers.size + 1 -> {
                        renderLayout.setBackgroundResource(R.drawable.background)
                    }
                    else -> {
                        addViews(renderLayout, position -1)
                    }
                }
            }
        }

        // The tag holds the pager slot, not the cover index, so with padding slots, slot 3 is
        // tagged "Stickers-3" while showing cover 2.
        renderLayout.tag = "Stickers-$position"
        container.addView(renderLayout)
        return renderLayout
    }

    private fun addViews(renderLayout: FrameLayout, position: Int) {
        // Starts as an empty layer and is replaced by the layout from buildSvgLayout; without a
        // type 3 element, this empty layer still receives text, images and the page number.
        var svgLayout = FrameLayout(context)
        val covers = this.covers
        // Building waits for the next layout pass; covers[position] is read from the list that
        // was current when this page was created.
        renderLayout.post {
            // Sorting is in place, so the Cover's own element list stays in layerOrder for the
            // later passes and any other reader.
            covers[position].elements.sortWith { element, element1 -> element.layerOrder.compareTo(element1.layerOrder) }
            covers[position].elements.forEach { element ->
                when (element.type.toInt()) {
                    3 -> {
                        if (svgLayout.id != R.id.svgLayout) {
                            when {
                                // This range is compared with the number of covers, since
                                // position is already a cover index.
                                position in 2..(covers.size - 3) -> {
                                    renderLayout.setBackgroundResource(R.drawable.page_background)
                                    svgLayout = buildSvgLayout(PageType.PAGE, context, element) { loaded ->
                                        if (loaded) {
                                            // A tag of true records that the SVG finished loading;
                                            // completion then receives the cover index.
                                            svgLayout.tag = true
                                            completion(position)
                                        }
                                    }
                                }
                                else -> {
                                    renderLayout.setBackgroundResource(R.drawable.cover_background)
                                    svgLayout = buildSvgLayout(PageType.COVER, context, element) { loaded ->
                                        if (loaded) {
                                            svgLayout.tag = true
                                            completion(position)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This runs after the outer runnable has finished, by which time svgLayout refers to
            // the built layer and has been added to renderLayout.
            svgLayout.post {
                covers[position].elements.forEach { element ->
                    when (element.type.toInt()) {
                        1 -> {
                            svgLayout.addView(buildTextLayout(renderLayout, null, context, element))
                            LogUtil.info("AddedTextIs", element.properties.text.toString())
                        }
                        2 -> {
                            // The image builder's callback also reports the cover index, so
                            // completion can fire several times for one page.
                            svgLayout.addView(buildImageLayout(renderLayout, null, context, element) {
                                completion(position)
                            })
                        }
                    }
                }
            }

            // Adding page text
            if (position > 1) {
                // Here count includes the two padding slots, so with 10 covers both branches
                // number cover indices 2 to 7, passing 1 to 6 as the page number.
                if (screenPageCount > 1 && position < (count - 4)) {
                    svgLayout.post {
                        svgLayout.addView(buildPageNumberText(context, (position - 1)))
                    }
                } else if (screenPageCount == 1 && position < (count - 2)) {
                    svgLayout.post {
                        svgLayout.addView(buildPageNumberText(context, (position - 1)))
                    }
                }
            }
            renderLayout.addView(svgLayout)

            // Stickers go into their own layer on top of the page
            renderLayout.post {
                val stickers = covers[position].stickers
                // A null or empty sticker list adds no extra layer.
                if (stickers != null && stickers.isNotEmpty()) {
                    val stickersLayout = FrameLayout(context)
                    // Each sticker image is forwarded to stickerGlueCallback with an empty
                    // completion block.
                    stickers.forEach { sticker ->
                        stickersLayout.addView(buildStickerLayout(
                            renderLayout,
                            null,
                            context,
                            sticker,
                            previewType,
                            { image ->
                                stickerGlueCallback?.glueSticker(image) {

                                }
                            },
                            null
                        ))
                    }
                    // Added after svgLayout, so stickers draw above the page content.
                    renderLayout.addView(stickersLayout)
                }
            }

            // Both branches use the same drawable: even cover indices rotate it 180 degrees and
            // odd ones leave it unrotated, so facing pages mirror each other.
            if (screenPageCount == 2) {
                val pageEffect = ImageView(context)
                pageEffect.layoutParams = svgLayout.layoutParams
                if (position % 2 == 0) {
                    pageEffect.setImageResource(R.drawable.ic_right_page_effect)
                    pageEffect.rotation = 180f
                } else {
                    pageEffect.setImageResource(R.drawable.ic_right_page_effect)
                    pageEffect.rotation = 0f
                }
                renderLayout.addView(pageEffect)
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}

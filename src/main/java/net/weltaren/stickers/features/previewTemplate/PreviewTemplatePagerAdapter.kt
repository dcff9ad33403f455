/*
 * Feeds the preview pager one inflated image view per template page. The count and image URLs come
 * from the presenter's model on each call, so the adapter keeps no copy of the pages.
 */
package net.weltaren.stickers.features.previewTemplate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.loadImageInGlide

class PreviewTemplatePagerAdapter(var presenter: PreviewTemplateContract.Presenting) : PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page's key object is the page view itself, returned by instantiateItem.
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(container.context)
        // Inflated without a parent so that it can be attached manually below.
        val viewItem = layoutInflater.inflate(R.layout.preview_template_item_view, null) as View
        val imageView = viewItem.findViewById(R.id.templateCoverImageView) as ImageView
        // A page without a URL is left showing whatever the item layout itself holds.
        val url = presenter.viewModel?.templateImages?.get(position)?.url
        url?.let { imageView.loadImageInGlide(it, null, R.drawable.cover_background_small, R.drawable.cover_background_small) }
        (container as ViewPager).addView(viewItem, 0)
        return viewItem
    }

    override fun getCount(): Int {
        // Zero while the presenter has no model.
        return presenter.numberOfItems()
    }
}

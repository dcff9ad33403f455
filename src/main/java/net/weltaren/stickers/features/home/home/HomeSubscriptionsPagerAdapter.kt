/*
 * Builds the album-cover pages of a ViewPager from a nullable subscription list, with one leading
 * "add" page. instantiateItem inflates a page and fills it with either the add card or the album
 * at position - 1. It sizes the cover from availableHeight and adds the page to the container.
 * destroyItem removes the page again, and isViewFromObject matches pages by identity, because each
 * page's root view is also its key object.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SubscriptionsPagerItemViewBinding
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.goneView

class HomeSubscriptionsPagerAdapter(val availableHeight: Int, private val subscribeClick: SubscriptionsPagerItemClick) : PagerAdapter() {

    /**
     * The list may become null through setSubscriptions, which stores the given reference and
     * redraws all pages.
     */
    private var subscriptionsList: ArrayList<MySubscription>? = ArrayList()

    fun setSubscriptions(subscriptions: ArrayList<MySubscription>?) {
        this.subscriptionsList = subscriptions
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * One extra page for the "add album" card; a null list counts as empty.
     */
    override fun getCount(): Int = (subscriptionsList?.size ?: 0) + 1

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj as View
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(container.context)
        val binding: SubscriptionsPagerItemViewBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.subscriptions_pager_item_view,
            container, false
        )
        // Position 0 is the "add album" card, the rest are the subscribed albums
        if (position == 0) {
            binding.addRelativeLayout.visibility = View.VISIBLE
            binding.albumDetailsRelativeLayout.goneView()
            binding.albumImage.goneView()
        } else {
            binding.addRelativeLayout.goneView()
            binding.albumDetailsRelativeLayout.visibility = View.VISIBLE
            binding.albumImage.visibility = View.VISIBLE
            binding.album = subscriptionsList?.get(position - 1)
        }
        // This one margin value is reused three times: to trim the cover height, to narrow the
        // details panel and as the panel's bottom margin.
        val margins =
            container.context.resources.getDimensionPixelSize(R.dimen.margin_20).toInt()
        val height = availableHeight - margins
        // The width follows a 1 : 1.414 ratio. With availableHeight 600 and margins 40, the height
        // is 560 and the width is 396.
        val width = (height.toDouble() / 1.414).toInt()

        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        binding.albumImageCardView.layoutParams = layoutParams

        // The panel is as wide as the cover minus two margins and 20% as tall as availableHeight,
        // so 316 x 120 with the numbers above. It is pinned to the cover's bottom-start corner,
        // pulled 4 px left and raised by one margin.
        val albumDetailsLayoutParams = RelativeLayout.LayoutParams(width - margins * 2, (availableHeight.toDouble() * 0.2).toInt())
        albumDetailsLayoutParams.setMargins(-4, 0, 0, margins)
        albumDetailsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, com.panini.mypaninidigitalcollection.R.id.albumImageCardView)
        albumDetailsLayoutParams.addRule(RelativeLayout.ALIGN_START, com.panini.mypaninidigitalcollection.R.id.albumImageCardView)
        binding.albumDetailsRelativeLayout.layoutParams = albumDetailsLayoutParams

        // The callback receives the pager position, which counts the add page. The album index is
        // therefore position - 1.
        binding.rootLayout.setOnClickListener {
            subscribeClick.subscribeAlbum(position)
        }
        binding.rootLayout.tag = "Stickers-" + position
        (container as ViewPager).addView(binding.rootLayout, 0)
        // The returned root view is the page's key object, which isViewFromObject and destroyItem
        // compare and remove.
        return binding.rootLayout
    }
}

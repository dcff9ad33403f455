/*
 * Builds the toolbar pages of a ViewPager, one per entry of the album_titlebar string array, and
 * styles each page by where it lies relative to activeItem. initList must run before the pager
 * asks for pages, because getCount and instantiateItem read mListData with a non-null assertion.
 * Each page's back arrow and right option report their page position to the
 * ViewPagerItemClickListener, flagged as a back tap or not.
 */
package net.weltaren.stickers.features.toolbarViewpager

import android.app.Activity
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.constants.PageNumber

/**
 * activeItem is read only while a page is instantiated, so a new value affects only pages created
 * after the change.
 */
class ToolbarViewPagerAdapter(private val mContext: Activity, var activeItem: Int) :
        PagerAdapter() {


    interface ViewPagerItemClickListener {
        /**
         * isBackArrowClicked is true for the back arrow and false for the right option.
         */
        fun onPagerItemClick(position: Int, isBackArrowClicked: Boolean)
    }

    var viewPagerItemClickListener: ViewPagerItemClickListener? = null
    var mListData: Array<String>? = null

    fun initList() {
        mListData = mContext.resources.getStringArray(R.array.album_titlebar);
    }

    fun setItemClickListener(clickListener: ToolbarViewPagerAdapter.ViewPagerItemClickListener?) {
        this.viewPagerItemClickListener = clickListener
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object is the inflated page returned by instantiateItem, so it can be removed
        // directly; isViewFromObject relies on the same identity.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return mListData!!.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.include_toolbar, container, false) as ViewGroup
        val title = layout.findViewById<TextView>(com.panini.mypaninidigitalcollection.R.id.toolbarTitle)
        title.text = mListData!![position]

        val rightOption = layout.findViewById<TextView>(com.panini.mypaninidigitalcollection.R.id.rightOption)
        val backArrow = layout.findViewById<ImageView>(com.panini.mypaninidigitalcollection.R.id.back_arrow)

        // by default save button in menu bar
        if (position != PageNumber.CHOOSE_TEMPLATE && activeItem != PageNumber.PAYMENT) {
            rightOption.text = mContext.resources.getString(R.string.right_navigationbar_button_save)
        } else {
            rightOption.text = ""
        }

        // show title for all pages, only enable for active tab
        if (position == activeItem) {
            layout.setBackgroundResource(R.color.picton_blue)
            rightOption.isEnabled = position == activeItem
            backArrow.isEnabled = position == activeItem
            rightOption.visibility = View.VISIBLE
            backArrow.visibility = View.VISIBLE
        } else if (position < activeItem) {
            layout.setBackgroundResource(R.color.picton_blue)
            rightOption.isEnabled = false
            rightOption.invisibleView()
            backArrow.goneView()
            backArrow.isEnabled = false
        } else {
            // setting up color for pages after the active tab
            layout.setBackgroundResource(R.color.emperor)
            rightOption.isEnabled = false
            rightOption.invisibleView()
            backArrow.goneView()
            backArrow.isEnabled = false
        }

        // hide the save button when the active item is 3
        if (activeItem == PageNumber.ALBUM_DETAILS) {
            rightOption.invisibleView()
        } else {
            rightOption.visibility = View.VISIBLE
        }

        backArrow.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0
            private val debounceTime: Long = 600

            override fun onClick(v: View) {
                // Drops taps within 600 ms of the last handled tap; the right option uses a 1000
                // ms window instead.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return

                if (viewPagerItemClickListener != null) {
                    // position is captured per page, so each listener reports the page it was
                    // built for.
                    viewPagerItemClickListener!!.onPagerItemClick(position, true)
                }

                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        rightOption.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime: Long = 1000

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return

                if (viewPagerItemClickListener!= null) {
                    viewPagerItemClickListener!!.onPagerItemClick(position, false)
                }

                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // The page must be attached here, because the pager expects instantiateItem to add it, and
        // destroyItem later removes it.
        container.addView(layout)

        return layout
    }
}

/*
 * Lays out a flat list of page controls as adapter rows: a front cover row holding the first two
 * entries, page rows holding four entries each, an add row, and a back cover row holding the last
 * two entries. getItemViewType picks each row's kind from its position, onCreateViewHolder
 * inflates the matching layout, and each holder's bind reads the shared pageControlsList through
 * its own adapter position. Clicks are turned back into list indexes and passed to
 * PageItemClickListener. The add and remove controls also depend on the album status read from the
 * presenter's view model.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.page_control_add_item.view.*
import kotlinx.android.synthetic.main.page_control_item.view.*
import kotlinx.android.synthetic.main.page_control_pages_item.view.*

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.model.PageControl
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.extensions.goneView

class PageControlsAdapter(var context: Activity, val presenting: PageHandlingContract.Presenting) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onPageControlClick receives a list index with addMorePageView false for cover and page
     * clicks, but the add row's adapter position with true; onDeleteClick receives a page row's
     * adapter position, not a list index.
     */
    interface PageItemClickListener {
        fun onPageControlClick(view: View, position: Int, addMorePageView: Boolean)
        fun onDeleteClick(position: Int)
    }

    /**
     * Codes returned by getItemViewType; onCreateViewHolder treats any code other than PAGE and
     * PLUS as a cover row.
     */
    object ViewType {
        const val VIEW_TYPE_COVER = 0
        const val VIEW_TYPE_PAGE = 1
        const val VIEW_TYPE_PLUS = 2
    }

    /**
     * Starts empty; setControls stores the caller's list itself, so later changes to that list
     * appear after the next notify.
     */
    private var pageControlsList = ArrayList<PageControl>()
    var pageClickListener: PageItemClickListener? = null
    fun setClickListener(pageItem_clickListener: PageItemClickListener?) {
        pageClickListener = pageItem_clickListener
    }

    fun setControls(pageControlsList: ArrayList<PageControl>) {
        this.pageControlsList = pageControlsList
        // A full refresh is used because the row count and every row's kind both derive from the
        // list size.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            ViewType.VIEW_TYPE_PAGE -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.page_control_pages_item, null, false)
                holder = PageControlViewHolder(view)
            }
            ViewType.VIEW_TYPE_PLUS -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.page_control_add_item, null, false)
                holder = AddPageControlViewHolder(view)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.page_control_item, null, false)
                holder = CoverControlViewHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bind reads adapterPosition rather than the position argument to pick its entries.
        if (holder is CoverControlViewHolder) {
            holder.bind()
        } else if (holder is PageControlViewHolder) {
            holder.bind()
        } else
            (holder as AddPageControlViewHolder).bind()
    }

    /**
     * The add row is checked first and is always second to last, so the back cover stays last;
     * with five rows, 0 is a cover, 1 and 2 are pages, 3 is add and 4 is a cover.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 2)
            ViewType.VIEW_TYPE_PLUS
        else if (position > 0 && position < itemCount - 2)
            ViewType.VIEW_TYPE_PAGE
        else
            ViewType.VIEW_TYPE_COVER
    }

    override fun getItemCount(): Int {
        // Assumes two covers at each end plus groups of four pages: 12 entries give 12/4 + 2 = 5
        // rows, two of them page rows covering indexes 2 to 9.
        return (pageControlsList.size / 4) + 2
    }

    inner class AddPageControlViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview), View.OnClickListener {
        fun bind() {
            // The add control is shown only while the album is in draft; otherwise the row stays
            // but its layout is hidden.
            itemView.addImageLayout.visibility =
                if (presenting.viewModel.album.albumStatus() == AlbumStatus.INDRAFT) View.VISIBLE else View.GONE
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (pageClickListener != null && view != null) {
                pageClickListener!!.onPageControlClick(view, adapterPosition, true)
            }
        }
    }

    inner class CoverControlViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview), View.OnClickListener {
        fun bind() {
            itemView.coverName.setOnClickListener(this)
            itemView.coverInsideName.setOnClickListener(this)
            // Row 0 is the front cover showing entries 0 and 1; any other cover row is the back
            // cover showing the last two entries.
            if (adapterPosition == 0) {
                itemView.coverName.text = pageControlsList[0].name
                itemView.coverName.isSelected = pageControlsList[0].selected
                itemView.coverInsideName.text = pageControlsList[1].name
                itemView.coverInsideName.isSelected = pageControlsList[1].selected
            } else {
                itemView.coverName.text = pageControlsList[pageControlsList.size - 2].name
                itemView.coverName.isSelected = pageControlsList[pageControlsList.size - 2].selected
                itemView.coverInsideName.text = pageControlsList[pageControlsList.size - 1].name
                itemView.coverInsideName.isSelected = pageControlsList[pageControlsList.size - 1].selected
            }
        }

        override fun onClick(view: View?) {
            if (pageClickListener != null && view != null) {
                var position: Int
                // Turns the tapped name back into a list index, matching what bind displayed for
                // this row.
                if (adapterPosition == 0 && view.id == com.panini.mypaninidigitalcollection.R.id.coverName)
                    position = 0
                else if (adapterPosition == 0 && view.id == com.panini.mypaninidigitalcollection.R.id.coverInsideName)
                    position = 1
                else if (adapterPosition == itemCount - 1 && view.id == com.panini.mypaninidigitalcollection.R.id.coverName)
                    position = pageControlsList.size - 2
                else
                    position = pageControlsList.size - 1

                pageClickListener!!.onPageControlClick(view, position, false)
            }
        }

    }

    inner class PageControlViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview), View.OnClickListener {
        fun bind() {
            itemView.pageOne.setOnClickListener(this)
            itemView.pageTwo.setOnClickListener(this)
            itemView.pageThree.setOnClickListener(this)
            itemView.pageFour.setOnClickListener(this)
            // The first page row never shows a remove button, and rejected albums hide it on every
            // row.
            if (adapterPosition > 1 && presenting.viewModel.album.albumStatus() != AlbumStatus.REJECTED) {
                itemView.pagesLayout.setBackgroundResource(R.drawable.page_set_background)
                itemView.removePages.visibility = View.VISIBLE
            } else {
                itemView.pagesLayout.setBackgroundColor(Color.TRANSPARENT)
                itemView.removePages.goneView()
            }

            itemView.pageOne.text = getPageController(2).name
            itemView.pageOne.isSelected = getPageController(2).selected

            itemView.pageTwo.text = getPageController(3).name
            itemView.pageTwo.isSelected = getPageController(3).selected

            itemView.pageThree.text = getPageController(4).name
            itemView.pageThree.isSelected = getPageController(4).selected

            itemView.pageFour.text = getPageController(5).name
            itemView.pageFour.isSelected = getPageController(5).selected

            // Passes the row position, so the listener must convert it to a block of four entries
            // itself.
            itemView.removePages.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (pageClickListener != null)
                        pageClickListener?.onDeleteClick(adapterPosition)
                }
            })


        }

        private fun getPageController(position: Int): PageControl {
            // Maps offsets 2 to 5 into this row's block of four: on row 2, offset 2 reads index 2
            // + (2 - 1) * 4 = 6.
            return pageControlsList[position + (adapterPosition - 1) * 4]
        }

        override fun onClick(view: View?) {
            if (pageClickListener != null && view != null) {
                var position: Int
                when (view.id) {
                    // Uses the same offsets as getPageController, e.g. pageThree on row 2 gives 4
                    // + 4 = 8; any id other than pageOne to pageThree is treated as pageFour.
                    com.panini.mypaninidigitalcollection.R.id.pageOne -> position = (adapterPosition - 1) * 4 + 2
                    com.panini.mypaninidigitalcollection.R.id.pageThree -> position = (adapterPosition - 1) * 4 + 4
                    com.panini.mypaninidigitalcollection.R.id.pageTwo -> position = (adapterPosition - 1) * 4 + 3
                    else -> position = (adapterPosition - 1) * 4 + 5
                }

                pageClickListener!!.onPageControlClick(view, position, false)
            }
        }
    }
}

/*
 * Shows one selectable row per album page in a RecyclerView and keeps which pages are ticked. The
 * selection lives in pageList, one Boolean per page, all false at first; a click flips an entry
 * and rebinds only that row. Each bind labels and styles a row from its position alone: the first
 * two and last two positions are cover pages, the ones between are numbered inner pages. Only
 * positions listed in allowedPages respond to clicks.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.ApplyAllPageItemBinding
import net.weltaren.stickers.utilities.extensions.getColor
import net.weltaren.stickers.utilities.extensions.getDrawable
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class ApplyAllPagesAdapter(
    totalNoOfPages: Int,
    private val allowedPages: ArrayList<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indexed by adapter position; its size also sets the item count, so the number of rows
     * follows this array.
     */
    var pageList = Array(totalNoOfPages) { false }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val applyAllPageItemBinding: ApplyAllPageItemBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.apply_all_page_item, parent, false)
        return PageControlViewHolder(applyAllPageItemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PageControlViewHolder -> {
                // The label and checked state are set first, then setProperties applies colors,
                // background, enabled state and margins.
                holder.bind(position, pageList[position])
                holder.setProperties(position)
                // Toggles the page selection, ignoring clicks within 600 ms of the last one
                holder.applyAllPageItemBinding.root.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime: Long = 0
                    override fun onClick(v: View) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                        // Uses adapterPosition at click time instead of the bound position, which
                        // can be stale after the holder is reused.
                        pageList[holder.adapterPosition] = !pageList[holder.adapterPosition]
                        notifyItemChanged(holder.adapterPosition)
                        lastClickTime = SystemClock.elapsedRealtime()
                    }

                })
            }
        }
    }

    override fun getItemCount(): Int = pageList.size

    inner class PageControlViewHolder(val applyAllPageItemBinding: ApplyAllPageItemBinding) :
        RecyclerView.ViewHolder(applyAllPageItemBinding.root) {
        fun bind(position: Int, isChecked: Boolean) {
            applyAllPageItemBinding.isChecked = isChecked
            itemView.findViewById<CustomFontTextview>(R.id.pageName).text =
                when (position) {
                    0 -> itemView.context.getString(R.string.covername_front)
                    1 -> itemView.context.getString(R.string.covername_front_inside)
                    // With 8 pages, positions 6 and 7 are the back covers and positions 2 to 5
                    // read as pages 1 to 4.
                    itemCount - 2 -> itemView.context.getString(R.string.covername_back_inside)
                    itemCount - 1 -> itemView.context.getString(R.string.covername_back)
                    else -> itemView.context.getString(R.string.dialog_page_with_new_line) + (position - 1)
                }
        }

        fun setProperties(position: Int) {
            // Inner pages (2 <= position < itemCount - 2) get dark text and the page border; the
            // cover positions get polar text and the cover border.
            itemView.background = if (2 <= position && (itemCount - 2) > position) {
                applyAllPageItemBinding.pageName.setTextColor(getColor(itemView, R.color.emperor))
                itemView.getDrawable(R.drawable.apply_all_page_item_bg_border)
            } else {
                applyAllPageItemBinding.pageName.setTextColor(getColor(itemView, R.color.polar))
                itemView.getDrawable(R.drawable.cover_control_bg_border)
            }

            // This runs after the background is chosen, so a disallowed row's flat color replaces
            // that drawable.
            if (!allowedPages.contains(position)) {
                itemView.isClickable = false
                itemView.isEnabled = false
                itemView.setBackgroundColor(getColor(itemView, R.color.emperor))
            } else {
                itemView.isClickable = true
                itemView.isEnabled = true
            }
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Every second page from index 2 gets a wider left margin to separate page pairs
            if ((2 until pageList.size step 2).contains(position)) {
                // With 8 pages, positions 2, 4 and 6 get this 20-pixel left margin.
                layoutParams.setMargins(20, 4, 4, 4)
            } else {
                layoutParams.setMargins(4, 4, 4, 4)
            }
            itemView.layoutParams = layoutParams
        }
    }
}

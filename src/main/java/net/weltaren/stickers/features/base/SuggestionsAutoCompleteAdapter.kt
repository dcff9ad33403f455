/*
 * Feeds string suggestions to an auto-complete view, showing each one as a TextView row with
 * alternating background colours. Callers push data through setData, which caps it at ten entries
 * and refreshes the view. The filter from getFilter returns an empty FilterResults, whose count is
 * 0, so a filter pass invalidates the list instead of replacing it.
 */
package net.weltaren.stickers.features.base

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.getColor

class SuggestionsAutoCompleteAdapter : BaseAdapter(), Filterable {
    private val MAX_RESULTS = 10
    private var resultList: List<String> = mutableListOf()

    override fun getCount(): Int {
        return resultList.size
    }

    override fun getItem(index: Int): String {
        return resultList[index]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Recycles convertView when one is given and otherwise inflates the row layout, whose root
     * must be a TextView for the cast to hold. Even positions get the wild_sand colour and odd
     * positions get white, so position 3 is white.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = (convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.search_suggestions_item, parent, false)).apply {
        (this as TextView).text = getItem(position)

        if (position % 2 == 0) {
            this.setBackgroundColor(this.getColor(R.color.wild_sand))
        } else {
            this.setBackgroundColor(Color.WHITE)
        }
    }

    fun setData(list: List<String>) {
        // A list of 25 suggestions keeps only its first 10 through a subList view of the list
        // passed in. A list of 10 or fewer is stored as it is.
        resultList = if (list.size > MAX_RESULTS) {
            list.subList(0, MAX_RESULTS)
        } else {
            list
        }
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                return FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // This branch takes the list from results.values only when count is positive;
                // otherwise observers are told the data is invalid.
                if (results != null && results.count > 0) {
                    resultList = results.values as List<String>
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}

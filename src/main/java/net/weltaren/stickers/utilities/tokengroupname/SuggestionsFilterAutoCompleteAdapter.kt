/*
 * Feeds friend search suggestions to an autocomplete field. addData replaces the list, and the
 * filter keeps or clears it depending on the typed text. getView inflates a contact row for each
 * position. Count, items and rows all read one shared filtered list, so whichever call assigned it
 * last decides what is shown.
 */
package net.weltaren.stickers.utilities.tokengroupname

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView

import java.util.ArrayList

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.FriendsSearchSuggestion
import net.weltaren.stickers.utilities.extensions.loadUserImage
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

/**
 * Autocomplete adapter for friend search suggestions,
 * showing nickname, e-mail and picture of each entry.
 */
class SuggestionsFilterAutoCompleteAdapter(private val activity: Activity)
    : ArrayAdapter<FriendsSearchSuggestion>(activity, R.layout.item_contact) {

    /**
     * Replaced wholesale by addData and publishResults, and shrunk in place by removeItem.
     */
    var filtered: ArrayList<FriendsSearchSuggestion> = ArrayList()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Every row is inflated anew with data bound for this position.
        return createView(position, parent)
    }

    private fun createView(position: Int, parent: ViewGroup): View {
        val convertView =
                LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false)

        // Each view lookup is null-checked, so a layout without one of these ids simply leaves
        // that part unset.
        convertView?.let { root ->
            val name = root.findViewById<CustomFontTextview>(R.id.name)
            name?.let {
                name.text = filtered[position].nickName
            }
        }

        convertView?.let { root ->
            val email = root.findViewById<CustomFontTextview>(R.id.email)
            email?.let {
                email.text = filtered[position].email
            }
        }

        convertView?.let { root ->
            val icon = root.findViewById<ImageView>(R.id.icon)
            icon?.let {
                icon.loadUserImage(filtered[position].image)
            }
        }
        return convertView
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        convertView ?: run {
            LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false)
        }

        // Only a reused row passed in gets its name set here; the returned view is built by
        // ArrayAdapter.
        convertView?.let { root ->
            val name = root.findViewById<CustomFontTextview>(R.id.name)
            name?.let {
                name.text = filtered[position].nickName
            }
        }
        return super.getDropDownView(position, convertView, parent)
    }

    /**
     * Count and items come from filtered rather than ArrayAdapter's own storage, so positions
     * match the rows built in createView.
     */
    override fun getCount(): Int {
        return filtered.size
    }

    override fun getItem(position: Int): FriendsSearchSuggestion {
        return filtered[position]
    }

    /**
     * One instance is kept, so getFilter always hands out the same filter.
     */
    private var filter: Filter = object : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // A null or empty constraint yields an empty list, which empties the drop-down once
            // published; any other text takes the list from autocomplete.
            val filteredItems =
                constraint?.let { if (it.isNotEmpty()) autocomplete(it.toString()) else ArrayList() }
                    ?: ArrayList()
            results.values = filteredItems
            results.count = filteredItems.size
            return results
        }

        private fun autocomplete(input: String): ArrayList<FriendsSearchSuggestion> {
            return filtered
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Receives the list built in performFiltering; the cast relies on results.values
            // always holding an ArrayList. notifyDataSetInvalidated then makes the field redraw
            // from the new list.
            filtered = results.values as ArrayList<FriendsSearchSuggestion>
            notifyDataSetInvalidated()
        }

        // Text put into the field when a suggestion is picked; a null nickname becomes an empty
        // string.
        override fun convertResultToString(result: Any): String {
            return (result as FriendsSearchSuggestion).nickName ?: ""
        }

    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * pos must be a valid index into filtered, otherwise removeAt throws.
     */
    fun removeItem(pos: Int) {
        filtered.removeAt(pos)
        notifyDataSetChanged()
    }

    fun addData(suggestions: ArrayList<FriendsSearchSuggestion>) {
        // Keeps the caller's list itself, so a later removeItem also removes the entry from that
        // list.
        filtered = suggestions
        notifyDataSetChanged()
    }
}

/*
 * Turns a tapped search suggestion into a chip in the fragment's tag chip group, clearing the
 * search field first.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.addChip
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.getAllChips
import net.weltaren.stickers.utilities.extensions.toast

internal class TagSuggestionItemClickListener(
    private val autoCompleteTextView: AutoCompleteTextView,
    private val fragment: FriendsGroupCreateFragment
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Items from this adapter must be FriendsSearchSuggestion; any other type throws a
        // ClassCastException here.
        val item: FriendsSearchSuggestion = parent.getItemAtPosition(position) as FriendsSearchSuggestion
        autoCompleteTextView.run {
            clearErrorAndText()
            val chips = fragment.tagChipGroup.getAllChips()
            // Duplicates are found by comparing the nickname with each chip's text, so choosing a
            // name already shown as a chip only shows a toast.
            val canAddItem = chips.none { item.nickName == it.text.toString() }

            if (canAddItem) {
                // With 99 chips the pick is added, making 100; at 100 a toast is shown and nothing
                // is added. Adding also empties the hint.
                if (chips.size < 100) {
                    hint = ""
                    fragment.tagChipGroup.addChip(item, FriendsSuggestionNoOp)
                } else {
                    context.getString(R.string.search_user_names_to_add_max_10).toast()
                }
            } else {
                context.getString(R.string.already_selected).toast()
            }
        }
    }
}

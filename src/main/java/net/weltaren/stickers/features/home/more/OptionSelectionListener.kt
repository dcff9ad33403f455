/*
 * Callback contract for reporting which more-option the user picked.
 */
package net.weltaren.stickers.features.home.more

interface OptionSelectionListener {
    fun optionSelected(moreOptionType: MoreOptionType)
}

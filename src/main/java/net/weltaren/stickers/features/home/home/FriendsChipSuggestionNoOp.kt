/*
 * A callback for a chip suggestion that takes one and ignores it.
 */
package net.weltaren.stickers.features.home.home

internal object FriendsChipSuggestionNoOp : (FriendsSearchSuggestion) -> Unit {
    override fun invoke(it: FriendsSearchSuggestion) {
        // Intentionally does nothing
    }
}

/*
 * A suggestion callback that accepts a FriendsSearchSuggestion and does nothing.
 */
package net.weltaren.stickers.features.home.home

internal object FriendsSuggestionNoOp : (FriendsSearchSuggestion) -> Unit {
    override fun invoke(it: FriendsSearchSuggestion) {
        // Intentionally does nothing
    }
}

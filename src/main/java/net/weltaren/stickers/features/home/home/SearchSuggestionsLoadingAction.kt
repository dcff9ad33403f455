/*
 * Does nothing while suggestions load; one shared object serves every search.
 */
package net.weltaren.stickers.features.home.home

internal object SearchSuggestionsLoadingAction : () -> Unit {
    override fun invoke() {

    }
}

/*
 * Forwards album-list selections from AdapterRecommended to the home fragment: a normal selection
 * starts subscribeToAlbum with the item, its position and the whole list.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.store.model.RecommendedData
import net.weltaren.stickers.utilities.helper.showAlert

class RecommendSelectionListener(private val fragment: HomeFragment) : AdapterRecommended.RecommendedSelectionListener {

    override fun onRecommendSelected(recommededData: RecommendedData, position: Int, list: List<RecommendedData>) {
        fragment.subscribeToAlbum(recommededData, position, list)
    }

    override fun onComingSoonAlbumSelected(albumDesc: String) {
        // A coming-soon album only shows its description in an alert with an OK button.
        fragment.baseActivity.showAlert(albumDesc, fragment.getString(R.string.ok_title))
    }

}

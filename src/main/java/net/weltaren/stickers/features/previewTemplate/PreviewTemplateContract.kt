/*
 * Groups the template preview screen's roles: the activity implements Displaying, while the
 * presenter implements Presenting and Consuming and drives an Interacting and a Routing object.
 * Interactor results come back through Consuming, which leads either to routing or to an alert.
 */
package net.weltaren.stickers.features.previewTemplate

import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.previewTemplate.model.PreviewTemplateItemViewModel
import net.weltaren.stickers.features.previewTemplate.model.PreviewTemplateViewModel
import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateItemViewModel

class PreviewTemplateContract {
    interface Displaying{
        fun setupUI()
        fun selectItem(position: Int)
    }
    interface Presenting{
        /**
         * Stays null until setPreviewModel runs, so readers fall back to empty or zero.
         */
        var viewModel: PreviewTemplateViewModel?
        var selectedStickerType: String
        var templateId: String
        fun useTemplate()
        fun onViewCreated()
        fun numberOfItems(): Int
        fun item(position: Int): PreviewTemplateItemViewModel?
        fun selectNext(position: Int)
        fun selectPrevious(position: Int)
        fun onDestroy()
        fun setPreviewModel(selectTemplateItemViewModel: SelectTemplateItemViewModel)
    }
    interface Interacting{
        fun getTemplateDetails()
        fun unregister()
    }
    interface Routing{
        fun goToAlbumNameScreen()
    }
    /**
     * Callbacks the interactor uses to report album creation.
     */
    interface Consuming{
        fun onAlbumCreated(album: Album)
        fun onAlbumCreateFailed(message: String)
    }
}

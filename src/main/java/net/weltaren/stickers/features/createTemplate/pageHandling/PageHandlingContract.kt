/*
 * Declares the roles of the album page screen: the display shows pages and progress, the presenter
 * takes its events, the router opens editing screens, and the interactor loads or uploads album
 * data. The interactor reports results through the Consuming callbacks, so data moves from display
 * to presenter to interactor, back through a consumer to the presenter, and then to the display.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import java.io.File
import java.util.ArrayList

import net.weltaren.stickers.features.createTemplate.model.ImageUrls
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.pageHandling.model.PageHandlingViewModel
import net.weltaren.stickers.utilities.network.templateDetails.Element

class PageHandlingContract {

    /**
     * Keeps the selection state the screen reads back, such as the chosen elements, page position
     * and image type. It turns user actions into router calls, interactor requests or display
     * updates.
     */
    interface Presenting {

        var view: Displaying?
        var viewModel: PageHandlingViewModel
        var isFromAlbumList: Boolean
        var stickerElement: Element
        var svgElement: Element
        var isAllStickersAdded: Boolean
        var currentPagePosition: Int
        var imageType: AlbumImageType

        fun onViewCreated()
        fun noOfItems(): Int
        fun patternChange(svgElement: Element)
        fun openSVGOptions(svgElement: Element)
        fun textPropertyChange(id: String)
        fun addText(elementID: String)
        fun chooseImage(id: String, isEditNeeded: Boolean)
        fun stickerImageChange(element: Element)
        fun reloadPages(viewType: AlbumViewType)
        /**
         * Omitting isRejectedResolved gives a plain upload. Passing true makes the presenter ask
         * the display to save the album once the image URLs come back.
         */
        fun uploadAlbumImage(file: File, isRejectedResolved: Boolean = false)
        fun nextPage()
        fun previousPage()
        fun firstPage()
        fun saveAlbumOnRejection()
        fun onDestroy()

    }
    /**
     * The presenter calls these to drive the pager and the progress indicators.
     */
    interface Displaying {

        fun setupUI()
        fun showProgress()
        fun hideProgress()
        fun loadPager()
        fun reloadPager(viewType: AlbumViewType)
        fun saveAlbumForRejection()
        fun callSaveAlbum(isRejectedResolved: Boolean)
        fun setUpPageControls()
        fun showUploadingProgress()

    }
    interface Routing {

        var elementID: String
        var view: Displaying?
        fun openPage()
        fun openPatternChange(svgElement: Element)
        fun openAddText(elementID: String)
        fun openImagePickOptions(id: String, editNeeded: Boolean)
        fun openTextPropertiesChange(id: String)
        fun openSvgOptions(svgElement: Element)
        fun openStickerImageEdit(element: Element)
        fun onDestroy()

    }
    interface Interacting {

        var consuming: Consuming?
        fun getAlbumDetails(id: String?)
        fun getReviewComments(album: Album)
        /**
         * Every value after the file is passed as a string, including height and width.
         */
        fun uploadAlbumImage(
            file: File,
            albumId: String,
            thumbnail: String,
            height: String,
            width: String
        )

        fun onDestroy()

    }
    /**
     * The album and the image list may arrive as null.
     */
    interface Consuming {

        fun onRecieveAlbumDetails(album: Album?)
        fun onRecieveAlbumImage(list: ArrayList<ImageUrls>?)
        fun successLoading(viewModel: PageHandlingViewModel)
        fun failedLoading()
        fun onRecieveAlbumWithReviewComments(album: Album)

    }
}

/*
 * Drives the album page screen by choosing where the page schema comes from, forwarding editing
 * actions to the router and handling the interactor's results. Albums opened from the list that
 * are rejected or in draft are reloaded through the interactor, whose callbacks copy the schema
 * into the view model before page controls are set up. Other albums use the schema already on the
 * view model. An image upload sets a one-shot flag that decides whether its reply triggers an
 * album save or only hides progress.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.app.Activity

import java.io.File
import java.util.ArrayList

import net.weltaren.stickers.features.createTemplate.model.ImageUrls
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.pageHandling.model.PageHandlingViewModel
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.network.templateDetails.Element

/**
 * The presenter answers interactor callbacks itself, so it is both the Presenting and the
 * Consuming side.
 */
class PageHandlingPresenter(
    override var view: PageHandlingContract.Displaying?
) : PageHandlingContract.Presenting, PageHandlingContract.Consuming {

    override var viewModel: PageHandlingViewModel = PageHandlingViewModel()
    override lateinit var stickerElement: Element
    override lateinit var svgElement: Element
    override var isFromAlbumList = false
    override var isAllStickersAdded = false
    override var currentPagePosition = 0
    override var imageType: AlbumImageType = AlbumImageType.COVERIMAGE
    var isAlbumEdit = false

    var isRejectedSave = false
    /**
     * The interactor and router get the view as it stood at construction, and the presenter is
     * passed to the interactor twice.
     */
    var interacting: PageHandlingContract.Interacting = PageHandlingInteractor(view, this, this)

    var routing: PageHandlingContract.Routing = PageHandlingRouter(view, this)

    override fun onViewCreated() {

        view?.setupUI()

        if (isFromAlbumList.not()) {

            // Without a schema the screen is closed. This requires the view to be an Activity,
            // because the view is cast to Activity to finish it.
            if (viewModel.album.schema == null) {

                toast("Not a valid Album.")

                (view as Activity).finish()

            } else {
                viewModel.templateCoverDetails = viewModel.album.schema!!
                // If albumTemplateId is null, toString() stores the text "null".
                viewModel.templateId = viewModel.album.schema?.albumTemplateId.toString()
                view?.setUpPageControls()
            }
        } else {

            // Rejected and draft albums are fetched again. onRecieveAlbumDetails hides the
            // progress and continues setup.
            if (viewModel.album.albumStatus() == AlbumStatus.REJECTED) {
                view?.showProgress()
                interacting.getAlbumDetails(viewModel.album.id.toString())

            } else if (viewModel.album.albumStatus() == AlbumStatus.INDRAFT) {
                view?.showProgress()
                interacting.getAlbumDetails(viewModel.album.id.toString())

            } else {
                // Every other status needs the album to already carry a schema, because !! throws
                // when it is null.
                viewModel.templateCoverDetails = viewModel.album.schema!!
                view?.setUpPageControls()
            }
        }
    }

    override fun noOfItems(): Int {

        // Returns the page count of the current schema, so it is only valid once
        // templateCoverDetails has been set by one of the setup paths.
        return viewModel.templateCoverDetails.pages.size
    }

    override fun patternChange(svgElement: Element) {
        routing.openPatternChange(svgElement)
    }

    override fun openSVGOptions(svgElement: Element) {

        this.svgElement = svgElement
        routing.openSvgOptions(svgElement)
    }

    override fun textPropertyChange(id: String) {

        viewModel.selectedId = id
        routing.openTextPropertiesChange(id)
    }

    override fun addText(elementID: String) {

        routing.openAddText(elementID)
    }

    override fun chooseImage(id: String, isEditNeeded: Boolean) {

        viewModel.selectedId = id
        routing.openImagePickOptions(id, isEditNeeded)
    }

    override fun stickerImageChange(element: Element) {
        routing.openStickerImageEdit(element)
    }

    override fun reloadPages(viewType: AlbumViewType) {

        view?.reloadPager(viewType = viewType)
    }

    override fun successLoading(viewModel: PageHandlingViewModel) {

        // Only templateCoverDetails is copied from the given model, and the rest of this
        // presenter's state stays as it was.
        this.viewModel.templateCoverDetails = viewModel.templateCoverDetails
        view?.hideProgress()
        view?.setUpPageControls()

    }

    override fun failedLoading() {

    }


    override fun onRecieveAlbumDetails(album: Album?) {

        // A null album throws here, before the progress is hidden.
        viewModel.album = album!!
        view?.hideProgress()

        if (viewModel.album.schema != null) {

            viewModel.templateCoverDetails = viewModel.album.schema!!
            viewModel.templateId = viewModel.album.schema?.albumTemplateId.toString()
            view?.setUpPageControls()

        } else {

            toast("Not a valid Album.")

            (view as Activity).finish()

        }

    }

    override fun uploadAlbumImage(file: File, isRejectedResolved: Boolean) {

        view?.showProgress()

        // The flag is read when the upload reply arrives.
        isRejectedSave = isRejectedResolved

        // The album id, the thumbnail value and the dimensions are fixed strings, not derived from
        // the file.
        interacting.uploadAlbumImage(
            file,
            viewModel.album.id.toString(),
            "1",
            "375",
            "265"
        )
    }

    override fun onRecieveAlbumImage(list: ArrayList<ImageUrls>?) {

        // Only the first entry is used. A null list stores the text "null", and an empty list
        // makes get(0) throw.
        viewModel.album.image = list?.get(0)?.image.toString()
        viewModel.album.thumbnail = list?.get(0)?.thumb.toString()

        // When the flag is set, the progress stays up and the view is asked to save the album.
        if (isRejectedSave)
            view?.callSaveAlbum(isRejectedResolved = true)
        else
            view?.hideProgress()

        // The flag is cleared after every reply, so the next plain upload does not trigger a save.
        isRejectedSave = false
    }

    override fun nextPage() {

    }

    override fun previousPage() {

    }

    override fun firstPage() {

    }

    override fun saveAlbumOnRejection() {

        view?.saveAlbumForRejection()
    }

    override fun onRecieveAlbumWithReviewComments(album: Album) {

        viewModel.album = album
        viewModel.templateId = album.schema?.albumTemplateId.toString()
        // templateId is set before this !!, so a missing schema throws after the album and id have
        // already been replaced.
        viewModel.templateCoverDetails = album.schema!!


        view?.hideProgress()
        view?.setUpPageControls()
    }

    override fun onDestroy() {

        // Clears only this presenter's reference, so later view?. calls here do nothing.
        view = null
    }
}

/*
 * Holds the preview state and mediates between the activity, an interactor and a router. The view
 * must be an AppCompatActivity because the constructor casts it to build both helpers, passing
 * itself as presenter and as result consumer. setPreviewModel converts the chosen template into
 * the preview model, and page counts and navigation bounds derive from it. onDestroy releases
 * every collaborator, and after that the calls that go through the nullable view do nothing.
 */
package net.weltaren.stickers.features.previewTemplate

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.previewTemplate.model.PreviewTemplateItemViewModel
import net.weltaren.stickers.features.previewTemplate.model.PreviewTemplateViewModel
import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateItemViewModel
import net.weltaren.stickers.utilities.helper.showAlert

class PreviewTemplatePresenter(view: PreviewTemplateContract.Displaying) : PreviewTemplateContract.Presenting, PreviewTemplateContract.Consuming {
    override var viewModel: PreviewTemplateViewModel? = null
    override var templateId: String = ""
    var view : PreviewTemplateContract.Displaying? = view
    var interactor: PreviewTemplateContract.Interacting? = null
    var router : PreviewTemplateContract.Routing? = null
    override var selectedStickerType: String = ""

    init {
        // The same object serves the interactor as presenter and as consumer of album-creation
        // results.
        interactor = PreviewTemplateInteractor(view as AppCompatActivity, this, this)
        router = PreviewTemplateRouter(view as AppCompatActivity, this)
    }

    override fun onViewCreated() {
        view?.setupUI()
    }

    /**
     * 0 when no model is set or it has no images.
     */
    override fun numberOfItems(): Int = viewModel?.templateImages?.size ?: 0

    override fun item(position: Int): PreviewTemplateItemViewModel? {
        return null
    }

    override fun useTemplate() {
        interactor?.getTemplateDetails()
    }

    override fun selectNext(position: Int) {
        // With 4 pages, position 2 selects 3, and position 3 does nothing.
        if (position < numberOfItems().dec()){
            view?.selectItem(position.inc())
        }
    }

    override fun selectPrevious(position: Int) {
        if (position > 0){
            view?.selectItem(position.dec())
        }
    }

    override fun onDestroy() {
        // Dropping the view reference keeps the destroyed activity from being held; the interactor
        // is unregistered before its reference is cleared.
        view = null
        interactor?.unregister()
        interactor = null
        router = null
    }

    /**
     * Wraps every source page in order, so an empty page list gives an empty preview with a count
     * of 0.
     */
    override fun setPreviewModel(selectTemplateItemViewModel: SelectTemplateItemViewModel) {
        val pages = arrayListOf<PreviewTemplateItemViewModel>()
        selectTemplateItemViewModel.pages.forEach {
            pages.add(PreviewTemplateItemViewModel(it))
        }
        viewModel = PreviewTemplateViewModel(pages, selectTemplateItemViewModel.name, selectTemplateItemViewModel.id)
    }

    override fun onAlbumCreated(album: Album) {
        router?.goToAlbumNameScreen()
    }

    override fun onAlbumCreateFailed(message: String) {
        // Uses the view as the activity that hosts the alert and supplies the OK label.
        showAlert(view as Activity, message, (view as Activity).getString(R.string.ok_title))
    }
}

/*
 * Coordinates the select-template screen. The view asks for pages through templatesList, the
 * interactor fetches them and calls back templateListSuccess or templateListFailure, and the
 * router opens previews and shows messages. All list state lives in viewModel, whose page and
 * loadMore fields are set before each request and read again when the reply arrives. onDestroy
 * clears the view, interactor and router references.
 */
package net.weltaren.stickers.features.selectTemplate

import android.app.Activity
import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateItemViewModel
import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateViewModel
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.network.templateList.Template

class SelectTemplatePresenter(view:SelectTemplateContract.Displaying?):SelectTemplateContract.Presenting,SelectTemplateContract.Consuming{
    var view: SelectTemplateContract.Displaying? = null

    override var viewModel : SelectTemplateViewModel = SelectTemplateViewModel()
    var interactor: SelectTemplateContract.Interacting? = null
    var router: SelectTemplateContract.Routing? = null
    private var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    init {
        this.view = view
        // The interactor gets the view through a hard cast to Activity, which throws if the view
        // is null or not an Activity. The router uses a safe cast and receives null in that case.
        interactor = SelectTemplateInteractor(this.view as Activity,this)
        router = SelectTemplateRouter(this.view as? Activity)
    }

    override fun onViewCreated() {
        view?.setupUI()
    }

    override fun templatesList(isLoadMore: Boolean) {
         // This dialog is dismissed in templateListSuccess or templateListFailure.
         progressDialogHelper.showLoadingDialog(view as Activity)
         viewModel.loadMore = isLoadMore
         // A first load or refresh starts at page 0, and each load-more asks for the next page:
         // after pages 0, 1 and 2 have loaded, load-more requests page 3.
         viewModel.page = if (isLoadMore) viewModel.page + 1 else 0
         interactor?.templatesList(viewModel.page,viewModel.limit)
    }

    override fun numberOfItems(): Int {
        return viewModel.selectTemplateItems.size
    }

    override fun item(position: Int): SelectTemplateItemViewModel {
        return viewModel.selectTemplateItems[position]
    }

    override fun numberOfItemsInRow(): Int {
        return viewModel.numberOfItemsInRow
    }

    override fun didSelectTemplatePreview(position: Int) {
        router?.goToPreviewTemplate(viewModel.selectTemplateItems[position].name,viewModel.albumName,viewModel.selectedStickerType,viewModel.selectTemplateItems[position])
    }

    override fun templateListSuccess(result: ArrayList<Template>?) {
        progressDialogHelper.dismissProgressDialog()
        val items: ArrayList<SelectTemplateItemViewModel> = ArrayList()
        if (result != null) {
            for (temp in result){
                items.add(SelectTemplateItemViewModel(temp))
            }
        }
        // A load-more reply is appended and clears the flag, while any other reply replaces the
        // list. A null result therefore empties the list on a refresh.
        if (viewModel.loadMore) {
            viewModel.selectTemplateItems.addAll(items)
            viewModel.loadMore = false
        } else {
            viewModel.selectTemplateItems = items
        }
        view?.updateList()
    }

    override fun templateListFailure(exception: String?) {
        progressDialogHelper.dismissProgressDialog()
        if (viewModel.loadMore) {
            // A failed load-more rolls the page back, so the next attempt asks for the same page
            // again: if page 3 fails, page returns to 2 and the retry requests 3.
            viewModel.page = viewModel.page - 1
        }
        // A null message comes from the offline path, where the interactor has already shown an
        // alert.
        if (exception != null) {
            router?.showToast(exception)
        }
    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }
}

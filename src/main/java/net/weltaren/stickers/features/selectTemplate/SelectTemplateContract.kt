/*
 * Groups the interfaces of the template list screen: the view, the presenter, the result callbacks
 * of a list request, the request itself by page and limit, and navigation with toasts.
 */
package net.weltaren.stickers.features.selectTemplate

import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateItemViewModel
import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateViewModel
import net.weltaren.stickers.utilities.network.templateList.Template

class SelectTemplateContract {
    interface Displaying {

        fun setupUI()

        fun updateList()
    }

    interface  Presenting {

        var viewModel: SelectTemplateViewModel
        fun onDestroy()
        fun numberOfItems():Int
        fun item(position :Int):SelectTemplateItemViewModel
        /**
         * The activity passes false on first setup and true when the scroll listener wants another
         * page.
         */
        fun templatesList(isLoadMore:Boolean)
        fun numberOfItemsInRow():Int
        fun onViewCreated()
        fun didSelectTemplatePreview(position:Int)
    }

    interface Consuming{
        fun templateListFailure(exception: String?)

        /**
         * The result list is nullable, so implementers must handle a null success.
         */
        fun templateListSuccess(result: ArrayList<Template>?)
    }

    interface Interacting {
        fun unregister()
        fun templatesList(page:Int,limit:Int)
    }

    interface Routing {
        fun unregister()
        fun showToast(message:String)
        fun goToPreviewTemplate(templateName: String,
                                albumName: String,
                                stickerType: String,
                                selectTemplateItemViewModel: SelectTemplateItemViewModel)
    }
}

/*
 * Connects the page editor's user actions to dialogs, bottom sheets and other activities, then
 * writes the chosen changes back into the presenter's page list. Every method works on the page at
 * presenter.currentPagePosition inside presenter.viewModel's template cover details. Bottom sheets
 * report back through onAlertItemClick. Dialogs report back through applyColor,
 * applyTextProperties and onApplyClickCover, and each of those replaces page data and then calls
 * presenter.reloadPages. Activities are started for result on the activity, so their results go to
 * the activity and not to this router.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.google.gson.Gson

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.chooseTemplate.ChoosePageBackgroundActivity
import net.weltaren.stickers.features.createTemplate.patternColor.ApplyColorPattern
import net.weltaren.stickers.features.createTemplate.patternColor.ChangePatternColorFragment
import net.weltaren.stickers.features.createTemplate.stickers.AddStickersActivity
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.features.createTemplate.textProperties.TextPropertiesApplying
import net.weltaren.stickers.features.createTemplate.textProperties.TextPropertiesFragment
import net.weltaren.stickers.features.dialogs.AddTextDialogFragment
import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.imageProperties.AddImageActivity
import net.weltaren.stickers.features.selectLayout.ChooseStickerLayoutActivity
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.openBottomSheet
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.image.checkCameraPermissionAndTakePicture2
import net.weltaren.stickers.utilities.helper.image.checkMediaPermissionAndOpenGallery2
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.network.templateDetails.Element

/**
 * Implements the dialog and bottom-sheet listener interfaces so it can pass itself as the callback
 * for every dialog and sheet it opens.
 */
class PageHandlingRouter(override var view: PageHandlingContract.Displaying?, var presenter: PageHandlingContract.Presenting) : PageHandlingContract.Routing, ApplyColorPattern, TextPropertiesApplying, AddTextDialogFragment.AddTextApplyClickListener, BottomAlertItemClickListener {

    /**
     * The cast runs at construction, so a view that is not a PageHandlingActivity makes the
     * constructor throw. The field keeps its activity reference after onDestroy clears view.
     */
    val activity: PageHandlingActivity = view as PageHandlingActivity
    /**
     * Stays empty until openImagePickOptions stores the element id. The edit-image branch of
     * onAlertItemClick reads it later, after the user picks a sheet item.
     */
    override var elementID = ""

    override fun openPatternChange(svgElement: Element) {
        val pages = presenter.viewModel.getTemplateCoverDetails().pages
        val album_id = presenter.viewModel.album.id
        val pagesAllowed = arrayListOf<Int>()

        // Skips the first two and last two pages and allows only pages whose pageTemplateId
        // matches the current page's. For example, with 10 pages lastIndex is 9, so i runs over
        // 2..7. With fewer than 5 pages the range is empty.
        for (i in 2..pages.lastIndex - 2) {
            if (pages[presenter.currentPagePosition].pageTemplateId == pages[i].pageTemplateId) pagesAllowed.add(i)
        }

        // The dialog gets a copy instead of the element held in the page list. Its edits reach the
        // pages only when the dialog calls applyColor.
        val svgEle = svgElement.copy()
        val dialog = ChangePatternColorFragment()
        val arg = Bundle()
        arg.putInt("album_id", album_id)
        arg.putSerializable("svgElement", svgEle)
        arg.putInt("noOfPagesInTotal", pages.size)
        arg.putIntegerArrayList("allowed_pages", pagesAllowed)

        dialog.arguments = arg
        // The dialog sends its result to applyColor on this router.
        dialog.colorPatterning = this
        dialog.show(activity.supportFragmentManager, "Color Pattern")
    }

    override fun openSvgOptions(svgElement: Element) {
        // Elvis binds tighter than &&, so this is true only when the element has color patterns,
        // is editable and has at least one checked pattern.
        var hasEditableColor = !svgElement.properties.colorPatterns.isNullOrEmpty() && svgElement.isEditable && svgElement.properties.colorPatterns?.any { it.isChecked } ?: false
        // Pages of type 0 offer only the pattern change, or show an alert if nothing is editable.
        // Every other type gets a bottom sheet.
        when (presenter.viewModel.templateCoverDetails.pages[presenter.currentPagePosition].type) {
            0 -> if (hasEditableColor) openPatternChange(svgElement) else showAlert(view as Activity, (view as Activity).getString(R.string.no_editable_colors), (view as Activity).getString(R.string.ok_title))
            else -> {
                val items = arrayListOf<BottomActionSheetItem>()
                if (hasEditableColor) items.add(BottomActionSheetItem(icon = 0, name = (view as Activity).getString(R.string.change_pattern_color_text)))
                // The background and layout entries stay in the list but are disabled while the
                // album status is REJECTED.
                items.add(BottomActionSheetItem(icon = 0, name = (view as Activity).getString(R.string.change_page_background), isEnabled = presenter.viewModel.album.albumStatus() != AlbumStatus.REJECTED))
                items.add(BottomActionSheetItem(icon = 0, name = (view as Activity).getString(R.string.change_sticker_layout), isEnabled = presenter.viewModel.album.albumStatus() != AlbumStatus.REJECTED))
                // The tapped item comes back to onAlertItemClick, which matches it by its name
                // text.
                openBottomSheet((activity as AppCompatActivity), items, this)
            }
        }

    }

    override fun openTextPropertiesChange(id: String) {
        val textBottomSheet = TextPropertiesFragment()
        textBottomSheet.applying = this
        val args = Bundle()
        args.putSerializable("svg", presenter.viewModel.getTemplateCoverDetails().pages[presenter.currentPagePosition])
        args.putString("element_id", id)
        textBottomSheet.arguments = args
        textBottomSheet.show(activity.supportFragmentManager, "Text Properties")
    }

    override fun openImagePickOptions(id: String, editNeeded: Boolean) {
        // Records that the next camera or gallery pick is a cover image. openStickerImageEdit sets
        // STICKER instead, and both flows share the same camera and gallery sheet items.
        presenter.imageType = AlbumImageType.COVERIMAGE
        elementID = id

        val items = arrayListOf<BottomActionSheetItem>()
        items.add(BottomActionSheetItem(icon = 0, name = (view as Activity).getString(R.string.camera_title)))
        items.add(BottomActionSheetItem(icon = 0, name = (view as Activity).getString(R.string.gallery_title)))
        // The edit entry is added only when editNeeded is true, so the edit-image branch of
        // onAlertItemClick can only run from this sheet.
        if (editNeeded) items.add(BottomActionSheetItem(icon = 0, name = (view as Activity).getString(R.string.edit_image_title)))
        openBottomSheet((activity as AppCompatActivity), items, this)

    }

    override fun openStickerImageEdit(element: Element) {
        presenter.stickerElement = element
        // A sticker that already has an image goes straight to the sticker editor. Otherwise the
        // user first picks a camera or gallery source, and no edit option is offered.
        if (!presenter.stickerElement.properties.imageURL.isNullOrEmpty()) {
            launchEditStickerScreen()
        } else {
            presenter.imageType = AlbumImageType.STICKER
            val items = arrayListOf<BottomActionSheetItem>()
            items.add(BottomActionSheetItem(icon = 0, name = (view as Activity).getString(R.string.camera_title)))
            items.add(BottomActionSheetItem(icon = 0, name = (view as Activity).getString(R.string.gallery_title)))
            openBottomSheet((activity as AppCompatActivity), items, this)
        }
    }

    private fun launchEditStickerScreen() {
        // Opens the sticker editor in edit mode using the element's original image URL rather than
        // imageURL. The add-sticker result constant serves as the request code.
        val intent = Intent((view as PageHandlingActivity), AddStickersActivity::class.java)
        intent.putExtra("svg", presenter.viewModel.getTemplateCoverDetails().pages[presenter.currentPagePosition])
        intent.putExtra("edit_sticker", true)
        intent.putExtra("imageUri", presenter.stickerElement.properties.originalImageURL)
        intent.putExtra("element_id", presenter.stickerElement.id)
        intent.putExtra("album_id", presenter.viewModel.album.id)
        intent.putExtra("sticker_size", presenter.viewModel.templateCoverDetails.stickerSize)
        intent.putExtra("gener_id", 0)
        activity.startActivityForResult(intent, AppConstants.RESULT_CODE_ADD_STICKER_IMAGE)

    }


    override fun openPage() {
    }

    override fun applyColor(applyMode: ApplyAllDialogFragment.ApplyMode, selectedPositions: Array<Int>, svgElement: Element) {
        val pages = presenter.viewModel.templateCoverDetails.pages
        // The progress indicator is shown only when the current page is the first page.
        if (presenter.currentPagePosition == 0) presenter.view?.showProgress()
        when (applyMode) {

            ApplyAllDialogFragment.ApplyMode.ONLY_PAGE -> {
                pages[presenter.currentPagePosition].elements.forEachIndexed { elementType, ele ->
                    if (pages[presenter.currentPagePosition].elements[elementType].type == 3f && pages[presenter.currentPagePosition].elements[elementType].id == svgElement.id) {
                        // The Gson round trip builds a separate Element instance from the edited
                        // one for each replacement, so pages never share the dialog's object.
                        pages[presenter.currentPagePosition].elements[elementType] = Gson().fromJson(Gson().toJsonTree(svgElement), Element::class.java)
                    }
                }
                presenter.reloadPages(AlbumViewType.LAYOUT)
            }

            else -> {
                // Each value in selectedPositions is used directly as a page index into the page
                // list.
                selectedPositions.forEach { eachPosition ->
                    eachPosition?.let {
                        val currentPage = presenter.viewModel.templateCoverDetails.pages[it]
                        currentPage.elements.forEachIndexed { eachIndex, element ->
                            if (currentPage.elements[eachIndex].type == 3f && currentPage.elements[eachIndex].id == svgElement.id) {
                                currentPage.elements[eachIndex] = Gson().fromJson(Gson().toJsonTree(svgElement), Element::class.java)
                            }
                        }
                    }
                }
                presenter.reloadPages(AlbumViewType.LAYOUT)
            }
        }
    }


    override fun applyTextProperties(cover: Cover) {
        // Removing and then inserting at the same index swaps the page in place, so the list size
        // and the page order stay the same.
        presenter.viewModel.getTemplateCoverDetails().pages.removeAt(presenter.currentPagePosition)
        presenter.viewModel.getTemplateCoverDetails().pages.add(presenter.currentPagePosition, cover)
        // Text edits reload with TEXT, while the add-text result in onApplyClickCover reloads with
        // LAYOUT.
        presenter.reloadPages(AlbumViewType.TEXT)
    }

    override fun openAddText(elementID: String) {
        val fm: FragmentManager = activity.supportFragmentManager
        val dialogFragment: AddTextDialogFragment = AddTextDialogFragment.newInstance()
        val args = Bundle()
        // The dialog gets the whole current page and the target element id. Its result comes back
        // through onApplyClickCover.
        args.putSerializable("svg", presenter.viewModel.getTemplateCoverDetails().pages[presenter.currentPagePosition])
        args.putString("element_id", elementID)
        dialogFragment.arguments = args
        dialogFragment.setItemClickListener(this)
        dialogFragment.show(fm, null)
    }

    override fun onApplyClickCover(cover: Cover) {
        presenter.viewModel.getTemplateCoverDetails().pages.removeAt(presenter.currentPagePosition)
        presenter.viewModel.getTemplateCoverDetails().pages.add(presenter.currentPagePosition, cover)
        presenter.reloadPages(AlbumViewType.LAYOUT)
    }

    override fun onApplyClick(text: String) {
    }

    override fun onApplyClickFrame(frame: Frame) {
    }

    override fun onAlertItemClick(item: BottomActionSheetItem) {
        // Matches on the displayed string resources that this class used to build the sheet items.
        // An item whose name matches none of them does nothing.
        when (item.name) {
            (view as Activity).getString(R.string.change_pattern_color_text) -> presenter.patternChange(presenter.svgElement)
            (view as Activity).getString(R.string.change_page_background) -> {
                val pages = presenter.viewModel.getTemplateCoverDetails().pages
                val pagesAllowed = arrayListOf<Int>()
                // Unlike openPatternChange, every page except the first two and last two is
                // allowed here, whatever its template.
                for (i in 2..pages.lastIndex - 2) {
                    pagesAllowed.add(i)
                }
                val intent = Intent(activity, ChoosePageBackgroundActivity::class.java)
                intent.putExtra("template_id", presenter.viewModel.templateId.toInt())
                intent.putExtra("noOfPagesInTotal", pages.size)
                intent.putIntegerArrayListExtra("allowed_pages", pagesAllowed)
                intent.putExtra("album_name", presenter.viewModel.album.name)
                intent.putExtra("album_id", presenter.viewModel.album.id)
                activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_CHOOSE_PAGE_TEMPLATE)
            }
            (view as Activity).getString(R.string.change_sticker_layout) -> {
                val intent = Intent(activity, ChooseStickerLayoutActivity::class.java)
                intent.putExtra("album_pages_count", presenter.viewModel.templateCoverDetails.pages.size)
                intent.putExtra("sticker_size", presenter.viewModel.templateCoverDetails.stickerSize)
                activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_CHOOSE_PAGE_LAYOUT)
            }
            // Requests the camera and stores each non-null URI from the returned LiveData into
            // viewModel.imageUri. The observer is tied to the activity's lifecycle.
            activity.getString(R.string.camera_title) -> checkCameraPermissionAndTakePicture2(activity).observe(activity, Observer {
                it?.let { presenter.viewModel.imageUri = it }
            })
            // Only the gallery is opened here; the chosen image reaches the activity, not this
            // router.
            activity.getString(R.string.gallery_title) -> checkMediaPermissionAndOpenGallery2(activity)
            activity.getString(R.string.edit_image_title) -> {
                val args = Bundle()
                // Relies on elementID having been set by openImagePickOptions, which is the only
                // sheet that offers this item.
                args.putSerializable("svg", presenter.viewModel.getTemplateCoverDetails().pages[presenter.currentPagePosition])
                args.putString("element_id", elementID)
                args.putInt("album_id", presenter.viewModel.album.id)
                val intent = Intent(activity, AddImageActivity::class.java)
                intent.putExtras(args)
                activity.startActivityForResult(intent, AppConstants.RESULT_CODE_ADD_IMAGE)
            }
        }
    }


    override fun onDestroy() {
        // Only view is cleared; the activity field and the presenter reference stay set.
        view = null
    }

}

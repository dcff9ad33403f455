/*
 * Turns a chosen template into a new draft album through a chain of three network calls.
 * getTemplateDetails fetches the template, and getDefaultPageLayoutDetails then fetches a default
 * page layout for the selected sticker type. buildAlbum reshapes the template's page list around
 * that layout, and createAlbum posts the result and hands the created album to the consuming side.
 * One progress dialog spans the whole chain: it is shown at the start and dismissed only when an
 * outcome that ends the chain arrives. The presenter supplies the template id, the sticker type
 * and the view model at every step.
 */
package net.weltaren.stickers.features.previewTemplate

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import java.util.UUID
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.selectLayout.model.LayoutDataItem
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateDetails.TemplateData
import net.weltaren.stickers.utilities.network.templateDetails.TemplateDetailsResponse
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.postAlbumCreationChooseTemplateEvent

/**
 * Implements the interacting role of the preview-template contract, passing the activity as owner
 * to every repository observation and using it to host alerts and the dialog.
 */
class PreviewTemplateInteractor(
    val activity: AppCompatActivity,
    val presenter: PreviewTemplateContract.Presenting,
    val consuming: PreviewTemplateContract.Consuming
) : PreviewTemplateContract.Interacting {

    /**
     * Shared by all steps and not dismissed between requests, so the dialog stays up from the
     * template fetch until album creation succeeds or fails, or an error alert ends the chain.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun getTemplateDetails() {
        // Without a connection no request is made and no dialog is shown; the user only sees the
        // connection-lost alert.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showProgressDialog(activity, activity.getString(R.string.please_wait))
            Repository.getTemplateDetails(presenter.templateId).observe(activity,
                ResourceObserver.getObserver<TemplateDetailsResponse> { onSuccess { response, _ ->
                    run {
                        // A successful call with no body counts as a missing template, and the
                        // dialog is dismissed only once the user closes that alert.
                        if (response != null) {
                            getDefaultPageLayoutDetails(response)
                        } else {
                            activity.showAlert(
                                message = "Template Not Found.",
                                positiveButton = activity.getString(R.string.ok_title),
                                completion = {
                                    progressDialogHelper.dismissProgressDialog()
                                }
                            )
                        }
                    }
                }
                    onFailure { message, _ ->
                        run {
                            progressDialogHelper.dismissProgressDialog()
                            // The dialog is dismissed on every failure, but an alert appears only
                            // when the failure carries a message.
                            message?.let {
                                activity.showAlert(
                                    message = it,
                                    positiveButton = activity.getString(R.string.ok_title)
                                )
                            }
                        }
                    }
                })
        } else {
            activity.showAlert(activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost), null, null)
        }
    }

    internal fun getDefaultPageLayoutDetails(templateDetailsResponse: TemplateDetailsResponse?){
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // Any sticker type other than exactly "REGULAR", for example "regular" in lower case,
            // maps to category 2.
            val category = if(presenter.selectedStickerType == "REGULAR") 1 else 2
            Repository.getDefaultPageLayoutDetails(category).observe(activity,
                ResourceObserver.getObserver<LayoutDataItem> {
                    onSuccess { item,_ ->
                        run{
                            if (templateDetailsResponse != null) {
                                buildAlbum(templateDetailsResponse, item)
                            }
                        }
                    }
                    // A failed layout fetch does not stop the flow: the album is still built, only
                    // without layout stickers.
                    onFailure{_,_->
                        if (templateDetailsResponse != null) {
                            buildAlbum(templateDetailsResponse, null)
                        }
                    }
                })
        } else {
            activity.showAlert(activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Mutates the response's page list in place, and that same list is then wrapped into the
     * TemplateData that gets sent.
     */
    internal fun buildAlbum(templatesDetailsResponseResult: TemplateDetailsResponse, layoutDataItem: LayoutDataItem?) {
        val pages = templatesDetailsResponseResult.schema.pages
        val pageCount = pages.size
        // With two or fewer pages the list is left as it is and only serialized.
        if (pageCount > 2) {
            val cover3 = pages[2]
            // Page index 2 takes the layout's stickers when they exist, keeps its old id as
            // pageTemplateId and gets a fresh UUID.
            layoutDataItem?.schema?.stickers?.let { cover3.stickers = it }
            cover3.pageTemplateId = cover3.id
            cover3.id = UUID.randomUUID().toString()

            // Keep the first three and the last two pages, then insert three copies of page 2 after it
            val count = pageCount - 3
            // Index 3 is removed count - 2 times, which always leaves five pages. For example,
            // with 8 pages count is 5, i runs 3, 4, 5, and three removals leave pages 0, 1, 2 and
            // the old last two. With 3 to 5 pages nothing is removed.
            if (pageCount > 5) {
                var i = 3
                if (3 <= count) {
                    while (true) {
                        pages.removeAt(3)
                        if (i == count) {
                            break
                        }
                        i++
                    }
                }
            }

            // layoutPage is the page 2 already given a new identity above, so every copy shares
            // its pageTemplateId.
            val layoutPage = pages[2]
            var i = 1
            // id 2, 3, 4 gives subType 2, 3, 4 and insert positions 3, 4, 5, so the copies follow
            // page 2 in order; five pages become eight.
            for (id in 2..4) {
                i++
                val pageCopy = layoutPage.copy()
                pageCopy.subType = i
                pageCopy.pageTemplateId = layoutPage.pageTemplateId
                pageCopy.id = UUID.randomUUID().toString()
                pages.add(id + 1, pageCopy)
            }
        }

        val gson = Gson()
        // presenter.templateId must parse as an Int. Round-tripping through a Gson JSON tree
        // yields a TemplateData rebuilt from the serialized form, and the sticker size is then set
        // on it.
        val data = gson.toJsonTree(
                TemplateData(presenter.templateId.toInt(), templatesDetailsResponseResult.schema.pages))
        val jsonObject = gson.fromJson(data, TemplateData::class.java)
        jsonObject.stickerSize = presenter.selectedStickerType
        // When the view model is present, its album name, its description and the URL of its first
        // template image are used, so it needs at least one template image.
        presenter.viewModel?.let {
            val albumName = it.album.name
            val albumDescription = it.album.desc
            val albumImage = it.templateImages[0].url
            createAlbum(albumName, albumDescription, albumImage, jsonObject)
        }

    }

    override fun unregister() {

    }

    /**
     * On success the repository yields the new album's id as an Int.
     */
    private fun createAlbum(albumName: String, albumDescription: String, albumImage: String, templateCoverDetails: TemplateData) {
        Repository.createAlbum(albumName, albumDescription, albumImage, templateCoverDetails)
                .observe(activity,
                        ResourceObserver.getObserver<Int> {
                            onSuccess { integer,_ ->
                                run {
                                        progressDialogHelper.dismissProgressDialog()

                                        // With a null id the view model is not updated and no
                                        // event is posted.
                                        integer?.let { albumId ->
                                            presenter.viewModel?.let {
                                                it.album.name = albumName
                                                it.album.id = albumId
                                                it.album.image = albumImage
                                                it.album.thumbnail = albumImage
                                                // The local album mirrors what was sent: status
                                                // INDRAFT, the same image as both image and
                                                // thumbnail, and the built schema.
                                                it.album.status =AlbumStatus.INDRAFT.name
                                                it.album.schema = templateCoverDetails
                                                consuming.onAlbumCreated(it.album)
                                            }
                                            // The analytics event reads the id just stored on the
                                            // view model; templateName and templateId are forced
                                            // non-null here.
                                            presenter.viewModel?.album?.id?.let {it1->
                                                postAlbumCreationChooseTemplateEvent(albumName = albumName, albumId = it1,
                                                        templateName = presenter.viewModel?.templateName!!, templateId = presenter.viewModel?.templateId!!.toInt(), albumType = UpshotAlbumType.C2C)
                                            }
                                        }
                                        // Sent on every successful response, so the albums list
                                        // refreshes even when no id came back.
                                        sendRefreshBroadCast(RefreshTags.MY_ALBUMS)
                                }
                            }
                            onFailure { message,_ ->
                                run {
                                    progressDialogHelper.dismissProgressDialog()
                                    // As with the template fetch, a failure without a message
                                    // dismisses the dialog but reports nothing to the consuming
                                    // side.
                                    message?.let {
                                        consuming.onAlbumCreateFailed(it)
                                    }
                                }
                        } })
    }
}

/*
 * Loads an album's details and review comments from the repository and uploads an album image,
 * reporting each result to the consuming callback. Every request observes repository LiveData with
 * the view as lifecycle owner, so the view must be an AppCompatActivity. A rejected album is
 * routed through getReviewComments, which fills the presenter's view-model comment lists and marks
 * pages, elements and stickers before the album is handed on. onDestroy clears the consumer, so
 * results that arrive later reach no callback.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewStatus
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewType
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.extensions.FileType
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.Repository

class PageHandlingInteractor(var view: PageHandlingContract.Displaying?,
                             var presenter: PageHandlingPresenter,
                             override var consuming: PageHandlingContract.Consuming?) : PageHandlingContract.Interacting {

    /**
     * Used only by uploadAlbumImage: shown while the upload is loading and dismissed on success or
     * failure.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun getAlbumDetails(id: String?) {
        // The view is cast to Activity before the network check, so the view must be an Activity
        // even when offline.
        val activity = view as Activity
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            val data = Repository.getAlbumDetails(id.toString())
            // The observer lives on the activity's lifecycle, so results arrive only while the
            // activity is active.
            data.observe(view as AppCompatActivity, ResourceObserver.getObserver {
                onSuccess { details, message -> details?.let {

                    // Rejected albums need their review comments before they are shown
                    if (details.albumStatus() == AlbumStatus.REJECTED) {
                        // A rejected album reaches the consumer through
                        // onRecieveAlbumWithReviewComments instead of onRecieveAlbumDetails. If
                        // details is null, neither callback fires.
                        getReviewComments(details)
                    } else {
                        consuming?.onRecieveAlbumDetails(details)
                    }
                    }
                }

                // On failure the consumer is not notified. Only the progress is hidden, plus an
                // alert when a message exists.
                onFailure { message, error ->
                    view?.hideProgress()

                    if (message != null)  {
                        showAlert(view as Activity, message, (view as Activity).getString(R.string.ok_title))
                    }

                }
            })
        } else {
            // When offline, no request is made and only the connection-lost alert appears.
            showAlert(activity, activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Each outcome calls onRecieveAlbumWithReviewComments once with the same album: a null result,
     * an empty list, a filled list or a failure.
     */
    override fun getReviewComments(album: Album) {

        val data = Repository.getAlbumReviews(album.id.toString())
        data.observe(view as AppCompatActivity, ResourceObserver.getObserver {

            onSuccess { success, message ->
                if (success == null) {
                    consuming?.onRecieveAlbumWithReviewComments(album)
                }
                success?.let {
                    val reviewCommentsList = success
                    if (!reviewCommentsList.isEmpty()) {
                        // Both lists are replaced only when comments exist. An empty result leaves
                        // earlier lists in place.
                        presenter.viewModel.stickerPackComments = arrayListOf()
                        presenter.viewModel.albumDetailComments = arrayListOf()
                        // A STICKERPACKET comment goes to stickerPackComments. ALBUMNAME and
                        // DESCRIPTION comments go to albumDetailComments. Other types join neither
                        // list but can still be attached to elements below.
                        reviewCommentsList?.forEach {comment ->
                            if (comment?.type == ReviewType.STICKERPACKET.name) {
                                presenter.viewModel.stickerPackComments?.add(comment)
                            } else if (comment?.type == ReviewType.ALBUMNAME.name || comment?.type == ReviewType.DESCRIPTION.name) {
                                presenter.viewModel.albumDetailComments?.add(comment)
                            }
                        }
                        // Attach unresolved comments to the matching elements of each page and its stickers
                        album.schema?.pages?.forEach { page ->
                            page.reviewItems = arrayListOf()
                            page.stickerReviewItems = arrayListOf()
                            // Elements are sorted by layerOrder before indexing, so the positions
                            // saved in reviewItems refer to the sorted order. With layerOrders 3
                            // and 1, the element with 1 is at position 0.
                            page.elements.sortWith(Comparator { o1, o2 -> o1.layerOrder.compareTo(o2.layerOrder) })

                            // An element gets a comment only if the comment is UNRESOLVED, names
                            // that element's id and names this page's id. If several comments
                            // match, the last one stays on the element and the position is added
                            // once per match.
                            page.elements.forEachIndexed { pos, element ->

                                reviewCommentsList?.forEach { comment ->
                                    if (comment?.status == ReviewStatus.UNRESOLVED.name && element.id == comment.elementId
                                            && comment.page == page.id) {
                                        page.isReviewAdded = true
                                        element.review = comment
                                        page.reviewItems?.add(pos)
                                    }
                                }
                            }
                            // stickerReviewItems holds the sticker's index, not the element's. A
                            // sticker with two matching elements has its index added twice.
                            page.stickers?.forEachIndexed { pos, sticker -> sticker?.elements?.forEach { element ->

                                reviewCommentsList?.forEach { comment ->
                                    if (comment?.status == ReviewStatus.UNRESOLVED.name && element.id == comment.elementId
                                            && comment.page == page.id) {
                                        page.isReviewAdded = true
                                        element.review = comment
                                        page.stickerReviewItems?.add(pos)
                                    }
                                }
                            } }

                        }
                        consuming?.onRecieveAlbumWithReviewComments(album)
                    } else {
                        consuming?.onRecieveAlbumWithReviewComments(album)
                    }
                }
            }

            // Failing to load reviews still delivers the album, only without review marks.
            onFailure { message, error ->
                consuming?.onRecieveAlbumWithReviewComments(album)
            }
        })
    }

    override fun uploadAlbumImage(file: File, albumId: String, thumbnail: String, height:String, width:String) {

        val activity = view as Activity
        if (isNetworkAvailable(StickersApplication.mApplication)) {

            // The thumbnail, height and width go through as strings, tagged with the ALBUM file
            // type.
            val data = Repository.uploadFileWithThumb(file, albumId, FileType.ALBUM.value, thumbnail, height, width)
            data.observe(view as AppCompatActivity, ResourceObserver.getObserver {
                onLoading { progressDialogHelper.showLoadingDialog(view as Activity) }

                onSuccess { success, message ->
                    progressDialogHelper.dismissProgressDialog()
                    consuming?.onRecieveAlbumImage(success)
                    // The local file is deleted only after a successful upload. On failure it is
                    // kept.
                    if (file.exists()) {
                        file.delete()
                    }
                }

                onFailure { message, error ->
                    progressDialogHelper.dismissProgressDialog()
                    if (message != null) {
                        showAlert(view as Activity, message, (view as Activity).getString(R.string.ok_title))
                    }
                }
            })

        } else {
            showAlert(activity, activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Only the consumer is cleared. Pending observers may still use the view for alerts, but their
     * consumer calls become no-ops.
     */
    override fun onDestroy() { consuming = null }
}

/*
 * Handles the result of an image upload as a function object passed a ResourceObserver,
 * registering loading, success and failure handlers on it. On success it maps the returned URLs
 * onto the activity's fields in upload order, then creates or updates the sticker's metadata when
 * the network is available, or shows a connection alert. It then deletes the local files that were
 * uploaded. On failure it dismisses the progress dialog and shows the server message, if any.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import java.io.File

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.model.ImageUrls
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.templateDetails.StickerImage

class UploadImagesObserver(internal val activity: AddStickersActivity,private  val fileList : ArrayList<File>,
                           private val originalImageAdded: Boolean,
                           private val isPuzzle: Boolean, private val noOfPieces: Int):
    (ResourceObserver<ArrayList<ImageUrls>>) -> Unit {
    override fun invoke(imageUploadResponse: ResourceObserver<ArrayList<ImageUrls>>) {

        // Loading is handled by a separate callback that gets this observer, and through it the
        // activity.
        imageUploadResponse.onLoading(UploadImagesLoadingCallback(this))

        imageUploadResponse.onSuccess { data, _ ->
            activity.progressDialogHelper.dismissProgressDialog()

            data?.let {
                // URLs are consumed in order: the original image first when one was added, then
                // the edited image, then any puzzle pieces.
                var index = 0
                if (originalImageAdded) {
                    // The !! throws if the entry or its image is null.
                    activity.selectedImageUrl = data[index]?.image!!
                    index++
                }
                if (isPuzzle) {
                    // The range is inclusive, so noOfPieces + 1 URLs are read: with an original
                    // image and 3 pieces, index is 1 and i runs 1 to 4, giving the edited URL at 1
                    // and piece URLs at 2, 3 and 4, so data needs at least 5 entries.
                    for (i in index..(noOfPieces + index)) {
                        if (i == index) {
                            activity.editedImageUrl = data[i]?.image!!
                        } else activity.editedPuzzleImageUrls.add(data[i]?.image)
                    }
                } else activity.editedImageUrl = data[index]?.image!!

                if(activity.isEditMode){
                    activity.stickerElement?.properties?.stickerImages?.let { stickerImages ->
                        if (isNetworkAvailable(StickersApplication.mApplication)) {
                            // ArrayList.clone is shallow, so the list passed on is new but its
                            // StickerImage objects are shared with the element.
                            activity.updateStickerMeta(stickerImages.clone() as ArrayList<StickerImage>)
                        } else showAlert(
                            activity, activity.getString(R.string.connect_lost_message),
                            activity.getString(R.string.ok_title),
                            activity.getString(R.string.connection_lost), null, null
                        )
                    }
                }else {
                    if (isNetworkAvailable(StickersApplication.mApplication)) {
                        activity.createStickerMeta()
                    } else showAlert(
                        activity, activity.getString(R.string.connect_lost_message),
                        activity.getString(R.string.ok_title),
                        activity.getString(R.string.connection_lost), null, null
                    )
                }
            }
            // The first file is only removed when it lives inside the app's own storage
            for (i in 0 until fileList.size) {
                if(i == 0){
                    if (fileList[i].path.contains(activity.packageName)) {
                        fileList[i].delete()
                    }
                }else fileList[i].delete()
            }
        }

        imageUploadResponse.onFailure { message, error ->
            activity.progressDialogHelper.dismissProgressDialog()
            message?.let {
                // A failure with a null message closes the dialog but shows no alert.
                showAlert(activity, it, activity.getString(R.string.ok_title))
            }
        }
    }
}

/*
 * Handles the answer to a delete confirmation for one album. When the answer is true and the
 * network is up, it asks the fragment's view model to delete the album and observes the result on
 * the fragment. While that runs it shows a loading dialog. On success it removes the album's row
 * from the adapter, and on failure it shows the error message. When offline it shows a
 * connection-lost alert and sends no request.
 */
package net.weltaren.stickers.features.home.albums

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.showAlert

internal class DeleteAlbumCallback(private val fragment: MyAlbumListingFragment, private val album: MyAlbumData) :
    Function1<Boolean, Unit> {

    override fun invoke(status: Boolean) {
       // A false status, meaning the user declined, falls through without any request, dialog or
       // alert.
       if (status) {
           val mActivity = fragment.requireActivity()
           if (isNetworkAvailable(StickersApplication.mApplication)) {
               // A new observation is registered on the fragment's lifecycle on every confirmed
               // delete, so it ends with the fragment.
               val observer = fragment.albumsViewModel.deleteAlbum(album)
               observer.observe(
                   fragment,
                   ResourceObserver.getObserver<Unit> {
                       onLoading {
                           fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
                       }
                       onSuccess { _, _ ->
                           fragment.progressDialogHelper.dismissProgressDialog()
                           // The row is removed by id only after the server call succeeds, so the
                           // list never drops an album that still exists; a null id throws here.
                           fragment.albumsAdapter.removeItem(album.id!!)
                       }
                       onFailure { message: String?, _ ->
                           fragment.progressDialogHelper.dismissProgressDialog()
                           // A failure without a message only dismisses the loading dialog, so the
                           // user sees no explanation.
                           if (message != null) {
                               showAlert(fragment.requireActivity(), message, fragment.getString(R.string.ok_title))
                           }
                       }
                   })
           } else {
               // Offline, nothing is sent and the album stays in the list; the two trailing nulls
               // fill the alert's remaining parameters.
               showAlert(mActivity, mActivity.getString(R.string.connect_lost_message), mActivity.getString(R.string.ok_title), mActivity.getString(R.string.connection_lost), null, null)
           }
       }


    }
}

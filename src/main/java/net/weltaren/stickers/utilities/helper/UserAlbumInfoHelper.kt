/*
 * Asks the backend for the user's album counts and tells the caller through a callback whether a
 * new album should be created, or shows a connection-lost alert instead when there is no network.
 * The result arrives asynchronously through an observer tied to the activity's lifecycle.
 */
package net.weltaren.stickers.utilities.helper

import androidx.appcompat.app.AppCompatActivity

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.network.Repository

fun getUserAlbumInfo(activity: AppCompatActivity, completion: (shouldCreate: Boolean) -> Unit) {

    if (isNetworkAvailable(StickersApplication.mApplication)) {

        // The activity is passed as lifecycle owner, so updates are delivered only while that
        // activity is active.
        Repository.getUserAlbumInfo().observe(
            activity,
            ResourceObserver.getObserver {
                onSuccess { data, apiMessage ->
                    data?.apply {
                        when {
                            // Creation is skipped only when both counts pass their thresholds; for
                            // example, createdAlbum 1 with subscribedAlbum 1 still yields true.
                            createdAlbum > 0 && subscribedAlbum > 1 -> {
                                completion(false)
                            }
                            else -> {
                                completion(true)
                            }
                        }
                    }
                }
            }
        )
    } else {
        activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null)
    }
}

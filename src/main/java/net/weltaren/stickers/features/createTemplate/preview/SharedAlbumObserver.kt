/*
 * Wires the shared-album load to its loading, success and failure handlers. Each one gets this
 * observer, so they share the activity, the album id and the intent that success fills.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.content.Intent
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class SharedAlbumObserver(
    val activity: AlbumPreviewActivity,
    val id: String,
    val intent: Intent
) : (ResourceObserver<Album>) -> Unit {
    override fun invoke(observer: ResourceObserver<Album>) {
        observer.onLoading(SharedAlbumLoading(this))
        observer.onSuccess(SharedAlbumSuccess(this))
        observer.onFailure(SharedAlbumFailure(this))
    }
}

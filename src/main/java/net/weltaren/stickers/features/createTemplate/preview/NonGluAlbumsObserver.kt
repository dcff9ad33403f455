/*
 * Passes only a success handler for the non-glued album count; loading and failure get no handler
 * here.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.base.NonGlueCnt
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class NonGluAlbumsObserver(
    val activity: AlbumPreviewActivity
): (ResourceObserver<NonGlueCnt>)->Unit{

    override fun invoke(observer: ResourceObserver<NonGlueCnt>) {
        observer.onSuccess(NonGluAlbumsSuccess(this))
    }

}

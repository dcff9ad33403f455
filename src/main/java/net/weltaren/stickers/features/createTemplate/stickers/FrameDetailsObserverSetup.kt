/*
 * Registers the handlers for one frame-details request: loading shows the progress dialog, success
 * applies the returned frame, and failure dismisses the dialog and may alert.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class FrameDetailsObserverSetup(private val activity: AddStickersActivity) : (ResourceObserver<Frame>) -> Unit {
    override fun invoke(observer: ResourceObserver<Frame>) {
        observer.onLoading(FrameLoadingAction(activity))
        observer.onSuccess(FrameSuccessAction(activity))
        observer.onFailure(FrameFailureAction(activity))
    }
}

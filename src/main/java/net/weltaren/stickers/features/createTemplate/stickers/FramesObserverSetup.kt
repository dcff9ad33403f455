/*
 * Registers handlers for one category's frame-list request: success fills the adapter and sets
 * list visibility for that category, failure dismisses the dialog and may alert; no loading
 * handler is registered.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class FramesObserverSetup(private val activity: AddStickersActivity, private val assetCategory: AssetCategory) : (ResourceObserver<ArrayList<Frame>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<Frame>>) {
        observer.onSuccess(FramesSuccessAction(activity, assetCategory))
        observer.onFailure(FramesFailureAction(activity))
    }
}

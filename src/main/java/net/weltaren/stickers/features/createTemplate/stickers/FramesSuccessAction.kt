/*
 * Dismisses the progress dialog and passes the frames, possibly null, to the frame adapter with a
 * ListVisibleCallback configured by ListVisibleSetup for this category's list and empty-state
 * actions.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame

class FramesSuccessAction(private val activity: AddStickersActivity, private val assetCategory: AssetCategory) : (ArrayList<Frame>?, String?) -> Unit {
    override fun invoke(data: ArrayList<Frame>?, info: String?) {
        activity.progressDialogHelper.dismissProgressDialog()
        activity.frameAdapter.addData(data, ListVisibleCallback.get(ListVisibleSetup(activity, assetCategory)))
    }
}

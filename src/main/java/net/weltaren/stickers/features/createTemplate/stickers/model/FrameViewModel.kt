/*
 * Serves paged frame lists from one PagedLiveData fed by Repository.getFrames, and fetches
 * single-frame details directly from Repository. loadMore does nothing until getFrames has stored
 * a category of zero or more.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class FrameViewModel : ViewModel() {
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    val TAG: String = FrameViewModel::class.java.simpleName
    private val frameData = PagedLiveData<Resource<ArrayList<Frame>>>()
    /**
     * -1 means no category has been set yet.
     */
    private var previousCategoryId = -1

    fun getFrames(
        categoryId: Int, stickerSize: String,
        orientation: String
    ): LiveData<Resource<ArrayList<Frame>>> {
        previousCategoryId = categoryId
        // The lambda reads previousCategoryId each time it runs, so a later getFrames call
        // switches the category for any further loads.
        return frameData.getData { Repository.getFrames(10, it, previousCategoryId,orientation,stickerSize) }
    }

    internal fun loadMore() {
        if (previousCategoryId >= 0)
            frameData.loadMore()
    }

    fun getFrameDetails(layoutId: Int?): LiveData<Resource<Frame>> =
        Repository.getFrameDetails(layoutId)
}

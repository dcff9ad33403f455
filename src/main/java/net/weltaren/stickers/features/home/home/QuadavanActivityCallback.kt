/*
 * Receives activity events from the Quadavan activity manager library; only errors have an effect,
 * being logged with their code under the TutorialError tag, while creation, destruction and action
 * events are ignored.
 */
package net.weltaren.stickers.features.home.home

import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.callback.BKActivityCallback
import net.weltaren.stickers.utilities.extensions.LogUtil

class QuadavanActivityCallback : BKActivityCallback {
    override fun onActivityCreated(bkActivityTypes: BKActivityTypes?) {}

    override fun onActivityDestroyed(bkActivityTypes: BKActivityTypes?) {}

    override fun onActivityError(errorCode: Int) {
        LogUtil.info("TutorialError", errorCode.toString())

    }

    override fun quadaVanActivityPerformedActionWithParams(
        bkActivityTypes: BKActivityTypes?,
        map: Map<String, Any>?
    ) {
    }

}

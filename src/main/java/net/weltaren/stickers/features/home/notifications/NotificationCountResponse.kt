/*
 * Wraps a notification count sent as one integer, and retrieveData returns it, or null when none
 * was parsed.
 */
package net.weltaren.stickers.features.home.notifications

import java.io.Serializable
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class NotificationCountResponse(
    val data: Int? = null
) : BaseResponse(), Serializable, DataResponse<Int> {
    override fun retrieveData(): Int? {
        return this.data
    }
}

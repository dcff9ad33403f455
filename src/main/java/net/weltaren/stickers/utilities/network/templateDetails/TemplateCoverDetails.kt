/*
 * Wraps a TemplateDetailsResponse as a BaseResponse that also implements DataResponse, so generic
 * response handling can get the payload through retrieveData.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class TemplateCoverDetails(val data: TemplateDetailsResponse) : BaseResponse(), DataResponse<TemplateDetailsResponse> {
    /**
     * Returns the constructor's data object as it is, with no copy and no check.
     */
    override fun retrieveData(): TemplateDetailsResponse {
        return data
    }
}

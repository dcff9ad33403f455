/*
 * Response body that carries a list of Template entries. retrieveData returns that same list
 * reference to DataResponse callers.
 */
package net.weltaren.stickers.utilities.network.templateList

import java.util.ArrayList

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class TemplatesResponseResult(
    val data: ArrayList<Template>
) : BaseResponse(), DataResponse<ArrayList<Template>> {
    override fun retrieveData(): ArrayList<Template> {
        return data
    }

}

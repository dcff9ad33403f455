package net.weltaren.stickers.features.base

/**
 * For endpoints that return only a message; retrieveData yields Unit.
 */
class BaseApiResponse : BaseResponse(), DataResponse<Unit> {
    override fun retrieveData() {
        // this class is used for response without any data
    }
}

/*
 * Request body that nests Attributes under the JSON key attributes, defaulting to null.
 */
package net.weltaren.stickers.features.createTemplate.model

import com.google.gson.annotations.SerializedName

data class CreateBucketRequestBody(
    @SerializedName("attributes")
    val attributes: Attributes? = null,
)

/*
 * Carries an optional folder name under the JSON key folder.
 */
package net.weltaren.stickers.features.createTemplate.model

import com.google.gson.annotations.SerializedName

data class Attributes(
    @SerializedName("folder")
    val folder: String? = null,
)

/*
 * Maps an album's attributes to Gson JSON keys, with every field nullable and mutable; building it
 * with no arguments leaves most fields null, isProjectAlbum at 0 and progress at 10.
 */
package net.weltaren.stickers.features.createTemplate.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.utilities.network.templateDetails.TemplateData

/**
 * schema uses the network templateDetails TemplateData, not the chooseTemplate model with the same
 * name, and isProjectAlbum holds an Int.
 */
data class AlbumAttributes(
    @SerializedName("stickers_count")
    var stickersCount: Int? = null,
    @SerializedName("schema")
    var schema: TemplateData? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("thumbnail")
    var thumbnail: String? = null,
    @SerializedName("pages_count")
    var pagesCount: Int? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("is_project_album")
    var isProjectAlbum: Int? = 0,
    @SerializedName("template_id")
    var templateId: Int? = null,
    @SerializedName("progress")
    var progress: Int? = 10,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
)

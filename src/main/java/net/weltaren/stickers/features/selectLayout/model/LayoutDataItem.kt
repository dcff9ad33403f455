/*
 * Gson-mapped model of one page layout, holding its sticker schema plus descriptive strings such
 * as name, image, sticker size and orientation, status and timestamps.
 */
package net.weltaren.stickers.features.selectLayout.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only schema is non-null; selected carries no SerializedName and is view state that
 * SelectLayoutAdapter flips when a row is tapped.
 */
data class LayoutDataItem(

	@field:SerializedName("schema")
	val schema: Schema,

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("sticker_size")
	val stickerSize: String? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("puzzle")
	val puzzle: Int? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("sticker_orientation")
	val stickerOrientation: String? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("id")
	val id: Int? = 0,

	@field:SerializedName("sticker_type")
	val stickerType: String? = null,

	@field:SerializedName("created_by")
	val createdBy: String? = null,

	@field:SerializedName("status")
	val status: String? = null,

	var selected: Boolean = false

) : Serializable

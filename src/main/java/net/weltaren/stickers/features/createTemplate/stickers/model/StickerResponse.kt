/*
 * Carries a sticker record with image, thumbnail, timestamps, album, page, slot and creator, each
 * read by Gson from its snake_case JSON key; being Serializable lets it travel through Java
 * serialization.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StickerResponse(

	@SerializedName("image")
	val image: String? = null,

	@SerializedName("thumbnail")
	val thumbnail: String? = null,

	@SerializedName("updated_at")
	val updatedAt: String? = null,

	@SerializedName("created_at")
	val createdAt: String? = null,

	@SerializedName("album_id")
	val albumId: Int? = null,

	@SerializedName("id")
	val id: Int,

	@SerializedName("page")
	val page: Int? = null,

	@SerializedName("slot")
	val slot: Int? = null,

	@SerializedName("created_by")
	val createdBy: String? = null
) : Serializable

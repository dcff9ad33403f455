/*
 * Holds a sticker's image and thumbnail strings plus album, page and id numbers, all optional and
 * mutable, mapped by Gson from JSON keys.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName

data class StickerMetaAttributes(

	@SerializedName("image")
	var image: String? = null,

	@SerializedName("thumbnail")
	var thumbnail: String? = null,

	@SerializedName("album_id")
	var albumId: Int? = null,

	@SerializedName("page")
	var page: Int? = null,

	@SerializedName("id")
	var id: Int? = null
)

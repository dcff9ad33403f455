/*
 * Gson model holding only a group's id and name.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName

data class GroupDetail(
	@SerializedName("id")
	val id: Int,
	@SerializedName("name")
	val name: String
)

/*
 * Gson model holding an id, a currentUser id and a list of Group records, and it is Serializable.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroupsList(
	@SerializedName("currentUser")
	val currentUser: Int,
	@SerializedName("groups")
	val groups: List<Group>,
	@SerializedName("id")
	val id: Int
) : Serializable

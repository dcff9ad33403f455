/*
 * Gson model for one group with its users and requests. It has the same fields as Group plus a
 * currentUser id, but no selection flag or helpers, and it is not Serializable.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName

data class GroupUsersData(
		@SerializedName("created_at")
		val createdAt: String,
		@SerializedName("created_by")
		val createdBy: Int,
		@SerializedName("currentUser")
		val currentUser: Int,
		@SerializedName("id")
		val id: Int,
		@SerializedName("image")
		val image: String,
		@SerializedName("name")
		val name: String,
		@SerializedName("requests")
		val requests: List<Request>,
		@SerializedName("users")
		val users: List<User>
)

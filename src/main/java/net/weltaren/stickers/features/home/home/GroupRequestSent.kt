/*
 * Gson model holding a group id and its list of senders.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName

data class GroupRequestSent(
	@SerializedName("id")
	val id: Int,
	@SerializedName("sender")
	val sender: List<Sender>
)

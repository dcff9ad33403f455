/*
 * Gson model holding a group id and its list of receivers.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName

data class GroupRequestReceive(
	@SerializedName("id")
	val id: Int,
	@SerializedName("receiver")
	val receiver: List<Receiver>
)

/*
 * Gson model for invite subscription state, holding two integer flags that stay null when absent.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName

data class InviteAlbumStatus(
    @SerializedName("is_subscribed")
    val isSubscribed: Int? = null,
    @SerializedName("can_subscribe")
    val canSubscribe: Int? = null
)

/*
 * Gson model of an album's subscription settings; its only logic decides whether the subscription
 * popup should appear.
 */
package net.weltaren.stickers.features.subscriptionPacketPopup.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.utilities.helper.constants.Boolean01

class AlbumSubscription(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("has_subscription_packs") val hasSubscriptionPacks: Int?,
    @SerializedName("subscription_limit")val subscriptionLimit: Int?)
{
    /**
     * True only when the flag is non-null and equals Boolean01.True.value; null or any other
     * number yields false.
     */
    fun shouldShowSubscriptionPopup() = hasSubscriptionPacks != null && hasSubscriptionPacks == Boolean01.True.value
}

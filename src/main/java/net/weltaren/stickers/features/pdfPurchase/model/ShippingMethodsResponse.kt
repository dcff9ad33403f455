/*
 * Maps a JSON response that pairs a purchase id with its offered shipping methods; either field
 * may be null.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShippingMethodsResponse(
    @SerializedName("purchase_id") val purchaseId: String?,
    @SerializedName("shipping_methods") val shippingMethods: List<ShippingMethod>?
) : Serializable

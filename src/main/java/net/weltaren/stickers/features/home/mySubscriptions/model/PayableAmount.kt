/*
 * Gson model for an amount to pay: the JSON field bundle_id is read into sku, and purchase_id is
 * read into purchaseId.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

import com.google.gson.annotations.SerializedName

data class PayableAmount(

	@field:SerializedName("price")
	val price: Float = 0F,

	@field:SerializedName("bundle_id")
	var sku: String? = null,

	@field:SerializedName("purchase_id")
	var purchaseId: String? = null
)

package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The order's sums once the shipping method is chosen; same keys as CouponCodeResponse. Every
 * field is nullable because Gson leaves any missing key as null.
 */
data class PurchaseInfoResponse(
    @SerializedName("purchase_id") val purchaseId: String?,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    @SerializedName("item_qty") val itemQty: Int?,
    @SerializedName("base_amount") val baseAmount: Double?,
    @SerializedName("shipping_amount") val shippingAmount: Double?,
    @SerializedName("grand_total") val grandTotal: Double?,
    @SerializedName("no_of_copies") val noOfCopies: Int?,
    @SerializedName("discount_amount") val discountAmount: Double?,
    @SerializedName("coupon_code") val couponCode: String?
) : Serializable

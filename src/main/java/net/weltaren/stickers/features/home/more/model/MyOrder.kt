/*
 * Holds one order as Gson parses it from the order list and turns its raw strings into display
 * text and enum values, matching enum constants by exact name.
 */
package net.weltaren.stickers.features.home.more.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.extensions.getDate

/**
 * API model for the list of orders
 */
data class MyOrder(
    @SerializedName("price")
    val prices: Double? = null,
    @SerializedName("album_name")
    val albumName : String? = null,
    @SerializedName("album_image")
    val albumImage : String? = null,
    @SerializedName("bundle_id")
    val bundleId:String? = null,
    @SerializedName("payment_status")
    val paymentStatus:String? = null,
    @SerializedName("created_at")
    val createdAt:String? = null,
    @SerializedName("album_id")
    val albumId:Int? = null,
    @SerializedName("id")
    val id:Int? = null,
    @SerializedName("order_id")
    val orderId:String? = null,
    @SerializedName("album_status")
    val albumStatus : String? = null,
    @SerializedName("user")
    val user:String? = null,
    @SerializedName("user_desc")
    val userDesc:String? = null,
    @SerializedName("duration")
    val duration:String? = null,
    @SerializedName("duration_desc")
    val durationDesc:String? = null,
    @SerializedName("purchase_type")
    val purchaseType: String,

    ) {

    /**
     * Get [createdAt] formatted as "dd MMM,yyyy" in the default locale
     */
    fun getDateString() : String {
        // Day, abbreviated month name in the device locale, a comma with no space, then the
        // four-digit year.
        val dateFormat = SimpleDateFormat("dd MMM,yyyy", Locale.getDefault())
        // Throws when createdAt is null, so call it only on orders that carry a creation time.
        return dateFormat.format(createdAt!!.getDate())
    }

    fun getPrice() : String {
        // Uses the Double's default text, so 4.5 shows as €4.5 with no padding to two decimals.
        return "€$prices"
    }

    fun albumStatus(): AlbumStatus? {
        // A status string that matches no AlbumStatus constant makes valueOf throw; a null status
        // returns null.
        return albumStatus?.let { AlbumStatus.valueOf(it) }
    }

    fun purchaseType(): OrderPurchaseType {
        // purchaseType is non-null, so this always attempts the conversion and throws on an
        // unknown value.
        return OrderPurchaseType.valueOf(purchaseType)
    }

    fun paymentStatus() : PaymentStatusType? {
        // An order without a payment status has none to show.
        return paymentStatus?.let { PaymentStatusType.valueOf(it) }
    }

}

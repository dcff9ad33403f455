/*
 * Holds one named key/value pair from a purchase's "hidden_form_fields" list.
 */
package net.weltaren.stickers.features.pdfPurchase

import com.google.gson.annotations.SerializedName

data class HiddenFieldsModel(

    @SerializedName("key")
    val key: String? = "",

    @SerializedName("value")
    val value: String? = ""
)

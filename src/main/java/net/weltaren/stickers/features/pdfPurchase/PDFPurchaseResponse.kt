/*
 * Carries a PDF purchase payload: payment URL, purchase id, result type, form action URL and a
 * list of hidden key/value fields.
 */
package net.weltaren.stickers.features.pdfPurchase

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable, so readers must handle any of them being missing.
 */
data class PDFPurchaseResponse(
    @SerializedName("payment_url")val paymentUrl: String? = "",
    @SerializedName("purchase_id")val purchaseId: String?,
    @SerializedName("resultType")val resultType: String?,
    @SerializedName("form_action_url") val formActionUrl: String?,
    @SerializedName("hidden_form_fields") val hiddenFormFields: ArrayList<HiddenFieldsModel>?
) : Serializable

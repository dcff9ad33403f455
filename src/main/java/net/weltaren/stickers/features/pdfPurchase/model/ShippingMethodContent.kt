/*
 * Row model for one shipping method: it copies the method's server fields, adds the two display
 * texts, and reports CONTENT_LAYOUT so the list adapter uses a method row.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import net.weltaren.stickers.features.pdfPurchase.ChooseShippingMethodActivity

/**
 * Selectable row for one shipping method. typeName and shippingCost are the texts the row shows;
 * the other fields repeat the method as the server sent it. isSelected marks the chosen row.
 */
data class ShippingMethodContent(
    var isSelected: Boolean,
    val typeName: String,
    val shippingCost: String,
    val carrierCode: String?,
    val methodCode: String?,
    val carrierTitle: String?,
    val methodTitle: String?,
    val amount: Double?,
    val baseAmount: Double?,
    val available: Boolean?,
    val errorMessage: String?,
    val priceExclTax: Double?,
    val priceInclTax: Double?,
    val currecySymbol: String?
) : ShippingMethodTypes {
    /**
     * The getter returns a constant, so every method row maps to the same layout whatever its
     * fields hold.
     */
    override val itemType: ChooseShippingMethodActivity.ItemType
        get() = ChooseShippingMethodActivity.ItemType.CONTENT_LAYOUT
}

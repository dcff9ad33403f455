/*
 * Row model that opens one carrier's group in the shipping method list.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import net.weltaren.stickers.features.pdfPurchase.ChooseShippingMethodActivity

/**
 * Header row naming the carrier whose methods follow it in the list.
 */
data class ShippingMethodHeader(
    val headerTitle: String
) : ShippingMethodTypes {
    /**
     * The getter is constant, so every header maps to HEADER_LAYOUT.
     */
    override val itemType: ChooseShippingMethodActivity.ItemType
        get() = ChooseShippingMethodActivity.ItemType.HEADER_LAYOUT
}

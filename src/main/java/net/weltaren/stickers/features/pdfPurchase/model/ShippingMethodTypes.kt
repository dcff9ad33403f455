/*
 * Shared row type that lets one Serializable list mix carrier headers and method rows.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import java.io.Serializable

import net.weltaren.stickers.features.pdfPurchase.ChooseShippingMethodActivity

/**
 * A row of the shipping method list: a carrier header or one of the carrier's methods. itemType
 * tells the adapter which layout the row uses.
 */
interface ShippingMethodTypes : Serializable {
    /**
     * Each implementation returns a constant.
     */
    val itemType: ChooseShippingMethodActivity.ItemType
}

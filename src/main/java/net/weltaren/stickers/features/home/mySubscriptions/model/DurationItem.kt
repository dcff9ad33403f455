/*
 * Holds an optional label and value pair; both default to null.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

data class DurationItem(
    val label: String? = null,
    val value: String? = null
)

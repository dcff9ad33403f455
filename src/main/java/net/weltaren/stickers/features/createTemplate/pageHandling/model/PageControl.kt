/*
 * Pairs a name with a mutable selected flag; neither may be null.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

data class PageControl(
    var name: String,
    var selected: Boolean
)

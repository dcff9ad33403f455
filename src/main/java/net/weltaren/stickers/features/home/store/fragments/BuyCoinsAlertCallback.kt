/*
 * Result callback for the buy-coins alert; it ignores the Boolean it receives.
 */
package net.weltaren.stickers.features.home.store.fragments

val BuyCoinsAlertCallback: (Boolean) -> Unit = {}

/*
 * Result callback for the free-limit alert; the Boolean it receives is ignored.
 */
package net.weltaren.stickers.features.home.store.fragments

val FreeLimitAlertCallback: (Boolean) -> Unit = {}

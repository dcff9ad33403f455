/*
 * Two-argument success callback that ignores both its data and message.
 */
package net.weltaren.stickers.features.createTemplate.preview

val popupShownSuccess = { data: Any?, message: String? -> }

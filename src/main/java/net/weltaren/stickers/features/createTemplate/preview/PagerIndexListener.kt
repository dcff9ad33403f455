/*
 * Page-index callback that does nothing with the index it receives.
 */
package net.weltaren.stickers.features.createTemplate.preview

val pagerIndexListener = { index: Int ->
}

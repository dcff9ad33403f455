/*
 * Callback that stores each zoom value it receives in the shared globalCurrentZoom.
 */
package net.weltaren.stickers.features.createTemplate.preview

val zoomLayoutListener = { zoomValue: Float ->
    globalCurrentZoom = zoomValue
}

package net.weltaren.stickers.features.createTemplate.preview

/**
 * Shared at file level, so every preview screen sees one zoom value.
 */
var globalCurrentZoom = 1.0f
var isZoomTaskScheduled = false

package net.weltaren.stickers.features.albumDetails

/**
 * The subscriber limit and duration picked in the album details spinners, each as the label shown
 * and the value sent; all stay null until a spinner item is chosen.
 */
data class SubscribersAndDurations(
    var userLabel: String?,
    var userVal: String?,
    var durationLabel: String?,
    var durationVal: String?
)

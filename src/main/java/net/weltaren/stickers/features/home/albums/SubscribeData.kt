/*
 * Holds one album's name, id, subscriber count and duration as text.
 */
package net.weltaren.stickers.features.home.albums

data class SubscribeData(
    val albumName: String,
    var subscriberCount: String,
    var durationCount: String,
    var albumId: Int
)

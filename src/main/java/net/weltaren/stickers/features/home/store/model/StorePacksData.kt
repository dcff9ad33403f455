/*
 * Pairs a Long time with a nullable list of Packet entries.
 */
package net.weltaren.stickers.features.home.store.model

data class StorePacksData(
    val time:Long, val list:ArrayList<Packet>?
)

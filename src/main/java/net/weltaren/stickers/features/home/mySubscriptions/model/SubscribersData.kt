/*
 * Holds an album's duration options and user entries; either list may be null.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

data class SubscribersData(
	val duration: List<DurationItem>? = null,
	val user: List<UserItem>? = null
)

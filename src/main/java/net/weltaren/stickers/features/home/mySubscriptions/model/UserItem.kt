/*
 * A label and value pair, both nullable, listed in SubscribersData.user.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

data class UserItem(
	val label: String? = null,
	val value: String? = null
)

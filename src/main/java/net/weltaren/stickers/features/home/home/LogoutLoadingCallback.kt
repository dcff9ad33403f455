/*
 * Loading-state handler for logout that does nothing when called.
 */
package net.weltaren.stickers.features.home.home

val logoutLoadingCallback: () -> Unit = {}

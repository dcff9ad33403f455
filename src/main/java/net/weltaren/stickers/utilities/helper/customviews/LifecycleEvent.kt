/*
 * Two lifecycle points, start and pause, as plain enum constants.
 */
package net.weltaren.stickers.utilities.helper.customviews

enum class LifecycleEvent {
    OnStart,
    OnPause
}

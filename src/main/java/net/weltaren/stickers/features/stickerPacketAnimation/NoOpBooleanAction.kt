/*
 * Shared do-nothing callback for image loads whose Boolean result needs no handling.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

/**
 * No-op callback for a Boolean result; the value is ignored.
 */
internal object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}

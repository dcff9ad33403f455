/*
 * Does nothing with the Boolean it receives; used as an empty alert callback.
 */
package net.weltaren.stickers.features.createTemplate.preview

/**
 * [BuyPackApiNoOp] represents noop
 */
internal object BuyPackApiNoOp : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
    }
}

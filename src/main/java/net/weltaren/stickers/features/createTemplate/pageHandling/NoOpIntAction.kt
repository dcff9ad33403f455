/*
 * An (Int) -> Unit callback that ignores its argument entirely.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

internal object NoOpIntAction : (Int) -> Unit {
    override fun invoke(p1: Int) {
        //ignore
    }
}

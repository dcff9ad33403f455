/*
 * A completion for the claim failure alert that does nothing and ignores the Boolean result.
 */
package net.weltaren.stickers.features.home.home

internal object ClaimRequestFailureDismiss : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) = Unit
}

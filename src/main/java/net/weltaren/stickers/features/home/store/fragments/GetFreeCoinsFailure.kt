/*
 * When fetching free-coin data fails, hides the related views on the store fragment; the message
 * and error go unused.
 */
package net.weltaren.stickers.features.home.store.fragments

internal class GetFreeCoinsFailure(
    private val observer: GetFreeCoinsObserver
) : Function2<String?, Throwable?, Unit> {
    override fun invoke(s: String?, e: Throwable?) {
        observer.fragment.goneViews()
    }
}

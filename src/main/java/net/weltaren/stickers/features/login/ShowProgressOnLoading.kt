/*
 * Loading callback for sign-in that shows the sign-in activity's progress indicator.
 */
package net.weltaren.stickers.features.login

internal class ShowProgressOnLoading(private val observer: SignInResultObserver)
    : Function0<Unit> {

    override fun invoke() {
        observer.activity.showProgress()
    }

}

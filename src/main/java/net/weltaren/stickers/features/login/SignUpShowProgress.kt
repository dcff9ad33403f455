/*
 * Loading callback for sign-up that shows the progress indicator of the SignUpObserver's activity.
 */
package net.weltaren.stickers.features.login

internal class SignUpShowProgress(private val observer: SignUpObserver)
    : Function0<Unit> {

    override fun invoke() {
        observer.activity.showProgress()
    }

}

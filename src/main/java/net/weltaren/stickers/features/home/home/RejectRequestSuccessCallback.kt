/*
 * After the reject request succeeds, closes the progress dialog and refreshes the home fragment.
 */
package net.weltaren.stickers.features.home.home

class RejectRequestSuccessCallback(private val setup: RejectRequestObserverSetup) : (Unit?, String?) -> Unit {
    override fun invoke(data: Unit?, message: String?) {
        setup.fragment.progressDialogHelper.dismissProgressDialog()
        setup.fragment.refresh()
    }

}

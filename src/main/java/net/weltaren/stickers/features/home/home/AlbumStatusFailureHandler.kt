/*
 * Handles a failed album status request by closing the progress dialog; the message and the error
 * are ignored.
 */
package net.weltaren.stickers.features.home.home

internal class AlbumStatusFailureHandler(private val setup: AlbumStatusObserverSetup) : (String?, Throwable?) -> Unit {

    override fun invoke(message: String?, error: Throwable?) {
        setup.activity.progressDialogHelper.dismissProgressDialog()
    }

}

/*
 * Sets up a ResourceObserver for a logout request, wiring loading, success and failure handlers
 * that share the activity and progress dialog helper.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

internal fun logoutUserObserver(
    homeActivity: HomeActivity,
    progressDialogHelper: ProgressDialogHelping
): ResourceObserver<Unit>.() -> Unit = {
    onLoading(logoutLoadingCallback)

    onSuccess(
        logoutSuccessCallback(
            homeActivity,
            progressDialogHelper
        )
    )

    onFailure(
        logoutFailureCallback(
            homeActivity,
            progressDialogHelper
        )
    )
}

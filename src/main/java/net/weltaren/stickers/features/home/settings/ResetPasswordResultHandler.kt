package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * Registers the start, success and failure handlers of a reset-password request; each reaches
 * the edit fragment through this handler.
 */
internal class ResetPasswordResultHandler(
    val edit: UserProfileFragmentEdit
) : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(resetPassword: ResourceObserver<Unit>) {
        resetPassword.apply {
            onLoading(ResetPasswordStartHandler(this@ResetPasswordResultHandler))
            onSuccess(ResetPasswordSuccessHandler(this@ResetPasswordResultHandler))
            onFailure(ResetPasswordFailureHandler(this@ResetPasswordResultHandler))
        }
    }
}

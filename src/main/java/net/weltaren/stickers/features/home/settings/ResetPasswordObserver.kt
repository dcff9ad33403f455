package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * Wires the loading, success and failure states of a reset-password request to callbacks that each
 * hold this observer, and so the fragment.
 */
internal class ResetPasswordObserver(val fragment: UserProfileFragmentEdit) :
  (ResourceObserver<Unit>) -> Unit {

  override fun invoke(observer: ResourceObserver<Unit>) {
    observer.apply {
      onLoading(ResetPasswordLoadingCallback(this@ResetPasswordObserver))
      onSuccess(ResetPasswordSuccessCallback(this@ResetPasswordObserver))
      onFailure(ResetPasswordFailureCallback(this@ResetPasswordObserver))
    }
  }
}

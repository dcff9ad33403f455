package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * Wires the loading, success and failure states of a reset-password request to the handlers of
 * ResetPasswordResultHandler, which reach the fragment.
 */
internal class ResetPasswordObserver(val fragment: UserProfileFragmentEdit) :
  (ResourceObserver<Unit>) -> Unit {

  override fun invoke(observer: ResourceObserver<Unit>) {
    ResetPasswordResultHandler(fragment).invoke(observer)
  }
}

/*
 * Only an accepted dialog makes the fragment call rejectReqApi with the stored request id.
 */
package net.weltaren.stickers.features.home.home

internal class RejectRequestCallback(
    private val listener: HomeUserPanelListener,
    private val id: Int
) :
    ((Boolean) -> Unit) {

    override fun invoke(accepted: Boolean) {
        listener.apply {
            if (accepted) {
                fragment.rejectReqApi(id)
            }
        }
    }
}

/*
 * Binds one group-deletion resource to loading, success and failure handlers, each given this
 * observer so it can reach the shared fragment.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class DeleteGroupObserver(
    internal val fragment: FriendsGroupCreateFragment,
    private val id: Long
) : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(resource: ResourceObserver<Unit>) {
        resource.onLoading(DeleteGroupLoadingAction(this))
        resource.onSuccess(DeleteGroupSuccessAction(this))
        resource.onFailure(DeleteGroupFailureAction(this))
    }
}

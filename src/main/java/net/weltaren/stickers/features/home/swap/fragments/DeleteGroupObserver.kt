/*
 * Wires a group deletion result to FriendsGroupFragment: when invoked with a ResourceObserver, it
 * registers separate loading, success and failure handler objects, each built around the fragment.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class DeleteGroupObserver(private val fragment: FriendsGroupFragment, private val id: Long) :
    (ResourceObserver<Unit>) -> Unit {
    override fun invoke(p1: ResourceObserver<Unit>) {
        p1.onLoading(DeleteGroupLoading(fragment))
        p1.onSuccess(DeleteGroupSuccess(fragment))
        p1.onFailure(DeleteGroupFailure(fragment))
    }
}
